/*
 * Carries one coupon record as a mutable holder of string values. It holds the coupon's own
 * details, then the issuing merchant with its address and its state, district and town, then
 * fields for a sold copy such as code, QR file name, sale time and paid status. Each field has a
 * plain getter and setter with no checks, conversions or derived values, so callers must fill it
 * before reading. Instances can pass through Java serialization because the class implements
 * Serializable.
 */
package com.cyratec.matsapp.matsapp.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and instances serialized before the change then fail to deserialize
 * with InvalidClassException.
 */
public class Coupon implements Serializable
{
    /**
     * These fields have no access modifier, so any class in this package can read or write them
     * directly, bypassing the setters; each starts as null until set.
     */
    String couponId;
    String merchantId;
    String couponName;
    /**
     * The price is kept as text, so a caller doing arithmetic must parse it, and Integer.parseInt
     * or Double.parseDouble throw on null or non-numeric text.
     */
    String couponPrice;
    String imageLocation;
    String createdDate;
    String merchantName;
    String merchantAddress;
    String merchantStateId;
    String merchantStateName;
    String merchantDistrictId;
    String merchantDistrictName;
    String merchantTownId;
    String merchantTownName;
    /**
     * The fields from here down describe a sold copy, and nothing ties them to the fields above,
     * so a Coupon may hold either group, both, or neither.
     */
    String couponSoldId;
    String couponCode;
    String qrCodeFileName;
    String soldAt;
    String paidStatus;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getImageLocation() {
        return imageLocation;
    }

    public void setImageLocation(String imageLocation) {
        this.imageLocation = imageLocation;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public String getMerchantStateId() {
        return merchantStateId;
    }

    public void setMerchantStateId(String merchantStateId) {
        this.merchantStateId = merchantStateId;
    }

    public String getMerchantStateName() {
        return merchantStateName;
    }

    public void setMerchantStateName(String merchantStateName) {
        this.merchantStateName = merchantStateName;
    }

    public String getMerchantDistrictId() {
        return merchantDistrictId;
    }

    public void setMerchantDistrictId(String merchantDistrictId) {
        this.merchantDistrictId = merchantDistrictId;
    }

    public String getMerchantDistrictName() {
        return merchantDistrictName;
    }

    public void setMerchantDistrictName(String merchantDistrictName) {
        this.merchantDistrictName = merchantDistrictName;
    }

    public String getMerchantTownId() {
        return merchantTownId;
    }

    public void setMerchantTownId(String merchantTownId) {
        this.merchantTownId = merchantTownId;
    }

    public String getMerchantTownName() {
        return merchantTownName;
    }

    public void setMerchantTownName(String merchantTownName) {
        this.merchantTownName = merchantTownName;
    }

    public String getCouponSoldId() {
        return couponSoldId;
    }

    public void setCouponSoldId(String couponSoldId) {
        this.couponSoldId = couponSoldId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getQrCodeFileName() {
        return qrCodeFileName;
    }

    public void setQrCodeFileName(String qrCodeFileName) {
        this.qrCodeFileName = qrCodeFileName;
    }

    public String getSoldAt() {
        return soldAt;
    }

    public void setSoldAt(String soldAt) {
        this.soldAt = soldAt;
    }

    public String getPaidStatus() {
        return paidStatus;
    }

    public void setPaidStatus(String paidStatus) {
        this.paidStatus = paidStatus;
    }
}
