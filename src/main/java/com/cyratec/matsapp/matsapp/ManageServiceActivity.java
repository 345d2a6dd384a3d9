/*
 * Lets a merchant create a service or edit and delete an existing one, including its main picture
 * and a grid of extra pictures. onCreate reads the merchant id and an optional Service extra. With
 * a Service it fills the form, shows the delete button and images card, and loads the extra
 * images. Tapping an image starts a pick and then a fixed 3:2 crop. The static addExtraImages
 * flag, set before the pick, decides whether the cropped bitmap is kept as the main image for the
 * next save or uploaded at once as an extra image. Save, delete and image upload post form fields
 * through the shared Volley queue, while the image list is fetched with HttpUtils into the list
 * held by the grid adapter, and one ProgressDialog is used across these paths.
 */
package com.cyratec.matsapp.matsapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.cyratec.matsapp.matsapp.adapters.ServiceImageAdapter;
import com.cyratec.matsapp.matsapp.models.Service;
import com.cyratec.matsapp.matsapp.models.ServiceImage;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageServiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_service);

        // The id read here is what the list screen receives after a save or delete, unless a
        // request's getParams has overwritten the field with a fresh read first.
        PrefManager pref = new PrefManager(getApplicationContext());
        merchantId = pref.getMerchantId();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Runtime permissions are needed from Marshmallow on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Request code 200 is never matched in onRequestPermissionsResult, which acts only on
            // code 0, so the answer to this batch starts nothing further.
            requestPermissions(permissions, 200);
        }

        imageViewService=(NetworkImageView)findViewById(R.id.imageViewService);
        imageViewService_= (ImageView)findViewById(R.id.imageViewService_);

        // Two stacked views show the main image: the NetworkImageView for the server copy and the
        // plain ImageView for a local crop, with exactly one of them visible at a time; a new
        // screen starts on the local one.
        imageViewService.setVisibility(View.GONE);
        imageViewService_.setVisibility(View.VISIBLE);
        txtServiceName=(EditText) findViewById(R.id.txtServiceName);
        txtServiceDescription=(EditText) findViewById(R.id.txtServiceDescription);
        txtServicePrice = (EditText)findViewById(R.id.txtServicePrice);

        btn_save_service=(Button)findViewById(R.id.btn_save_service);
        btn_delete_service=(Button)findViewById(R.id.btn_delete_service);

        btn_add_image = (Button)findViewById(R.id.btn_add_image);
        // Not cancelable, so the user cannot dismiss it by tapping outside or pressing back while
        // a request is in flight.
        prgDialog = new ProgressDialog(this);
        // Set Cancelable as False
        prgDialog.setCancelable(false);

        imageViewService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectImageClick(v);
            }
        });

        imageViewService_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectImageClick(v);
            }
        });

        btn_save_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkService stops at the first empty field and shows a toast, so saveService
                // only runs with a name and a price present.
                if (checkService())
                    saveService();
            }
        });

        btn_delete_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the Yes button deletes; the cancel button and a tap outside (the dialog is
                // cancelable) just close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(ManageServiceActivity.this);
                builder.setCancelable(true);
                builder.setTitle("Delete");
                builder.setMessage("Delete Service?");
                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int which) {
                                deleteService();
                            }
                        });
                builder.setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        card_view_service_images=(CardView)findViewById(R.id.card_view_service_images);

        // A missing extra gives null, which puts the screen in create mode; every later branch
        // tests this field to choose between create and edit behaviour.
        service =(Service) getIntent().getSerializableExtra("serviceData");

        if (service != null) {
            fillService();
            btn_delete_service.setVisibility(View.VISIBLE);
            card_view_service_images.setVisibility(View.VISIBLE);
        }
        else {
            btn_delete_service.setVisibility(View.GONE);
            card_view_service_images.setVisibility(View.GONE);
        }

        btn_add_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the picker opens so the crop result in onActivityResult is routed to
                // the extra-image upload instead of replacing the main image.
                addExtraImages = 1;
                CropImage.startPickImageActivity(ManageServiceActivity.this);
            }
        });

        serviceImageList = new ArrayList<>();
        // The adapter keeps this same list instance; getServiceImagesList clears and refills it in
        // place and then notifies, so the field must not be reassigned to a new list.
        serviceImageAdapter = new ServiceImageAdapter(this,serviceImageList);
        rv_service_images = (RecyclerView)findViewById(R.id.rv_service_images);

        // Two columns, filled row by row in vertical scrolling.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        rv_service_images.setLayoutManager(mLayoutManager);
        rv_service_images.setAdapter(serviceImageAdapter);

        // The image list URL needs a service id, so it loads only in edit mode, and only after the
        // adapter is attached so its notify reaches the grid.
        if (service != null)
            getServiceImagesList();
    }

    /**
     * Overwritten from PrefManager inside each upload's getParams, so it always holds the latest
     * stored merchant id when a success listener builds its intent.
     */
    String merchantId;
    /**
     * Static, so the value is shared by every instance of this screen. It returns to 0 after a
     * successful crop in extra-image mode and whenever the main image is tapped.
     */
    static int addExtraImages = 0;

    @Override
    public boolean onSupportNavigateUp() {
        // Goes back and then also finishes this activity, so the screen does not remain in the
        // back stack.
        onBackPressed();
        this.finish();
        return true;
    }

    Button btn_save_service,btn_delete_service,btn_add_image ;
    NetworkImageView imageViewService;
    ImageView imageViewService_;
    EditText txtServiceName, txtServiceDescription, txtServicePrice;
    ProgressDialog prgDialog;
    CardView card_view_service_images;

    void fillService() {
        // Looks the view up again and assigns the field to it; the later text and visibility calls
        // rely on the fields set in onCreate.
        imageViewService=(NetworkImageView)findViewById(R.id.imageViewService);
        txtServiceName.setText(service.getServiceName());
        txtServiceDescription.setText(service.getServiceDescription());
        txtServicePrice.setText(service.getServicePrice());

        imageViewService_.setVisibility(View.GONE);
        // Switches to the network view so the saved server image shows until the user crops a new
        // one.
        imageViewService.setVisibility(View.VISIBLE);

        ImageLoader mImageLoader;
        // The loader comes from the application-wide AppController, so image requests and caching
        // are shared with other screens.
        mImageLoader = AppController.getInstance().getImageLoader();

        imageViewService.setImageUrl(service.getServiceImagePath(), mImageLoader);
    }

    public void onSelectImageClick(View view) {
        // Resetting to 0 makes the coming crop the main image, even if an earlier extra-image flow
        // left the flag set.
        addExtraImages = 0;
        CropImage.startPickImageActivity(this);
    }

    Service service;
    /**
     * Main image from the last successful crop; it stays null until then, and saveService only
     * sends an image when it is non-null.
     */
    Bitmap bitmap;
    /**
     * Extra image from the last crop in extra-image mode; saveServiceImage compresses it without a
     * null check.
     */
    Bitmap extraImage;
    Uri imageUri;
    /**
     * Holds the last Base64 string built by either upload's getParams; each request overwrites it.
     */
    String encodedString;
    RequestParams params = new RequestParams();

    /**
     * The five permissions requested together in onCreate on Marshmallow and later.
     */
    private String permissions[] = new String[] {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.SYSTEM_ALERT_WINDOW,
            android.Manifest.permission.CAMERA};

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Stage one of two: the picked URI is stored in the field so that
        // onRequestPermissionsResult can start the crop later if storage permission must be asked
        // first.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            imageUri = CropImage.getPickImageResultUri(this, data);

            // For API >= 23 we need to check specifically that we have permissions to read external storage.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // request permissions; onRequestPermissionsResult crops the image once they are granted
                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            } else {
                // no permissions required or already granted, can start crop image activity
                startCropImageActivity(imageUri);
            }
        }
        // Stage two: any result code other than OK or the crop error code, such as the user
        // backing out of the crop, does nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {
                try {
                    // A main image goes to bitmap, an extra one to extraImage. On IOException the
                    // field keeps its previous value, which may be null.
                    Bitmap decoded = MediaStore.Images.Media.getBitmap(getContentResolver(),
                            result.getUri());
                    if (addExtraImages == 0) {
                        bitmap = decoded;
                    } else {
                        extraImage = decoded;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (addExtraImages == 0) {
                    // Shows the local cropped file and hides the server image, so the screen
                    // previews the new main image before it is saved.
                    imageViewService_.setImageURI(result.getUri());
                    imageViewService.setVisibility(View.GONE);
                    imageViewService_.setVisibility(View.VISIBLE);
                }
                else {
                    // The upload reads the extraImage just decoded above, so the decode must come
                    // first.
                    saveServiceImage();
                    // Cleared after the upload is queued so the next crop defaults to the main
                    // image.
                    addExtraImages = 0;
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The error comes from the crop library result, so the toast shows its message
                // text.
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 only comes from the storage request in onActivityResult; on denial or an empty
        // result array the crop is simply not started.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropImageActivity(imageUri);
        }
    }

    /**
     * Start crop image activity for the given image.
     */
    private void startCropImageActivity(Uri imageUri) {
        // The crop frame is locked to 3:2, so a cropped region of 900 pixels wide is 600 high,
        // though the user can still move and resize it with guidelines shown.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .setAspectRatio(3,2)
                .setFixAspectRatio(true)
                .start(this);
    }

    boolean checkService() {

        // The name is checked after trimming, so a name of only spaces is refused; the price is
        // checked as typed, so spaces alone pass here and are trimmed to an empty value in the
        // request.
        if (txtServiceName.getText().toString().trim().length() == 0)
        {
            Toast.makeText(getApplicationContext(),"Please enter Service name",Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (txtServicePrice.getText().toString().length() == 0)
        {
            Toast.makeText(getApplicationContext(),"Please enter price",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void saveService() {

        // Disabled until either listener runs, so repeated taps do not queue duplicate creates or
        // updates.
        btn_save_service.setEnabled(false);
        prgDialog.setMessage("Saving is initiated");

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        // Chooses create or update by whether a Service was passed in; the update path adds
        // service_id in getParams.
        String URL = ApiUrls.CreateService;

        if (service != null) {
            URL = ApiUrls.UpdateService;
        }
        Log.e("sss",URL);
        StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        btn_save_service.setEnabled(true);
                        ManageServiceActivity.this.prgDialog.hide();
                        ManageServiceActivity.this.prgDialog.dismiss();
                        Toast.makeText(getApplicationContext(),"Service Saved",Toast.LENGTH_LONG).show();
                        // The response body is not inspected; any reply Volley delivers as a
                        // success counts as saved and returns to the list screen.
                        Intent i = new Intent(ManageServiceActivity.this, MerchantServiceListActivity.class);
                        i.putExtra("merchantId",merchantId);
                        startActivity(i);
                        ManageServiceActivity.this.finish();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // On failure the user stays on the form with their input intact and can
                        // retry.
                        btn_save_service.setEnabled(true);
                        Toast.makeText(getApplicationContext(),"Not saved: " + error,Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()  throws AuthFailureError
            {
                Map<String, String>  params = new HashMap<String, String>();

                // getParams runs when Volley builds the request body, so it reads bitmap and the
                // text fields at that moment, not when saveService was called.
                String service_image_name = DatetimeToString() + ".jpg";
                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                // Without a new crop the request carries service_image_name "0" and no
                // service_image field.
                if (bitmap != null) {
                    // JPEG at quality 50, then Base64, which grows size by about 4/3: 30,000 bytes
                    // become about 40,000 characters, plus the line breaks that Base64.DEFAULT
                    // inserts.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);

                    byte[] bytearray = stream.toByteArray();
                    encodedString = Base64.encodeToString(bytearray, Base64.DEFAULT);

                    params.put("service_image", encodedString);
                    params.put("service_image_name", service_image_name);
                }
                else
                    params.put("service_image_name", "0");

                PrefManager pref = new PrefManager(getApplicationContext());
                merchantId = pref.getMerchantId();

                if (service != null) {
                    // service_id is sent only on update; a create relies on the server to assign
                    // one.
                    params.put("service_id", String.valueOf(service.getServiceId()));
                    Log.e("sid",String.valueOf(service.getServiceId()));
                }
                params.put("tenant_id", merchantId);
                params.put("service_name",txtServiceName.getText().toString().trim());
                params.put("service_description",txtServiceDescription.getText().toString().trim());
                params.put("service_price",txtServicePrice.getText().toString().trim());
                return params;
            }
        };

        requestQueue.add(postRequest);
    }


    void deleteService() {

        // The save button is disabled during a delete too, so a save cannot be started while the
        // delete is pending.
        btn_save_service.setEnabled(false);
        prgDialog.setMessage("Saving is initiated");

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        String URL = ApiUrls.DeleteService;

        Log.e("sss",URL);
        StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        btn_save_service.setEnabled(true);
                        ManageServiceActivity.this.prgDialog.hide();
                        ManageServiceActivity.this.prgDialog.dismiss();
                        // As with save, any reply Volley delivers as a success is treated as
                        // deleted.
                        Toast.makeText(getApplicationContext(),"Service Deleted",Toast.LENGTH_LONG).show();
                        Intent i = new Intent(ManageServiceActivity.this, MerchantServiceListActivity.class);
                        i.putExtra("merchantId",merchantId);
                        startActivity(i);
                        ManageServiceActivity.this.finish();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        btn_save_service.setEnabled(true);
                        Toast.makeText(getApplicationContext(),"Not deleted: " + error,Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()  throws AuthFailureError
            {
                Map<String, String>  params = new HashMap<String, String>();
                // service is non-null here because the delete button is only visible in edit mode.
                params.put("service_id", String.valueOf(service.getServiceId()));
                return params;
            }
        };

        requestQueue.add(postRequest);
    }



    /**
     * Builds a timestamp string used as the base of uploaded image file names, so two uploads
     * within the same second get the same name.
     */
    public static String DatetimeToString() {
        Calendar cal = Calendar.getInstance();
        System.out.println("Current time => " + cal.getTime());

        // In the pattern, mm is zero-padded minutes followed directly by unpadded seconds, so at
        // 14:05:07 the time part reads 14_057 and at 14:05:17 it reads 14_0517.
        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH_mms");
        return df.format(cal.getTime());
    }

    /**
     * Uploads the current extraImage as an extra image of the existing service, then reloads the
     * list on success. It needs a non-null extraImage and service.
     */
    private void saveServiceImage() {
        // Sets the shared dialog's message; both listeners hide and dismiss the dialog when the
        // request ends.
        prgDialog.setMessage("Saving Service Images");
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        String URL = ApiUrls.CreateServiceImage;

        StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ManageServiceActivity.this.prgDialog.hide();
                        ManageServiceActivity.this.prgDialog.dismiss();
                        // Instead of adding the new image locally, success reloads the whole list
                        // from the server so the grid matches what was stored.
                        Log.e("ssi1",response);
                        // Reload the image list
                        getServiceImagesList();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        ManageServiceActivity.this.prgDialog.hide();
                        ManageServiceActivity.this.prgDialog.dismiss();
                        Toast.makeText(getApplicationContext(),"Not saved: " + error,Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()  throws AuthFailureError
            {
                Map<String, String>  params = new HashMap<String, String>();

                // Label image filename for server side
                String image_name = DatetimeToString() + ".jpg";
                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                PrefManager pref = new PrefManager(getApplicationContext());
                // Re-read from preferences and written to the field, so the tenant_id sent matches
                // the current stored merchant.
                merchantId = pref.getMerchantId();

                // Sending bitmap image (service) in string variable format
                extraImage.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                // Same encoding as the main image: JPEG quality 50 and Base64.DEFAULT.
                byte[] byte_arr = stream.toByteArray();
                encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);

                params.put("service_image", encodedString);
                params.put("image_name", image_name);
                params.put("tenant_id",merchantId);
                // Ties the extra image to the service being edited, so this path needs edit mode.
                params.put("service_id",String.valueOf(service.getServiceId()));

                return params;
            }
        };
        requestQueue.add(postRequest);
    }

    // service images

    RecyclerView rv_service_images;
    private ServiceImageAdapter serviceImageAdapter;
    /**
     * Shared with the adapter; see the comment where the adapter is created.
     */
    List<ServiceImage> serviceImageList = new ArrayList<>();


    private void getServiceImagesList() {

        // Shown here and hidden in whichever success callback runs and again in onFinish.
        showpDialog();
        PrefManager pref = new PrefManager(getApplicationContext());
        final String merchantId = pref.getMerchantId();
        // The merchant id and service id form the path: with merchant id "12" and service id 7 the
        // URL is the base followed by 12/7.
        String URL = ApiUrls.GetServiceImage + merchantId + "/" + String.valueOf(service.getServiceId());

        Log.e("ww1",URL);
        HttpUtils.getByUrl(URL, new RequestParams(),
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hidepDialog();
                        try {
                            // An object reply only hides the dialog; the parsed copy is discarded,
                            // so the current list stays as it was.
                            new JSONObject(response.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                        hidepDialog();

                        Log.e("ssww", String.valueOf(response));
                        // Cleared only when the new list arrives, so a reload replaces the list
                        // instead of appending, and the adapter is notified below.
                        serviceImageList.clear();

                        for (int i = 0 ; i < response.length(); i++) {

                            try {
                                // Each element needs service_image_id and image_name; an element
                                // missing either throws, is skipped by the catch, and the
                                // remaining elements are still added.
                                JSONObject jsonObject = (JSONObject) response.get(i);
                                String serviceImageId = jsonObject.getString("service_image_id");
                                String serviceImageName = jsonObject.getString("image_name");

                                ServiceImage serviceImage = new ServiceImage();
                                serviceImage.setServiceImageId(serviceImageId);
                                // The service and merchant ids come from this screen, not from the
                                // response.
                                serviceImage.setServiceId(String.valueOf(service.getServiceId()));
                                serviceImage.setMerchantId(merchantId);
                                serviceImage.setServiceImageFileName(serviceImageName);
                                serviceImageList.add(serviceImage);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // One notify after the full loop redraws the grid once with the complete
                        // list.
                        serviceImageAdapter.notifyDataSetChanged();
                    }

                    // Runs after a success and after any failure, so a failed load does not leave
                    // the dialog up.
                    @Override
                    public void onFinish() {
                        hidepDialog();
                    }
                });

    }


    private void showpDialog() {
        // The guard keeps repeated calls from re-showing a dialog that is already up.
        if (!prgDialog.isShowing())
            prgDialog.show();
    }

    private void hidepDialog() {
        // Dismissing only when showing lets onSuccess and onFinish both call this without error.
        if (prgDialog.isShowing())
            prgDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open dialog before the activity is torn down, since success paths finish
        // the activity while the dialog may still be attached.
        hidepDialog();
        super.onDestroy();
    }

}
