/*
 * Carries one service a merchant offers: its id, name, description, price and image path. It is
 * Serializable, so it can travel whole in an Intent. ServicesAdapter reads only the price, shown
 * after a currency symbol, and the image path, which it gives the image loader as a URL.
 */
package com.cyratec.matsapp.matsapp.models;

import java.io.Serializable;

public class Service implements Serializable {
    int serviceId;
    String serviceName;
    String serviceDescription;
    String servicePrice;
    String serviceImagePath;

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public void setServiceDescription(String serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getServiceImagePath() {
        return serviceImagePath;
    }

    public void setServiceImagePath(String serviceImagePath) {
        this.serviceImagePath = serviceImagePath;
    }
}
