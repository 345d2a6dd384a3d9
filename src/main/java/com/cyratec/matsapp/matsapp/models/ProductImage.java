package com.cyratec.matsapp.matsapp.models;

public class ProductImage {
    String productImageId;
    String merchantId;
    String productImageFileName;

    public void setProductImageId(String productImageId) {
        this.productImageId = productImageId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getProductImageFileName() {
        return productImageFileName;
    }

    public void setProductImageFileName(String productImageFileName) {
        this.productImageFileName = productImageFileName;
    }
}
