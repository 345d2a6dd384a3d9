/*
 * Robolectric tests that bind the first row of several adapters and check the text each row shows.
 * They also check how ChatRoomThreadAdapter.getTimeStamp formats server times for today, for other
 * days and for input it cannot parse.
 */
package com.cyratec.matsapp.matsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyratec.matsapp.matsapp.adapters.ChatRoomThreadAdapter;
import com.cyratec.matsapp.matsapp.adapters.CouponAdapter;
import com.cyratec.matsapp.matsapp.adapters.ImageGalleryAdapter;
import com.cyratec.matsapp.matsapp.adapters.MerchantsProductSmallAdapter;
import com.cyratec.matsapp.matsapp.adapters.OffersMerchantAdapter;
import com.cyratec.matsapp.matsapp.models.Coupon;
import com.cyratec.matsapp.matsapp.models.ImageGallery;
import com.cyratec.matsapp.matsapp.models.LatestMerchantOffers;
import com.cyratec.matsapp.matsapp.models.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    Context context = RuntimeEnvironment.getApplication();

    /**
     * Creates a holder with a bare FrameLayout as parent, binds position 0 and returns the row
     * view. Every list passed in therefore needs at least one item.
     */
    View bind(RecyclerView.Adapter adapter) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    /**
     * Throws if the id is missing from the row or names a view that is not a TextView.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void adaptersBindTheirItems() {
        Coupon coupon = new Coupon();
        coupon.setCouponName("Spa day");
        coupon.setCouponPrice("150");
        View row = bind(new CouponAdapter(context, Arrays.asList(coupon)));
        assertEquals("Spa day", text(row, R.id.titleTextView));
        // The coupon price is shown with the currency sign and a space, so "150" becomes "₹ 150".
        assertEquals("₹ 150", text(row, R.id.priceTextView));

        ImageGallery image = new ImageGallery();
        image.setImage_title("Front");
        assertEquals("Front", text(bind(new ImageGalleryAdapter(context, Arrays.asList(image))), R.id.txtImageTitle));

        LatestMerchantOffers offer = new LatestMerchantOffers();
        offer.setOfferTitle("Half off");
        offer.setOfferPrice("499");
        offer.setMerchantName("Shop");
        offer.setProductName("Kettle");
        offer.setProductPrice("999");
        row = bind(new OffersMerchantAdapter(context, Arrays.asList(offer)));
        assertEquals("Half off", text(row, R.id.txtOfferTitle));
        // This adapter puts "Rs. " in front, not the sign the other adapters use.
        assertEquals("Rs. 499", text(row, R.id.txtOfferPrice));
        assertEquals("Shop", text(row, R.id.txtMerchantName));
        assertEquals("Kettle", text(row, R.id.txtProductName));
        TextView actual = row.findViewById(R.id.txtActualPrice);
        assertEquals("Rs. 999", actual.getText().toString());
        // The normal price is struck through by a paint flag on the view, not by markup in the
        // text.
        assertTrue((actual.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        Product product = new Product();
        product.setProductPrice("120");
        assertEquals("₹ 120", text(bind(new MerchantsProductSmallAdapter(context, Arrays.asList(product))), R.id.txtProductPrice));
    }

    @Test
    public void timeStampIsTheTimeTodayTheDateOtherDaysAndBlankWhenUnparseable() {
        // An adapter with an empty list and the id "6" is built before the static getTimeStamp is
        // called.
        new ChatRoomThreadAdapter(context, new ArrayList<>(), "6");
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar day = Calendar.getInstance();
        // A time today gives only hour, minute and AM or PM, so 14:05 shows as "02:05 PM".
        assertEquals(new SimpleDateFormat("hh:mm a").format(day.getTime()),
                ChatRoomThreadAdapter.getTimeStamp(server.format(day.getTime())));
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Any other day also shows the day and the short month name before the time.
        assertEquals(new SimpleDateFormat("dd LLL, hh:mm a").format(day.getTime()),
                ChatRoomThreadAdapter.getTimeStamp(server.format(day.getTime())));
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Same day of the month, one month back. This still counts as another day, so getTimeStamp
        // must compare more than the day of the month.
        day.add(Calendar.MONTH, -1);
        assertEquals(new SimpleDateFormat("dd LLL, hh:mm a").format(day.getTime()),
                ChatRoomThreadAdapter.getTimeStamp(server.format(day.getTime())));
        // Text that does not parse gives an empty string, not an exception.
        assertEquals("", ChatRoomThreadAdapter.getTimeStamp("yesterday"));
    }
}
