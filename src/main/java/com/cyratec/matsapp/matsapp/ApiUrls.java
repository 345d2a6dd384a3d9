/*
 * Builds every back-end endpoint URL as a static string from one server root, a per-service script
 * segment and an operation name. All URL fields are computed once, when the class loads, by plain
 * concatenation in declaration order, so the root and segment fields have to stay above the URLs
 * that use them. Callers read the public fields and may append path values to those that end in a
 * slash.
 */
package com.cyratec.matsapp.matsapp;

public class ApiUrls {

    // A run or test points every URL at another back end with -Dmatsapp.serverName=...
    static String serverName = System.getProperty("matsapp.serverName", "http://backend.example/m_api/");
    /**
     * Each segment ends in '/' and serverName is expected to end in '/' too, because parts are
     * joined with no separator. With root S, GetCategoryList is S +
     * "common_lists.php/getCategoryList".
     */
    static String serviceUrlCommonLists = "common_lists.php/";
    static String serviceUrlMerchant = "services.php/";
    static String serviceUrlProduct = "products.php/";
    static String serviceUrlService = "merchant_services.php/";
    static String serviceUrlOffers = "offers.php/";
    static String serviceUrlImageGallery = "image_gallery.php/";
    static String serviceUrlGetLocations = "locations.php/";
    static String serviceUrlChallengeUser = "user.php/";
    static String serviceUrlOtp = "otp.php/";
    /**
     * Used as the segment for both GetGetSliders and GetBottomImage.
     */
    static String slidersUrlOtp = "sliders.php/";
    static String feedbackUrl = "feedback.php/";
    static String couponUrl = "coupons.php/";
    static String pincodeUrl = "pincode.php/";

    /**
     * Fields are public static and not final: any code can reassign one, and changing serverName
     * after class load leaves every URL here unchanged because each was already concatenated.
     */
    public static String GetCategoryList = serverName + serviceUrlCommonLists + "getCategoryList";
    public static String GetStateList = serverName + serviceUrlCommonLists + "getStateList";
    public static String GetCityList = serverName + serviceUrlCommonLists + "getCityList";
    /**
     * Entries that end in '/' take whatever is appended as the next path segment, for example
     * GetTownList + "12" gives S + "common_lists.php/getTownList/12".
     */
    public static String GetTownList = serverName + serviceUrlCommonLists + "getTownList/";


    /**
     * Merchant endpoints all share the services.php/ segment; the operation names mix camelCase
     * and snake_case exactly as the server expects them.
     */
    public static String CreateMerchant = serverName + serviceUrlMerchant + "CreateMerchant";
    public static String UpdateMerchantLocation = serverName + serviceUrlMerchant + "UpdateMerchantLocation";
    public static String GetMerchantLogo = serverName + serviceUrlMerchant + "getMerchantLogo/";
    public static String GetMerchantDetails = serverName + serviceUrlMerchant + "getMerchantDetails/";
    public static String UpdateMerchant = serverName + serviceUrlMerchant + "UpdateMerchant";
    public static String GetMerchantList = serverName + serviceUrlMerchant + "get_merchant_list/";
    public static String GetMerchantListByCategory = serverName + serviceUrlMerchant + "get_merchant_list_by_category/";
    public static String GetMerchantLocation = serverName + serviceUrlMerchant + "getMerchantLocation/";
    public static String CreateMerchantBusiness = serverName + serviceUrlMerchant + "CreateNewBusiness";
    public static String GetMerchantListByUser = serverName + serviceUrlMerchant + "getMerchantListByUser/";
    public static String GetOverallCounts = serverName + serviceUrlMerchant + "getOverallCounts/";
    public static String GetMerchantDetailsByMobileNumber = serverName + serviceUrlMerchant + "getMerchantDetailsByPhoneNumber/";
    public static String UpdateLogo = serverName + serviceUrlMerchant + "UpdateMerchantLogo";

    /**
     * Product endpoints; the create, update and delete entries have no trailing slash, while the
     * read entries do.
     */
    public static String CreateProduct = serverName + serviceUrlProduct + "CreateProduct";
    public static String GetProductList = serverName + serviceUrlProduct + "getProductList/";
    public static String GetLatestProductList = serverName + serviceUrlProduct + "getLatestProductList/";
    public static String getLatestProductListWithNoOffer = serverName + serviceUrlProduct + "getLatestProductListWithNoOffer/";
    public static String GetProductItem = serverName + serviceUrlProduct + "getProductItem/";
    public static String UpdateProduct = serverName + serviceUrlProduct + "UpdateProduct";
    public static String DeleteProduct = serverName + serviceUrlProduct + "DeleteProduct";
    public static String CreateProductImage = serverName + serviceUrlProduct + "CreateProductImage";
    public static String GetProductImage = serverName + serviceUrlProduct + "GetProductImage/";
    public static String GetRelatedProductList = serverName + serviceUrlProduct + "getRelatedProductList/";


