package com.cyratec.matsapp.matsapp;

import android.support.v7.app.AppCompatActivity;

public class ChatRoomActivity extends AppCompatActivity {
}
