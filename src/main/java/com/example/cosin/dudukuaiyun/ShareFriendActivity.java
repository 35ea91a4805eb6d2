package com.example.cosin.dudukuaiyun;

import android.support.v7.app.AppCompatActivity;

public class ShareFriendActivity extends AppCompatActivity {
}
