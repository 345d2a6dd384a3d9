/*
 * Walks a signed-in merchant through the product screens. In the first test the list opens an
 * existing product, an extra image is picked and cropped, and a price change is saved and shown
 * back in the list. The second test checks the name and price toasts, saves a new product with a
 * cropped image, deletes it and reopens it from a stale list. Screens supplies the sign-in, the
 * handoff to the next screen and the pick-and-crop round trip, and the FileUriImageView shadow
 * lets image views show the picked file.
 */
package com.cyratec.matsapp.matsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyratec.matsapp.matsapp.models.Product;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shadow is needed because the picked and cropped images reach ImageViews as file Uris.
 */
@Config(shadows = Screens.FileUriImageView.class)
public class MerchantProductsTest extends BackendTest {

    @Before
    public void signIn() {
        // Each test runs as merchant "1", whose list has three products.
        Screens.signIn("1");
    }

    @Test
    public void listOpensAProductThatTakesAnExtraImageAndSaves() throws Exception {
        MerchantProductListActivity list = Robolectric.buildActivity(MerchantProductListActivity.class,
                new Intent().putExtra("merchantId", "1")).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_product_list);
        waitUntil(() -> rows.getChildCount() == 3);
        tap(rows, 0);
        ManageProductActivity screen = Screens.next(list, ManageProductActivity.class);
        assertEquals("Basmati Rice 5kg", screen.txtProductName.getText().toString());
        RecyclerView images = screen.findViewById(R.id.rv_product_images);
        waitUntil(() -> images.getAdapter().getItemCount() == 2);

        screen.btn_add_image.performClick();
        // A 300 by 300 PNG goes through the cropper and comes back 200 pixels high.
        assertEquals(200, Screens.pickAndCrop(screen, 300, 300).getHeight());
        waitUntil(() -> images.getAdapter().getItemCount() == 3);

        screen.txtProductPrice.setText("475");
        screen.btn_save_product.performClick();
        MerchantProductListActivity after = Screens.next(screen, MerchantProductListActivity.class);
        RecyclerView saved = after.findViewById(R.id.rv_product_list);
        waitUntil(() -> saved.getChildCount() == 3);
        // Row 0 now shows the saved price formatted as "Rs. 475", and its main image path still
        // ends in /green.png.
        assertEquals("Rs. 475", ((TextView) saved.getChildAt(0).findViewById(R.id.txtProductPrice)).getText().toString());
        assertTrue(after.productList.get(0).getProductImagePath().endsWith("/green.png"));
    }

    @Test
    public void newProductNeedsNameAndPriceSavesWithItsImageAndDeletes() throws Exception {
        ManageProductActivity screen = Robolectric.buildActivity(ManageProductActivity.class).setup().get();
        screen.btn_save_product.performClick();
        assertEquals("Please enter Product name", ShadowToast.getTextOfLatestToast());
        screen.txtProductName.setText("Green Tea");
        screen.btn_save_product.performClick();
        assertEquals("Please enter price", ShadowToast.getTextOfLatestToast());

        screen.txtProductPrice.setText("150");
        screen.btn_add_image.performClick();
        // Cancelling the first picker leaves no image, so the image view's own click must start a
        // new one.
        shadowOf(screen).receiveResult(Screens.take(screen), Activity.RESULT_CANCELED, null);
        screen.imageViewProduct_.performClick();
        Screens.pickAndCrop(screen, 300, 300);
        assertEquals(200, ((BitmapDrawable) screen.imageViewProduct_.getDrawable()).getBitmap().getHeight());
        screen.btn_save_product.performClick();
        // Held until the answer, so a second tap cannot create the product twice
        assertFalse(screen.btn_save_product.isEnabled());
        assertTrue(screen.prgDialog.isShowing());
        MerchantProductListActivity list = Screens.next(screen, MerchantProductListActivity.class);
        // The new product is appended as the fourth entry, and its image path ends in .jpg even
        // though a PNG was picked.
        waitUntil(() -> list.productList.size() == 4);
        Product added = list.productList.get(3);
        assertEquals("Green Tea", added.getProductName());
        assertTrue(added.getProductImagePath(), added.getProductImagePath().endsWith(".jpg"));

        screen = Robolectric.buildActivity(ManageProductActivity.class, new Intent().putExtra("productData", added)).setup().get();
        screen.btn_delete_product.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MerchantProductListActivity left = Screens.next(screen, MerchantProductListActivity.class);
        waitUntil(() -> left.productList.size() == 3);

        // Opened again from a stale list: its image list fails, and the dialog still closes
        Robolectric.buildActivity(ManageProductActivity.class, new Intent().putExtra("productData", added)).setup();
        // Only the dialog's closing is awaited; the stale screen itself is not kept.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
