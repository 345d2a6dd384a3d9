/*
 * Checks that the coupon details screen shows each field of a Coupon passed as a serializable
 * intent extra and loads its image from the test server. Tapping buy must then disable the button
 * and start InitialActivity.
 */
package com.cyratec.matsapp.matsapp;

import static com.cyratec.matsapp.matsapp.AdaptersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.cyratec.matsapp.matsapp.avenues.InitialActivity;
import com.cyratec.matsapp.matsapp.models.Coupon;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CouponDetailsActivityTest extends BackendTest {

    @Test
    public void showsTheCouponAndBuyOpensThePayment() {
        Coupon coupon = new Coupon();
        coupon.setCouponName("Spa day");
        coupon.setMerchantName("Shop");
        coupon.setMerchantAddress("1 Main Road");
        coupon.setMerchantStateName("Kerala");
        coupon.setMerchantDistrictName("Ernakulam");
        coupon.setMerchantTownName("Aluva");
        coupon.setCouponPrice("150");
        // The image URL is built from the matsapp.serverName system property, so the drawable wait
        // below passes only after the image has been fetched from that server.
        coupon.setImageLocation(System.getProperty("matsapp.serverName") + "images/green.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponDetailsActivity.class)
                .putExtra("couponData", coupon);
        CouponDetailsActivity activity = Robolectric.buildActivity(CouponDetailsActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertEquals("Spa day", text(screen, R.id.txtCouponTitle));
        assertEquals("Shop", text(screen, R.id.txtShopName));
        assertEquals("1 Main Road", text(screen, R.id.txtShopAddress));
        assertEquals("Kerala", text(screen, R.id.txtShopState));
        assertEquals("Ernakulam", text(screen, R.id.txtShopDistrict));
        assertEquals("Aluva", text(screen, R.id.txtShopTown));
        // The price string "150" is shown with a rupee sign and a space in front.
        assertEquals("₹ 150", text(screen, R.id.txtCouponAmount));
        ImageView image = activity.findViewById(R.id.imgSelectimage);
        waitUntil(() -> image.getDrawable() != null);

        View buy = activity.findViewById(R.id.btn_buy_coupon);
        buy.performClick();
        // The click both leaves the button disabled and starts the next screen; the started intent
        // is read from the shadow without running that activity.
        assertFalse(buy.isEnabled());
        assertEquals(InitialActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
