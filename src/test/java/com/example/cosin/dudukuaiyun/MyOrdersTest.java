/*
 * Tests the orders tab: which orders land on the unfinished and the finished page, and what each
 * button in an order's row does in each state. orderAt places a 42-yuan order with
 * BaseDataService.putOrder and then drives it on the stub server to the wanted state. list builds
 * one page's list in a fresh host activity, and row waits for an order's row and renders it. The
 * static host field is shared: list and the MainActivity test replace it, and page and the
 * permission test read whichever activity was set last. OrderDetailTest reuses these helpers.
 */
package com.example.cosin.dudukuaiyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import bean.DetaliOrder;
import bean.TakeOverOrder;
import data.BaseDataService;
import data.Data;
import fragment.MyOrderInFragment;
import list.MyOrderList;
import java.util.Map;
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
import server.StubServer;
import support.AppTest;

/** The orders tab: its two pages and what each order state offers in its row. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    /**
     * Set by list and by the tabs test; page and the permission check read it, so one of those
     * must run first.
     */
    static AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        AppTest.startServer();
        AppTest.login("13800000000");
    }

    /** Places an order (42 yuan) as the app does and moves it on to the given state. */
    static String orderAt(int type, String isReceipt) throws Exception {
        TakeOverOrder t = new TakeOverOrder();
        t.setUserId(Data.getUserInfo().getUserId()); t.setCityId("1"); t.setCarTypeId("1");
        t.setCouponId(""); t.setInsuranceId(""); t.setKil("8"); t.setExceedMoney("12"); t.setTotalMoney("42");
        t.setActualMoney("42"); t.setPtMonety("4.2"); t.setIsReceipt(isReceipt); t.setIsMove("0");
        t.setIsImsurance("0"); t.setWay("1"); t.setRemark("易碎"); t.setStartTime("2026-01-10 09:00");
        t.setStartName("浦东仓库"); t.setStartAddres("浦东新区1号"); t.setStartContacts("张先生");
        t.setStartMobile("13800000000"); t.setStartCoordinate1("31.23"); t.setStartCoordinate2("121.47");
        t.setEndTime("2026-01-10 11:00"); t.setEndName("徐汇门店"); t.setEndAddress("徐汇区2号");
        t.setEndContacts("李小姐"); t.setEndMobile("13800000001"); t.setEndCoordinate1("31.18"); t.setEndCoordinate2("121.43");
        String id = BaseDataService.putOrder(t).getString("orderId");
        StubServer s = AppTest.server();
        // Rereads the order's type after every step and picks the next call from it, so the loop
        // follows whatever state each call leads to; the assertion stops it after nine steps if
        // the target is never reached.
        for (int i = 0; type(id) != type; i++) {
            assertTrue(i < 9);
            switch (type(id)) {
                // From state 1 the target decides the branch: a target of 0 cancels the order, and
                // any other target has driver 101 sign up for it.
                case 1: if (type == 0) BaseDataService.cancelOrder(t.getUserId(), "H", "计划有变", "", id); else s.signUp(id, "101"); break;
                case 2: BaseDataService.xuancar(id, "101"); break;
                case 3: s.load(id); break;
                case 4: s.unload(id); break;
                case 6: BaseDataService.nextState(id); break;
                case 7: BaseDataService.postPJ(id, "5", "准时"); break;
                // Each state without its own case, such as 5 or 51, is moved on by settling the
                // order's money.
                default: BaseDataService.subOrderMoney(id);
            }
        }
        return id;
    }

    static int type(String id) {
        return AppTest.server().order(id).getIntValue("type");
    }

    static MyOrderList list(int tab) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The int picks the page; the tests below use 0 for unfinished orders and 1 for finished
        // and cancelled ones.
        MyOrderList l = new MyOrderList(host, tab);
        host.setContentView(l);
        return l;
    }

    static int find(MyOrderList l, String id) {
        ListView lv = (ListView) l.findViewById(R.id.xListView);
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (id.equals(((Map) lv.getAdapter().getItem(i)).get("orderId"))) return i;
        return -1;
    }

    /** The row of the order once the list has loaded it. */
    static View row(MyOrderList l, String id) throws Exception {
        AppTest.waitUntil(() -> find(l, id) >= 0);
        ListView lv = (ListView) l.findViewById(R.id.xListView);
        // Builds the row with no view to reuse, so its buttons are set up for this order.
        return lv.getAdapter().getView(find(l, id), null, lv);
    }

    static void click(String id, int tab, int button) throws Exception {
        // Builds a new list, and a new host, for every click.
        row(list(tab), id).findViewById(button).performClick();
    }

    /**
     * Presses the positive button of the newest dialog, which must be a support AlertDialog or the
     * cast fails.
     */
    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static Intent next(Class<?> screen) {
        // Takes the intent off the queue, so a second call sees the next one; tests that only need
        // to wait use peek instead.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    static boolean popup(String msg) {
        // False until some alert has been shown, and also false while the newest alert carries a
        // different message.
        return ShadowAlertDialog.getLatestAlertDialog() != null
                && msg.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    static boolean toast(String msg) {
        return msg.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsShowUnfinishedThenFinishedOrders() throws Exception {
        String open = orderAt(1, "0"), done = orderAt(8, "0"), cancelled = orderAt(0, "0");
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.rb_myorder).performClick();
        // The fragments make their views only after the tab is shown, so page returns null until
        // both pages exist.
        AppTest.waitUntil(() -> page(0) != null && page(1) != null);
        MyOrderList undone = listOf(page(0)), finished = listOf(page(1));
        // All three orders must load before the absence checks below mean anything.
        AppTest.waitUntil(() -> find(undone, open) >= 0 && find(finished, done) >= 0 && find(finished, cancelled) >= 0);
        assertEquals(-1, find(undone, done));
        assertEquals(-1, find(finished, open));
        host.findViewById(R.id.done).performClick();
        // The finished-orders button switches the pager to page 1.
        assertEquals(1, ((ViewPager) host.findViewById(R.id.vp_fragment)).getCurrentItem());
        assertEquals("已完成的订单", ((TextView) page(1).findViewById(R.id.fg_tv)).getText());
    }

    /** The view of the orders page for the tab, once made. */
    static View page(int tab) {
        for (android.support.v4.app.Fragment f : host.getSupportFragmentManager().getFragments())
            if (f instanceof MyOrderInFragment && f.getArguments().getInt("tabIndex") == tab) return f.getView();
        return null;
    }

    static MyOrderList listOf(View page) {
        // The order list is the first child of the page's container.
        return (MyOrderList) ((ViewGroup) page.findViewById(R.id.my_order_lv)).getChildAt(0);
    }

    @Test
    public void deleteCancelledOrder() throws Exception {
        String id = orderAt(0, "0");
        MyOrderList l = list(1);
        row(l, id).findViewById(R.id.del_order).performClick();
        yes();
        // Waits for both sides: the order gone from the server and its row gone from the list.
        AppTest.waitUntil(() -> AppTest.server().order(id) == null && find(l, id) < 0);
    }

    @Test
    public void longPressDeletesFinishedOrder() throws Exception {
        String id = orderAt(8, "0");
        MyOrderList l = list(1);
        // performLongClick returns true only if a listener handled the press.
        assertTrue(row(l, id).performLongClick());
        yes();
        AppTest.waitUntil(() -> AppTest.server().order(id) == null && find(l, id) < 0);
    }

    @Test
    public void unloadMakesOrderWaitForPayment() throws Exception {
        String id = orderAt(5, "0");
        click(id, 0, R.id.order_state);
        yes();
        // Confirming the unload on a state-5 order moves it to 51, where it waits for payment.
        AppTest.waitUntil(() -> type(id) == 51 && toast("卸货成功，请您及时付款!"));
    }

    @Test
    public void payFromBalance() throws Exception {
        String id = orderAt(51, "1");
        click(id, 0, R.id.order_state);
        yes();
        AppTest.waitUntil(() -> type(id) == 6 && toast("付款成功"));
        // The 42 fare is paid from the balance of 500: 500 − 42 = 458.
        assertEquals(458, AppTest.server().user("13800000000").getDoubleValue("balance"), 0.001);
    }

    @Test
    public void payWithoutBalanceOpensRecharge() throws Exception {
        // A second user, whose balance the test expects to fall short of 42.
        AppTest.login("13911112222");
        String id = orderAt(51, "0");
        click(id, 0, R.id.order_state);
        yes();
        AppTest.waitUntil(() -> toast("金额不足，为您跳转到充值页面"));
        // The recharge screen gets the 42 owed in its json extra, and the order stays at 51
        // unpaid.
        assertEquals(42, new JSONObject(next(AddActivity.class).getStringExtra("json")).getDouble("subMoney"), 0.001);
        assertEquals(4, Data.getWXpay());
        assertEquals(51, type(id));
    }

    @Test
    public void receiptOpensReceiptScreen() throws Exception {
        String id = orderAt(6, "1");
        // With a receipt uploaded the state button opens the receipt screen; noReceiptYet shows
        // that without one it shows a popup instead.
        AppTest.server().uploadReceipt(id, "已签收");
        click(id, 0, R.id.order_state);
        // peek leaves the intent queued, so next can still check it.
        AppTest.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(id, next(HuiDanActivity.class).getStringExtra("orderId"));
    }

    @Test
    public void noReceiptYet() throws Exception {
        click(orderAt(6, "1"), 0, R.id.order_state);
        AppTest.waitUntil(() -> popup("司机尚未回单，请耐心等候"));
    }

    @Test
    public void evaluateOpensEvaluationScreen() throws Exception {
        String id = orderAt(7, "0");
        click(id, 0, R.id.order_state);
        // For state 7 the evaluation screen opens at once, with no request to wait for.
        assertEquals(id, next(PjserviceActivity.class).getStringExtra("orderId"));
    }

    @Test
    public void trackOpensTrackScreen() throws Exception {
        String id = orderAt(5, "0");
        click(id, 0, R.id.seePoint);
        assertEquals(id, ((DetaliOrder) next(GuiJiActivity.class).getSerializableExtra("order")).getOrderId());
    }

    @Test
    public void callDriver() throws Exception {
        // With the permission granted, the call starts directly, with the driver's number in the
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(orderAt(3, "0"), 0, R.id.phone);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000101", call.getDataString());
    }

    @Test
    public void callWithoutPermissionAsksForIt() throws Exception {
        click(orderAt(3, "0"), 0, R.id.phone);
        // Here host is the activity made by the list call inside click.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(host).getNextStartedActivity().getAction());
        // Only the permission request was started; no call follows it.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
