/*
 * Describes one image of a service. ServiceImageAdapter uses only the file name, which it passes
 * to the network image view as the URL. The image id can be set but not read back.
 */
package com.cyratec.matsapp.matsapp.models;

public class ServiceImage {
    String serviceImageId;
    String serviceId;
    String merchantId;
    String serviceImageFileName;

    public void setServiceImageId(String serviceImageId) {
        this.serviceImageId = serviceImageId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getServiceImageFileName() {
        return serviceImageFileName;
    }

    public void setServiceImageFileName(String serviceImageFileName) {
        this.serviceImageFileName = serviceImageFileName;
    }
}
