/*
 * Starts the push service with the "register" key through create and startCommand, then waits for
 * a non-empty gcmToken in the matsapp preferences. The empty-string default makes a missing token
 * count as not yet stored.
 */
package com.cyratec.matsapp.matsapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyratec.matsapp.matsapp.gcm.GcmIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GcmIntentServiceTest extends BackendTest {

    @Test
    public void registerKeepsThePushToken() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, GcmIntentService.class).putExtra("key", "register");
        Robolectric.buildService(GcmIntentService.class, intent).create().startCommand(0, 1);
        SharedPreferences prefs = context.getSharedPreferences("matsapp", Context.MODE_PRIVATE);
        waitUntil(() -> !prefs.getString("gcmToken", "").isEmpty());
    }
}
