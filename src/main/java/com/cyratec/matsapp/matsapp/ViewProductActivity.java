/*
 * Shows one product that arrives as a serialized Product in the launching intent, then loads that
 * product's other images from the server into a two-column grid. onCreate fills the fixed views
 * from the Product at once and gives the adapter an empty list. getProductImages later adds to
 * that same list when the JSON array arrives, then tells the adapter to redraw. The request goes
 * through the app-wide Volley queue, so the answer is handled on the main thread after onCreate
 * has returned.
 */
package com.cyratec.matsapp.matsapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.cyratec.matsapp.matsapp.adapters.ProductImagesInOffersAdapter;
import com.cyratec.matsapp.matsapp.models.Product;
import com.cyratec.matsapp.matsapp.models.ProductImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows the product passed as "productData": its image, name, description, price and its other
 * images.
 */
public class ViewProductActivity extends AppCompatActivity {

    /**
     * Set once in onCreate from the intent. getProductImages reads its merchant and product ids,
     * so it must be set before that call.
     */
    Product product;
    /**
     * The adapter holds this same list, so rows appear only because the response handler adds to
     * this very list and then notifies the adapter.
     */
    List<ProductImage> productImageList = new ArrayList<>();
    ProductImagesInOffersAdapter productImagesInOffersAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_product);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The launching intent must carry a Product under "productData". Without it, product is
        // null and the next line throws.
        product = (Product) getIntent().getSerializableExtra("productData");
        setTitle(product.getProductName());
        ((NetworkImageView) findViewById(R.id.imgSelectimage)).setImageUrl(product.getProductImagePath(),
                AppController.getInstance().getImageLoader());
        ((TextView) findViewById(R.id.txtProductName)).setText(product.getProductName());
        ((TextView) findViewById(R.id.txtProductDescription)).setText(product.getProductDescription());
        ((TextView) findViewById(R.id.txtProductPrice)).setText(getString(R.string.symbol_rupee) + " "
                + product.getProductPrice());

        RecyclerView rv_product_images = (RecyclerView) findViewById(R.id.rv_product_images);
        rv_product_images.setLayoutManager(new GridLayoutManager(this, 2));
        productImagesInOffersAdapter = new ProductImagesInOffersAdapter(this, productImageList);
        rv_product_images.setAdapter(productImagesInOffersAdapter);
        getProductImages();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void getProductImages() {
        // The path is the endpoint, then the merchant id, a slash and the product id. For example,
        // merchant "5" and product 12 give GetProductImage + "5/12".
        String url = ApiUrls.GetProductImage + product.getMerchantId() + "/" + product.getProductId();
        JsonArrayRequest req = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("pList", response.toString());
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                ProductImage productImage = new ProductImage();
                                // Only the file name is taken from each entry. The other
                                // ProductImage fields stay unset.
                                productImage.setProductImageFileName(response.getJSONObject(i).getString("image_name"));
                                productImageList.add(productImage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached even after a JSONException. Images added before a bad entry are
                        // kept and still shown.
                        productImagesInOffersAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("pList", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(req);
    }
}
