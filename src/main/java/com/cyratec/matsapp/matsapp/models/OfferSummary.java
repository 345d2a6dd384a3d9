/*
 * Holds a per-merchant offer summary as four strings: merchant id and name, an offer count and an
 * image path, each behind unchecked accessors.
 */
package com.cyratec.matsapp.matsapp.models;

/**
 * The class does not implement Serializable, so Java-serializing it, or any object that holds it,
 * throws NotSerializableException.
 */
public class OfferSummary {
    String merchantId;
    String totalOffers;
    String merchantName;
    String offerImagePath;


    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getTotalOffers() {
        return totalOffers;
    }

    public void setTotalOffers(String totalOffers) {
        this.totalOffers = totalOffers;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getOfferImagePath() {
        return offerImagePath;
    }

    public void setOfferImagePath(String offerImagePath) {
        this.offerImagePath = offerImagePath;
    }
}
