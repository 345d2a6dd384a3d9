package com.cyratec.matsapp.matsapp;

import android.support.v7.app.AppCompatActivity;

public class ViewProductActivity extends AppCompatActivity {
}
