package com.cyratec.matsapp.matsapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Hands the shop's point to the device's maps app and finishes: the map is the host's to draw.
 */
public class ShowMerchantLocationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String latitude = getIntent().getStringExtra("shopLatitude");
        String longitude = getIntent().getStringExtra("shopLongitude");
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude)));
        finish();
    }
}
