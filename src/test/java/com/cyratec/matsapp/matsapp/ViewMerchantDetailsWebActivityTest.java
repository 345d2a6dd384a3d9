/*
 * Tests the web-backed merchant details screen end to end. For merchant 1 it checks the fields,
 * the Play services dialog, the product, offer and service lists and the auto-scrolling gallery,
 * then the dial, chat, map, product and offer intents. Merchant 3 covers the empty-list and
 * no-location cases. open and text are shared with the offers and native-details tests, which open
 * a merchant page the same way.
 */
package com.cyratec.matsapp.matsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyratec.matsapp.matsapp.helper.AutoScrollViewPager;
import com.cyratec.matsapp.matsapp.models.Offers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ViewMerchantDetailsWebActivityTest extends BackendTest {

    /**
     * Builds the screen for a merchant id and returns once the shop name text is non-empty, the
     * sign that the details have arrived, so callers can read fields without waiting again.
     */
    static ViewMerchantDetailsWebActivity open(String merchantId) {
        Intent intent = new Intent().putExtra("MerchantId", merchantId);
        ViewMerchantDetailsWebActivity activity =
                Robolectric.buildActivity(ViewMerchantDetailsWebActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.textViewShopName);
        waitUntil(() -> name.getText().length() > 0);
        return activity;
    }

    /**
     * Reads a TextView's text by id from the whole activity; an id whose view is not a TextView
     * would throw ClassCastException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMerchantAndOpensWhatItOffers() {
        ViewMerchantDetailsWebActivity activity = open("1");
        assertEquals("Green Leaf Grocers", text(activity, R.id.textViewShopName));
        assertEquals("12 Market Road, Edappally", text(activity, R.id.textViewShopAddress));
        assertEquals("9847000001", text(activity, R.id.textViewShopContactNumber));
        assertEquals("Opens at 8:00 AM 9:00 PM", text(activity, R.id.txtShopTimings));
        // No Play services here: their dialog shows and no push registration starts.
        assertNotNull(ShadowDialog.getLatestDialog());
        // The latest dialog is not a ProgressDialog, so it is the Play services prompt rather than
        // a loading dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());

        RecyclerView products = activity.findViewById(R.id.rv_product_list);
        RecyclerView offers = activity.findViewById(R.id.rv_offers_list);
        RecyclerView services = activity.findViewById(R.id.rv_service_list);
        AutoScrollViewPager gallery = activity.findViewById(R.id.viewPage);
        // All three lists and the gallery adapter fill separately, so the wait covers them
        // together before any of them is tapped.
        waitUntil(() -> products.getAdapter().getItemCount() == 1 && offers.getAdapter().getItemCount() == 2
                && services.getAdapter().getItemCount() == 1 && gallery.getAdapter() != null);
        assertEquals(2, gallery.getAdapter().getCount());
        // Idling the main looper for 3100 ms moves the two-page gallery from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, gallery.getCurrentItem());
        // From the last page it wraps to the first; a touch stops it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, gallery.getCurrentItem());
        // An ACTION_DOWN at (1,1) with event time 0 stops the auto-scroll, so a further 3000 ms
        // leaves the gallery on page 0.
        gallery.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, gallery.getCurrentItem());

        activity.findViewById(R.id.imgMakeCall).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Dialling uses ACTION_DIAL with the merchant's number as a tel: Uri, which opens the
        // dialler without placing a call.
        assertEquals("tel:9847000001", dial.getDataString());

        activity.findViewById(R.id.imgChat).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1", chat.getStringExtra("merchant_id"));
        assertEquals("Green Leaf Grocers", chat.getStringExtra("name"));

        activity.findViewById(R.id.imgLocation).performClick();
        Intent location = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowMerchantLocationActivity.class.getName(), location.getComponent().getClassName());
        Activity map = Robolectric.buildActivity(ShowMerchantLocationActivity.class, location).setup().get();
        // The map screen turns the coordinates into a geo: Uri that repeats the same point as its
        // query, starts it and finishes itself.
        assertEquals("geo:10.0261,76.3125?q=10.0261,76.3125", shadowOf(map).getNextStartedActivity().getDataString());
        assertTrue(map.isFinishing());

        tap(products, 0);
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewProductActivity.class.getName(), product.getComponent().getClassName());
        ViewProductActivity productScreen = Robolectric.buildActivity(ViewProductActivity.class, product).setup().get();
        assertEquals("Coconut Oil 1L", text(productScreen, R.id.txtProductName));
        // Product prices are shown with a rupee sign and a space.
        assertEquals("\u20b9 210", text(productScreen, R.id.txtProductPrice));
        RecyclerView images = productScreen.findViewById(R.id.rv_product_images);
        waitUntil(() -> images.getAdapter().getItemCount() == 1);

        tap(offers, 0);
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayOfferActivity.class.getName(), offer.getComponent().getClassName());
        // The offer is passed whole as a Serializable offerData extra, and its tenant id is "1",
        // merchant 1's id.
        assertEquals("1", ((Offers) offer.getSerializableExtra("offerData")).getTenantId());
    }

    @Test
    public void hidesEmptyListsAndSaysWhenNoLocationIsSet() {
        ViewMerchantDetailsWebActivity activity = open("3");
        View serviceCard = activity.findViewById(R.id.cvLatestServiceList);
        // Merchant 3 has no services, so the service card is hidden once its list loads, while the
        // product card stays visible.
        waitUntil(() -> serviceCard.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cvLatestProductList).getVisibility());

        // Here the location text, not the icon, is tapped; with no location set it only shows the
        // toast.
        activity.findViewById(R.id.tvLocation).performClick();
        assertEquals("Location not set by the merchant", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
