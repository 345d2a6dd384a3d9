/*
 * A wrapper over one private SharedPreferences file named by PREF_NAME. Every PrefManager instance
 * opens that same file, so a value written through one instance is visible to every other. Writes
 * use apply(), which updates memory at once and saves to disk in the background.
 */
package com.cyratec.matsapp.matsapp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings: the chosen location, the signed-in merchant and user, and the push
 * token. A getter returns "" when nothing is stored.
 */
public class PrefManager {

    static final String PREF_NAME = "matsapp";
    private SharedPreferences pref;

    public PrefManager(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * All seven keys are written in a single edit, so a reader never sees a location that is half
     * updated. The town name is stored as locationName.
     */
    public void setLocation(String stateId, String stateName, String cityId, String cityName,
                            String townId, String locationName, String locationFullName) {
        pref.edit().putString("stateId", stateId).putString("stateName", stateName)
                .putString("cityId", cityId).putString("cityName", cityName)
                .putString("townId", townId).putString("locationName", locationName)
                .putString("locationFullName", locationFullName).apply();
    }

    public String getStateId() {
        return pref.getString("stateId", "");
    }

    public String getStateName() {
        return pref.getString("stateName", "");
    }

    public String getCityId() {
        return pref.getString("cityId", "");
    }

    public String getCityName() {
        return pref.getString("cityName", "");
    }

    public String getTownId() {
        return pref.getString("townId", "");
    }

    public String getLocationName() {
        return pref.getString("locationName", "");
    }

    public String getLocationFullName() {
        return pref.getString("locationFullName", "");
    }

    /**
     * Read under the key "merchantId". No method shown here writes that key.
     */
    public String getMerchantId() {
        return pref.getString("merchantId", "");
    }

    public String getUserId() {
        return pref.getString("userId", "");
    }

    /**
     * Stored under the key "gcmToken", with the same apply() behaviour as the location.
     */
    public void setGcmToken(String token) {
        pref.edit().putString("gcmToken", token).apply();
    }
}
