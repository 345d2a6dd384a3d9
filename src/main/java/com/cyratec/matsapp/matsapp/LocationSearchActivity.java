/*
 * A searchable list of locations. One request loads every location into locationList. Each edit to
 * the search box rebuilds shownList and the adapter rows from the locations whose "town, city,
 * state" text contains the typed text, ignoring case. A tap looks up the location at that row in
 * shownList, writes its ids and names to PrefManager, returns RESULT_OK and closes.
 */
package com.cyratec.matsapp.matsapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the locations, narrowed to those whose name holds the typed text. Choosing one saves it
 * in PrefManager and finishes, so MerchantListActivity reloads by it.
 */
public class LocationSearchActivity extends AppCompatActivity {

    private static String TAG = LocationSearchActivity.class.getSimpleName();
    /**
     * Every location from the server, kept in arrival order.
     */
    private List<JSONObject> locationList = new ArrayList<>();
    /**
     * The filtered subset. It is kept index-for-index in step with the adapter's rows, so a tapped
     * position is also a shownList index.
     */
    private List<JSONObject> shownList = new ArrayList<>();
    private ArrayAdapter<String> locationAdapter;
    EditText editTextSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        editTextSearch = (EditText) findViewById(R.id.editTextSearch);
        ListView listViewLocations = (ListView) findViewById(R.id.listViewLocations);
        locationAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listViewLocations.setAdapter(locationAdapter);

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refilters after every change, including deletions. No request is made while
                // typing.
                showLocations();
            }
        });

        listViewLocations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes shownList, not locationList, because the rows show only the
                // filtered entries.
                JSONObject location = shownList.get(position);
                // town_name is stored under the locationName key, and the display string built by
                // fullName is stored as the full name.
                new PrefManager(getApplicationContext()).setLocation(location.optString("state_id"),
                        location.optString("state_name"), location.optString("city_id"),
                        location.optString("city_name"), location.optString("town_id"),
                        location.optString("town_name"), fullName(location));
                setResult(RESULT_OK);
                finish();
            }
        });

        loadLocations();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Builds the display and search text. For example, town "Oak", city "Lake" and state "North"
     * give "Oak, Lake, North". optString gives "" for a missing key, so a location with no town
     * gives ", Lake, North".
     */
    private static String fullName(JSONObject location) {
        return location.optString("town_name") + ", " + location.optString("city_name") + ", "
                + location.optString("state_name");
    }

    private void showLocations() {
        // An empty search text is contained in every string, so clearing the box shows all
        // locations again.
        String text = editTextSearch.getText().toString().trim().toLowerCase();
        shownList.clear();
        // Both lists are cleared and refilled in the same loop so their indexes stay aligned.
        locationAdapter.clear();
        for (JSONObject location : locationList) {
            if (fullName(location).toLowerCase().contains(text)) {
                shownList.add(location);
                locationAdapter.add(fullName(location));
            }
        }
    }

    /**
     * Adds to locationList without clearing it first.
     */
    private void loadLocations() {
        JsonArrayRequest req = new JsonArrayRequest(ApiUrls.GetMerchantLocations,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e(TAG, response.toString());
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                locationList.add(response.getJSONObject(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Called even after a parse error, so any locations read before the bad
                        // element are still listed.
                        showLocations();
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
