/*
 * Exercises the list base through MyOrderList against twelve orders placed in setUp. A first page
 * of 10 leaves 2 rows for the second page. Rows are read as maps of strings, so the first row's
 * type and actualMoney show the reply's values turned into text.
 */
package maxwin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.example.cosin.dudukuaiyun.R;

import list.MyOrderList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.AppTest;

/** Reply-to-rows mapping and paging of the list base, through the orders list. */
@RunWith(RobolectricTestRunner.class)
public class BaseXListViewTest {
	@Before
	public void setUp() throws Exception {
		AppTest.startServer();
		AppTest.login("13800000000");
		for (int i = 0; i < 12; i++) {
			AppTest.placeOrder("1");
		}
	}

	@Test
	public void rowsAreStringMapsAndTheNextPageLoadsAtTheEnd() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final MyOrderList list = new MyOrderList(activity, 0);
		activity.setContentView(list);
		AppTest.waitUntil(() -> list.items.size() == 10);
		// 滑到最后一行时加载第二页
		((ListView) list.findViewById(R.id.xListView)).setSelection(9);
		AppTest.waitUntil(() -> list.items.size() == 12);
		assertEquals("1", list.items.get(0).get("type"));
		assertEquals("62.0", list.items.get(0).get("actualMoney"));
	}

	@Test
	public void aFailedLoadLeavesTheListAsItWas() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final MyOrderList list = new MyOrderList(activity, 0);
		AppTest.waitUntil(() -> list.items.size() == 10);
		// With the server stopped, the refresh request fails. The sleep and one more idle let any
		// late callback run before the size is checked, so a size of 10 means the rows survived
		// the failure.
		AppTest.server().stop();
		list.startRefresh();
		Thread.sleep(500);
		AppTest.waitUntil(() -> true);
		assertEquals(10, list.items.size());
	}
}
