/*
 * Lists one merchant's latest offers in a two-column grid. The merchant id comes from the
 * "MerchantId" extra and is appended to the latest-offers URL. Each returned element becomes an
 * Offers object, which is appended to a list shared with the adapter, and the adapter is then
 * notified. Tapping a cell looks up that position in the same list and opens ViewOfferItemActivity
 * with the offer's id, so list order and grid order must stay the same.
 */
package com.cyratec.matsapp.matsapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.cyratec.matsapp.matsapp.adapters.ProductOffersAdapter;
import com.cyratec.matsapp.matsapp.models.Offers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewOffersActivity extends AppCompatActivity {

    /**
     * Read from the launching intent and used only to build the request URL.
     */
    String merchantId;

    private ProgressDialog pDialog;

    //Offers
    private RecyclerView rv_offers_list;
    /**
     * The adapter holds this same instance, and the click handler indexes into it by grid
     * position. Both depend on the list and the adapter never holding different collections.
     */
    private List<Offers> offersList;
    private ProductOffersAdapter productOffersAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_offers);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Non-cancelable, and dismissed in onDestroy if it is showing.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        // The launching intent must carry extras. getExtras returns null otherwise, and the next
        // line then throws.
        Bundle extras = getIntent().getExtras();
        merchantId = extras.getString("MerchantId");

        rv_offers_list = (RecyclerView)findViewById(R.id.rv_offers_list);
        // Two cells per row, with the grid scrolling vertically.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_offers_list.setLayoutManager(mLayoutManager);
        offersList = new ArrayList<Offers>();
        productOffersAdapter = new ProductOffersAdapter(this, offersList);
        rv_offers_list.setAdapter(productOffersAdapter);

        // Starts the request before the touch listener is attached. Until the response is added to
        // the list there are no cells to tap.
        getLatestOfferList(merchantId);

        // The positions reported to the listener below are used as indexes into offersList, which
        // matches the grid because the adapter shows that list.
        rv_offers_list.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), rv_offers_list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                final Offers offers= offersList.get(position);
                Intent intent = new Intent(ViewOffersActivity.this,ViewOfferItemActivity.class);
                // The offer id is held as a number and turned back into text. For example, 42 is
                // sent as "42" under the key "offerId" that ViewOfferItemActivity reads.
                intent.putExtra("offerId",String.valueOf(offers.getOfferId()));
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }
    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        finish();
        return true;
    }

    /**
     * Requests the latest offers for merchantId and fills offersList. Each call appends to the
     * list, so items already in it remain.
     */
    private void getLatestOfferList(String merchantId) {

        JsonArrayRequest req = new JsonArrayRequest(ApiUrls.GetLatestOfferList + merchantId,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("pOffer", response.toString());

                        // Parsing json array response
                        // loop through each json object
                        String offerId,offerTitle,offerDescription,productId,offerPrice,startDate,endDate,productName,productImagePath;

                        try {

                            for (int i = 0; i < response.length(); i++) {

                                JSONObject obj = (JSONObject) response.get(i);

                                // Every key read here must exist. The first missing one throws
                                // JSONException, which ends the loop and skips the notify below.
                                offerId = obj.getString("offer_id");
                                offerTitle = obj.getString("title");
                                offerDescription = obj.getString("description");
                                productId = obj.getString("offer_prod_id");
                                offerPrice = obj.getString("offer_price");
                                startDate = obj.getString("start_date");
                                endDate = obj.getString("end_date");
                                productName = obj.getString("offer_name");
                                productImagePath = obj.getString("image_file_path");

                                Offers offers = new Offers();

                                // offer_id must be integer text: for example "42" gives 42. For
                                // other text, Integer.valueOf throws NumberFormatException, which
                                // is not a JSONException.
                                offers.setOfferId(Integer.valueOf(offerId));
                                offers.setOfferTitle(offerTitle);
                                offers.setOfferDescription(offerDescription);
                                offers.setProductId(productId);
                                offers.setOfferPrice(offerPrice);
                                offers.setOfferStartDate(startDate);
                                offers.setOfferEndDate(endDate);
                                offers.setProduct_name(productName);
                                offers.setOfferImageFilePath(productImagePath);

                                // Appending keeps earlier offers, so the grid shows them in the
                                // order the array listed them.
                                offersList.add(offers);

                            }

                            // notify data changes to list adapter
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

                // The toast shows Volley's message and the grid stays as it was.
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
     * Dismisses the dialog if it is still showing, before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        hidepDialog();
        super.onDestroy();
    }

}
