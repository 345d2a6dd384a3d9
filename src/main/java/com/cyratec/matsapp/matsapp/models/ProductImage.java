/*
 * Describes one extra image of a product. ViewProductActivity fills only the file name from each
 * entry of the server's answer. The id fields have setters, and only the merchant id has a getter.
 */
package com.cyratec.matsapp.matsapp.models;

public class ProductImage {
    String productImageId;
    String productId;
    String merchantId;
    String productImageFileName;

    public void setProductImageId(String productImageId) {
        this.productImageId = productImageId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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
