/*
 * Shows one merchant's profile screen. It reads the merchant id from the launching intent, then
 * starts five independent Volley requests keyed by that id: shop details, image gallery, latest
 * products, latest offers and services. Each response callback parses a JSON array, then either
 * fills the matching list and refreshes its adapter or fills the shop fields, and it hides a
 * section card when its array is empty. The shop fields written by the details callback, such as
 * contactNumber, shopName and the coordinates, are later read by the call, chat and location click
 * handlers, so those handlers must cope with the fields still being null. One progress dialog is
 * shared by all requests, and its show and hide calls are each guarded so that repeating them does
 * no harm.
 */
package com.cyratec.matsapp.matsapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.cyratec.matsapp.matsapp.adapters.AdImageAdapter;
import com.cyratec.matsapp.matsapp.adapters.MerchantsOfferAdapter;
import com.cyratec.matsapp.matsapp.adapters.MerchantsProductAdapter;
import com.cyratec.matsapp.matsapp.adapters.ServicesAdapter;
import com.cyratec.matsapp.matsapp.gcm.GcmIntentService;
import com.cyratec.matsapp.matsapp.helper.AutoScrollViewPager;
import com.cyratec.matsapp.matsapp.helper.NonscrollRecylerview;
import com.cyratec.matsapp.matsapp.models.ImageGallery;
import com.cyratec.matsapp.matsapp.models.Offers;
import com.cyratec.matsapp.matsapp.models.Product;
import com.cyratec.matsapp.matsapp.models.Service;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewMerchantDetailsWebActivity extends AppCompatActivity implements View.OnClickListener {

    private static String TAG = MainActivity.class.getSimpleName();
    /**
     * Shop state copied from the merchant details response. All of it stays null until that
     * response is parsed. shopLatitude and shopLongitude become "" rather than "null" when the
     * merchant has no coordinates.
     */
    String merchantId, shopName, shopLatitude, shopLongitude, logoFileName;
    String shopAddress, shopCategory, contactPersonName, shopState, shopCity, shopLocation, contactNumber;
    /**
     * Counts kept as the server's strings, with a JSON null turned into "0" by the details
     * callback.
     */
    String totalOffers, totalProducts, totalServices;
    ImageView imgLocation;
    NetworkImageView imgLogo;
    TextView tvLocation;
    /**
     * Volley image loader shared through the application singleton. The logo view needs it to
     * fetch logoFileName, which is passed to setImageUrl and so must be a full image URL.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private String jsonResponse;
    private NonscrollRecylerview rv_product_list;
    private RecyclerView rv_service_list, rv_offers_list;
    private MerchantsProductAdapter productsAdapter;
    private MerchantsOfferAdapter productOffersAdapter;
    private ServicesAdapter servicesAdapter;
    /**
     * Backing lists owned by this activity and given to their adapters by reference. The response
     * callbacks append to these same instances and then call notifyDataSetChanged, and the item
     * touch listeners index into them by the clicked position.
     */
    private List<Product> productList;
    private List<Offers> offersList;
    private List<Service> serviceList;
    private Animation fab_open, fab_close, rotate_forward, rotate_backward;
    private Boolean isFabOpen = false;
    /**
     * Request code under which the Play Services resolution dialog reports its result back to this
     * activity.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    CardView cvLatestOfferList, cvLatestProductList, cvLatestServiceList;
    /**
     * Image file names for the header slider. onCreate hands this same list instance to
     * adImageAdapter, so names added later by the gallery callback reach the adapter without
     * creating a new one.
     */
    List<String> imageSliderList = new ArrayList<>();
    AdImageAdapter adImageAdapter;
    TextView textViewShopName;
    TextView textViewShopContactNumber;
    TextView textViewShopAddress;
    TextView textViewShopLocation, txtShopTimings;
    Toolbar toolbar;
    // Progress dialog
    private ProgressDialog pDialog;
    WebView wvShopDetails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content; calling
        // requestWindowFeature after that point throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_merchant_details_web);
        // Once the toolbar is installed as the support action bar, getSupportActionBar returns it,
        // which the up-button setup below relies on.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        textViewShopName = (TextView) findViewById(R.id.textViewShopName);
        textViewShopContactNumber = (TextView) findViewById(R.id.textViewShopContactNumber);
        textViewShopAddress = (TextView) findViewById(R.id.textViewShopAddress);
        textViewShopLocation = (TextView) findViewById(R.id.textViewShopLocation);
        txtShopTimings = (TextView) findViewById(R.id.txtShopTimings);
        // The dialog is not cancelable, so the back key cannot close it; only hidepDialog, called
        // from the response callbacks and from onDestroy, dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        // The adapter is built over the still-empty slider list before the gallery request starts,
        // so the callback only has to add names and notify.
        adImageAdapter = new AdImageAdapter(getApplicationContext(), imageSliderList);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Precondition: the launching intent must carry a "MerchantId" extra. getExtras returns
        // null when there are no extras, and this line would then throw. The id is appended to
        // every request URL below.
        merchantId = getIntent().getExtras().getString("MerchantId");
        imgLogo = (NetworkImageView) findViewById(R.id.imgLogo);
        // These requests start before the list views and adapters below exist. That works because
        // Volley delivers responses on the main thread, which runs them only after onCreate has
        // returned and every field has been assigned.
        getMerchantDetails(merchantId);
        makeJsonImageGalleryArrayRequest();
        fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        rotate_forward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_backward);
        cvLatestOfferList = (CardView) findViewById(R.id.cvLatestOfferList);
        cvLatestProductList = (CardView) findViewById(R.id.cvLatestProductList);
        cvLatestServiceList = (CardView) findViewById(R.id.cvLatestServiceList);
        rv_product_list = (NonscrollRecylerview) findViewById(R.id.rv_product_list);
        // Two-column vertical grid. Each list gets its own layout manager because a LayoutManager
        // can be attached to only one RecyclerView at a time.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_product_list.setLayoutManager(mLayoutManager);
        productList = new ArrayList<>();
        productsAdapter = new MerchantsProductAdapter(this, productList);
        rv_product_list.setAdapter(productsAdapter);
        // The product request starts only after the adapter is attached, so its callback can
        // append to productList and notify straight away.
        getLatestProductList(merchantId);

        rv_offers_list = (RecyclerView) findViewById(R.id.rv_offers_list);
        GridLayoutManager oLayoutManager = new GridLayoutManager(this, 2);
        oLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_offers_list.setLayoutManager(oLayoutManager);
        offersList = new ArrayList<>();
        productOffersAdapter = new MerchantsOfferAdapter(this, offersList);
        rv_offers_list.setAdapter(productOffersAdapter);
        getLatestOfferList(merchantId);

        rv_service_list = (RecyclerView) findViewById(R.id.rv_service_list);
        GridLayoutManager sLayoutManager = new GridLayoutManager(this, 2);
        sLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_service_list.setLayoutManager(sLayoutManager);
        serviceList = new ArrayList<>();
        servicesAdapter = new ServicesAdapter(this, serviceList);
        rv_service_list.setAdapter(servicesAdapter);
        getLatestServiceList(merchantId);

        // GCM registration starts only when Play Services report success. If the device is
        // unsupported, checkPlayServices has already called finish, but the rest of onCreate still
        // runs.
        if (checkPlayServices()) {
            registerGCM();
        }

        ImageView imgMakeCall = (ImageView) findViewById(R.id.imgMakeCall);
        imgMakeCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // contactNumber stays null until the merchant details arrive, and is "null" when
                // the merchant has none, so a tap before then, or on a blank number, does nothing.
                if (contactNumber == null || contactNumber.trim().length() <= 0 || contactNumber.equals("null")) {
                } else {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so no call permission is needed. Uri.fromParts encodes the number
                    // as the tel URI's scheme-specific part.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", contactNumber, null)));
                }
            }
        });
        ImageView imgChat = (ImageView) findViewById(R.id.imgChat);
        imgChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chat screen for this merchant. shopName is still null if the details
                // response has not arrived yet, in which case the "name" extra is null.
                Intent i = new Intent(ViewMerchantDetailsWebActivity.this, ChatRoomActivity.class);
                i.putExtra("merchant_id", merchantId);
                i.putExtra("name", shopName);
                startActivity(i);
            }
        });
        // The caption repeats the icon's guard and dial action, so a tap on either the icon or its
        // label behaves the same.
        TextView txtMakeCall = (TextView) findViewById(R.id.txtMakeCall);
        txtMakeCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactNumber == null || contactNumber.trim().length() <= 0 || contactNumber.equals("null")) {
                } else {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", contactNumber, null)));
                }
            }
        });
        // Same chat launch as the icon above, bound to its text label.
        TextView txtChat = (TextView) findViewById(R.id.txtChat);
        txtChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ViewMerchantDetailsWebActivity.this, ChatRoomActivity.class);
                i.putExtra("merchant_id", merchantId);
                i.putExtra("name", shopName);
                startActivity(i);
            }
        });

        // The position reported by the touch listener is used directly as an index into
        // productList. This matches the adapter's items because the adapter was built over this
        // same list.
        rv_product_list.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), rv_service_list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Product product = productList.get(position);
                Intent intent = new Intent(ViewMerchantDetailsWebActivity.this, ViewProductActivity.class);
                // putExtra accepts the Product only because the model is Parcelable or
                // Serializable. The product screen reads it back under "productData".
                intent.putExtra("productData", product);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        rv_offers_list.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), rv_service_list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Offers offer = offersList.get(position);
                // The offer parser never sets a tenant id, so the merchant id is written onto the
                // model here before it is sent to the offer screen. This changes the entry held in
                // offersList itself.
                offer.setTenantId(merchantId);
                Intent intent = new Intent(ViewMerchantDetailsWebActivity.this, DisplayOfferActivity.class);
                intent.putExtra("offerData", offer);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The location caption and both location icons share one handler. fillMerchantLocation
        // decides whether there is anything to show.
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        imgLocation = (ImageView) findViewById(R.id.imgLocation);
        tvLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fillMerchantLocation();
            }
        });

        imgLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fillMerchantLocation();
            }
        });

        final ImageView imgLocation_ = (ImageView) findViewById(R.id.imgLocation_);
        imgLocation_.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fillMerchantLocation();
            }
        });
    }


    /**
     * Returns true only when Play Services are available. When the error is user-resolvable, it
     * shows the Play Services fix-up dialog and returns false. For any other error it shows a
     * toast, finishes the activity and also returns false. Either way the caller skips GCM
     * registration.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                // The dialog lets the user install or update Play Services. Its outcome is
                // reported under PLAY_SERVICES_RESOLUTION_REQUEST.
                googleAPI.getErrorDialog(this, result,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported. Google Play Services not installed!");
                Toast.makeText(getApplicationContext(),
                        "This device is not supported. Google Play Services not installed!",
                        Toast.LENGTH_LONG).show();
                // finish only schedules the activity to close, so control still returns false to
                // onCreate, which continues past this call.
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Starts GcmIntentService with the extra "key" set to "register". The service uses that extra
     * to choose the registration action.
     */
    private void registerGCM() {
        Intent intent = new Intent(this, GcmIntentService.class);
        intent.putExtra("key", "register");
        startService(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back key, followed by an explicit finish. Returning true
        // tells the support library that the navigation was handled.
        onBackPressed();
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Fetches the shop profile and writes it both into the shop fields and onto the header views.
     * It shows the shared progress dialog first and hides it after parsing, whether parsing
     * succeeded or failed, and also on a network error.
     */
    private void getMerchantDetails(String merchantId) {
        showpDialog();
        // The id is appended to the base URL as-is, without URL encoding.
        String url = ApiUrls.GetMerchantDetails + merchantId;
        Log.e("url", url);

        JsonArrayRequest req = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e(TAG, response.toString());

                        // Parsing json
                        try {
                            jsonResponse = "";
                            // Each element overwrites the same fields and views, so when the array
                            // holds several objects, the last one wins. An empty array leaves
                            // every field null and the views untouched, and the dialog is still
                            // hidden after the loop.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject obj = (JSONObject) response.get(i);
                                // getString throws JSONException for a missing key, which skips
                                // the rest of this element. For a JSON null value it returns the
                                // text "null", which is why the values below are compared with
                                // "null".
                                String tenantName = obj.getString("tenantName");
                                String tenantAddress = obj.getString("tenantAddress");
                                String categoryId = obj.getString("categoryId");
                                String tenantState = obj.getString("tenantState");
                                String tenantCity = obj.getString("tenantCity");
                                String locationName = obj.getString("locationName");
                                String logo = obj.getString("logo");
                                String userName = obj.getString("user_name");
                                String userMobileNumber = obj.getString("user_mobile_number");
                                String totOffers = obj.getString("totOffers");
                                String totProducts = obj.getString("totProducts");
                                String totServices = obj.getString("totServices");
                                String locationLan = obj.getString("locationLan");
                                String locationLon = obj.getString("locationLon");
                                String shopOpeningTime = obj.getString("shop_opening_time");
                                String shopClosingTime = obj.getString("shop_closing_time");
                                if (shopOpeningTime == null) {
                                    shopOpeningTime = "9:30 AM";
                                }
                                // Example: with both times null in the JSON, the opening time
                                // becomes "9:30 AM" and the closing time "6:30 PM", so the label
                                // reads "Opens at 9:30 AM 6:30 PM".
                                if (shopOpeningTime.equals("null")) {
                                    shopOpeningTime = "9:30 AM";
                                }
                                if (shopClosingTime == null) {
                                    shopClosingTime = "9:30 AM";
                                }
                                if (shopClosingTime.equals("null")) {
                                    shopClosingTime = "6:30 PM";
                                }
                                txtShopTimings.setText("Opens at " + shopOpeningTime + " " + shopClosingTime);
                                // A merchant with no location has JSON null coordinates, which
                                // the blank check in fillMerchantLocation must see as blank.
                                if (locationLan.equals("null")) {
                                    locationLan = "";
                                }
                                if (locationLon.equals("null")) {
                                    locationLon = "";
                                }
                                shopLatitude = locationLan;
                                shopLongitude = locationLon;
                                contactNumber = userMobileNumber;
                                // Totals that are null in the JSON become "0", so later code can
                                // treat them as numbers.
                                if (totOffers.equals("null")) {
                                    totOffers = "0";
                                }
                                if (totProducts.equals("null")) {
                                    totProducts = "0";
                                }
                                if (totServices.equals("null")) {
                                    totServices = "0";
                                }
                                // The toolbar shows the tenant name as its title; setTitle below
                                // sets the activity title from the same value.
                                toolbar.setTitle(tenantName);

                                shopLatitude = locationLan;
                                shopLongitude = locationLon;
                                logoFileName = logo;
                                shopName = tenantName;
                                // The NetworkImageView fetches the logo through the shared loader
                                // and replaces any earlier request for this view.
                                imgLogo.setImageUrl(logoFileName, imageLoader);
                                shopCategory = categoryId;
                                shopAddress = tenantAddress;
                                shopState = tenantState;
                                shopCity = tenantCity;
                                shopLocation = locationName;

                                contactPersonName = userName;
                                contactNumber = userMobileNumber;
                                totalOffers = totOffers;
                                totalProducts = totProducts;
                                totalServices = totServices;
                                setTitle(shopName);
                                if (shopName != null) {
                                    textViewShopName.setText(shopName);
                                }

                                // A number that is null in the JSON hides its row. The call
                                // handlers also check for "null", so tapping them does nothing in
                                // that case.
                                if (contactNumber.equals("null")) {
                                    textViewShopContactNumber.setVisibility(View.GONE);
                                }
                                textViewShopContactNumber.setText(contactNumber);
                                textViewShopAddress = (TextView) findViewById(R.id.textViewShopAddress);
                                textViewShopAddress.setText(shopAddress);
                                textViewShopLocation.setText(shopLocation);
                            }

                        } catch (JSONException e) {
                            // On a parse failure, the fields already assigned for this element
                            // keep their values and the remaining keys are skipped. The user sees
                            // a toast with the exception message.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                            Log.e("DD1", e.getMessage());
                        }
                        // This sits after the try/catch so the dialog closes on both the success
                        // path and the parse-failure path.
                        hidepDialog();


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                hidepDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);

    }

    /**
     * Loads the merchant's latest products into productList. It hides the product card when the
     * server returns an empty array and shows the error text in a toast on a network failure.
     */
    private void getLatestProductList(String merchantId) {
        JsonArrayRequest req = new JsonArrayRequest(ApiUrls.getLatestProductListWithNoOffer + merchantId,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("pList", response.toString());
                        try {
                            // With an empty array the card is hidden and the loop below does not
                            // run, but notifyDataSetChanged is still called on the empty list.
                            if (response.length() == 0) {
                                cvLatestProductList.setVisibility(View.GONE);

                            }
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject obj = (JSONObject) response.get(i);
                                String strProductId = obj.getString("product_id");
                                String strProductName = obj.getString("product_name");
                                String strProductDesc = obj.getString("product_description");
                                String strProductPrice = obj.getString("product_price");
                                String strImageFileName = obj.getString("display_image");
                                Product product = new Product();
                                // product_id must hold a decimal integer for Integer.parseInt. Its
                                // NumberFormatException is not a JSONException, so the catch below
                                // does not handle it.
                                product.setProductId(Integer.parseInt(strProductId));
                                product.setProductName(strProductName);
                                product.setProductDescription(strProductDesc);
                                product.setProductPrice(strProductPrice);
                                product.setProductImagePath(strImageFileName);
                                // The request's merchant id is copied onto each product, because
                                // the product JSON read here has no merchant field.
                                product.setMerchantId(merchantId);
                                productList.add(product);
                                Log.e("pName", strProductName);
                            }
                            productsAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }

                        // This hides the dialog shown by the details and gallery requests,
                        // whichever of the callbacks finishes first.
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("pList", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(),
                        Toast.LENGTH_SHORT).show();
                // hide the progress dialog
                hidepDialog();
            }
        });
        // The response is not stored in Volley's cache, so each visit refetches the product list.
        // Only this request turns caching off.
        req.setShouldCache(false);
        AppController.getInstance().addToRequestQueue(req);
    }


    /**
     * Opens the map screen for the shop, or shows a toast when the coordinates are missing. Both
     * null values (details not loaded) and blank strings (JSON null turned into "") count as
     * missing.
     */
    private void fillMerchantLocation() {
        // Coordinates stay null until the merchant details have loaded
        if (shopLatitude == null || shopLongitude == null
                || shopLatitude.trim().length() == 0 || shopLongitude.trim().length() == 0) {
            Toast.makeText(this, "Location not set by the merchant", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(ViewMerchantDetailsWebActivity.this,
                    ShowMerchantLocationActivity.class);
            // The coordinates are passed as the strings received from the server. The map screen
            // reads them under these keys.
            intent.putExtra("shopLatitude", shopLatitude);
            intent.putExtra("shopLongitude", shopLongitude);
            startActivity(intent);
        }

    }


    /**
     * The isShowing guard lets both the details and gallery requests call this without stacking a
     * second show.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The isShowing guard lets the several callbacks, and onDestroy, call this any number of
     * times.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the window goes away keeps a showing dialog from being leaked when the
        // activity is destroyed mid-request.
        hidepDialog();
        super.onDestroy();
    }

    /**
     * Loads the gallery image names into imageSliderList and starts the auto-scrolling header
     * pager. It shows the shared dialog first and hides it on every outcome.
     */
    private void makeJsonImageGalleryArrayRequest() {
        showpDialog();
        JsonArrayRequest req = new JsonArrayRequest(ApiUrls.GetImageGalleryList + merchantId,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("pList", response.toString());
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject obj = (JSONObject) response.get(i);
                                String imageTitle = obj.getString("imageName");
                                String imageFileName = obj.getString("imageFileName");

                                // This appends to the same list the slider adapter was built over
                                // in onCreate.
                                imageSliderList.add(imageFileName);

                                ImageGallery imageGallery = new ImageGallery();
                                imageGallery.setImage_title(imageTitle);
                                imageGallery.setImage_file_name(imageFileName);
                            }


                            // The pager is looked up and configured inside the callback, so the
                            // setup runs only after the gallery data has arrived.
                            AutoScrollViewPager viewPager = (AutoScrollViewPager) findViewById(R.id.viewPage);
                            viewPager.startAutoScroll();
                            viewPager.setInterval(3000);
                            // setCycle(true) makes the pager wrap from the last image back to the
                            // first, and setStopScrollWhenTouch pauses auto-scrolling while the
                            // user touches it.
                            viewPager.setCycle(true);
                            viewPager.setStopScrollWhenTouch(true);
                            adImageAdapter.notifyDataSetChanged();
                            // Attaching the adapter after the list is filled makes the pager read
                            // the full set of names at once.
                            viewPager.setAdapter(adImageAdapter);

                            hidepDialog();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                        // Reached again after the success path's hide; the isShowing guard makes
                        // the second call a no-op.
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("pList", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(),
                        Toast.LENGTH_SHORT).show();
                // hide the progress dialog
                hidepDialog();
            }
        });

        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Loads the latest offers into offersList and hides the offer card when the array is empty.
     * Unlike the other requests, it never shows or hides the progress dialog.
     */
    private void getLatestOfferList(String merchantId) {
        JsonArrayRequest req = new JsonArrayRequest(ApiUrls.GetLatestOfferList + merchantId,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("pOffer", response.toString());
                        try {
                            if (response.length() == 0) {
                                cvLatestOfferList.setVisibility(View.GONE);
                            }
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject obj = (JSONObject) response.get(i);
                                String strOfferId = obj.getString("offer_id");
                                String strOfferTitle = obj.getString("title");
                                String strOfferDesc = obj.getString("description");
                                String strProdId = obj.getString("offer_prod_id");
                                String strOfferPrice = obj.getString("offer_price");
                                String strStartDate = obj.getString("start_date");
                                String strEndDate = obj.getString("end_date");
                                String strProdName = obj.getString("offer_name");
                                String strImageFileName = obj.getString("image_file_path");
                                String strActualPrice = obj.getString("actual_price");


                                Offers offer = new Offers();
                                // offer_id must be a decimal integer for Integer.valueOf, which
                                // otherwise throws NumberFormatException outside the JSONException
                                // handler.
                                offer.setOfferId(Integer.valueOf(strOfferId));
                                offer.setOfferTitle(strOfferTitle);
                                offer.setOfferDescription(strOfferDesc);
                                offer.setProductId(strProdId);
                                offer.setOfferPrice(strOfferPrice);
                                offer.setOfferStartDate(strStartDate);
                                offer.setOfferEndDate(strEndDate);
                                // The server's "offer_name" field is stored as the offer's product
                                // name.
                                offer.setProduct_name(strProdName);
                                offer.setOfferImageFilePath(strImageFileName);
                                offer.setActualPrice(strActualPrice);
                                offersList.add(offer);

                            }


                            productOffersAdapter.notifyDataSetChanged();


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("pList", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(),
                        Toast.LENGTH_SHORT).show();

            }
        });
        AppController.getInstance().addToRequestQueue(req);


    }

    /**
     * Loads the merchant's services into serviceList, hides the service card when the array is
     * empty, and hides the shared dialog on every outcome.
     */
    private void getLatestServiceList(String merchantId) {
        JsonArrayRequest req = new JsonArrayRequest(ApiUrls.GetLatestServiceList + merchantId,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("pList", response.toString());
                        try {
                            if (response.length() == 0) {
                                cvLatestServiceList.setVisibility(View.GONE);

                            }
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject obj = (JSONObject) response.get(i);
                                String serviceId = obj.getString("service_id");
                                String serviceName = obj.getString("service_name");
                                String serviceDesc = obj.getString("service_description");
                                String servicePrice = obj.getString("service_price");
                                String strImageFileName = obj.getString("service_image");

                                Service service = new Service();
                                // service_id must be a decimal integer for Integer.parseInt, for
                                // the same reason as the product and offer ids.
                                service.setServiceId(Integer.parseInt(serviceId));
                                service.setServiceName(serviceName);
                                service.setServiceDescription(serviceDesc);
                                service.setServicePrice(servicePrice);
                                service.setServiceImagePath(strImageFileName);
                                serviceList.add(service);
                            }
                            servicesAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }

                        // This runs after the try/catch, so the dialog is hidden even when parsing
                        // fails.
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("pList", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(),
                        Toast.LENGTH_SHORT).show();
                // hide the progress dialog
                hidepDialog();
            }
        });
        AppController.getInstance().addToRequestQueue(req);
    }
}
