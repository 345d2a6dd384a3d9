/*
 * Covers three ways into offers. The second offer on merchant 1's page opens DisplayOfferActivity
 * with its prices, images, call, chat and full-screen image actions. Merchant 2's offers grid
 * opens ViewOfferItemActivity for offer 3, and the all-offers list shows three merchants and opens
 * the first one's details. Each activity is built from the intent that the previous one started.
 */
package com.cyratec.matsapp.matsapp;

import static com.cyratec.matsapp.matsapp.ViewMerchantDetailsWebActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OffersTest extends BackendTest {

    @Test
    public void displayOfferShowsTheOfferItsImagesAndItsMerchant() {
        // open waits until the shop name is shown, so the merchant details have arrived before the
        // offers list is checked.
        ViewMerchantDetailsWebActivity merchant = ViewMerchantDetailsWebActivityTest.open("1");
        RecyclerView offers = merchant.findViewById(R.id.rv_offers_list);
        waitUntil(() -> offers.getAdapter().getItemCount() == 2);
        tap(offers, 1);

        DisplayOfferActivity activity = Robolectric.buildActivity(DisplayOfferActivity.class,
                shadowOf(merchant).getNextStartedActivity()).setup().get();
        assertEquals("Rice Week", text(activity, R.id.txtOfferName));
        // The offer and regular prices each carry a label and a rupee sign, here 399 against 450.
        assertEquals("Offer Price \u20b9 399", text(activity, R.id.txtOfferPrice));
        assertEquals("Price \u20b9 450", text(activity, R.id.txtProductPrice));
        RecyclerView images = activity.findViewById(R.id.rv_product_image_list);
        waitUntil(() -> images.getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.imgMakeCall).performClick();
        // The call button starts an intent whose data is a tel: Uri with the merchant's number.
        assertEquals("tel:9847000001", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.imgChat).performClick();
        assertEquals("Green Leaf Grocers", shadowOf(activity).getNextStartedActivity().getStringExtra("name"));

        activity.findViewById(R.id.imgSelectimage).performClick();
        FullscreenImageListActivity imageScreen = Robolectric.buildActivity(FullscreenImageListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The full-screen image list started from the offer's image view holds one item.
        assertEquals(1, ((RecyclerView) imageScreen.findViewById(R.id.rv_images)).getAdapter().getItemCount());
    }

    @Test
    public void offersGridOpensAnOffer() {
        Intent intent = new Intent().putExtra("MerchantId", "2");
        ViewOffersActivity activity = Robolectric.buildActivity(ViewOffersActivity.class, intent).setup().get();
        RecyclerView offers = activity.findViewById(R.id.rv_offers_list);
        waitUntil(() -> offers.getAdapter().getItemCount() == 1);
        tap(offers, 0);

        Intent item = shadowOf(activity).getNextStartedActivity();
        // The offer id reaches the item screen as the string "3".
        assertEquals("3", item.getStringExtra("offerId"));
        ViewOfferItemActivity itemScreen = Robolectric.buildActivity(ViewOfferItemActivity.class, item).setup().get();
        TextView title = itemScreen.findViewById(R.id.txtOfferTitle);
        // The title is filled when the offer arrives, so the price is only read once the title is
        // non-empty.
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("1999", text(itemScreen, R.id.txtActualPrice));
    }

    @Test
    public void allOffersListsEachMerchantWithOffers() {
        AllOffersMerchantListActivity activity = Robolectric.buildActivity(AllOffersMerchantListActivity.class).setup().get();
        RecyclerView merchants = activity.findViewById(R.id.offersRecyclerView);
        waitUntil(() -> merchants.getAdapter().getItemCount() == 3);
        tap(merchants, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewMerchantDetailsWebActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("3", details.getStringExtra("MerchantId"));
    }
}
