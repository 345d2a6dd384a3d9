package com.cyratec.matsapp.matsapp.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.cyratec.matsapp.matsapp.PrefManager;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Registers the device for push messages ("key" = "register") and keeps the token.
 */
public class GcmIntentService extends IntentService {

    private static final String TAG = GcmIntentService.class.getSimpleName();
    // The app's GCM project number (sender id): not known here, to be filled in for real GCM.
    private static final String SENDER_ID = "";

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if ("register".equals(intent.getStringExtra("key"))) {
            registerGCM();
        }
    }

    private void registerGCM() {
        try {
            String token = GoogleCloudMessaging.getInstance(this).register(SENDER_ID);
            Log.e(TAG, "GCM Registration Token: " + token);
            new PrefManager(this).setGcmToken(token);
        } catch (IOException e) {
            Log.e(TAG, "Failed to complete token refresh", e);
        }
    }
}
