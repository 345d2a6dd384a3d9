/*
 * Shows one offer passed in by the caller and backs it with two network lookups. onCreate fills
 * the header views from the "offerData" extra, then queues one Volley request for the product's
 * image names, which are appended to productImageList, the list the grid adapter displays. A
 * second request fetches the merchant's phone number and name, which the call and chat taps read
 * later. Both responses arrive asynchronously and in no fixed order, so those taps may run before
 * their data is set. Tapping the header image or any grid cell opens the fullscreen image list for
 * the product.
 */
package com.cyratec.matsapp.matsapp;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.cyratec.matsapp.matsapp.adapters.ProductImagesInOffersAdapter;
import com.cyratec.matsapp.matsapp.models.Offers;
import com.cyratec.matsapp.matsapp.models.ProductImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisplayOfferActivity extends AppCompatActivity {

    String merchantId,contNumber,merchantName;

    ImageView imgMakeCall,imgChat;
    Offers offer;
    RecyclerView rv_product_image_list;
    ProductImagesInOffersAdapter productImagesInOffersAdapter;
    NetworkImageView imgSelectimage;
    TextView txtOfferName,txtOfferDescription,txtProductName,txtProductPrice,txtOfferPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_offer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar above, so these
        // steps must stay in this order.
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        ImageLoader imageLoader = AppController.getInstance().getImageLoader();

        imgSelectimage = (NetworkImageView) findViewById(R.id.imgSelectimage);
        txtOfferName = (TextView) findViewById(R.id.txtOfferName);
        txtOfferDescription = (TextView) findViewById(R.id.txtOfferDescription);
        txtProductName = (TextView) findViewById(R.id.txtProductName);
        txtProductPrice = (TextView) findViewById(R.id.txtProductPrice);
        txtOfferPrice = (TextView) findViewById(R.id.txtOfferPrice);

        // A missing "offerData" extra gives null here, and the next lines dereference it
        // unchecked.
        offer = (Offers)getIntent().getSerializableExtra("offerData");

        imgSelectimage.setImageUrl(offer.getOfferImageFilePath(),imageLoader);
        txtOfferName.setText(offer.getOfferTitle());
        txtOfferDescription.setText(offer.getOfferDescription());
        txtProductName.setText(offer.getProduct_name());
        txtProductPrice.setText("Price "+ getString(R.string.symbol_rupee) + " " + offer.getActualPrice());
        txtOfferPrice.setText("Offer Price "+ getString(R.string.symbol_rupee) + " " + offer.getOfferPrice());
        // OR-ing in the strike-through flag keeps the existing paint flags while crossing out the
        // actual price, so it reads as the old price beside the offer price.
        txtProductPrice.setPaintFlags(txtProductPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // productImageList is an instance field initialised at construction, so it already exists
        // here even though it is declared further down; the adapter keeps this same list, which
        // the image response later fills in place.
        productImagesInOffersAdapter = new ProductImagesInOffersAdapter(this,productImageList);
        rv_product_image_list = (RecyclerView) findViewById(R.id.rv_product_image_list);
        rv_product_image_list.setAdapter(productImagesInOffersAdapter);
        // Two columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_product_image_list.setLayoutManager(gridLayoutManager);

        // Both calls only queue requests and return at once; nothing on screen waits for them.
        getProductItemImages(String.valueOf(offer.getProductId()));
        getMerchantDetails(String.valueOf(offer.getTenantId()));

        imgSelectimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(DisplayOfferActivity.this,FullscreenImageListActivity.class);
                i.putExtra("imageName",offer.getOfferImageFilePath());
                i.putExtra("productId",offer.getProductId());
                startActivity(i);
            }
        });

        imgMakeCall = (ImageView) findViewById(R.id.imgMakeCall);
        imgMakeCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // contNumber stays null until merchant details arrive, and also if the request
                // fails or returns an empty array, and is "null" when the merchant has no number,
                // so the tap does nothing then.
                if(contNumber!=null && contNumber.trim().length()>0 && !contNumber.equals("null"))
                {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user, so no call permission is needed here.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL,
                            Uri.fromParts("tel", contNumber, null));
                    startActivity(callIntent);
                }
            }
        });

        imgChat = (ImageView) findViewById(R.id.imgChat);
        imgChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(DisplayOfferActivity.this,ChatRoomActivity.class);
                i.putExtra("merchant_id",offer.getTenantId());
                // merchantName is null until the merchant details response has set it.
                i.putExtra("name",merchantName);
                startActivity(i);
            }
        });

        rv_product_image_list.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), rv_product_image_list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position is not used, so every cell opens the same screen with the same extras
                // as a tap on the header image.
                Intent i = new Intent(DisplayOfferActivity.this,FullscreenImageListActivity.class);
                i.putExtra("imageName",offer.getOfferImageFilePath());
                i.putExtra("productId",offer.getProductId());
                startActivity(i);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public boolean onSupportNavigateUp() {
        //This method is called when the up button is pressed.
        onBackPressed();
        finish();
        // Returning true reports that up navigation was handled here.
        return true;
    }

    List<ProductImage> productImageList = new ArrayList<>();

    private void getProductItemImages(String productId)
    {
        // The path is the tenant id and product id joined by a slash, so tenant 7 and product 42
        // give GetProductImage followed by "7/42".
        String url = ApiUrls.GetProductImage+offer.getTenantId()+"/"+productId;

        JsonArrayRequest req = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("uuu",url);
                        Log.e("pList", response.toString());
                        try {
                            // Parsing json array response
                            // loop through each json object
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject obj = (JSONObject) response
                                        .get(i);
                                String imagename = obj.getString("image_name");

                                ProductImage productImage = new ProductImage();
                                productImage.setProductImageFileName(imagename);
                                productImageList.add(productImage);

                            }

                        } catch (JSONException e) {
                            // Images parsed before the bad element stay in the list.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                        // Sits outside the try so the grid redraws with whatever was added, even
                        // after a parse error.
                        productImagesInOffersAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("pList", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        });

        // Turns off Volley's response cache for this request only, so each visit fetches the
        // current image list; the merchant request below keeps the default caching.
        req.setShouldCache(false);
        AppController.getInstance().addToRequestQueue(req);
    }

    private void getMerchantDetails(String tenantId)
    {
        String url = ApiUrls.GetMerchantDetails+tenantId;
        Log.e("url",url);

        JsonArrayRequest req = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Parsing json array response
                            // loop through each json object
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jObj = (JSONObject) response
                                        .get(i);

                                contNumber = jObj.getString("user_mobile_number");
                                // tenantName is what the chat screen later receives as "name".
                                merchantName = jObj.getString("tenantName");

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                            Log.e("DD1",e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            // contNumber and merchantName keep their previous values, null on first load.
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("DD1", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), "Error: " + error,
                        Toast.LENGTH_SHORT).show();
            }
        });

        AppController.getInstance().addToRequestQueue(req);
    }
}
