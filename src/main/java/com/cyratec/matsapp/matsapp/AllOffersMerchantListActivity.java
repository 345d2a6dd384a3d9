/*
 * Shows a two-column grid of merchant offer summaries fetched as a JSON array from
 * ApiUrls.GetLatestOffersByMerchant, and starts ViewMerchantDetailsWebActivity with a merchant's
 * id when a cell is tapped. onCreate sets up the toolbar, progress dialog, grid and adapter, then
 * calls loadLatestOffers. Volley delivers the response on the main thread, where each element
 * becomes an OfferSummary appended to offerSummaryList before the adapter is notified. The adapter
 * and the tap listener share that one list, so a tapped position indexes the same entry that is
 * drawn. The progress dialog is shown for the request and dismissed on success, on error and in
 * onDestroy.
 */
package com.cyratec.matsapp.matsapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.cyratec.matsapp.matsapp.adapters.OffersHomeAdapter;
import com.cyratec.matsapp.matsapp.models.OfferSummary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllOffersMerchantListActivity extends AppCompatActivity {
    /**
     * Backing list handed to the adapter by reference; it starts empty and is only filled by the
     * response handler, so taps before the response arrive have no item to hit.
     */
    List<OfferSummary> offerSummaryList = new ArrayList<>();
    RecyclerView offersRecyclerView;
    private ProgressDialog pDialog;

    PrefManager prefManager;

    private OffersHomeAdapter offersAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_offers_merchant_list);
        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        prefManager = new PrefManager(getApplicationContext());
        pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        offersRecyclerView = (RecyclerView) findViewById(R.id.offersRecyclerView);

        // Span count 2 with vertical orientation gives two cells per row, scrolling down.
        GridLayoutManager gridLayoutManager
                = new GridLayoutManager(AllOffersMerchantListActivity.this, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        offersRecyclerView.setLayoutManager(gridLayoutManager);


        offersAdapter = new OffersHomeAdapter(AllOffersMerchantListActivity.this, offerSummaryList);
        offersRecyclerView.setAdapter(offersAdapter);

        // Runs before the touch listener is attached, but the request is asynchronous, so the list
        // is still empty when the listener is added.
        loadLatestOffers();

        offersRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), offersRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Position comes from the RecyclerView and is used directly as an index into the
                // shared list.
                OfferSummary offerSummary = offerSummaryList.get(position);
                Intent intent = new Intent(AllOffersMerchantListActivity.this,
                        ViewMerchantDetailsWebActivity.class);
                // The receiving activity reads the id under the key "MerchantId".
                intent.putExtra("MerchantId", offerSummary.getMerchantId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        this.finish();
        return true;
    }

    private void loadLatestOffers() {
        showpDialog();
        prefManager.getMerchantId();
        // The two-listener JsonArrayRequest constructor sends a GET with no body; the reply must
        // be a JSON array at the top level.
        JsonArrayRequest req = new JsonArrayRequest(ApiUrls.GetLatestOffersByMerchant,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("pList", response.toString());
                        // hidepDialog checks isShowing, so the second call after the loop does
                        // nothing once this one has run.
                        hidepDialog();
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                OfferSummary offerSummary = new OfferSummary();

                                // Each element must be an object with image_file_path, tenantName,
                                // totalOffers and tenant_id. getString throws JSONException on a
                                // missing key, which ends the loop and skips notifyDataSetChanged;
                                // entries added before it stay in the list.
                                JSONObject itemObject = (JSONObject) response.get(i);
                                String offerImagePath = itemObject.getString("image_file_path");
                                String merchantName = itemObject.getString("tenantName");
                                String totalOffers = itemObject.getString("totalOffers");
                                String merchantId = itemObject.getString("tenant_id");
                                offerSummary.setMerchantName(merchantName);
                                offerSummary.setTotalOffers(totalOffers);
                                offerSummary.setMerchantId(merchantId);
                                offerSummary.setOfferImagePath(offerImagePath);

                                offerSummaryList.add(offerSummary);
                            }
                            // The adapter holds the same list, so a full refresh is enough to draw
                            // the appended entries.
                            offersAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure, nothing is added and the grid stays empty.
                VolleyLog.d("pList", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }


    /**
     * Guarded so repeated calls do not stack show requests on an already visible dialog.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-open dialog before the window goes away, which Android otherwise
        // reports as a leaked window.
        hidepDialog();
        super.onDestroy();
    }
}
