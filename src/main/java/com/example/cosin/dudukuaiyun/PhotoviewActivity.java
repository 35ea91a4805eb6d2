/*
 * Shows one image full size by appending the "position" extra to Define.BASEADDR1 and loading it
 * with Universal Image Loader using the shared display options.
 */
package com.example.cosin.dudukuaiyun;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import config.Define;

/**
 * 回单图片大图
 */
public class PhotoviewActivity extends AppCompatActivity {

    private ImageView photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview);
        photo = (ImageView) findViewById(R.id.photo);
        // ImageLoader must be initialised with a configuration before this call; "position" holds
        // a path relative to BASEADDR1.
        ImageLoader.getInstance().displayImage(Define.BASEADDR1 + getIntent().getStringExtra("position"), photo, Define.getDisplayImageOptions());
    }
}
