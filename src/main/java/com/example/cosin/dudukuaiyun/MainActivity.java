/*
 * Hosts three tabs switched by a RadioGroup, keeping one Fragment per tab and hiding or showing
 * them so each keeps its state. At start it selects the order tab and, on a worker thread, fetches
 * the city list, system settings and the saved user's info. It then applies them on the main
 * thread to the static Data store and the order fragment. onResume reads the activity id flag in
 * Data, set by other screens, to jump to the my-orders tab or rebuild the "my" tab. mCurrent
 * tracks the visible fragment and is shared by show() and onResume.
 */
package com.example.cosin.dudukuaiyun;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import data.BaseDataService;
import data.Data;

import fragment.MyFragment;
import fragment.MyOrderFragment;
import fragment.OrderFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.DataParser;
import utils.NetConnectionException;
import utils.ProgressDialogEx;
import utils.SharedPreferencesUtils;

/**
 * 主界面：底部三个标签（下单、订单、我的），启动时加载城市、系统设置并恢复保存的登录
 */
public class MainActivity extends AppCompatActivity {
	private RadioGroup main_rg;
	private RadioButton rb_order, rb_myorder;
	/**
	 * Created eagerly because initData calls updateData on it; the other two tab fragments are
	 * built on first use.
	 */
	private OrderFragment mOrderFragment = new OrderFragment();
	/**
	 * mCurrent is the fragment meant to be visible; both show() and onResume update it.
	 */
	private Fragment mMyOrderFragment, mMyFragment, mCurrent;
	private Handler handler = new Handler();
	private ProgressDialogEx progressDlgEx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		progressDlgEx = new ProgressDialogEx(this, handler);
		rb_order = (RadioButton) findViewById(R.id.rb_order);
		rb_myorder = (RadioButton) findViewById(R.id.rb_myorder);
		main_rg = (RadioGroup) findViewById(R.id.main_rg);
		main_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_order) {
					show(mOrderFragment);
				} else if (checkedId == R.id.rb_myorder) {
					//订单需要先登录
					if (Data.isLogin()) {
						if (mMyOrderFragment == null) {
							mMyOrderFragment = new MyOrderFragment();
						}
						show(mMyOrderFragment);
					} else {
						startActivity(new Intent(MainActivity.this, LogInActivity.class));
						// The login screen opens instead, and the radio selection goes back to the
						// tab actually showing so button and content agree. Example: with the
						// order tab visible this rechecks rb_order, which fires the listener
						// again, but show() returns early because mOrderFragment is already
						// current.
						group.check(mCurrent == mOrderFragment ? R.id.rb_order : R.id.rb_my);
					}
				} else if (checkedId == R.id.rb_my) {
					if (mMyFragment == null) {
						mMyFragment = new MyFragment();
					}
					show(mMyFragment);
				}
			}
		});
		// Checking fires the listener above, which adds mOrderFragment as the first shown
		// fragment; it must come after the listener is set.
		rb_order.setChecked(true);
		initData();
	}

	//显示一个标签页，隐藏当前的
	private void show(Fragment fragment) {
		// Reselecting the visible tab does nothing, which avoids an empty or duplicate
		// transaction.
		if (fragment == mCurrent) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (mCurrent != null) {
			transaction.hide(mCurrent);
		}
		// A fragment is added to main_content only the first time; after that it is just shown, so
		// its views and state survive tab switches.
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(R.id.main_content, fragment);
		}
		transaction.commit();
		// Set right after commit, which runs asynchronously, so mCurrent holds the intended
		// fragment even before the transaction executes.
		mCurrent = fragment;
	}

	//加载城市列表、系统设置，恢复保存的登录，然后加载当前城市的车型
	private void initData() {
		// Saved values are read on the main thread before the worker starts; an empty phone means
		// there is no saved login.
		final String phone = SharedPreferencesUtils.get(this, "phone", "");
		final String city = SharedPreferencesUtils.get(this, "city", "");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The progress dialog is shown from the worker through the handler.
					progressDlgEx.simpleModeShowHandleThread();
					final JSONObject jsonCity = BaseDataService.getCity();
					final JSONObject jsonSystem = BaseDataService.getSystem();
					// No user request is made when phone is empty; jsonUser then stays null and
					// the login step below is skipped.
					final JSONObject jsonUser = "".equals(phone) ? null : BaseDataService.getUserInfo("1", phone);
					// All three responses are applied on the main thread, because Data and the
					// order fragment are also used by the UI.
					handler.post(new Runnable() {
						@Override
						public void run() {
							try {
								if (jsonSystem.getInt("code") == 100) {
									DataParser.parseSystem(jsonSystem);
								}
								// The login is restored only when the user request succeeded;
								// otherwise Data stays logged out.
								if (jsonUser != null && jsonUser.getInt("code") == 100) {
									DataParser.getUserInfo(jsonUser);
									Data.setIsLogin(true);
									Data.setUserPhone(phone);
								}
								if (jsonCity.getInt("code") == 100) {
									JSONArray results = jsonCity.getJSONArray("results");
									Map<String, String> map = new HashMap<String, String>();
									for (int i = 0; i < results.length(); i++) {
										map.put(results.getJSONObject(i).getString("name"), results.getJSONObject(i).getString("cityId"));
									}
									Data.setCity_Id(map);
									//保存的城市，否则列表中的第一个城市
									Data.setCurrentCity(map.containsKey(city) ? city : results.getJSONObject(0).getString("name"));
									// Makes the order tab reload for the chosen city.
									mOrderFragment.updateData(Data.getCurrentCity());
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} catch (NetConnectionException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Runs in every outcome, so the dialog closes even when a request failed; the
					// posted Runnable may still run after this.
					progressDlgEx.closeHandleThread();
				}
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//选择司机、下单或取消订单之后回到订单页
		if (Data.getActivityId() == 1) {
			Data.setActivityId(0);
			// Checking rb_myorder fires the tab listener, which shows MyOrderFragment or sends the
			// user to login.
			rb_myorder.setChecked(true);
		}
		//登录之后重建“我的”页，显示登录的用户
		if (Data.getActivityId() == 11) {
			Data.setActivityId(0);
			if (mMyFragment != null) {
				// The old MyFragment is removed, not refreshed. If it is visible, a new one is
				// added in the same transaction and becomes mCurrent. Otherwise the field is
				// cleared, so the next switch to that tab creates a fresh one.
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().remove(mMyFragment);
				if (mCurrent == mMyFragment) {
					mCurrent = mMyFragment = new MyFragment();
					transaction.add(R.id.main_content, mMyFragment);
				} else {
					mMyFragment = null;
				}
				transaction.commit();
			}
		}
	}
}
