/*
 * Carries one product as the screens use it. ViewProductActivity receives it whole as a
 * Serializable extra named "productData" and shows its name, description, price and image.
 */
package com.cyratec.matsapp.matsapp.models;

import java.io.Serializable;

public class Product implements Serializable {
    /**
     * An int, unlike merchantId. ViewProductActivity puts both into the image request path, so
     * merchant "5" and product 12 become "5/12".
     */
    int productId;
    String productName;
    String productDescription;
    /**
     * Kept as text and shown after a currency symbol and a space, so "120" shows as the symbol
     * followed by 120.
     */
    String productPrice;
    String productImagePath;
    String merchantId;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductImagePath() {
        return productImagePath;
    }

    public void setProductImagePath(String productImagePath) {
        this.productImagePath = productImagePath;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
