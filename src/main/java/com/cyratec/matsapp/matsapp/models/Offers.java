/*
 * Carries one offer on a product: its id, title, description, offer and normal prices, start and
 * end dates, product name, image path and tenant id. Every value except the id is kept as a
 * string, prices and dates included, so any arithmetic or date comparison must parse them first.
 * Because the class is Serializable, a whole offer can be passed between screens in an Intent.
 */
package com.cyratec.matsapp.matsapp.models;

import java.io.Serializable;

public class Offers implements Serializable {
    /**
     * The only numeric field. productId here is a string, though Product keeps its own id as an
     * int.
     */
    int offerId;
    String offerTitle;
    String offerDescription;
    String productId;
    String offerPrice;
    String actualPrice;
    String offerStartDate;
    String offerEndDate;
    String product_name;
    String offerImageFilePath;
    String tenantId;

    public int getOfferId() {
        return offerId;
    }

    public void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    /**
     * The two dates have setters only, so they cannot be read back through this class.
     */
    public void setOfferStartDate(String offerStartDate) {
        this.offerStartDate = offerStartDate;
    }

    public void setOfferEndDate(String offerEndDate) {
        this.offerEndDate = offerEndDate;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getOfferImageFilePath() {
        return offerImageFilePath;
    }

    public void setOfferImageFilePath(String offerImageFilePath) {
        this.offerImageFilePath = offerImageFilePath;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
