/*
 * Lists the drivers who signed up for an order. The order id and the dispatch way come from the
 * intent. On a worker thread it fetches the drivers for that order, and on the main thread it
 * builds a CarUsersAdapter. The adapter gets that list together with the order id, the way, this
 * activity and the current user id. The screen closes when a child activity started with request
 * code 100 returns RESULT_OK.
 */
package com.example.cosin.dudukuaiyun;

import adapter.CarUsersAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import data.BaseDataService;
import data.Data;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DataParser;
import utils.DialogUtils;
import utils.NetConnectionException;

/**
 * 接单司机：订单（"orderId"、派车方式 "way"）的报名司机，选一位或进入司机详情
 */
public class CarUsersActivity extends AppCompatActivity {
	private ListView car_users_lv;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_users);
		setTitle("选择司机");
		car_users_lv = (ListView) findViewById(R.id.car_users_lv);
		final String orderId = getIntent().getStringExtra("orderId");
		// The way defaults to 1 when the intent has no "way" extra.
		final int way = getIntent().getIntExtra("way", 1);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The reply object is final so that the posted runnable can parse it on the UI
					// thread.
					final JSONObject jsonData = BaseDataService.Horders(orderId);
					if (jsonData.getInt("code") == 100) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Parsing happens inside the posted runnable, so the adapter is
								// built and set on the UI thread.
								car_users_lv.setAdapter(new CarUsersAdapter(DataParser.parserCaUser(jsonData), orderId, way,
										CarUsersActivity.this, Data.getUserInfo().getUserId()));
							}
						});
					} else {
						// Any reply other than code 100 is reported as no drivers yet.
						DialogUtils.showPopMsgInHandleThread(CarUsersActivity.this, handler, "暂无司机接单");
					}
				} catch (NetConnectionException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	//在司机详情里选定了司机
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This class starts no activity itself. The adapter receives this activity in its
		// constructor, so a request code of 100 has to come from there.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			finish();
		}
	}
}
