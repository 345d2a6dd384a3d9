package com.cyratec.matsapp.matsapp.avenues;

import android.support.v7.app.AppCompatActivity;

public class InitialActivity extends AppCompatActivity {
}
