package com.cyratec.matsapp.matsapp.avenues;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * Stand-in for the payment gateway's first screen (not served here): it always answers unpaid,
 * so nothing is bought.
 */
public class InitialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(getApplicationContext(), "Payment not made", Toast.LENGTH_LONG).show();
        finish();
    }
}
