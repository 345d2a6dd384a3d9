/*
 * Holds one merchant's shop profile as a mutable, Java-serializable bean. It covers logo, name,
 * category, address and pincode, state, city and town ids and names, contact details, coordinates,
 * counts, a top-of-state flag and opening hours. All fields are private and reachable from outside
 * only through plain getters and setters, which store whatever they are given without validation
 * or conversion. Apart from the int merchantId, every value is text, so any numeric or boolean
 * meaning is left to the code that reads it.
 */
package com.cyratec.matsapp.matsapp.models;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID the serialized form depends on the field list, so changing
 * the fields breaks reading instances stored under the previous shape.
 */
public class Merchant implements Serializable
{

    /**
     * As an int this defaults to 0 until set. Coupon and OfferSummary keep merchantId as a String,
     * so matching them needs a conversion such as Integer.parseInt or String.valueOf.
     */
    private int merchantId;
    private String logoImage;
    private String logoFileName;
    private String shopName;
    private String shopCategory;
    private String shopAddress;
    private String pincode;
    private String shopState;
    private String shopStateName;
    private String shopCity;
    private String shopCityName;
    private String shopTownName;
    private String shopTownId;
    private String shopLocation;
    private String contactPersonName;
    private String contactNumber;
    /**
     * Coordinates are strings, and Double.parseDouble throws NullPointerException on an unset
     * value and NumberFormatException on non-numeric text, so parse with both cases handled.
     */
    private String lat;
    private String lon;
    /**
     * Counts are text too, and comparing them as strings orders them by characters, so "9" sorts
     * after "10"; parse them before comparing or summing.
     */
    private String totalOffers;
    private String totalProducts;
    private String totalServices;
    /**
     * The flag is stored as text, and no fixed spelling of true or false is enforced here, so the
     * code that writes it and the code that reads it must agree on the values.
     */
    private String isTopOfState;
    /**
     * Times carry no enforced format. String.compareTo puts "9:00" after "14:00" because '9' is
     * greater than '1', so convert times before comparing opening hours.
     */
    private String shopStartTime;
    private String shopClosingTime;



    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public String getLogoFileName() {
        return logoFileName;
    }

    public void setLogoFileName(String logoFileName) {
        this.logoFileName = logoFileName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopCategory() {
        return shopCategory;
    }

    public void setShopCategory(String shopCategory) {
        this.shopCategory = shopCategory;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getShopState() {
        return shopState;
    }

    public void setShopState(String shopState) {
        this.shopState = shopState;
    }

    public String getShopStateName() {
        return shopStateName;
    }

    public void setShopStateName(String shopStateName) {
        this.shopStateName = shopStateName;
    }

    public String getShopCity() {
        return shopCity;
    }

    public void setShopCity(String shopCity) {
        this.shopCity = shopCity;
    }

    public String getShopCityName() {
        return shopCityName;
    }

    public void setShopCityName(String shopCityName) {
        this.shopCityName = shopCityName;
    }

    public String getShopTownName() {
        return shopTownName;
    }

    public void setShopTownName(String shopTownName) {
        this.shopTownName = shopTownName;
    }

    public String getShopTownId() {
        return shopTownId;
    }

    public void setShopTownId(String shopTownId) {
        this.shopTownId = shopTownId;
    }

    public String getShopLocation() {
        return shopLocation;
    }

    public void setShopLocation(String shopLocation) {
        this.shopLocation = shopLocation;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getTotalOffers() {
        return totalOffers;
    }

    public void setTotalOffers(String totalOffers) {
        this.totalOffers = totalOffers;
    }

    public String getTotalProducts() {
        return totalProducts;
    }

    public void setTotalProducts(String totalProducts) {
        this.totalProducts = totalProducts;
    }

    public String getTotalServices() {
        return totalServices;
    }

    public void setTotalServices(String totalServices) {
        this.totalServices = totalServices;
    }

    public String getIsTopOfState() {
        return isTopOfState;
    }

    public void setIsTopOfState(String isTopOfState) {
        this.isTopOfState = isTopOfState;
    }

    public String getShopStartTime() {
        return shopStartTime;
    }

    public void setShopStartTime(String shopStartTime) {
        this.shopStartTime = shopStartTime;
    }

    public String getShopClosingTime() {
        return shopClosingTime;
    }

    public void setShopClosingTime(String shopClosingTime) {
        this.shopClosingTime = shopClosingTime;
    }
}
