/*
 * Exercises the merchant list. With nothing saved it lists all five merchants, a location chosen
 * through LocationSearchActivity narrows it to one, and a categoryId extra filters it by category.
 * Destroying the screen mid-load must close its progress dialog. The search screen is driven by
 * hand: its start intent is taken from the list's shadow, then the screen is built, filtered and
 * clicked, and the result is fed back with receiveResult.
 */
package com.cyratec.matsapp.matsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MerchantListActivityTest extends BackendTest {

    /**
     * Reads the name text of the laid-out child at that position, so the position must currently
     * be on screen.
     */
    static String merchantName(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.textViewMerchantName)).getText().toString();
    }

    @Test
    public void listsByChosenLocationAndOpensAMerchant() {
        MerchantListActivity activity = Robolectric.buildActivity(MerchantListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_merchant_list);
        // Nothing saved yet: every merchant, the top ordered first.
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("Green Leaf Grocers", merchantName(list, 0));

        activity.findViewById(R.id.editTextSearchLocation).performClick();
        // The search screen is started for a result, so the intent is taken from the for-result
        // queue and reused below as the request when the result is delivered.
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<LocationSearchActivity> searchController =
                Robolectric.buildActivity(LocationSearchActivity.class, search).setup();
        LocationSearchActivity searchActivity = searchController.get();
        ListView locations = searchActivity.findViewById(R.id.listViewLocations);
        waitUntil(() -> locations.getCount() == 7);
        ((TextView) searchActivity.findViewById(R.id.editTextSearch)).setText("adyar");
        assertEquals(1, locations.getCount());
        shadowOf(locations).performItemClick(0);
        assertTrue(searchActivity.isFinishing());

        // The result carries no data, yet the box then shows the chosen place, so the choice
        // reaches the list by some route other than the result intent.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, null);
        TextView box = activity.findViewById(R.id.editTextSearchLocation);
        assertEquals("Adyar, Chennai, Tamil Nadu", box.getText().toString());
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Quick Fix Mobiles", merchantName(list, 0));

        tap(list, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewMerchantDetailsWebActivity.class.getName(), details.getComponent().getClassName());
        // The merchant id travels as the string "5", not as an int extra.
        assertEquals("5", details.getStringExtra("MerchantId"));
        assertEquals("Quick Fix Mobiles", details.getStringExtra("ShopName"));
    }

    @Test
    public void listsByCategory() {
        Intent intent = new Intent().putExtra("categoryId", "11");
        MerchantListActivity activity = Robolectric.buildActivity(MerchantListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_merchant_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Fresh Basket", merchantName(list, 1));
    }

    @Test
    public void closesItsDialogWhenDestroyedWhileLoading() {
        // Created only: the main looper has not run, so the list is still loading
        ActivityController<MerchantListActivity> controller = Robolectric.buildActivity(MerchantListActivity.class).create();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The answer is taken before the test ends, so it does not reach the next test
        RecyclerView list = controller.get().findViewById(R.id.recycler_view_merchant_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
    }
}
