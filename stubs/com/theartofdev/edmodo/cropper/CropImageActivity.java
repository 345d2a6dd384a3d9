// Stand-in for Android-Image-Cropper's crop screen (not served here): shows the image; "Crop"
// takes the largest centred frame of the fixed aspect ratio (else the whole image), writes it as
// a JPEG in the cache folder and returns its Uri. An image that can't be read returns the error.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private Bitmap bitmap;
    private int sampleSize = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            bitmap = decode(getIntent().getData());
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra("error", e));
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button crop = new Button(this);
        crop.setId(android.R.id.button1);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        layout.addView(crop);
        setContentView(layout);
    }

    /** Decodes the image, halving it until neither side exceeds 2048 pixels. */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        read(uri, options);
        while (options.outWidth / sampleSize > 2048 || options.outHeight / sampleSize > 2048) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap decoded = read(uri, options);
        if (decoded == null) {
            throw new IOException("Cannot decode image " + uri);
        }
        return decoded;
    }

    private Bitmap read(Uri uri, BitmapFactory.Options options) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private void crop() {
        Intent intent = getIntent();
        // The library reads its aspect-ratio settings from a CropImageOptions parcelable, but this
        // stub reads plain "aspectX", "aspectY" and "fixAspectRatio" extras, each defaulting to 1,
        // 1 and false.
        int x = intent.getIntExtra("aspectX", 1);
        int y = intent.getIntExtra("aspectY", 1);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (intent.getBooleanExtra("fixAspectRatio", false)) {
            if (w * y > h * x) {
                w = h * x / y;
            } else {
                h = w * y / x;
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        try {
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The library returns a CropImage.ActivityResult under its own extra, but this stub
            // puts the file Uri in the intent data with a "sampleSize" extra.
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)).putExtra("sampleSize", sampleSize));
        } catch (IOException e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra("error", e));
        }
        finish();
    }
}
