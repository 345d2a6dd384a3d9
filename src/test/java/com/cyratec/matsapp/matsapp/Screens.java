package com.cyratec.matsapp.matsapp;

import static com.cyratec.matsapp.matsapp.BackendTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Steps the merchant screens' tests share. */
final class Screens {

    /** Stores the merchant id where the sign-in would have. */
    static void signIn(String merchantId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("matsapp", Context.MODE_PRIVATE)
                .edit().putString("merchantId", merchantId).commit();
    }

    /** Takes the next screen the activity started, past its permission requests. */
    static Intent take(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && String.valueOf(intent.getAction()).endsWith("REQUEST_PERMISSIONS"));
        return intent;
    }

    /** Waits for the screen to start another, checks its class and starts it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] intent = new Intent[1];
        waitUntil(() -> intent[0] != null || (intent[0] = take(from)) != null);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /** Robolectric's ImageDecoder can't read a file descriptor: ImageView reads a file Uri by path. */
    @Implements(ImageView.class)
    public static class FileUriImageView extends ShadowView {
        @RealObject
        ImageView real;

        @Implementation
        protected void setImageURI(Uri uri) {
            real.setImageDrawable(Drawable.createFromPath(uri.getPath()));
        }
    }

    /** Answers the open picker with a w x h PNG, taps Crop, hands the crop back and gives it. */
    static Bitmap pickAndCrop(Activity activity, int w, int h) throws IOException {
        ShadowActivity screen = shadowOf(activity);
        File file = File.createTempFile("picked", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = take(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = take(activity);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        cropper.findViewById(android.R.id.button1).performClick();
        Intent result = shadowOf(cropper).getResultIntent();
        screen.receiveResult(crop, shadowOf(cropper).getResultCode(), result);
        return BitmapFactory.decodeFile(result.getData().getPath());
    }
}
