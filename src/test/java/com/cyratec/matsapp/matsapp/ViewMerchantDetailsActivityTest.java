/*
 * Tests the native merchant details screen with merchant 2: its profile, its product, service and
 * offer counts, its gallery, and its dial and map intents. It then checks that merchant 3, which
 * has no location, gives a toast instead of a map, and that the call button does nothing before
 * the details arrive. The second test also waits out the early screen's pending loads before it
 * ends.
 */
package com.cyratec.matsapp.matsapp;

import static com.cyratec.matsapp.matsapp.ViewMerchantDetailsWebActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ViewMerchantDetailsActivityTest extends BackendTest {

    @Test
    public void showsProfileCountsGalleryAndCalls() {
        Intent intent = new Intent().putExtra("MerchantId", "2");
        ViewMerchantDetailsActivity activity = Robolectric.buildActivity(ViewMerchantDetailsActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.textViewShopName);
        RecyclerView gallery = activity.findViewById(R.id.recycler_view_offer_list);
        // Both the name and the gallery are awaited, because the counts below are read with no
        // further wait.
        waitUntil(() -> name.getText().length() > 0 && gallery.getAdapter().getItemCount() == 1);
        assertEquals("Volt Electronics", name.getText().toString());
        assertEquals("3 products", text(activity, R.id.tvOverallProducts));
        assertEquals("2 services", text(activity, R.id.tvOvreallServices));
        // Counts are printed as a number and a noun without pluralising, so one offer reads "1
        // offers".
        assertEquals("1 offers", text(activity, R.id.tvOverallOffer));

        activity.findViewById(R.id.btnCall).performClick();
        assertEquals("tel:9847000002", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.imgLocation).performClick();
        // The map intent carries the latitude as the string "10.0159".
        assertEquals("10.0159", shadowOf(activity).getNextStartedActivity().getStringExtra("shopLatitude"));
    }

    @Test
    public void opensNoMapWithoutLocationAndNoDialerBeforeTheDetails() {
        ViewMerchantDetailsActivity activity = Robolectric.buildActivity(ViewMerchantDetailsActivity.class,
                new Intent().putExtra("MerchantId", "3")).setup().get();
        TextView name = activity.findViewById(R.id.textViewShopName);
        waitUntil(() -> name.getText().length() > 0);
        activity.findViewById(R.id.imgLocation).performClick();
        // Merchant 3 has no location, so the tap shows the toast and starts no activity.
        assertEquals("Location not set by the merchant", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Created only: the main looper has not run, so no details have arrived yet
        ViewMerchantDetailsActivity early = Robolectric.buildActivity(ViewMerchantDetailsActivity.class,
                new Intent().putExtra("MerchantId", "2")).create().get();
        // The number comes with the details, so a call tap before they arrive starts nothing.
        early.findViewById(R.id.btnCall).performClick();
        assertNull(shadowOf(early).getNextStartedActivity());
        // Both answers are taken before the test ends, so none reaches the next test
        RecyclerView gallery = early.findViewById(R.id.recycler_view_offer_list);
        // A non-null contactNumber marks the details as loaded.
        waitUntil(() -> early.contactNumber != null && gallery.getAdapter().getItemCount() == 1);
    }
}
