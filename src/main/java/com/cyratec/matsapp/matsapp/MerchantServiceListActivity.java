/*
 * Loads one merchant's services into a two-column grid and opens ManageServiceActivity with the
 * tapped service. onCreate attaches the adapter and touch listener, then calls getServiceList with
 * the "merchantId" extra. That method shows a modal progress dialog, queues an uncached request,
 * builds a Service from each JSON element, and hides the dialog after either outcome. The dialog
 * helpers check isShowing, so extra show or hide calls do no harm.
 */
package com.cyratec.matsapp.matsapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.cyratec.matsapp.matsapp.adapters.ServicesAdapter;
import com.cyratec.matsapp.matsapp.models.Service;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The merchant's own services ("merchantId" extra); a tap opens the service for editing.
 */
public class MerchantServiceListActivity extends AppCompatActivity {

    /**
     * Created in onCreate before the first request, so the helpers never find it missing.
     */
    private ProgressDialog pDialog;
    List<Service> serviceList = new ArrayList<>();
    private ServicesAdapter servicesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_service_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // The user cannot dismiss the dialog, so it stays until the request succeeds or fails.
        pDialog.setCancelable(false);

        RecyclerView rv_service_list = (RecyclerView) findViewById(R.id.rv_service_list);
        rv_service_list.setLayoutManager(new GridLayoutManager(this, 2));
        servicesAdapter = new ServicesAdapter(this, serviceList);
        rv_service_list.setAdapter(servicesAdapter);
        rv_service_list.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), rv_service_list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(MerchantServiceListActivity.this, ManageServiceActivity.class);
                // The Service is carried as an intent extra, so it must be Parcelable or
                // Serializable.
                intent.putExtra("serviceData", serviceList.get(position));
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // A missing extra makes the id null and the URL end in the text "null".
        getServiceList(getIntent().getStringExtra("merchantId"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return true;
    }

    /**
     * Unlike the product list, the id is not put on each item, so this parameter need not be
     * final.
     */
    private void getServiceList(String merchantId) {
        showpDialog();
        JsonArrayRequest req = new JsonArrayRequest(ApiUrls.GetServiceList + merchantId,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject obj = (JSONObject) response.get(i);
                                Service service = new Service();
                                // The string id is parsed, so "7" becomes 7.
                                service.setServiceId(Integer.parseInt(obj.getString("service_id")));
                                service.setServiceName(obj.getString("service_name"));
                                service.setServiceDescription(obj.getString("service_description"));
                                service.setServicePrice(obj.getString("service_price"));
                                service.setServiceImagePath(obj.getString("service_image"));
                                // Items are appended, so any earlier entries in the list are kept.
                                serviceList.add(service);
                            }
                            servicesAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Runs after both a successful parse and a JSONException, so the dialog
                        // never stays up after a reply.
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });
        // Caching is off, so each visit fetches the current service list.
        req.setShouldCache(false);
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

    @Override
    protected void onDestroy() {
        // Closes a dialog still showing before the activity is torn down.
        hidepDialog();
        super.onDestroy();
    }
}