    /**
     * Service endpoints sit under merchant_services.php/, not services.php/, which serves the
     * merchant group.
     */
    public static String CreateService = serverName + serviceUrlService + "CreateService";
    public static String UpdateService = serverName + serviceUrlService + "UpdateService";
    public static String DeleteService = serverName + serviceUrlService + "DeleteService";
    public static String GetServiceList = serverName + serviceUrlService + "getServiceList/";
    public static String GetLatestServiceList = serverName + serviceUrlService + "getLatestServiceList/";
    public static String GetLatestServiceItem = serverName + serviceUrlService + "getLatestServiceItem/";
    public static String CreateServiceImage = serverName + serviceUrlService + "CreateServiceImage";
    public static String GetServiceImage = serverName + serviceUrlService + "GetServiceImage/";


    /**
     * Offer endpoints for both product offers and service offers share the offers.php/ segment.
     */
    public static String CreateOffer = serverName + serviceUrlOffers + "CreateOffer";
    public static String UpdateOffer = serverName + serviceUrlOffers + "UpdateOffer";
    public static String DeleteOffer = serverName + serviceUrlOffers + "DeleteOffer";
    public static String GetOfferList = serverName + serviceUrlOffers + "getOfferList/";
    /**
     * GetLatestOffersByMerchant and GetAllLatestOffersByMerchant differ only by "All" in the
     * operation name and have no trailing slash.
     */
    public static String GetLatestOffersByMerchant = serverName + serviceUrlOffers + "getLatestOfferListByMerchant";
    public static String GetAllLatestOffersByMerchant = serverName + serviceUrlOffers + "getAllLatestOfferListByMerchant";
    public static String CreateOfferImages = serverName + serviceUrlOffers + "CreateOfferImages";
    public static String CreateServiceOffer = serverName + serviceUrlOffers + "CreateServiceOffer";
    public static String UpdateServiceOffer = serverName + serviceUrlOffers + "UpdateServiceOffer";
    public static String DeleteServiceOffer = serverName + serviceUrlOffers + "DeleteServiceOffer";
    public static String GetServiceOfferList = serverName + serviceUrlOffers + "getServiceOfferList/";
    public static String GetLatestOfferList = serverName + serviceUrlOffers + "getLatestOfferList/";
    public static String GetOfferItem = serverName + serviceUrlOffers + "getOfferItem/";

    /**
     * Image-gallery endpoints; getMerchantImageGalleryList keeps its lower-case field name and is
     * read under that name.
     */
    public static String CreateImageGallery = serverName + serviceUrlImageGallery + "CreateImageGallery";
    public static String UpdateImageGallery = serverName + serviceUrlImageGallery + "UpdateImageGallery";
    public static String DeleteImageGallery = serverName + serviceUrlImageGallery + "DeleteImageGallery";
    public static String GetImageGalleryList = serverName + serviceUrlImageGallery + "getImageGalleryList/";
    public static String getMerchantImageGalleryList = serverName + serviceUrlImageGallery + "getMerchantImageGalleryList/";

    /**
     * Remaining single-purpose endpoints: locations, user challenge and details, OTP, sliders,
     * feedback, coupons and pincodes.
     */
    public static String GetMerchantLocations = serverName + serviceUrlGetLocations + "get_locations";
    public static String GetChallengeUser = serverName + serviceUrlChallengeUser + "challenge/";
    public static String GetUserDetails = serverName + serviceUrlChallengeUser + "user_details/";
    public static String UpdateUserDetails = serverName + serviceUrlChallengeUser + "update_user";
    public static String SetGenerateOtp = serverName + serviceUrlOtp + "generate_otp";
    public static String GetValidateOtp = serverName + serviceUrlOtp + "validate_otp/";
    public static String GetGetSliders = serverName + slidersUrlOtp + "getAllSliders";
    public static String GetBottomImage = serverName + slidersUrlOtp + "getBottomImage";
    public static String GetCustomerFeedback = serverName + feedbackUrl + "getCustomerFeedback/";
    public static String UpdateCustomerFeedback = serverName + feedbackUrl + "new_feedback";
    public static String GetCoupons = serverName + couponUrl + "get_coupons";
    public static String BuyCoupons = serverName + couponUrl + "buy_coupon";
    public static String GetPincodeList = serverName + pincodeUrl + "get_pincode/";

}
