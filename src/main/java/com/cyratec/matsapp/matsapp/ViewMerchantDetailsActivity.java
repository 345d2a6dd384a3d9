/*
 * Shows one merchant's profile, using the merchant id passed in the launching intent. onCreate
 * starts two Volley JSON array requests, one for gallery images and one for details, and the
 * response listeners fill the views. Detail parsing copies each value into activity fields, which
 * fillMerchantDetails, the call button and the location handlers read later. Before that response
 * is parsed, those fields are still null. Both requests share pDialog: showpDialog's guard keeps a
 * single dialog up, and whichever response or error arrives first dismisses it, even if the other
 * request is still pending.
 */
package com.cyratec.matsapp.matsapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.cyratec.matsapp.matsapp.adapters.MerchantImageGalleryAdapter;
import com.cyratec.matsapp.matsapp.adapters.MerchantListAdapter;
import com.cyratec.matsapp.matsapp.adapters.ProductOffersAdapter;
import com.cyratec.matsapp.matsapp.models.ImageGallery;
import com.cyratec.matsapp.matsapp.models.Merchant;
import com.cyratec.matsapp.matsapp.models.Offers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewMerchantDetailsActivity extends AppCompatActivity {

    /**
     * Taken from the "MerchantId" extra and appended to both request URLs.
     */
    String merchantId;
    private List<Merchant> merchantList;
    private MerchantListAdapter merchantListAdapter;
    /**
     * Displays the logo URL from the details response, loaded through the shared image loader.
     */
    NetworkImageView imgSelectedShopImage;
    TextView textViewShopName,textViewShopContactNumber,textViewShopAddress,textViewShopLocation;
    TextView tvOverallProducts,tvOvreallServices,tvOverallOffer;
    Button btnCall,btnChat;

    /**
     * Tag for the details request's log and error lines.
     */
    private static String TAG = MainActivity.class.getSimpleName();
    private ProgressDialog pDialog;
    /**
     * Comes from the application singleton and is fetched again in fillMerchantDetails if it is
     * null there.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    private String jsonResponse;
    /**
     * Each of these fields stays null until the details response is parsed. After parsing,
     * shopLatitude and shopLongitude hold "" when the server sent JSON null.
     */
    String shopName,shopCategory,shopAddress,shopState,shopCity,shopLocation,shopLatitude,shopLongitude;
    String logoFileName,contactPersonName,contactNumber;
    /**
     * Kept as text for display; a JSON null count has already been turned into "0".
     */
    String totalProducts,totalServices,totalOffers;
    TextView tvLocation;
    ImageView imgLocation;

    //Gallery
    private RecyclerView recycler_view_gallery;
    /**
     * The adapter is given this same list instance, so appending to it and then notifying the
     * adapter is how new images appear.
     */
    private List<ImageGallery> imageGalleryList;
    private MerchantImageGalleryAdapter imageGalleryAdapter;

    //Offers
    private ProgressDialog pDialogOffer;
    private ProductOffersAdapter productOffersAdapter;
    private List<Offers> offersList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_merchant_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The launching intent must carry extras. getExtras returns null when there are none, and
        // the read of "MerchantId" below would then throw.
        Bundle extras = getIntent().getExtras();

        // The action bar is non-null here because the toolbar was installed just above. These two
        // calls show the up arrow that onSupportNavigateUp handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        merchantId = extras.getString("MerchantId");

        textViewShopName = (TextView)findViewById(R.id.textViewShopName);
        textViewShopContactNumber = (TextView)findViewById(R.id.textViewShopContactNumber);
        textViewShopAddress = (TextView)findViewById(R.id.textViewShopAddress);
        textViewShopLocation = (TextView)findViewById(R.id.textViewShopLocation);

        tvOverallProducts = (TextView)findViewById(R.id.tvOverallProducts);
        tvOvreallServices = (TextView)findViewById(R.id.tvOvreallServices);
        tvOverallOffer = (TextView)findViewById(R.id.tvOverallOffer);

        imgSelectedShopImage = (NetworkImageView)findViewById(R.id.imgSelectedShopImage);

        // Creating the ProgressDialog to notify the user
        // about the background process.
        pDialog = new ProgressDialog(this);
        // Not cancelable, so back or an outside tap cannot close it while a request is pending.
        // Only hidepDialog closes it.
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        // Creating the ProgressDialog to notify the user
        // about the background process.
        pDialogOffer = new ProgressDialog(this);
        pDialogOffer.setMessage("Please wait...");
        pDialogOffer.setCancelable(false);

        //Gallery Image View
        recycler_view_gallery = (RecyclerView)findViewById(R.id.recycler_view_offer_list);
        // Two cells per row, with the grid scrolling vertically.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recycler_view_gallery.setLayoutManager(mLayoutManager);
        imageGalleryList = new ArrayList<ImageGallery>();
        imageGalleryAdapter = new MerchantImageGalleryAdapter(this, imageGalleryList);
        recycler_view_gallery.setAdapter(imageGalleryAdapter);

        //Get the gallery images and the merchant details
        makeJsonImageGalleryArrayRequest();
        // Both requests run without waiting for each other, and their responses may arrive in
        // either order.
        getMerchantDetails(merchantId);

        btnCall = (Button)findViewById(R.id.btnCall);
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call. contactNumber stays null until the details response has been
                // parsed, and is "null" when the merchant has none, so a tap then does nothing.
                if (contactNumber != null && !contactNumber.equals("null"))
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",contactNumber, null)));
            }
        });

        //For location
        tvLocation = (TextView)findViewById(R.id.tvLocation);
        imgLocation = (ImageView)findViewById(R.id.imgLocation);
        // The location text and its icon share one handler.
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fillMerchantLocation();
            }
        });
        imgLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fillMerchantLocation();
            }
        });




    }

    /**
     * Treats the toolbar's up arrow like back and returns true to mark the event handled.
     */
    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        finish();
        return true;
    }


    /**
     * Pushes the fields set by the details parser onto the screen. The parser calls it once per
     * array element, so if the array has several elements, the last element's values are what stay
     * visible.
     */
    private void fillMerchantDetails()
    {
        // The activity title becomes the shop name.
        this.setTitle(shopName);

        if(imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        // Set the image url for displaying.
        imgSelectedShopImage.setImageUrl(logoFileName, imageLoader);

        textViewShopName.setText(shopName);
        textViewShopContactNumber.setText(contactNumber);
        textViewShopAddress.setText(shopAddress);
        textViewShopLocation.setText(shopLocation);
        // Counts arrive as text, so for example "0" becomes "0 products" here.
        tvOverallProducts.setText(totalProducts + " products");
        tvOvreallServices.setText(totalServices + " services");
        tvOverallOffer.setText(totalOffers + " offers");
    }

    private void fillMerchantLocation()
    {
        if ((shopLatitude == null) || (shopLongitude == null)
                || (shopLatitude.trim().length() == 0 ) || (shopLongitude.trim().length() == 0 ))
        {
            Toast.makeText(this,"Location not set by the merchant",Toast.LENGTH_SHORT).show();
            return;
        }
        // The coordinates are passed on as the strings received, without parsing them as numbers.
        Intent intent = new Intent(this,ShowMerchantLocationActivity.class);
        intent.putExtra("shopLatitude",shopLatitude);
        intent.putExtra("shopLongitude",shopLongitude);
        startActivity(intent);
    }
    /**
     * Fetches the gallery for merchantId and appends one ImageGallery per array element. Each
     * element must have "imageName" and "imageFileName". A missing key makes getString throw
     * JSONException, which stops the loop and shows the message in a toast.
     */
    private void makeJsonImageGalleryArrayRequest() {

        // Shares the details request's dialog; the isShowing guard prevents a second show.
        showpDialog();

        JsonArrayRequest req = new JsonArrayRequest(ApiUrls.GetImageGalleryList + merchantId,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("pList", response.toString());

                        // Parsing json array response
                        // loop through each json object
                        String image_title ="";
                        String image_file_name = "";

                        try {

                            for (int i = 0; i < response.length(); i++) {

                                JSONObject obj = (JSONObject) response.get(i);

                                image_title = obj.getString("imageName");
                                image_file_name = obj.getString("imageFileName");

                                ImageGallery imageGallery = new ImageGallery();
                                imageGallery.setImage_title(image_title);
                                imageGallery.setImage_file_name(image_file_name);

                                // Appends rather than replaces, so every call of this method adds
                                // its images after any already in the list.
                                imageGalleryList.add(imageGallery);

                            }

                            // notify data changes to list adapter
                            imageGalleryAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }

                        // Runs after both a full parse and a parse error, so the dialog does not
                        // stay up after a bad response.
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("pList", "Error: " + error.getMessage());

                // Both network and server errors reach here. The toast shows Volley's message and
                // the gallery stays empty.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                // hide the progress dialog
                hidepDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);

    }

    /**
     * Uses a separate dialog from pDialog. The isShowing guards make repeated show or hide calls
     * harmless.
     */
    private void showOfferDialog() {
        if (!pDialogOffer.isShowing())
            pDialogOffer.show();
    }

    private void hideOfferDialog() {
        if (pDialogOffer.isShowing())
            pDialogOffer.dismiss();
    }


    //Get the merchant details from the server
    private void getMerchantDetails(String merchantId) {
        // Showing progress dialog before making http request
        showpDialog();
        // Creating volley request obj
        String url = ApiUrls.GetMerchantDetails + merchantId;

        // Logs the full request URL, which is the details endpoint followed by the merchant id.
        Log.e("url",url);
        JsonArrayRequest req = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e(TAG, response.toString());

                        // Processing the json array response
                        try {
                            // Parsing the json array response
                            // loop through each json object
                            jsonResponse = "";
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject obj = (JSONObject) response
                                        .get(i);

                                // These locals share their names with fields, so the copies into
                                // fields below must be qualified with
                                // ViewMerchantDetailsActivity.this.
                                String shopName = obj.getString("tenantName");
                                String shopAddress = obj.getString("tenantAddress");
                                String shopCategory = obj.getString("categoryId");
                                String shopState = obj.getString("tenantState");
                                String shopCity = obj.getString("tenantCity");
                                String shopLocation = obj.getString("locationName");
                                // With org.json, getString on a JSON null value returns the text
                                // "null" rather than throwing. That is why the checks below
                                // compare against "null".
                                String logo = obj.getString("logo");

                                String userName = obj.getString("user_name");
                                String userMobileNumber = obj.getString("user_mobile_number");

                                String totOffers = obj.getString("totOffers");
                                String totProducts = obj.getString("totProducts");
                                String totServices = obj.getString("totServices");

                                String locationLan = obj.getString("locationLan");
                                String locationLon = obj.getString("locationLon");

                                // A null count becomes "0", so the screen shows "0 offers" rather
                                // than "null offers".
                                if (totOffers.equals("null"))
                                    totOffers = "0";
                                if (totProducts.equals("null"))
                                    totProducts = "0";
                                if (totServices.equals("null"))
                                    totServices = "0";
                                // A merchant with no location has JSON null coordinates, which
                                // the blank check in fillMerchantLocation must see as blank.
                                if (locationLan.equals("null"))
                                    locationLan = "";
                                if (locationLon.equals("null"))
                                    locationLon = "";

                                // These are the values that fillMerchantLocation checks before
                                // opening the map screen.
                                shopLatitude=locationLan;
                                shopLongitude=locationLon;
                                logoFileName = logo;
                                // Without the qualifier this line would assign the local variable
                                // to itself and leave the field null.
                                ViewMerchantDetailsActivity.this.shopName=shopName;
                                ViewMerchantDetailsActivity.this.shopCategory=shopCategory;
                                ViewMerchantDetailsActivity.this.shopAddress=shopAddress;
                                ViewMerchantDetailsActivity.this.shopState=shopState;
                                ViewMerchantDetailsActivity.this.shopCity=shopCity;
                                ViewMerchantDetailsActivity.this.shopLocation=shopLocation;

                                ViewMerchantDetailsActivity.this.contactPersonName=userName;
                                // Can hold the text "null" when the merchant has no number; the
                                // call button's check skips that value.
                                ViewMerchantDetailsActivity.this.contactNumber = userMobileNumber;
                                totalOffers = totOffers;
                                totalProducts = totProducts;
                                totalServices = totServices;

                                // Show the merchant details
                                fillMerchantDetails();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();

                            // e.getMessage() may be null for some JSONExceptions. Log.e with a
                            // null message still logs it.
                            Log.e("DD1",e.getMessage());
                        }
                        // Dismissed on both success and parse failure, possibly before the gallery
                        // response arrives.
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // The details views keep their layout defaults, and the call and location fields
                // stay null.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT)
                        .show();
                // hide the progress dialog
                hidepDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Called by both requests at start-up, and the guard keeps it from being shown twice.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The first of the two responses to finish closes the dialog, and the later call finds it
     * hidden and does nothing.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Dismisses the dialog before the activity goes away, so a dialog still showing when the
     * activity is destroyed does not leak its window.
     */
    @Override
    protected void onDestroy() {
        hidepDialog();
        super.onDestroy();
    }
}
