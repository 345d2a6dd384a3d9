/*
 * Shows one coupon passed in by the caller and lets the user go on to buy it. onCreate reads the
 * coupon from the "couponData" intent extra, binds the layout's views and fills them through
 * fillCouponData. It then wires the buy button, whose click disables it and starts InitialActivity
 * through buyCoupon.
 */
package com.cyratec.matsapp.matsapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cyratec.matsapp.matsapp.avenues.InitialActivity;
import com.cyratec.matsapp.matsapp.models.Coupon;

public class CouponDetailsActivity extends AppCompatActivity {

    PrefManager prefManager;

    ProgressDialog prgDialog;

    Coupon coupon;

    /**
     * Fetched when the activity object is constructed, before onCreate runs, and used to load the
     * coupon image.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    NetworkImageView imgSelectimage;
    TextView txtCouponTitle,txtShopName,txtShopAddress,txtShopState,txtShopDistrict,txtShopTown,txtCouponAmount;

    AppCompatButton btn_buy_coupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSerializableExtra returns null when the extra is absent, and fillCouponData
        // dereferences the coupon without a check, so callers must always supply "couponData".
        coupon = (Coupon)getIntent().getSerializableExtra("couponData");

        //Initialize the progress dialog
        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);

        imgSelectimage = (NetworkImageView) findViewById(R.id.imgSelectimage);
        txtCouponTitle = (TextView) findViewById(R.id.txtCouponTitle);
        txtShopName = (TextView) findViewById(R.id.txtShopName);
        txtShopAddress = (TextView) findViewById(R.id.txtShopAddress);
        txtShopState = (TextView) findViewById(R.id.txtShopState);
        txtShopDistrict = (TextView) findViewById(R.id.txtShopDistrict);
        txtShopTown = (TextView) findViewById(R.id.txtShopTown);
        txtCouponAmount = (TextView) findViewById(R.id.txtCouponAmount);

        // Must run after every view above has been looked up, since it writes into those fields.
        fillCouponData(coupon);

        btn_buy_coupon = (AppCompatButton) findViewById(R.id.btn_buy_coupon);
        btn_buy_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling before starting the next screen stops a quick second tap from
                // launching InitialActivity twice; nothing here re-enables it, so the button stays
                // off for the life of this activity instance.
                btn_buy_coupon.setEnabled(false);
                buyCoupon();
            }
        });
    }

    void fillCouponData(Coupon coupon)
    {
        imgSelectimage.setImageUrl(coupon.getImageLocation(), imageLoader);
        txtCouponTitle.setText(coupon.getCouponName());
        txtShopName.setText(coupon.getMerchantName());
        txtShopAddress.setText(coupon.getMerchantAddress());
        txtShopState.setText(coupon.getMerchantStateName());
        txtShopDistrict.setText(coupon.getMerchantDistrictName());
        txtShopTown.setText(coupon.getMerchantTownName());
        // The price is prefixed with the symbol_rupee string and a space, so a price of 250 shows
        // as that symbol followed by " 250".
        txtCouponAmount.setText(getApplicationContext().getString(R.string.symbol_rupee) + " " + coupon.getCouponPrice());
    }

    private void buyCoupon() {
        Intent initialIntent = new Intent(this, InitialActivity.class);
        startActivity(initialIntent);
    }
}
