/*
 * Checks how a user chooses a driver who signed up for an order, in both dispatch ways passed in
 * the way extra. In way 1 the chosen driver takes the order; in way 2 the advance is first taken
 * from the balance or, when the balance falls short, the recharge screen opens. Each test places
 * an order on the test server through AppTest, makes one driver sign up, then builds the driver
 * list screen and clicks that driver's row or button. The outcome is read from the order and user
 * the server stores.
 */
package com.example.cosin.dudukuaiyun;

import static com.example.cosin.dudukuaiyun.BookingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import data.Data;

import list.MyOrderList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** Choosing a driver among those who signed up for an order (CarUsersActivity). */
@RunWith(RobolectricTestRunner.class)
public class DriverTest {
	private Application app;
	/**
	 * Driver list built by firstDriver; tests poll its isFinishing after a driver is chosen.
	 */
	private CarUsersActivity users;

	@Before
	public void setUp() throws Exception {
		AppTest.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	/** Places an order of 62 for the logged-in user; driver 101 (王师傅) signs up for it. */
	private String order(String way) throws Exception {
		// placeOrder returns the server's order id, which the driver's sign-up and the later
		// checks use.
		String id = AppTest.placeOrder(way);
		AppTest.server().signUp(id, "101");
		return id;
	}

	private View firstDriver(Intent intent) throws Exception {
		users = Robolectric.buildActivity(CarUsersActivity.class, intent).setup().get();
		final ListView lv = (ListView) users.findViewById(R.id.car_users_lv);
		// Waits for the adapter to exist and hold exactly the one signed-up driver, since the list
		// is filled after a request.
		AppTest.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		// Builds the row straight from the adapter, so its button can be clicked without a layout
		// pass.
		return lv.getAdapter().getView(0, null, lv);
	}

	private View firstDriver(String orderId, int way) throws Exception {
		return firstDriver(new Intent().putExtra("orderId", orderId).putExtra("way", way));
	}

	@Test
	public void way1FromTheOrdersRowTheChosenDriverTakesTheOrder() throws Exception {
		AppTest.login("13800000000");
		String id = order("1");
		// The orders list is hosted in a plain Activity, so it is tested apart from the start
		// screen.
		MyOrderList list = new MyOrderList(Robolectric.buildActivity(Activity.class).setup().get(), 0);
		final ListView rows = (ListView) list.findViewById(R.id.xListView);
		AppTest.waitUntil(() -> rows.getAdapter().getCount() == 1);
		// While the order waits for a driver choice, its state button reads 选择司机 and leads to the
		// driver list.
		Button choose = (Button) rows.getAdapter().getView(0, null, rows).findViewById(R.id.order_state);
		assertEquals("选择司机", choose.getText().toString());
		choose.performClick();
		View row = firstDriver(shadowOf(app).getNextStartedActivity());
		assertEquals("王师傅", ((TextView) row.findViewById(R.id.name)).getText().toString());
		AppTest.serverDown(true);// a pick that gets no answer says so
		row.findViewById(R.id.button).performClick();
		AppTest.waitUntil(() -> "选择司机失败".equals(BookingTest.message()));
		assertFalse(users.isFinishing());
		// Restored so the second click reaches the server and succeeds.
		AppTest.serverDown(false);
		row.findViewById(R.id.button).performClick();
		AppTest.waitUntil(users::isFinishing);
		// The server's stored order type becomes 3 once a driver is chosen.
		assertEquals(3, AppTest.server().order(id).getIntValue("type"));
		assertEquals(1, Data.getActivityId());
	}

	@Test
	public void way2PaysTheAdvanceFromTheBalanceThenChooses() throws Exception {
		AppTest.login("13800000000");
		String id = order("2");
		firstDriver(id, 2).findViewById(R.id.button).performClick();
		AppTest.waitUntil(users::isFinishing);
		assertEquals("预付款扣除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(3, AppTest.server().order(id).getIntValue("type"));
		// The balance the server holds after the advance for the order is taken.
		assertEquals(438.0, AppTest.server().user("13800000000").getDoubleValue("balance"), 0);
	}

	@Test
	public void way2WithoutEnoughBalanceOpensTheRechargeForTheAdvance() throws Exception {
		AppTest.login("13900000999");
		String id = order("2");
		firstDriver(id, 2).findViewById(R.id.button).performClick();
		AppTest.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent recharge = shadowOf(app).getNextStartedActivity();
		assertEquals(AddActivity.class.getName(), recharge.getComponent().getClassName());
		AddActivity add = Robolectric.buildActivity(AddActivity.class, recharge).setup().get();
		// The recharge screen opens prefilled with 62, the amount of the order placed by order.
		assertEquals("62.0", text(add, R.id.money));
		// No driver was chosen, so the order's type stays at 2.
		assertEquals(2, AppTest.server().order(id).getIntValue("type"));
	}

	@Test
	public void aDriverChosenInTheDetailClosesTheList() throws Exception {
		AppTest.login("13800000000");
		// Clicking the row itself, not its button, opens the driver's detail screen.
		firstDriver(order("1"), 1).performClick();
		Intent detail = shadowOf(users).getNextStartedActivity();
		assertEquals(DetaliCarUserActivity.class.getName(), detail.getComponent().getClassName());
		// RESULT_OK from the detail means the driver was chosen there, so the list finishes
		// itself.
		shadowOf(users).receiveResult(detail, Activity.RESULT_OK, new Intent());
		assertTrue(users.isFinishing());
	}
}
