/*
 * The launch screen: a three-column grid of categories loaded from the server in one request.
 * loadCategories fills categoriesList, which is the list the adapter was given, and then notifies
 * the adapter. A tap found by RecyclerTouchListener looks up the category at that position and
 * opens MerchantListActivity with its id.
 */
package com.cyratec.matsapp.matsapp;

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
import com.cyratec.matsapp.matsapp.adapters.CategoriesAdapter;
import com.cyratec.matsapp.matsapp.models.Categories;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: a grid of the categories. Tapping one lists its merchants.
 */
public class MainActivity extends AppCompatActivity {

    private static String TAG = MainActivity.class.getSimpleName();
    /**
     * The same list is passed to CategoriesAdapter, so changing it and then notifying the adapter
     * updates the grid.
     */
    private List<Categories> categoriesList = new ArrayList<>();
    private CategoriesAdapter categoriesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_categories);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        categoriesAdapter = new CategoriesAdapter(this, categoriesList);
        recyclerView.setAdapter(categoriesAdapter);

        // Row taps are detected by RecyclerTouchListener rather than by the adapter. Long presses
        // do nothing here.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(MainActivity.this, MerchantListActivity.class);
                // The position indexes the same list that the adapter draws from.
                intent.putExtra("categoryId", categoriesList.get(position).getCategoryId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // Runs after the adapter and the touch listener are in place.
        loadCategories();
    }

    private void loadCategories() {
        JsonArrayRequest req = new JsonArrayRequest(ApiUrls.GetCategoryList,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e(TAG, response.toString());
                        try {
                            // The list is cleared first, so a reply replaces the categories
                            // instead of adding to them.
                            categoriesList.clear();
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject obj = (JSONObject) response.get(i);
                                Categories categories = new Categories();
                                // Both keys must be present. Otherwise getString throws, the loop
                                // stops, and the error is shown as a toast.
                                categories.setCategoryId(obj.getString("category_id"));
                                categories.setCategoryName(obj.getString("category_name"));
                                categoriesList.add(categories);
                            }
                            categoriesAdapter.notifyDataSetChanged();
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
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(req);
    }
}
