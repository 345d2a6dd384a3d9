/*
 * Lets a merchant choose an image, crop it to a square and upload it as the new logo, then returns
 * the server's reply to the caller. The flow runs as a chain of callbacks: onCreate launches the
 * picker, onActivityResult receives the pick and either crops it or first asks for read
 * permission, onRequestPermissionsResult resumes the crop, and the crop result loads a Bitmap and
 * calls updateMerchantLogo. The bitmap, imageUri and merchantId fields carry state between these
 * callbacks. A successful upload finishes the activity with the response under "logoPath"; a
 * failure only shows a toast and leaves it open.
 */
package com.cyratec.matsapp.matsapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ChangeLogoActivity extends AppCompatActivity {
    /**
     * Set from the cropped image just before updateMerchantLogo; getParams reads it later, when
     * Volley builds the request body.
     */
    Bitmap bitmap;
    ProgressDialog prgDialog;
    String encodedString;
    String merchantId;
    /**
     * Kept so onRequestPermissionsResult can start the crop on the same image after the read
     * permission is granted.
     */
    Uri imageUri;
    /**
     * Requested at startup under code 200; onRequestPermissionsResult acts only on code 0, so the
     * answer to this request changes nothing in the flow here.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.CAMERA};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_logo);

        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);

        prgDialog = new ProgressDialog(this);
        // Set Cancelable as False
        prgDialog.setCancelable(false);

        // Runtime permission requests exist only from API 23 (M), so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, 200);
        }

        PrefManager prefManager = new PrefManager(getApplicationContext());
        merchantId = prefManager.getMerchantId();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Opens the chooser immediately, so the activity has no step of its own before an image is
        // picked.
        CropImage.startPickImageActivity(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        this.finish();
        return true;
    }


    // When Image is selected from Gallery
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The pick and crop results arrive under different request codes, so at most one of the
        // two branches runs per call.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            imageUri = CropImage.getPickImageResultUri(this, data);

            // For API >= 23 we need to check specifically that we have permissions to read external storage.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // request permissions; onRequestPermissionsResult crops the image once they are granted
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            } else {
                // no permissions required or already granted, can start crop image activity
                startCropImageActivity(imageUri);
            }

        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {
                try {
                    // Decodes the full cropped image from its content URI; an IOException here
                    // skips the upload.
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), result.getUri());
                    // The upload is queued asynchronously, so the toast below appears while the
                    // request is still in progress.
                    updateMerchantLogo();
                    Toast.makeText(this, "Cropping successful, Sample: " + result.getSampleSize(), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Cropping failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0 is the read permission asked for the picked image
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropImageActivity(imageUri);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window is destroyed so it does not outlive the activity.
        prgDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Sends the logo as a form POST to ApiUrls.UpdateLogo under a progress dialog. The parameters
     * are built lazily in getParams, so bitmap and merchantId must already be set when Volley
     * sends the request.
     */
    private void updateMerchantLogo() {
        // Show Progress Dialog
        prgDialog.setMessage("Connecting to matsapp ...");
        prgDialog.show();
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiUrls.UpdateLogo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hide Progress Dialog
                Log.e("ww", response);
                prgDialog.hide();
                prgDialog.dismiss();
                Intent returnIntent = new Intent();
                // The caller receives the raw response body as the logo path under the key
                // "logoPath".
                returnIntent.putExtra("logoPath", response);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog closes and the activity stays open with no retry; the user
                // has to leave and start again.
                prgDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Logo not saved: " + error, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                // Quality 20 on the 0–100 JPEG scale keeps the Base64 payload small at the cost of
                // image detail.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 20, bao);
                byte[] ba = bao.toByteArray();
                // Base64.DEFAULT wraps its output with line breaks; form encoding carries them as
                // encoded characters in the logo_image value.
                encodedString = Base64.encodeToString(ba, Base64.DEFAULT);

                // The name is built from the current time, so uploads in different seconds get
                // different names.
                String imageName = DatetimeToString() + ".jpg";

                Map<String, String> params = new HashMap<>();

                // Put converted Image string into Map
                params.put("logo_image", encodedString);

                // Put file name in Map
                params.put("logo_file_name", imageName);
                params.put("merchantId", merchantId);
                return params;
            }

        };
        requestQueue.add(stringRequest);
    }

    private void startCropImageActivity(Uri imageUri) {
        // The aspect ratio is fixed at 1:1, so the uploaded logo is always square; the result
        // comes back to onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .setAspectRatio(1, 1)
                .setFixAspectRatio(true)
                .start(this);
    }

    public static String DatetimeToString() {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // In this pattern "mm" is zero-padded minutes followed directly by "s", unpadded seconds,
        // with no separator between them.
        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH_mms");
        return df.format(c.getTime());
    }

}
