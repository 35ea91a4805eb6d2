package com.example.cosin.dudukuaiyun;

import static com.example.cosin.dudukuaiyun.BookingTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import data.Data;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pay.Payments;
import support.AppTest;

/** Recharge (AddActivity) through the payment stand-in; a new user with balance 0. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
	@Before
	public void setUp() throws Exception {
		AppTest.startServer();
		AppTest.login("13900000999");
	}

	@After
	public void tearDown() {
		Payments.unpaid();
	}

	private AddActivity recharge() {
		AddActivity add = Robolectric.buildActivity(AddActivity.class, new Intent().putExtra("sub", 50.0)).setup().get();
		add.findViewById(R.id.submit).performClick();
		return add;
	}

	@Test
	public void anUnpaidRechargeSaysSoAndCreditsNothing() throws Exception {
		AddActivity add = recharge();
		AppTest.waitUntil(() -> "支付未完成，余额未变".equals(message()));
		assertFalse(add.isFinishing());
		// The balance is read from the server's copy of the user, not from the app's Data, so this
		// shows that nothing was credited on the server side.
		assertEquals(0.0, AppTest.server().user("13900000999").getDoubleValue("balance"), 0);
	}

	@Test
	public void aPaidRechargeIsConfirmedReloadsTheBalanceAndCloses() throws Exception {
		Payments.paidAt(AppTest.server());
		AddActivity add = recharge();
		AppTest.waitUntil(add::isFinishing);
		// This reads Data.getUserInfo, so the test passes only if the app reloaded the user after
		// the paid confirmation; the server holding 50.0 alone would not be enough.
		assertEquals(50.0, Data.getUserInfo().getBalance(), 0);
	}

	@Test
	public void anEmptyAmountIsRefused() {
		AddActivity add = Robolectric.buildActivity(AddActivity.class).setup().get();
		add.findViewById(R.id.submit).performClick();
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
	}
}
