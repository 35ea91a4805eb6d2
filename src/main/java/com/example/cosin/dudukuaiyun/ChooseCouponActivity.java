/*
 * Lists the user's coupons. With intent extra key 1 the list is read-only: the no-coupon button is
 * hidden and no item click is registered. Otherwise, tapping a coupon or the no-coupon button
 * returns the coupon id and credit with RESULT_OK and closes the screen. The coupons are fetched
 * on a worker thread and stored in mCouponList on the UI thread, and the same list builds the
 * visible rows, so a clicked position matches its coupon.
 */
package com.example.cosin.dudukuaiyun;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import bean.Coupon;

import data.BaseDataService;
import data.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DataParser;
import utils.DialogUtils;
import utils.NetConnectionException;

/**
 * 优惠券：从“我的”进入（key 为 1）只列出；从费用明细进入时点一张回传 "couponId"、"credit"，
 * “不使用优惠券”回传 0
 */
public class ChooseCouponActivity extends AppCompatActivity {
	private ListView coupon_lv;
	private Button no_coupon;
	/**
	 * Starts empty and is replaced on the UI thread when the reply arrives. Clicks read it on that
	 * same thread, so they always see the list the adapter was built from.
	 */
	private List<Coupon> mCouponList = new ArrayList<Coupon>();
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_coupon);
		setTitle("优惠券");
		coupon_lv = (ListView) findViewById(R.id.coupon_lv);
		no_coupon = (Button) findViewById(R.id.no_coupon);
		// The key defaults to 0, so any caller that does not pass key 1 gets the picking mode.
		if (getIntent().getIntExtra("key", 0) == 1) {
			no_coupon.setVisibility(View.GONE);
		} else {
			no_coupon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends an empty coupon id and a credit of 0. CarFareActivity treats that as
					// no coupon.
					reply("", 0);
				}
			});
			coupon_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The position indexes mCouponList directly; this works because the rows below
					// are built in the same order.
					reply(mCouponList.get(position).getCouponId(), mCouponList.get(position).getCredit());
				}
			});
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final JSONObject jsonData = BaseDataService.getCouponList(Data.getUserInfo().getUserId(), "1");
					if (jsonData.getInt("code") == 100) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								mCouponList = DataParser.getCreditList(jsonData);
								List<Map<String, String>> items = new ArrayList<Map<String, String>>();
								for (Coupon coupon : mCouponList) {
									Map<String, String> map = new HashMap<String, String>();
									// Each row shows the name and the credit on the first line,
									// and the end date on the second.
									map.put("name", coupon.getName() + "  " + coupon.getCredit() + "元");
									map.put("date", "有效期至" + coupon.getEndDate());
									items.add(map);
								}
								coupon_lv.setAdapter(new SimpleAdapter(ChooseCouponActivity.this, items, android.R.layout.simple_list_item_2,
										new String[] { "name", "date" }, new int[] { android.R.id.text1, android.R.id.text2 }));
							}
						});
					} else {
						// A non-100 reply is shown as the user having no coupons. In picking mode,
						// the no-coupon button still works.
						DialogUtils.showPopMsgInHandleThread(ChooseCouponActivity.this, handler, "您尚未拥有优惠券");
					}
				} catch (NetConnectionException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Ends the screen with RESULT_OK, carrying the coupon id as a string and the credit as a
	 * double.
	 */
	private void reply(String couponId, double credit) {
		Intent data = new Intent();
		data.putExtra("couponId", couponId);
		data.putExtra("credit", credit);
		setResult(RESULT_OK, data);
		finish();
	}
}
