/*
 * Mirrors the product tests for services under merchant "4". The list opens Haircut, an extra
 * image is picked and cropped, and a price change is saved and shown in rupees. A new service is
 * then validated, saved with a cropped image, deleted and reopened from a stale list. Screens
 * drives the sign-in, the handoff between screens and the pick-and-crop round trip.
 */
package com.cyratec.matsapp.matsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyratec.matsapp.matsapp.models.Service;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * FileUriImageView makes ImageView.setImageURI decode the picked file by path, and the image
 * assertions depend on that.
 */
@Config(shadows = Screens.FileUriImageView.class)
public class MerchantServicesTest extends BackendTest {

    @Before
    public void signIn() {
        Screens.signIn("4");
    }

    @Test
    public void listOpensAServiceThatTakesAnExtraImageAndSaves() throws Exception {
        MerchantServiceListActivity list = Robolectric.buildActivity(MerchantServiceListActivity.class,
                new Intent().putExtra("merchantId", "4")).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_service_list);
        waitUntil(() -> rows.getChildCount() == 3);
        tap(rows, 0);
        ManageServiceActivity screen = Screens.next(list, ManageServiceActivity.class);
        assertEquals("Haircut", screen.txtServiceName.getText().toString());
        RecyclerView images = screen.findViewById(R.id.rv_service_images);
        // Haircut starts with one image, so adding one must bring the adapter to two.
        waitUntil(() -> images.getAdapter().getItemCount() == 1);

        screen.btn_add_image.performClick();
        assertEquals(200, Screens.pickAndCrop(screen, 300, 300).getHeight());
        waitUntil(() -> images.getAdapter().getItemCount() == 2);

        screen.txtServicePrice.setText("475");
        screen.btn_save_service.performClick();
        MerchantServiceListActivity after = Screens.next(screen, MerchantServiceListActivity.class);
        RecyclerView saved = after.findViewById(R.id.rv_service_list);
        waitUntil(() -> saved.getChildCount() == 3);
        // The service list formats its price with a rupee sign, unlike the "Rs." of the product
        // list, and shows it in a view with the txtProductPrice id.
        assertEquals("\u20B9 475", ((TextView) saved.getChildAt(0).findViewById(R.id.txtProductPrice)).getText().toString());
        // Row 0 keeps its main image ending in /purple.png.
        assertTrue(after.serviceList.get(0).getServiceImagePath().endsWith("/purple.png"));
    }

    @Test
    public void newServiceNeedsNameAndPriceSavesWithItsImageAndDeletes() throws Exception {
        ManageServiceActivity screen = Robolectric.buildActivity(ManageServiceActivity.class).setup().get();
        screen.btn_save_service.performClick();
        assertEquals("Please enter Service name", ShadowToast.getTextOfLatestToast());
        screen.txtServiceName.setText("Beard Trim");
        screen.btn_save_service.performClick();
        assertEquals("Please enter price", ShadowToast.getTextOfLatestToast());

        screen.txtServicePrice.setText("150");
        screen.btn_add_image.performClick();
        // take skips permission requests to find the picker, which is answered with a cancel, so
        // no image is set.
        shadowOf(screen).receiveResult(Screens.take(screen), Activity.RESULT_CANCELED, null);
        screen.imageViewService_.performClick();
        Screens.pickAndCrop(screen, 300, 300);
        // The cropped bitmap shown in the service image view is 200 pixels high, from a 300 by 300
        // pick.
        assertEquals(200, ((BitmapDrawable) screen.imageViewService_.getDrawable()).getBitmap().getHeight());
        screen.btn_save_service.performClick();
        MerchantServiceListActivity list = Screens.next(screen, MerchantServiceListActivity.class);
        waitUntil(() -> list.serviceList.size() == 4);
        Service added = list.serviceList.get(3);
        assertEquals("Beard Trim", added.getServiceName());
        // The saved path ends in .jpg although a PNG was picked, so it is the cropper's output
        // that was stored.
        assertTrue(added.getServiceImagePath(), added.getServiceImagePath().endsWith(".jpg"));

        screen = Robolectric.buildActivity(ManageServiceActivity.class, new Intent().putExtra("serviceData", added)).setup().get();
        // Deleting asks for confirmation; the positive button carries it out and leads back to a
        // list of three.
        screen.btn_delete_service.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MerchantServiceListActivity left = Screens.next(screen, MerchantServiceListActivity.class);
        waitUntil(() -> left.serviceList.size() == 3);

        // Opened again from a stale list: its image list fails, and the dialog still closes
        ManageServiceActivity stale = Robolectric.buildActivity(ManageServiceActivity.class,
                new Intent().putExtra("serviceData", added)).setup().get();
        // Unlike the product test, the stale screen is kept here, so its own prgDialog is checked
        // instead of the latest dialog.
        waitUntil(() -> !stale.prgDialog.isShowing());
    }
}
