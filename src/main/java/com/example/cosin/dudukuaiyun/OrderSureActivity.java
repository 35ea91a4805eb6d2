/*
 * Shows a summary of the order passed in as "takeOrder", lets the user pick how a driver is
 * assigned, and submits it. The submit button stores the chosen way on the order, then putOrder
 * sends it on a worker thread with a progress dialog. On success it sets the activity id in Data
 * to 1 and returns to the existing MainActivity, whose onResume then opens the my-orders tab.
 */
package com.example.cosin.dudukuaiyun;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import bean.TakeOverOrder;

import data.BaseDataService;
import data.Data;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DialogUtils;
import utils.NetConnectionException;
import utils.ProgressDialogEx;

/**
 * 确认订单：显示订单摘要，选派车方式（1 平台派单，2 自己选司机），提交下单
 */
public class OrderSureActivity extends AppCompatActivity {
	private TextView summary;
	private RadioButton way2;
	private Button submit;
	private TakeOverOrder takeOverOrder;
	private Handler handler = new Handler();
	private ProgressDialogEx progressDlgEx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_sure);
		setTitle("确认订单");
		progressDlgEx = new ProgressDialogEx(this, handler);
		// The caller must supply "takeOrder"; the summary below reads it directly.
		takeOverOrder = (TakeOverOrder) getIntent().getSerializableExtra("takeOrder");
		summary = (TextView) findViewById(R.id.summary);
		summary.setText("车型：" + takeOverOrder.getCarType() + "\n装货时间：" + takeOverOrder.getStartTime()
				+ "\n发货地：" + takeOverOrder.getStartName() + "\n收货地：" + takeOverOrder.getEndName()
				+ "\n里程：" + takeOverOrder.getKil() + "公里\n费用：" + takeOverOrder.getActualMoney() + "元");
		way2 = (RadioButton) findViewById(R.id.way2);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A checked way2 gives "2" and anything else gives "1", so the other button needs
				// no lookup.
				takeOverOrder.setWay(way2.isChecked() ? "2" : "1");
				putOrder();
			}
		});
	}

	private void putOrder() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The dialog is shown and later closed from the worker through the handler.
					progressDlgEx.simpleModeShowHandleThread();
					JSONObject jsonData = BaseDataService.putOrder(takeOverOrder);
					if (jsonData.getInt("code") == 100) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(OrderSureActivity.this, "下单成功", Toast.LENGTH_SHORT).show();
								//回到主界面的订单页
								Data.setActivityId(1);
								Intent intent = new Intent(OrderSureActivity.this, MainActivity.class);
								// CLEAR_TOP with SINGLE_TOP brings back the existing MainActivity
								// and closes the screens above it without recreating it, so its
								// onResume sees flag 1.
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(intent);
								finish();
							}
						});
					} else {
						// Shows the server's "msg" when present, otherwise a default failure text.
						DialogUtils.showPopMsgInHandleThread(OrderSureActivity.this, handler, jsonData.optString("msg", "下单失败"));
					}
				} catch (NetConnectionException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Runs in every outcome, so the dialog never stays open.
					progressDlgEx.closeHandleThread();
				}
			}
		}).start();
	}
}
