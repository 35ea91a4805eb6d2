/*
 * Tops up the user's balance. The amount is prefilled from a "sub" double extra or from the
 * "subMoney" field of a "json" string extra, and the pay method comes from the radio buttons. On
 * submit, a worker thread asks the server for a pay number and passes it to PayClient. It then
 * asks the server to confirm the payment and reloads the user info. UI work goes back to the main
 * thread through the shared handler, and the activity finishes only after a confirmed payment.
 */
package com.example.cosin.dudukuaiyun;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import data.BaseDataService;
import data.Data;

import org.json.JSONException;
import org.json.JSONObject;

import pay.PayClient;
import utils.DataParser;
import utils.DialogUtils;
import utils.NetConnectionException;
import utils.ProgressDialogEx;

/**
 * 充值：金额（来自 "sub" 或 "json" 回复里差的金额）和支付方式（微信 1，支付宝 2），
 * 支付成功后确认到账、刷新用户信息并回到来的页面
 */
public class AddActivity extends AppCompatActivity {
	private EditText money;
	private RadioButton zfb;
	private Button submit;
	/**
	 * Created when the activity is constructed on the main thread, so every handler.post and the
	 * dialog helpers that take it run their work on the UI thread.
	 */
	private Handler handler = new Handler();
	private ProgressDialogEx progressDlgEx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add);
		setTitle("充值");
		progressDlgEx = new ProgressDialogEx(this, handler);
		money = (EditText) findViewById(R.id.money);
		zfb = (RadioButton) findViewById(R.id.zfb);
		submit = (Button) findViewById(R.id.submit);
		if (getIntent().hasExtra("sub")) {
			// A double extra is turned into text by string concatenation, so 30 becomes "30.0" and
			// 12.5 stays "12.5".
			money.setText(getIntent().getDoubleExtra("sub", 0) + "");
		} else if (getIntent().hasExtra("json")) {
			try {
				// If the JSON can't be parsed or has no "subMoney", the stack trace is printed and
				// the field stays empty.
				money.setText(new JSONObject(getIntent().getStringExtra("json")).getDouble("subMoney") + "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String sum = money.getText().toString().trim();
				// Only emptiness is checked here; the text goes to the server as typed.
				if ("".equals(sum)) {
					Toast.makeText(AddActivity.this, "请输入充值金额", Toast.LENGTH_SHORT).show();
				} else {
					// The pay type is "2" when zfb is checked and "1" otherwise, so having neither
					// button checked still means type 1.
					pay(sum, zfb.isChecked() ? "2" : "1");
				}
			}
		});
	}

	private void pay(final String sum, final String type) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The progress dialog is shown from the worker thread and closed in the
					// finally block. Every return path and caught exception below therefore closes
					// it.
					progressDlgEx.simpleModeShowHandleThread();
					JSONObject jsonData = BaseDataService.getpayNo(Data.getUserInfo().getUserId(), sum, type);
					// The server's pay-number reply counts as success only with code 100.
					// Otherwise its "msg" is shown, falling back to "充值失败" when there is none.
					if (jsonData.getInt("code") != 100) {
						DialogUtils.showPopMsgInHandleThread(AddActivity.this, handler, jsonData.optString("msg", "充值失败"));
						return;
					}
					String payNo = jsonData.getString("payNo");
					// PayClient.pay is called on this worker thread. A false result ends the flow
					// before the server is asked to confirm anything.
					if (!PayClient.pay(AddActivity.this, payNo, type)) {
						DialogUtils.showPopMsgInHandleThread(AddActivity.this, handler, "支付未完成，余额未变");
						return;
					}
					//向服务器确认到账，再刷新用户信息（余额）
					if (BaseDataService.lookPay(payNo).getInt("code") != 100) {
						DialogUtils.showPopMsgInHandleThread(AddActivity.this, handler, "支付尚未到账");
						return;
					}
					// The user info is reloaded by phone number so that the new balance reaches
					// DataParser.getUserInfo.
					final JSONObject jsonUser = BaseDataService.getUserInfo("1", Data.getUserPhone());
					handler.post(new Runnable() {
						@Override
						public void run() {
							try {
								// The reloaded info is parsed only when its code is 100. The
								// success toast and finish() run either way, because the payment
								// was already confirmed at this point.
								if (jsonUser.getInt("code") == 100) {
									DataParser.getUserInfo(jsonUser);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Toast.makeText(AddActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
							finish();
						}
					});
				} catch (NetConnectionException e) {
					// Network and JSON failures are only printed; the user sees no message, and
					// the finally block closes the dialog.
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					progressDlgEx.closeHandleThread();
				}
			}
		}).start();
	}
}
