/*
 * Shows one driver's profile, which arrives as the Serializable extra "DetaliUserCar", loads that
 * driver's reviews, and lets the user pick the driver for the order in the "orderId" extra.
 * Network calls to BaseDataService run on plain threads, and their results reach the UI through
 * the shared handler. When the "way" extra is 2, a balance check (panduanBalance) runs first and
 * may lead to xuanTa or to the top-up screen. Otherwise xuanTa runs straight away. A successful
 * selection returns RESULT_OK to the caller and closes this screen.
 */
package com.example.cosin.dudukuaiyun;

import adapter.PjAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bean.Pjcar;
import bean.TakeByCars;

import com.nostra13.universalimageloader.core.ImageLoader;

import config.Define;

import data.BaseDataService;
import data.Data;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DataParser;
import utils.DialogUtils;
import utils.NetConnectionException;

public class DetaliCarUserActivity extends AppCompatActivity {

	/**
	 * Created with the activity on the main thread, so every Runnable posted here runs on the UI
	 * thread; the worker threads and DialogUtils all report back through it.
	 */
	private Handler handler = new Handler();
	//司机头像
	private CircleImageView cz_icon;
	//司机名称
	private TextView cz_name;
	//司机评分
	private TextView mark;
	//服务次数投诉次数
	private TextView num;
	//五星评级
	private LinearLayout marks;
	//车牌
	private TextView band;
	//车型
	private TextView typeName;
	//载重
	private TextView pear;
	//评价列表
	private ListView pj;
	//返回
	private LinearLayout back;
	//选Ta按钮
	private Button button;
	//司机信息
	private TakeByCars carUser;
	//订单号
	private String orderId;
	//派车方式
	private int way;
	//司机ID
	private String userId;

