/*
 * Checks how CompleteOrderActivity prices a booking: the start price, the coupon, the extra
 * services and the platform's share. priced opens the form for a car type and waits for the
 * default coupon. It then feeds both picker screens their results, so the form has a route and a
 * fare. next sets a start time and submits, then returns the order the form passes on.
 */
package com.example.cosin.dudukuaiyun;

import static com.example.cosin.dudukuaiyun.BookingTest.car;
import static com.example.cosin.dudukuaiyun.BookingTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import bean.DeliverInfo;
import bean.TakeOverInfo;
import bean.TakeOverOrder;

import data.Data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import support.AppTest;

/** CompleteOrderActivity's price rules (the seeded user's default coupon takes 10 off). */
@RunWith(RobolectricTestRunner.class)
public class PriceRulesTest {
	/**
	 * Set by priced; next and every test read it.
	 */
	private CompleteOrderActivity form;

	@Before
	public void setUp() throws Exception {
		AppTest.startServer();
		AppTest.login("13800000000");
	}

	/** The form for a car type starting at kilMoney (4 per km beyond 5), priced for a 3.3 km trip. */
	private void priced(double kilMoney) throws Exception {
		form = Robolectric.buildActivity(CompleteOrderActivity.class, new Intent().putExtra("car", car(kilMoney))).setup().get();
		// The coupon loads on its own; waiting for it first keeps a fare from being read before
		// the 10 is taken off.
		AppTest.waitUntil(() -> "10.0".equals(text(form, R.id.credit_money)));
		form.findViewById(R.id.up_car_sp).performClick();
		// Each picker click queues an intent; both are captured so their results can be delivered
		// afterwards.
		Intent up = shadowOf(form).getNextStartedActivity();
		form.findViewById(R.id.down_car_sp).performClick();
		Intent down = shadowOf(form).getNextStartedActivity();
		// -1 is Activity.RESULT_OK; the two points differ only in latitude.
		shadowOf(form).receiveResult(up, -1, new Intent().putExtra("up", new DeliverInfo())
				.putExtra("latitude", "31.2").putExtra("longitude", "121.4"));
		shadowOf(form).receiveResult(down, -1, new Intent().putExtra("down", new TakeOverInfo())
				.putExtra("latitude", "31.23").putExtra("longitude", "121.4"));
		// The fare stays empty until the route has been priced.
		AppTest.waitUntil(() -> !"".equals(text(form, R.id.car_money)));
	}

	private TakeOverOrder next() {
		form.findViewById(R.id.up_car_time).performClick();
		// Confirms the time picker with its default value, so the form has a start time.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_time_sure).performClick();
		form.findViewById(R.id.nextStep).performClick();
		return (TakeOverOrder) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getSerializableExtra("takeOrder");
	}

	@Test
	public void upTo5kmTheStartPriceLessTheCoupon() throws Exception {
		priced(30);
		// 3.3 km is within the 5 km that the start price covers, so the fare is 30 − 10 = 20 and
		// there is no extra.
		assertEquals("20.0", text(form, R.id.car_money));
		TakeOverOrder order = next();
		assertEquals("3.3", order.getKil());
		assertEquals("0.0", order.getExceedMoney());
	}

	@Test
	public void aCouponLargerThanTheFareLeavesZero() throws Exception {
		priced(8);
		// 8 − 10 would be negative, so the fare stops at 0.
		assertEquals("0.0", text(form, R.id.car_money));
		form.findViewById(R.id.load_service).performClick();// delivery, free: still nothing to pay
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0.0", text(form, R.id.car_money));
		assertEquals("0.0", next().getActualMoney());
	}

	@Test
	public void insuranceAndMovingAreAdded() throws Exception {
		priced(30);
		// The insurance button gets its listener only after its options have loaded.
		AppTest.waitUntil(() -> form.findViewById(R.id.insure_service).hasOnClickListeners());
		form.findViewById(R.id.insure_service).performClick();
		// The first option adds 5 to the fare.
		shadowOf((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(0);
		assertEquals("25.0", text(form, R.id.car_money));// + 5 insurance
		form.findViewById(R.id.load_service).performClick();
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTest.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_pw) != null);
		AlertDialog floors = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) floors.findViewById(R.id.et_pw)).setText("3");
		floors.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// 25 + 45 = 70.
		AppTest.waitUntil(() -> "70.0".equals(text(form, R.id.car_money)));// + 3 floors × 15
		TakeOverOrder order = next();
		assertEquals("1", order.getIsImsurance());
		assertEquals(45.0, order.getMoveMoney(), 0);
	}

	@Test
	public void thePlatformTakesItsPercentOfTheFare() throws Exception {
		Data.getSystem().setService(15);
		priced(30);
		// The share is taken from the start price of 30, not from the 20 left after the coupon.
		assertEquals("4.5", next().getPtMonety());// 15 % of 30
	}
}
