package com.example.cosin.dudukuaiyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import data.Data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import support.AppTest;
import utils.SharedPreferencesUtils;

/** MainActivity: start with a saved login, the city's car types and nearby cars, the tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		AppTest.startServer();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@Test
	public void startRestoresSavedLoginAndCityThenShowsCarTypesAndNearbyCars() throws Exception {
		SharedPreferencesUtils.put(app, "phone", "13800000000");
		SharedPreferencesUtils.put(app, "city", "北京");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView order_lv = (ListView) main.findViewById(R.id.order_lv);
		final TextView num = (TextView) main.findViewById(R.id.num);
		AppTest.waitUntil(() -> order_lv.getCount() == 2 && "1".equals(num.getText().toString()));
		assertTrue(Data.isLogin());
		assertEquals("张先生", Data.getUserInfo().getUserName());
		assertEquals("北京", Data.getCurrentCity());
		assertEquals(10, Data.getSystem().getService());

		main.findViewById(R.id.car_map).performClick();
		// The car_map click only records an intent. The test builds Order_mapActivity from that
		// intent itself, because Robolectric does not launch started activities.
		Intent intent = shadowOf(app).getNextStartedActivity();
		ListView car_lv = (ListView) Robolectric.buildActivity(Order_mapActivity.class, intent).setup().get().findViewById(R.id.car_lv);
		assertEquals(1, car_lv.getCount());
		assertTrue(car_lv.getAdapter().getItem(0).toString().contains("赵师傅  京A10303"));
	}

	/** Answers the app's last permission request as the system's permission screen does. */
	private static void answer(MainActivity main, int result) {
		// getNextStartedActivity gives the intent recorded for the permission request. Replying to
		// it with RESULT_OK and the names and results extras hands the app its answer. Only one
		// result is passed, so this helper fits requests for a single permission.
		PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {result}));
	}

	@Test
	public void refusedStorageIsAskedForAgainThenAFailedCarTypeLoadSaysSo() throws Exception {
		shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The app asks for the permission asynchronously after setup, so the test waits until a
		// request exists before answering it.
		AppTest.waitUntil(() -> shadowOf(main).getLastRequestedPermission() != null);
		answer(main, PackageManager.PERMISSION_DENIED);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();// 好的
		// Runs what the dialog's button posted, so the second request has been made before the
		// next line checks it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
		// Failure is arranged before granting, so the car-type load that the grant starts hits the
		// unanswered /down path.
		AppTest.serverDown(true);
		answer(main, PackageManager.PERMISSION_GRANTED);
		AppTest.waitUntil(() -> "车型获取失败".equals(BookingTest.message()));
		// After the failure, no progress dialog may still be showing.
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	@Test
	public void withoutSavedLoginTheFirstCityIsCurrentAndTheOrdersTabAsksForLogin() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no saved city, the current city becomes 上海, the first city the server lists.
		AppTest.waitUntil(() -> "上海".equals(Data.getCurrentCity()));
		main.findViewById(R.id.rb_myorder).performClick();
		assertEquals(LogInActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Without a login, the orders tab opens LogInActivity and the selection falls back to
		// rb_order.
		assertTrue(((RadioButton) main.findViewById(R.id.rb_order)).isChecked());
	}

	@Test
	public void backOnScreenAfterAnOrderShowsTheOrdersTab() throws Exception {
		AppTest.login("13800000000");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Setting activityId to 1 before the pause and resume is what sends onResume to the orders
		// tab.
		Data.setActivityId(1);
		controller.pause().resume();
		MainActivity main = controller.get();
		assertTrue(((RadioButton) main.findViewById(R.id.rb_myorder)).isChecked());
		// undone appears only once the orders view has been loaded.
		AppTest.waitUntil(() -> main.findViewById(R.id.undone) != null);
	}
}
