/*
 * Shows the details of one offer. Its id is read from the "offerId" extra and appended to the
 * offer-item URL, and every field of each returned array element is written straight into the text
 * views and the image view. Each element overwrites the previous one, so the last element in the
 * array is what stays on screen. Failures show a toast and leave the views as the layout defined
 * them.
 */
package com.cyratec.matsapp.matsapp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NetworkImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewOfferItemActivity extends AppCompatActivity {

    /**
     * Comes from the launching intent's "offerId" extra, which ViewOffersActivity fills.
     */
    String offerId;
    NetworkImageView imgSelectimage;
    TextView txtOfferTitle,txtProductName,txtOfferDescription,txtActualPrice,txtOfferPrice;

    private ProgressDialog pDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_offer_item);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Created here and dismissed in onDestroy if it is still showing.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        imgSelectimage = (NetworkImageView)findViewById(R.id.imgSelectimage);
        txtOfferTitle = (TextView)findViewById(R.id.txtOfferTitle);
        txtProductName = (TextView)findViewById(R.id.txtProductName);
        txtOfferDescription = (TextView)findViewById(R.id.txtOfferDescription);
        txtActualPrice = (TextView)findViewById(R.id.txtActualPrice);
        txtOfferPrice = (TextView)findViewById(R.id.txtOfferPrice);

        // The launching intent must carry extras. Without any, getExtras returns null and reading
        // "offerId" throws.
        Bundle extras = getIntent().getExtras();

        offerId = extras.getString("offerId");
        getOfferItem(offerId);
    }

    /**
     * Makes the toolbar's up arrow act like back.
     */
    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        finish();
        return true;
    }

    /**
     * The parameter shadows the field of the same name, and the response listener's own local
     * offerId shadows both.
     */
    private void getOfferItem(String offerId) {

        JsonArrayRequest req = new JsonArrayRequest(ApiUrls.GetOfferItem + offerId,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("pOffer", response.toString());

                        // Parsing json array response
                        // loop through each json object
                        String offerId = "",offerTitle="",offerDescription="",productId="",offerPrice="",startDate="",endDate="",productName="",productImagePath="";
                        String actualPrice="";
                        try {

                            for (int i = 0; i < response.length(); i++) {

                                JSONObject obj = (JSONObject) response.get(i);

                                // Every key read in this block must be present. The first missing
                                // one throws JSONException, and the views keep whatever an earlier
                                // element set.
                                offerId = obj.getString("offer_id");
                                offerTitle = obj.getString("title");
                                offerDescription = obj.getString("description");
                                productId = obj.getString("offer_prod_id");
                                offerPrice = obj.getString("offer_price");
                                actualPrice = obj.getString("actual_price");
                                startDate = obj.getString("start_date");
                                endDate = obj.getString("end_date");
                                productName = obj.getString("offer_name");
                                productImagePath = obj.getString("image_file_path");

                                //init imageLoader
                                ImageLoader imageLoader = AppController.getInstance().getImageLoader();
                                // Set the image url for displaying.
                                imgSelectimage.setImageUrl(productImagePath,imageLoader);

                                txtOfferTitle.setText(offerTitle);
                                txtProductName.setText(productName);
                                txtOfferDescription.setText(offerDescription);
                                // Both prices are displayed exactly as the server sent them, with
                                // no number formatting.
                                txtActualPrice.setText(actualPrice);
                                txtOfferPrice.setText(offerPrice);

                            }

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

                // On a network or server error, only a toast is shown and the views stay empty.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);

    }

    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Dismisses the dialog if it is still showing when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        hidepDialog();
        super.onDestroy();
    }



}
