/*
 * Shows merchants from a server in a two-column grid and opens a detail screen for the one tapped.
 * onCreate reads the saved location through PrefManager and shows its full name. It then loads
 * merchants for one category when the launching intent has a "categoryId" extra, or else for the
 * stored state, city and town. Both loaders clear and refill the single merchantList that the
 * adapter was built on, then notify the adapter, so that list instance must stay the same for the
 * life of the screen. Tapping the location label opens a location search, and on return the
 * location-based load runs again from the prefs.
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.cyratec.matsapp.matsapp.adapters.MerchantListAdapter;
import com.cyratec.matsapp.matsapp.models.Merchant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantListActivity extends AppCompatActivity {

    /**
     * One dialog serves both loaders. It closes through hidepDialog on a parsed response, a parse
     * error, a network error and in onDestroy.
     */
    private ProgressDialog pDialog;
    /**
     * The adapter and the click handler both read this same instance. Loaders change it in place,
     * so a tapped position indexes the same merchant the adapter showed.
     */
    private List<Merchant> merchantList;
    private RecyclerView recycler_view_merchant_list;
    private MerchantListAdapter merchantListAdapter;
    private static String TAG = MainActivity.class.getSimpleName();
    private String jsonResponse;
    /**
     * Kept as a field because onActivityResult rewrites its text after the user picks a new
     * location.
     */
    TextView editTextSearchLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so the user cannot close it while a request is pending. Only hidepDialog
        // closes it.
        pDialog.setCancelable(false);

        recycler_view_merchant_list = (RecyclerView) findViewById(R.id.recycler_view_merchant_list);

        // A span count of 2 with vertical orientation lays items out two per row and scrolls
        // downward.
        GridLayoutManager layoutManager = new GridLayoutManager(MerchantListActivity.this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recycler_view_merchant_list.setLayoutManager(layoutManager);

        merchantList = new ArrayList<>();
        // The adapter keeps this list reference, which is why the loaders only clear and add to
        // it.
        merchantListAdapter = new MerchantListAdapter(this, merchantList);

        recycler_view_merchant_list.setAdapter(merchantListAdapter);

        // Of the values read below, the shown code uses stateId, cityId, townId and
        // locationFullName.
        PrefManager prefManager = new PrefManager(getApplicationContext());

        String stateId = prefManager.getStateId();
        String stateName = prefManager.getStateName();
        String cityId = prefManager.getCityId();
        String cityName = prefManager.getCityName();
        String townId = prefManager.getTownId();
        String locationName = prefManager.getLocationName();
        String locationFullName = prefManager.getLocationFullName();

        editTextSearchLocation = (TextView) findViewById(R.id.editTextSearchLocation);
        editTextSearchLocation.setText(locationFullName);
        editTextSearchLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MerchantListActivity.this, LocationSearchActivity.class);
                // onActivityResult does not check this code or the result code, so any return from
                // the search screen triggers a reload.
                startActivityForResult(intent, 1); // Activity is started with requestCode 1
            }
        });

        // Blank or whitespace-only ids become "-1" so the URL never has an empty path segment. For
        // example, stateId "" and cityId " " give "-1/-1/" followed by townId. townId is passed as
        // read.
        if(stateId.trim().equals("")){
            stateId = "-1";
        }
        if(cityId.trim().equals("")){
            cityId = "-1";
        }
        locationName.trim();

        // A non-null categoryId extra takes precedence, and the stored location is then ignored
        // for this first load. The location label is still filled in above.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getString("categoryId") != null){
                getAllMerchantListByCategoryId(extras.getString("categoryId"));
            } else {
                getAllMerchantList(stateId, cityId, townId);
            }
        } else {
            getAllMerchantList(stateId, cityId, townId);
        }

        // The position passed to onClick indexes merchantList directly, which relies on the list
        // matching what the adapter displays.
        recycler_view_merchant_list.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recycler_view_merchant_list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Merchant merchant = merchantList.get(position);

                Intent intent = new Intent(MerchantListActivity.this, ViewMerchantDetailsWebActivity.class);
                // The id is an int inside Merchant and is turned back into a String here. The
                // counts arrive as strings, already "0" where the server sent null.
                intent.putExtra("MerchantId", String.valueOf(merchant.getMerchantId()));
                intent.putExtra("LogoFileName", merchant.getLogoFileName());
                intent.putExtra("ShopName", merchant.getShopName());
                intent.putExtra("ShopCategory", merchant.getShopCategory());
                intent.putExtra("ShopAddress", merchant.getShopAddress());
                intent.putExtra("ShopState", merchant.getShopStateName());
                intent.putExtra("ShopCity", merchant.getShopCityName());
                intent.putExtra("ShopLocation", merchant.getShopLocation());
                intent.putExtra("ContactPersonName", merchant.getContactPersonName());
                intent.putExtra("ContactNumber", merchant.getContactNumber());
                intent.putExtra("TotalOffers", merchant.getTotalOffers());
                intent.putExtra("TotalProducts", merchant.getTotalProducts());
                intent.putExtra("TotalServices", merchant.getTotalServices());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The return value true tells the support library that the up navigation was handled here.
        onBackPressed();
        finish();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Always runs the location-based load, even when the screen was first opened for a
        // category. It uses the same "-1" substitution as onCreate.
        super.onActivityResult(requestCode, resultCode, data);

        PrefManager prefManager = new PrefManager(getApplicationContext());

        String stateId = prefManager.getStateId();
        String stateName = prefManager.getStateName();
        String cityId = prefManager.getCityId();
        String cityName = prefManager.getCityName();
        String townId = prefManager.getTownId();
        String locationName = prefManager.getLocationName();
        String locationFullName = prefManager.getLocationFullName();

        editTextSearchLocation.setText(locationFullName);

        if(stateId.trim().equals("")){
            stateId = "-1";
        }
        if(cityId.trim().equals("")){
            cityId = "-1";
        }
        locationName.trim();

        getAllMerchantList(stateId, cityId, townId);
    }

    /**
     * Builds a path-style URL and queues an asynchronous request, so the method returns before any
     * data arrives. Volley delivers the listener callbacks on the main thread, where the list and
     * adapter may be touched.
     */
    private void getAllMerchantList(String stateId, String cityId, String townId) {

        showpDialog();

        // For example, stateId "5", cityId "-1" and townId "12" append "5/-1/12" to the base URL.
        String merchantListURL = ApiUrls.GetMerchantList + stateId + "/" + cityId + "/" + townId;
        Log.e("url", merchantListURL);
        JsonArrayRequest req = new JsonArrayRequest(merchantListURL,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e(TAG, response.toString());

                        try {
                            // Parsing json array response
                            // loop through each json object
                            jsonResponse = "";
                            // The list is cleared first so that a reload after a location change
                            // replaces the old merchants instead of adding to them. A network
                            // error never reaches this line, so the previous list stays on screen.
                            merchantList.clear();

                            for (int i = 0; i < response.length(); i++) {
                                // Each array element is cast to a JSONObject, so the server must
                                // send an array of objects.
                                JSONObject obj = (JSONObject) response.get(i);

                                // Every key read here is required. A missing key makes getString
                                // throw JSONException, which abandons the rest of the array and
                                // shows a toast. Items added before the throw remain in the list,
                                // and the adapter is told of them after the catch.
                                String merchantId = obj.getString("tenantId");
                                String shopName = obj.getString("tenantName");
                                String shopAddress = obj.getString("tenantAddress");
                                String shopCategory = obj.getString("categoryId");
                                String shopState = obj.getString("tenantState");
                                String shopCity = obj.getString("tenantCity");
                                String shopStateName = obj.getString("state");
                                String shopCityName = obj.getString("city_name");
                                String shopLocation = obj.getString("locationName");
                                String logoFileName = obj.getString("logo");
                                String totalOffers = obj.getString("totOffers");
                                String totalProducts = obj.getString("totProducts");
                                String totalServices = obj.getString("totServices");
                                String contactNumber = obj.getString("user_mobile_number");

                                // Only this location loader reads topOrder. Items from the
                                // category loader never have setIsTopOfState called.
                                String topOrder = obj.getString("topOrder");

                                // When a JSON value is null, org.json getString returns the text
                                // "null". The check ignores case and surrounding spaces, so "null"
                                // or "NULL " becomes "0" while "3" stays "3".
                                if(totalOffers.toLowerCase().trim().equals("null")){
                                    totalOffers = "0";
                                }
                                if(totalProducts.toLowerCase().trim().equals("null")){
                                    totalProducts = "0";
                                }
                                if(totalServices.toLowerCase().trim().equals("null")){
                                    totalServices = "0";
                                }

                                Merchant item = new Merchant();
                                // tenantId arrives as text and is parsed to an int, for example
                                // "42" to 42.
                                item.setMerchantId(Integer.valueOf(merchantId));
                                item.setShopName(shopName);
                                item.setShopAddress(shopAddress);
                                item.setShopCategory(shopCategory);
                                item.setShopState(shopState);
                                item.setShopCity(shopCity);
                                item.setShopStateName(shopStateName);
                                item.setShopCityName(shopCityName);
                                item.setContactNumber(contactNumber);
                                item.setShopLocation(shopLocation);

                                item.setLogoFileName(logoFileName);
                                item.setTotalOffers(totalOffers);
                                item.setTotalProducts(totalProducts);
                                item.setTotalServices(totalServices);

                                item.setIsTopOfState(topOrder);

                                // The item is added before the topOrder checks, so every parsed
                                // merchant is listed whatever its topOrder value.
                                merchantList.add(item);
                                if(topOrder.equals("3")) {

                                }else if(topOrder.equals("2")) {

                                }else if(topOrder.equals("1")) {

                                } else {

                                }
                            }

                        } catch (JSONException e) {
                            // The toast shows the JSONException message, which names the problem,
                            // such as a missing key.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                        // These sit outside the try, so the adapter is refreshed once, also after
                        // a parse error, and the dialog closes.
                        merchantListAdapter.notifyDataSetChanged();
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the list is not cleared, so whatever was loaded
                // before stays visible.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                // hide the progress dialog
                hidepDialog();
            }
        });

        // AppController provides one request queue for the whole app. The dialog stays up until
        // one of the two listeners runs.
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Uses the same parsing as getAllMerchantList but without topOrder. The categoryId is appended
     * to the base URL as it is, so "7" gives the base followed by "7".
     */
    private void getAllMerchantListByCategoryId(String categoryId) {

        showpDialog();

        String merchantListURL = ApiUrls.GetMerchantListByCategory + categoryId;
        Log.e("url", merchantListURL);
        JsonArrayRequest req = new JsonArrayRequest(merchantListURL,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e(TAG, response.toString());

                        try {
                            // Parsing json array response
                            // loop through each json object
                            jsonResponse = "";
                            // Clearing here lets this loader and a later location reload replace
                            // each other's results instead of mixing them.
                            merchantList.clear();

                            for (int i = 0; i < response.length(); i++) {
                                JSONObject obj = (JSONObject) response.get(i);

                                String merchantId = obj.getString("tenantId");
                                String shopName = obj.getString("tenantName");
                                String shopAddress = obj.getString("tenantAddress");
                                String shopCategory = obj.getString("categoryId");
                                String shopState = obj.getString("tenantState");
                                String shopCity = obj.getString("tenantCity");
                                String shopStateName = obj.getString("state");
                                String shopCityName = obj.getString("city_name");
                                String shopLocation = obj.getString("locationName");
                                String logoFileName = obj.getString("logo");
                                String totalOffers = obj.getString("totOffers");
                                String totalProducts = obj.getString("totProducts");
                                String totalServices = obj.getString("totServices");
                                String contactNumber = obj.getString("user_mobile_number");

                                // The same null-to-"0" rule as in the location loader, so detail
                                // extras never carry the text "null" for the counts.
                                if(totalOffers.toLowerCase().trim().equals("null")){
                                    totalOffers = "0";
                                }
                                if(totalProducts.toLowerCase().trim().equals("null")){
                                    totalProducts = "0";
                                }
                                if(totalServices.toLowerCase().trim().equals("null")){
                                    totalServices = "0";
                                }

                                Merchant item = new Merchant();
                                item.setMerchantId(Integer.valueOf(merchantId));
                                item.setShopName(shopName);
                                item.setShopAddress(shopAddress);
                                item.setShopCategory(shopCategory);
                                item.setShopState(shopState);
                                item.setShopCity(shopCity);
                                item.setShopStateName(shopStateName);
                                item.setShopCityName(shopCityName);
                                item.setContactNumber(contactNumber);
                                item.setShopLocation(shopLocation);

                                item.setLogoFileName(logoFileName);
                                item.setTotalOffers(totalOffers);
                                item.setTotalProducts(totalProducts);
                                item.setTotalServices(totalServices);

                                merchantList.add(item);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                        // These sit outside the try, so the adapter is refreshed, also after a
                        // parse error, and the dialog closes.
                        merchantListAdapter.notifyDataSetChanged();
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                // hide the progress dialog
                hidepDialog();
            }
        });

        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * The guard keeps a second load started while one is pending from showing the dialog again.
     * One dialog stays up, and the first hidepDialog closes it.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The guard makes repeated calls harmless. This matters because onDestroy calls it after a
     * response may already have closed the dialog.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down so that its window is not left
        // attached to an activity that no longer exists.
        hidepDialog();
        super.onDestroy();
    }
}
