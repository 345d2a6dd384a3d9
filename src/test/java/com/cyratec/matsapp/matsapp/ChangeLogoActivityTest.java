/*
 * Tests the logo change screen end to end. A picked 400 by 300 image is cropped to a 300 square
 * and uploaded, and the activity finishes with the logo URL. A picked file that needs storage
 * permission is cropped only once that permission is granted.
 */
package com.cyratec.matsapp.matsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

public class ChangeLogoActivityTest extends BackendTest {

    @Test
    public void picksCropsSquareUploadsAndReturnsTheLogoUrl() throws Exception {
        Screens.signIn("5");
        ChangeLogoActivity activity = Robolectric.buildActivity(ChangeLogoActivity.class).setup().get();
        Bitmap cropped = Screens.pickAndCrop(activity, 400, 300);
        // The square's side is the shorter edge: 300 out of 400 by 300.
        assertEquals(300, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
        // The upload answer arrives asynchronously, so the main looper runs until the activity
        // finishes, for ten seconds at most.
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String logo = shadowOf(activity).getResultIntent().getStringExtra("logoPath");
        // The URL is also the assert message, so a failure shows it.
        assertTrue(logo, logo.startsWith(ApiUrls.serverName + "images/") && logo.endsWith(".jpg"));
    }

    @Test
    public void cropsAPickedImageOnceReadingItIsAllowed() {
        ChangeLogoActivity activity = Robolectric.buildActivity(ChangeLogoActivity.class).setup().get();
        // A file the app may not read yet
        Uri picked = Uri.fromFile(new File("/sdcard/DCIM/logo.png"));
        // Screens.take gives the intent the activity last started, here the picker, and
        // receiveResult answers that intent with the picked file.
        shadowOf(activity).receiveResult(Screens.take(activity), Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // No crop has started while the permission is still only requested.
        assertNull(Screens.take(activity));

        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Once the permission is granted, the next intent the activity starts carries the picked
        // file.
        assertEquals(picked, Screens.take(activity).getData());
    }
}
