/*
 * Loads one merchant's products into a two-column grid and opens ManageProductActivity with the
 * tapped product. onCreate attaches the adapter and touch listener and then calls getProductList
 * with the "merchantId" extra. getProductList shows a modal progress dialog and queues an uncached
 * request. It builds a Product from each JSON element and hides the dialog on both success and
 * error. showpDialog and hidepDialog check isShowing, so calling either one twice does no harm.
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
import com.cyratec.matsapp.matsapp.adapters.ProductsAdapter;
import com.cyratec.matsapp.matsapp.models.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The merchant's own products ("merchantId" extra); a tap opens the product for editing.
 */
public class MerchantProductListActivity extends AppCompatActivity {

    /**
     * Created in onCreate, before any request can run, so the show and hide helpers always have a
     * dialog to use.
     */
    private ProgressDialog pDialog;
    List<Product> productList = new ArrayList<>();
    private ProductsAdapter productsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_product_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // The dialog cannot be dismissed by the user, so it stays until the request answers.
        pDialog.setCancelable(false);

        RecyclerView rv_product_list = (RecyclerView) findViewById(R.id.rv_product_list);
        rv_product_list.setLayoutManager(new GridLayoutManager(this, 2));
        productsAdapter = new ProductsAdapter(this, productList);
        rv_product_list.setAdapter(productsAdapter);
        rv_product_list.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), rv_product_list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(MerchantProductListActivity.this, ManageProductActivity.class);
                // The Product is put into the intent as an extra, so it must be Parcelable or
                // Serializable.
                intent.putExtra("productData", productList.get(position));
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // If the extra is missing, the id is null and the request URL ends with the text "null".
        getProductList(getIntent().getStringExtra("merchantId"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return true;
    }

    /**
     * The id is final because the response listener copies it into each Product.
     */
    private void getProductList(final String merchantId) {
        showpDialog();
        JsonArrayRequest req = new JsonArrayRequest(ApiUrls.GetProductList + merchantId,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject obj = (JSONObject) response.get(i);
                                Product product = new Product();
                                // The id arrives as a string and is parsed, so "product_id": "12"
                                // becomes 12.
                                product.setProductId(Integer.parseInt(obj.getString("product_id")));
                                product.setProductName(obj.getString("product_name"));
                                product.setProductDescription(obj.getString("product_description"));
                                product.setProductPrice(obj.getString("product_price"));
                                product.setProductImagePath(obj.getString("display_image"));
                                // The server's objects carry no merchant id, so the one from the
                                // URL is attached here.
                                product.setMerchantId(merchantId);
                                productList.add(product);
                            }
                            // The adapter is notified once, after the whole list has been filled.
                            productsAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // This is outside the try, so the dialog is hidden whether parsing
                        // succeeds or fails.
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });
        // With caching off, Volley always fetches a fresh list and never serves a stored reply.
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
        // A dialog still showing when the activity is destroyed is dismissed first, so it does not
        // outlive the activity's window.
        hidepDialog();
        super.onDestroy();
    }
}
