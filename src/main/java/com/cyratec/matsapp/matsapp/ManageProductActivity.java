/*
 * Creates, edits or deletes one product and its images through a form. With no "productData" extra
 * the form starts empty and saves to the create URL. With a Product extra it fills the form, shows
 * the delete button and an extra-images grid loaded from the server, and saves to the update URL.
 * Tapping the image or "add image" opens the cropper's picker. onActivityResult may first ask for
 * storage permission through onRequestPermissionsResult, then crops and routes the result by the
 * static addExtraImages flag. A main image waits in a field for the Volley save post, while an
 * extra image is uploaded at once and the grid is reloaded.
 */
package com.cyratec.matsapp.matsapp;

import android.Manifest;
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
import com.android.volley.toolbox.StringRequest;
import com.cyratec.matsapp.matsapp.adapters.ProductImageAdapter;
import com.cyratec.matsapp.matsapp.helper.CustomNetworkImageView;
import com.cyratec.matsapp.matsapp.models.Product;
import com.cyratec.matsapp.matsapp.models.ProductImage;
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

public class ManageProductActivity extends AppCompatActivity {
    /**
     * Shows the stored image loaded by URL. It shares its place with imageViewProduct_, which
     * shows a freshly cropped local file, and each switch makes one visible and the other gone.
     */
    CustomNetworkImageView imageViewProduct;
    ImageView imageViewProduct_;
    EditText txtProductName;
    EditText txtProductDescription;
    EditText txtProductPrice;
    /**
     * Requested together at startup on API 23 and later under code 200. onRequestPermissionsResult
     * only acts on code 0, so the answers to this batch change nothing here.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.CAMERA};
    Button btn_save_product;
    Button btn_delete_product;
    Button btn_add_image;
    CardView card_view_images;
    /**
     * Main image from the last successful crop. It stays null until then, and saveProduct then
     * sends no image.
     */
    Bitmap bitmap;
    /**
     * Extra image from the last crop made while addExtraImages was 1, read by saveProductImage's
     * getParams.
     */
    Bitmap extraImage;
    ProgressDialog prgDialog;
    /**
     * Base64 text of the last JPEG built for an upload, overwritten by both upload methods.
     */
    String encodedString;
    RequestParams params = new RequestParams();
    /**
     * Read from PrefManager here and read again in each getParams, then passed to the product list
     * screen after a save or delete.
     */
    String merchantId;
    /**
     * Null means a new product. That choice decides the save URL, whether product_id is sent, and
     * whether the delete button and image grid appear.
     */
    Product product;
    private ProgressDialog pDialog;
    RecyclerView rv_product_images;
    private ProductImageAdapter productImageAdapter;
    /**
     * The adapter keeps this same list, so it is refilled in place and never replaced.
     */
    private List<ProductImage> productImagesList;
    // 1 while the picked image is meant as an extra product image instead of the main one
    static int addExtraImages;
    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_product);
        // pDialog covers loading the image list. prgDialog below covers save, upload and delete.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        PrefManager prefManager = new PrefManager(getApplicationContext());
        merchantId = prefManager.getMerchantId();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions,
                    200);
        }
        imageViewProduct = (CustomNetworkImageView) findViewById(R.id.imageViewProduct);
        imageViewProduct_ = (ImageView) findViewById(R.id.imageViewProduct_);
        // No image exists yet, so the local view is shown until fillProductData switches to the
        // network view.
        imageViewProduct.setVisibility(View.GONE);
        imageViewProduct_.setVisibility(View.VISIBLE);
        txtProductName = (EditText) findViewById(R.id.txtProductName);
        txtProductDescription = (EditText) findViewById(R.id.txtProductDescription);
        txtProductPrice = (EditText) findViewById(R.id.txtProductPrice);
        btn_save_product = (Button) findViewById(R.id.btn_save_product);
        btn_delete_product = (Button) findViewById(R.id.btn_delete_product);
        card_view_images = (CardView) findViewById(R.id.card_view_images);
        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);

        imageViewProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSelectImageClick(view);
            }
        });

        imageViewProduct_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSelectImageClick(view);
            }
        });
        btn_save_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkProducts()) {
                    saveProduct();
                }
            }
        });
        btn_delete_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ManageProductActivity.this);
                builder.setCancelable(true);
                builder.setTitle("Delete");
                builder.setMessage("Delete Product?");
                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            // Only "Yes" reaches deleteProduct. Cancel just closes the dialog.
                            public void onClick(DialogInterface dialog, int which) {
                                deleteProduct();
                            }
                        });
                builder.setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        // Read after the listeners are set, so Save already sees the right create or update mode.
        product = (Product) getIntent().getSerializableExtra("productData");
        if (product != null) {
            fillProductData();
            btn_delete_product.setVisibility(View.VISIBLE);
            card_view_images.setVisibility(View.VISIBLE);
        } else {
            btn_delete_product.setVisibility(View.GONE);
            card_view_images.setVisibility(View.GONE);
        }

        btn_add_image=(Button)findViewById(R.id.btn_add_image);

        btn_add_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the coming crop as an extra image. onActivityResult then uploads it at
                // once instead of showing it, and resets the flag.
                addExtraImages=1;
                CropImage.startPickImageActivity(ManageProductActivity.this);


            }
        });

        rv_product_images = (RecyclerView) findViewById(R.id.rv_product_images);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_product_images.setLayoutManager(gridLayoutManager);
        // Built before getProductImagesList runs, because its callback clears this list and
        // notifies this adapter.
        productImagesList = new ArrayList<ProductImage>();
        productImageAdapter = new ProductImageAdapter(ManageProductActivity.this, productImagesList);
        rv_product_images.setAdapter(productImageAdapter);

        // A new product has no id, so there is no image list to load.
        if(product != null)
        {
            getProductImagesList();
        }

    }


    private void getProductImagesList() {

        showpDialog();
        PrefManager prefManager = new PrefManager(getApplicationContext());
        final String merchantId = prefManager.getMerchantId();
        String u = ApiUrls.GetProductImage;
        // Path segments are appended to the base URL. For example, merchant "7" and product id 42
        // give the base followed by "7/42".
        u = u + merchantId + "/" + String.valueOf(product.getProductId());
         Log.e("ww1",u);
        HttpUtils.getByUrl(u, new RequestParams(), new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                hidepDialog();
                try {
                    new JSONObject(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                hidepDialog();
                Log.e("ssww", String.valueOf(response));
                // Cleared first, so a reload after an upload replaces the grid rather than
                // appending to it. An element missing either key is skipped by the catch, while
                // the rest are still added.
                productImagesList.clear();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = (JSONObject) response.get(i);
                        String productImageId = jsonObject.getString("product_image_id");
                        String imageFileName = jsonObject.getString("image_name");
                        ProductImage productImage = new ProductImage();
                        productImage.setProductImageId(productImageId);
                        productImage.setProductId(String.valueOf(product.getProductId()));
                        productImage.setMerchantId(merchantId);
                        productImage.setProductImageFileName(imageFileName);
                        productImagesList.add(productImage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                productImageAdapter.notifyDataSetChanged();
            }

            // Runs after a success and after any failure, so a failed load does not leave the
            // dialog up.
            @Override
            public void onFinish() {
                hidepDialog();
            }
        });
    }

    private void showpDialog() {
        // The isShowing guards make repeated calls harmless, since a load calls hide from both
        // onSuccess and onFinish.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Closes both dialogs before the activity's window goes away.
        hidepDialog();
        prgDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return true;
    }

    void fillProductData() {
        // Loads the product's image path through the shared ImageLoader and swaps to the network
        // view.
        ImageLoader imageLoader = AppController.getInstance().getImageLoader();
        imageViewProduct.setImageUrl(product.getProductImagePath(), imageLoader);
        imageViewProduct_.setVisibility(View.GONE);
        imageViewProduct.setVisibility(View.VISIBLE);
        txtProductName.setText(product.getProductName());
        txtProductDescription.setText(product.getProductDescription());
        txtProductPrice.setText(product.getProductPrice());
    }

    public void onSelectImageClick(View view) {
        // Resets to 0 because the flag is static and an abandoned extra-image pick would leave it
        // at 1. The next crop then becomes the main image.
        addExtraImages=0;
        CropImage.startPickImageActivity(this);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The onCreate permission request also uses 200, the chooser's code, but its answer goes
        // to onRequestPermissionsResult, so the two never meet here.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            imageUri = CropImage.getPickImageResultUri(this, data);
            // Reading the picked image may need the external storage permission first. Once it is
            // granted, onRequestPermissionsResult goes on to the crop.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            } else {
                startCropImageActivity(imageUri);
            }
        }
        // The crop screen's result carries either the cropped file's Uri or an error.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {

                Uri resultUri = result.getUri();
                try {
                    // A main image stays in the bitmap field until saveProduct uploads it, an
                    // extra one goes to extraImage for saveProductImage. If decoding throws, the
                    // field keeps whatever it held before.
                    Bitmap decoded = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    if (addExtraImages == 0) {
                        bitmap = decoded;
                    } else {
                        extraImage = decoded;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A main image is only previewed here and is uploaded when Save is tapped. An
                // extra image needs an existing product and is sent now.
                if (addExtraImages == 0) {
                    imageViewProduct_.setImageURI(resultUri);
                    imageViewProduct.setVisibility(View.GONE);
                    imageViewProduct_.setVisibility(View.VISIBLE);
                }
                else {
                    saveProductImage();
                    // Reset so that a later pick from the main image defaults to the main slot.
                    addExtraImages=0;
                }

            }
            else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 0, the storage request from onActivityResult, continues to the crop. It uses
        // the imageUri kept in the field across the permission dialog. A denial ends the pick with
        // no message.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropImageActivity(imageUri);
        }
    }

    /**
     * Crops to a fixed 3:2 frame with guidelines on. The result comes back to onActivityResult
     * under the library's crop request code.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .setAspectRatio(3, 2)
                .setFixAspectRatio(true)
                .start(this);
    }

    /**
     * The name must hold text after trimming, so "   " fails. The price is checked by raw length,
     * and the description is optional.
     */
    boolean checkProducts() {
        if (txtProductName.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(),
                    "Please enter Product name", Toast.LENGTH_SHORT).show();

            return false;
        } else if (txtProductPrice.getText().toString().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please enter price", Toast.LENGTH_SHORT)
                    .show();

            return false;
        }
        return true;
    }

    private void saveProduct() {
        prgDialog.setMessage("Saving Product");
        // Until the response or error, so a second tap cannot send the product twice
        prgDialog.show();
        btn_save_product.setEnabled(false);
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // Create is the default. The update URL is chosen only when editing an existing product.
        String url = ApiUrls.CreateProduct;
        if (product != null) {
            url = ApiUrls.UpdateProduct;
        }
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        prgDialog.hide();
                        prgDialog.dismiss();
                        btn_save_product.setEnabled(true);
                        Toast.makeText(getApplicationContext(), "Product Saved", Toast.LENGTH_LONG)
                                .show();
                        // After a save, goes to the product list with merchantId and finishes, so
                        // Back does not return to the submitted form.
                        Intent intent = new Intent(ManageProductActivity.this, MerchantProductListActivity.class);
                        intent.putExtra("merchantId", merchantId);
                        startActivity(intent);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        btn_save_product.setEnabled(true);
                        prgDialog.hide();
                        prgDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Not saved: " + error, Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String strDate = DatetimeToString();
                // The upload file name is the current time text plus ".jpg". Two saves in the same
                // second get the same name.
                strDate = strDate + ".jpg";
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                if (bitmap != null) {
                    // JPEG at quality 50, then Base64 with the DEFAULT flag, which breaks the text
                    // into lines.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    encodedString = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    params.put("product_image", encodedString);
                    params.put("display_image", strDate);
                } else {
                    // With no new image, sends display_image "0" and leaves product_image out.
                    params.put("display_image", "0");
                }

                PrefManager prefManager = new PrefManager(getApplicationContext());
                merchantId = prefManager.getMerchantId();
                if (product != null) {
                    // product_id is sent only on update, because create has no id yet.
                    params.put("product_id", String.valueOf(product.getProductId()));
                }
                params.put("tenant_id", merchantId);
                params.put("product_name", txtProductName.getText().toString().trim());
                params.put("product_description", txtProductDescription.getText().toString().trim());
                params.put("product_price", txtProductPrice.getText().toString().trim());

                return params;
            }
        };
        queue.add(postRequest);
    }

    /**
     * Expects product and extraImage to be non-null. It is only called from the crop result while
     * addExtraImages is 1.
     */
    private void saveProductImage() {
        // Expects product to be set, because getParams reads its id.
        prgDialog.setMessage("Saving Product Images");
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        String url = ApiUrls.CreateProductImage;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        prgDialog.hide();
                        prgDialog.dismiss();
                        Log.e("ss1",response);
                        // Reloads the grid from the server so the new image shows. The reload's
                        // own dialog handles progress.
                        getProductImagesList();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Shows the error as a toast. The grid is not reloaded, so it keeps its
                        // old entries.
                        btn_save_product.setEnabled(true);
                        prgDialog.hide();
                        prgDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Not saved: " + error, Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String strDate = DatetimeToString();
                strDate = strDate + ".jpg";
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                PrefManager prefManager = new PrefManager(getApplicationContext());
                merchantId = prefManager.getMerchantId();
                    // Encoded the same way as the main image in saveProduct: JPEG at quality 50
                    // and Base64 DEFAULT. The file name goes in image_name instead of
                    // display_image.
                    extraImage.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    encodedString = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    params.put("product_image", encodedString);
                    params.put("image_name", strDate);
                    params.put("tenant_id", merchantId);
                    params.put("product_id", String.valueOf(product.getProductId()));
                return params;
            }
        };
        queue.add(postRequest);
    }


    /**
     * Reached only from the confirm dialog. The delete button is visible only when product is
     * non-null, so the product id exists.
     */
    private void deleteProduct() {
        prgDialog.setMessage("Saving Product");
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        String url = ApiUrls.DeleteProduct;

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        prgDialog.hide();
                        prgDialog.dismiss();
                        btn_save_product.setEnabled(true);
                        Toast.makeText(getApplicationContext(), "Product Deleted", Toast.LENGTH_LONG)
                                .show();
                        // Like a save, opens the product list with merchantId and finishes this
                        // screen.
                        Intent intent = new Intent(ManageProductActivity.this, MerchantProductListActivity.class);
                        intent.putExtra("merchantId", merchantId);
                        startActivity(intent);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        prgDialog.hide();
                        prgDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Not deleted: " + error, Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The product id is the only field sent. Name, price and images are not included.
                params.put("product_id", String.valueOf(product.getProductId()));
                return params;
            }
        };
        queue.add(postRequest);
    }

    /**
     * Formats the current local time for use as an upload file name stem. Each call also prints
     * the time to standard output.
     */
    public static String DatetimeToString() {
        Calendar calendar = Calendar.getInstance();
        System.out.println("Current time => " + calendar.getTime());
        // Minutes and seconds sit side by side with no underscore, and seconds below ten take one
        // digit. For example, 09:05:07 ends in "_09_057".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mms");
        return formatter.format(calendar.getTime());
    }

}
