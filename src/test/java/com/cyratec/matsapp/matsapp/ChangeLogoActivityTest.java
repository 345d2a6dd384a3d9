package com.cyratec.matsapp.matsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChangeLogoActivityTest extends BackendTest {

    @Test
    public void picksCropsSquareUploadsAndReturnsTheLogoUrl() throws Exception {
        Screens.signIn("5");
        ChangeLogoActivity activity = Robolectric.buildActivity(ChangeLogoActivity.class).setup().get();
        Bitmap cropped = Screens.pickAndCrop(activity, 400, 300);
        assertEquals(300, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String logo = shadowOf(activity).getResultIntent().getStringExtra("logoPath");
        assertTrue(logo, logo.startsWith(ApiUrls.serverName + "images/") && logo.endsWith(".jpg"));
    }
}