	private AlertDialog.Builder mBuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detali_car_user);
		//获取订单号和派车方式
		Intent i = getIntent();
		// getExtras() is dereferenced directly, so the caller must supply a Bundle of extras.
		orderId = i.getExtras().getString("orderId");
		userId = i.getExtras().getString("userId");
		way = i.getExtras().getInt("way");
		carUser = (TakeByCars) i.getSerializableExtra("DetaliUserCar");
		// Started before pj is assigned further down, but the adapter is set in a Runnable posted
		// to the main-thread queue, which cannot run until onCreate returns, so pj is non-null by
		// then.
		initPjData();
		//返回
		back = (LinearLayout) this.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 司机头像
		cz_icon = (CircleImageView) this.findViewById(R.id.cz_icon);
		ImageLoader.getInstance().displayImage(Define.BASEADDR1 + carUser.getIcon(), cz_icon,
				Define.getDisplayImageOptions());

		//司机名称
		cz_name = (TextView) this.findViewById(R.id.cz_name);
		cz_name.setText(carUser.getUserName());
		//司机评分
		mark = (TextView) this.findViewById(R.id.mark);
		mark.setText("" + carUser.getStar());
		//服务次数投诉次数
		num = (TextView) this.findViewById(R.id.num);
		num.setText("最近服务了" + carUser.getCcishu() + "次/投诉了" + carUser.getTcishu() + "次");

		//已有评级
		marks = (LinearLayout) this.findViewById(R.id.marks);
		// Rounds the rating up to whole star icons, e.g. getStar() of 3.2 gives 4 icons and 0
		// gives none.
		int star =(int) Math.ceil(carUser.getStar());
		for (int j = 0; j < star; j++) {
			ImageView image = new ImageView(DetaliCarUserActivity.this);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageResource(R.mipmap.star);
			// 40 by 40 are raw pixels, not density-independent units.
			ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(40, 40);
			image.setLayoutParams(param);
			marks.addView(image);
		}
		//司机车牌
		band = (TextView) this.findViewById(R.id.band);
		band.setText("车牌：" + carUser.getBrand());
		//司机车型
		typeName = (TextView) this.findViewById(R.id.typeNme);
		typeName.setText("车型：" + carUser.getCarTypeName());
		//载重
		pear = (TextView) this.findViewById(R.id.pear);
		pear.setText("载重：" + carUser.getBearing() + "吨");
		//评价
		pj = (ListView) this.findViewById(R.id.pj);

		button = (Button) this.findViewById(R.id.button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only dispatch mode 2 checks and charges the prepayment before the driver is
				// selected.
				if (way == 2) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								final JSONObject jsonData = BaseDataService.panduanBalance(orderId);
								final int code = jsonData.getInt("code");
								handler.post(new Runnable() {
									public void run() {
										// Case 100 has no break, so it shows its toast and then
										// runs case 102 as well, and both codes call xuanTa. 103
										// opens AddActivity with the whole response under "json".
										// Any other code does nothing.
										switch (code) {
											case 100:
												Toast.makeText(DetaliCarUserActivity.this, "预付款扣除成功", Toast.LENGTH_SHORT).show();
											case 102:
												xuanTa(carUser);
												break;
											case 101:
												Toast.makeText(DetaliCarUserActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
												break;
											case 103:
												Toast.makeText(DetaliCarUserActivity.this, "金额不足，为您跳转到充值页面", Toast.LENGTH_SHORT).show();
												Intent intent = new Intent(DetaliCarUserActivity.this, AddActivity.class);
												Data.setWXpay(2);
												intent.putExtra("json", jsonData.toString());
												startActivity(intent);
												break;
										}
									}
								});

							} catch (NetConnectionException e) {
								e.printStackTrace();
								// Network or JSON failure ends the attempt with a message, and the
								// driver is not selected.
								DialogUtils.showPopMsgInHandleThread(DetaliCarUserActivity.this, handler, "选择司机失败");
							} catch (JSONException e) {
								e.printStackTrace();
								DialogUtils.showPopMsgInHandleThread(DetaliCarUserActivity.this, handler, "选择司机失败");
							}

						}
					}).start();
				} else {
					xuanTa(carUser);
				}
			}
		});
	}

	//评价
	private void initPjData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Code 100 means reviews exist; any other code shows the no-reviews message,
					// and exceptions are only logged.
					final JSONObject jsonData = BaseDataService.Cpj(carUser.getUserId());
					final int code = jsonData.getInt("code");
					if (code == 100) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Parsing happens inside the posted Runnable, that is, on the UI
								// thread.
								List<Pjcar> pjlist = DataParser.cpj(jsonData);
								PjAdapter pjadapter = new PjAdapter(pjlist);
								pj.setAdapter(pjadapter);
							}
						});
					} else {
						DialogUtils.showPopMsgInHandleThread(DetaliCarUserActivity.this, handler, "该司机暂无评价");
					}
				} catch (NetConnectionException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}


	//选TA
	private void xuanTa(final TakeByCars carUser) {
		// Sends the selection for orderId and the given driver. Only code 100 sets Data's activity
		// id to 1, returns RESULT_OK with an empty Intent and finishes. Every other code or
		// exception shows a failure message.
		new Thread(new Runnable() {
			public void run() {
				try {
					JSONObject jsonData = BaseDataService.xuancar(orderId, carUser.getUserId());
					int code = jsonData.getInt("code");
					if (code == 100) {
						handler.post(new Runnable() {
							public void run() {
								Intent data = new Intent();
								Data.setActivityId(1);
								DialogUtils.showPopMsgInHandleThread(DetaliCarUserActivity.this, handler, "该订单已选择车主，请等待装货！");
								setResult(RESULT_OK, data);
								finish();
							}
						});
					} else {
						DialogUtils.showPopMsgInHandleThread(DetaliCarUserActivity.this, handler, "选择司机失败");
					}
				} catch (NetConnectionException e) {
					e.printStackTrace();
					DialogUtils.showPopMsgInHandleThread(DetaliCarUserActivity.this, handler, "选择司机失败");
				} catch (JSONException e) {
					e.printStackTrace();
					DialogUtils.showPopMsgInHandleThread(DetaliCarUserActivity.this, handler, "选择司机失败");
				}
			}
		}).start();
	}
}
