/*
 * Drives the booking flow under Robolectric: logging in, picking a car type on the start screen,
 * filling the order form through its place, route, time and fare screens, and submitting the
 * order. The framework never launches child screens here. Each test builds the requested activity
 * from the captured Intent, works it, then hands its result back to the parent with receiveResult,
 * so the parent sees the same flow as on a device. fillOrder leaves the built form in the form
 * field, and later steps of a test reuse it. The price checks rest on car(30): a start price of 30
 * and 4 per extra kilometre.
 */
package com.example.cosin.dudukuaiyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import bean.CityCarType;
import bean.TakeOverOrder;

import data.BaseDataService;
import data.Data;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;
import utils.wheel.widget.views.WheelView;

/** Booking a car type, filling the order form and placing the order. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
	/**
	 * The Robolectric application, used to read which activity the app asked to start next and to
	 * grant permissions.
	 */
	private Application app;
	/**
	 * Order form built by fillOrder or by a test; place and the later clicks act on this instance,
	 * so it must be set before they run.
	 */
	private CompleteOrderActivity form;

	@Before
	public void setUp() throws Exception {
		AppTest.startServer();
		app = RuntimeEnvironment.getApplication();
		// Granted before any activity is built, so screens that check this permission find it
		// held.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** Logs in, opens the start screen and books its first car type (上海 小面包车). */
	private Intent book(String mobile) throws Exception {
		AppTest.login(mobile);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView order_lv = (ListView) main.findViewById(R.id.order_lv);
		// The car types load asynchronously, so clicking before all three rows exist could hit an
		// empty list.
		AppTest.waitUntil(() -> order_lv.getCount() == 3);
		shadowOf(order_lv).performItemClick(0);
		// peek only looks at the pending start, so the loop can poll; the get on the next line
		// then consumes it, so later checks see only newer starts.
		AppTest.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void bookingWithEnoughBalanceOpensTheOrderForm() throws Exception {
		// This account has enough balance to book, so the app goes straight to the order form with
		// the car type in the car extra.
		Intent intent = book("13800000000");
		assertEquals(CompleteOrderActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("小面包车", ((CityCarType) intent.getSerializableExtra("car")).getName());
	}

	@Test
	public void bookingWithoutEnoughBalanceOpensTheRechargeForTheShortfall() throws Exception {
		Intent intent = book("13900000999");
		assertEquals(AddActivity.class.getName(), intent.getComponent().getClassName());
		// The recharge screen receives the missing amount in the sub extra.
		assertEquals(50.0, intent.getDoubleExtra("sub", 0), 0);
		assertEquals(4, Data.getWXpay());
	}

	/**
	 * Builds the car type the form prices with. kilMoney is the start price and overKilMoney the
	 * rate per kilometre beyond 5 km, which gives the 54.4 total traced in the test below.
	 */
	static CityCarType car(double kilMoney) {
		CityCarType car = new CityCarType();
		car.setCarTypeId("1");
		car.setName("小面包车");
		car.setKilMoney(kilMoney);
		car.setOverKilMoney(4);
		return car;
	}

	/** The message of the latest popup (not a progress dialog), or null. */
	static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A ProgressDialog is also an AlertDialog, so it is skipped; otherwise a loading spinner
		// could be read while a request is pending. Returning null lets callers poll until the
		// real popup appears.
		return dialog == null || dialog instanceof ProgressDialog ? null : shadowOf(dialog).getMessage().toString();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Fills pickup and drop-off 0.1° of latitude apart (11.1 km) through their screens, and both times. */
	private TakeOverOrder fillOrder() throws Exception {
		// Waiting for credit_money to read 10.0 makes sure the default coupon has loaded before
		// any place is filled, so the price is computed with it.
		form = Robolectric.buildActivity(CompleteOrderActivity.class, new Intent().putExtra("car", car(30))).setup().get();
		AppTest.waitUntil(() -> "10.0".equals(text(form, R.id.credit_money)));
		// Pickup at latitude 31.2 and drop-off at 31.3, both at longitude 121.4, so the route
		// spans 0.1° of latitude, about 11.1 km.
		place(R.id.up_car_sp, DeliverInfoActivity.class, "浦东仓库", "31.2");
		place(R.id.down_car_sp, TakeOverInfoActivity.class, "徐汇门店", "31.3");
		// car_money stays empty until both places are set and the server has priced the route.
		AppTest.waitUntil(() -> !"".equals(text(form, R.id.car_money)));
		form.findViewById(R.id.up_car_time).performClick();
		// The pickup time is confirmed with the picker's default rows, which is why the start time
		// is later checked only for its format.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_time_sure).performClick();
		form.findViewById(R.id.down_car_time).performClick();
		Dialog down = ShadowDialog.getLatestDialog();
		WheelView day = (WheelView) down.findViewById(R.id.wv_day), minute = (WheelView) down.findViewById(R.id.wv_minute);
		// Day row 1 and minute row 3 are the picks the end time check expects to read back as
		// 00:30:00.
		day.setCurrentItem(1);
		minute.setCurrentItem(3);
		assertEquals(0xFF333333, rowColor(day, 1));// the chosen rows in TextColor1, the others in TextColor
		assertEquals(0xFF999999, rowColor(day, 0));
		assertEquals(0xFF333333, rowColor(minute, 3));
		assertEquals(0xFF999999, rowColor(minute, 0));
		down.findViewById(R.id.btn_time_sure).performClick();
		// nextStep passes the assembled order to the next screen in its takeOrder extra, and that
		// extra is what this method returns.
		form.findViewById(R.id.nextStep).performClick();
		return (TakeOverOrder) shadowOf(app).getNextStartedActivity().getSerializableExtra("takeOrder");
	}

	private static int rowColor(WheelView wheel, int row) {
		// Reads the text colour of the tempValue label inside the wheel child at the given index.
		return ((TextView) wheel.getChildAt(row).findViewById(R.id.tempValue)).getCurrentTextColor();
	}

	/**
	 * Clicks a place row on the form and builds the place screen from the Intent the form started.
	 * It fills the name, the latitude and a fixed longitude of 121.4, then confirms and delivers
	 * that screen's result back to the form.
	 */
	private void place(int row, Class<? extends Activity> screen, String name, String latitude) {
		form.findViewById(row).performClick();
		Intent request = shadowOf(form).getNextStartedActivity();
		Activity a = Robolectric.buildActivity(screen, request).setup().get();
		((EditText) a.findViewById(R.id.name)).setText(name);
		((EditText) a.findViewById(R.id.latitude)).setText(latitude);
		((EditText) a.findViewById(R.id.longitude)).setText("121.4");
		a.findViewById(R.id.sure).performClick();
		// The original request Intent is passed back so the form matches the result to the row
		// that asked for it.
		shadowOf(form).receiveResult(request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
	}

	@Test
	public void fillingAnOrderGivesThePlacesTimesAndPriceBeyond5km() throws Exception {
		AppTest.login("13800000000");
		TakeOverOrder order = fillOrder();
		assertEquals("浦东仓库", order.getStartName());
		assertEquals("徐汇门店", order.getEndName());
		assertEquals("31.3", order.getEndCoordinate1());
		// 11.1 comes from the 0.1° latitude gap set in fillOrder.
		assertEquals("11.1", order.getKil());
		assertEquals("54.4", order.getTotalMoney());// 30 + 6.1 km × 4
		assertEquals("44.4", order.getActualMoney());// less the default coupon, 10
		// Id of the coupon the form applies by default.
		assertEquals("1", order.getCouponId());
		assertTrue(order.getStartTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
		assertTrue(order.getEndTime().matches("\\d{4}-\\d\\d-\\d\\d 00:30:00"));
	}

	@Test
	public void aSavedRouteFillsBothPlaces() throws Exception {
		AppTest.login("13800000000");
		form = Robolectric.buildActivity(CompleteOrderActivity.class, new Intent().putExtra("car", car(30))).setup().get();
		// common_road opens the saved routes, and the chosen route fills pickup and drop-off
		// together.
		form.findViewById(R.id.common_road).performClick();
		Intent request = shadowOf(form).getNextStartedActivity();
		CommonRoadActivity roads = Robolectric.buildActivity(CommonRoadActivity.class, request).setup().get();
		final ListView road_lv = (ListView) roads.findViewById(R.id.road_lv);
		// The routes list loads asynchronously and is expected to hold one saved route.
		AppTest.waitUntil(() -> road_lv.getCount() == 1);
		shadowOf(road_lv).performItemClick(0);
		shadowOf(form).receiveResult(request, shadowOf(roads).getResultCode(), shadowOf(roads).getResultIntent());
		// The form prices the route once both places arrive from the saved route; an empty
		// car_money means it has not yet been priced.
		AppTest.waitUntil(() -> !"".equals(text(form, R.id.car_money)));
		assertEquals("浦东仓库", text(form, R.id.detali_road_up));
		assertEquals("徐汇门店", text(form, R.id.detali_road_down));
	}

	@Test
	public void aPlaceNeedsANameAndCoordinates() {
		// Built with no Intent: the check happens on this screen alone, without the order form.
		Activity a = Robolectric.buildActivity(DeliverInfoActivity.class).setup().get();
		((EditText) a.findViewById(R.id.latitude)).setText("31.2");
		// Only latitude is set, so the missing name and longitude must block the confirm.
		a.findViewById(R.id.sure).performClick();
		assertEquals("请填写发货地点和经纬度", ShadowToast.getTextOfLatestToast());
		// The screen stays open so the user can correct the input.
		assertFalse(a.isFinishing());
	}

	@Test
	public void choosingAnotherCouponInTheFareDetailReprices() throws Exception {
		AppTest.login("13800000000");
		fillOrder();
		form.findViewById(R.id.car_fare).performClick();
		Intent fareRequest = shadowOf(form).getNextStartedActivity();
		CarFareActivity fare = Robolectric.buildActivity(CarFareActivity.class, fareRequest).setup().get();
		// The 54.4 total less the default coupon of 10.
		assertEquals("合计：44.4元", text(fare, R.id.money));
		fare.findViewById(R.id.coupon).performClick();
		Intent couponRequest = shadowOf(fare).getNextStartedActivity();
		ChooseCouponActivity choose = Robolectric.buildActivity(ChooseCouponActivity.class, couponRequest).setup().get();
		final ListView coupon_lv = (ListView) choose.findViewById(R.id.coupon_lv);
		// The coupon list loads asynchronously with two coupons to choose from.
		AppTest.waitUntil(() -> coupon_lv.getCount() == 2);
		shadowOf(coupon_lv).performItemClick(1);// 满减券, 5
		shadowOf(fare).receiveResult(couponRequest, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		// 54.4 less the 5 coupon gives 49.4.
		assertEquals("合计：49.4元", text(fare, R.id.money));
		// The fare screen reports a changed coupon with result code 2, and the form reads that
		// code to reprice.
		assertEquals(2, shadowOf(fare).getResultCode());
		shadowOf(form).receiveResult(fareRequest, 2, shadowOf(fare).getResultIntent());
		assertEquals("49.4", text(form, R.id.car_money));
		assertEquals("5.0", text(form, R.id.credit_money));
		place(R.id.down_car_sp, TakeOverInfoActivity.class, "徐汇门店", "31.3");// a new route keeps the chosen coupon
		// Lets the reprice started by the new drop-off finish before nextStep reads the price.
		shadowOf(Looper.getMainLooper()).idle();
		form.findViewById(R.id.nextStep).performClick();
		TakeOverOrder order = (TakeOverOrder) shadowOf(app).getNextStartedActivity().getSerializableExtra("takeOrder");
		// The order must carry the coupon id returned by the fare screen, not the default one.
		assertEquals(shadowOf(fare).getResultIntent().getStringExtra("couponId"), order.getCouponId());
		assertEquals("49.4", order.getActualMoney());
	}

	@Test
	public void placingTheOrderSendsItWithTheDispatchWayAndShowsTheOrdersTab() throws Exception {
		AppTest.login("13800000000");
		Intent intent = new Intent().putExtra("takeOrder", fillOrder());
		OrderSureActivity sure = Robolectric.buildActivity(OrderSureActivity.class, intent).setup().get();
		((RadioButton) sure.findViewById(R.id.way2)).setChecked(true);
		sure.findViewById(R.id.submit).performClick();
		// Submitting is asynchronous; the confirm screen finishes only after the server accepts
		// the order.
		AppTest.waitUntil(sure::isFinishing);
		// Data's activity id is expected to be 1 after placing; the test name calls that the
		// orders tab.
		assertEquals(1, Data.getActivityId());
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Reads the order back through the app's own data service; the first result is expected to
		// be the order just placed.
		JSONObject placed = BaseDataService.getFinishDetaliOrder("1", "H", "0", "10", "1").getJSONArray("results").getJSONObject(0);
		assertEquals(2, placed.getInt("way"));
		// Placed with the default coupon, so the 44.4 price from fillOrder.
		assertEquals(44.4, placed.getDouble("actualMoney"), 0);
		assertEquals("徐汇门店", placed.getString("endName"));
	}

	@Test
	public void aRefusedOrderShowsTheServersReason() throws Exception {
		AppTest.login("13800000000");
		TakeOverOrder order = fillOrder();
		// An id the server refuses, so submit gets a refusal instead of a placed order.
		order.setCouponId("999");
		OrderSureActivity sure = Robolectric.buildActivity(OrderSureActivity.class, new Intent().putExtra("takeOrder", order)).setup().get();
		sure.findViewById(R.id.submit).performClick();
		AppTest.waitUntil(() -> "优惠券不可用".equals(message()));
		// On refusal the confirm screen stays open to show the server's reason.
		assertFalse(sure.isFinishing());
	}
}
