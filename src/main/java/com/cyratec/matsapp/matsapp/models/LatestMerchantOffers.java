/*
 * Carries one latest offer as text: its title and offer price, the merchant and product names, the
 * product's normal price and an image path. The adapter test shows OffersMerchantAdapter printing
 * both prices after "Rs. ".
 */
package com.cyratec.matsapp.matsapp.models;

public class LatestMerchantOffers {
    String offerTitle;
    String offerPrice;
    String merchantName;
    String productName;
    String productPrice;
    String imageFilePath;

    public String getOfferTitle() {
        return offerTitle;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    /**
     * There is no setter, so this stays null unless code in this package assigns the field
     * directly.
     */
    public String getImageFilePath() {
        return imageFilePath;
    }

}
