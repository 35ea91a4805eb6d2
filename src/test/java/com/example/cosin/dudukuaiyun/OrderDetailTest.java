/*
 * Tests the order detail screen and the screens reached from an order: receipt, receipt photo,
 * evaluation and complaint, cancellation with a reason, the repeat-order form and the track list.
 * Orders are placed and moved on with MyOrdersTest's helpers. detail reaches the detail screen the
 * way a user does, by tapping the order's row, while open builds a screen straight from an orderId
 * extra. Many checks wait for the stub server's answers, then read both the screen and the
 * server's copy of the order.
 */
package com.example.cosin.dudukuaiyun;

import static com.example.cosin.dudukuaiyun.MyOrdersTest.list;
import static com.example.cosin.dudukuaiyun.MyOrdersTest.next;
import static com.example.cosin.dudukuaiyun.MyOrdersTest.orderAt;
import static com.example.cosin.dudukuaiyun.MyOrdersTest.popup;
import static com.example.cosin.dudukuaiyun.MyOrdersTest.row;
import static com.example.cosin.dudukuaiyun.MyOrdersTest.toast;
import static com.example.cosin.dudukuaiyun.MyOrdersTest.type;
import static com.example.cosin.dudukuaiyun.MyOrdersTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import bean.DetaliOrder;
import data.Data;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import support.AppTest;

/** The order detail and the screens that follow an order: receipt, photo, evaluate, complain, cancel, track. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Before
    public void setUp() throws Exception {
        AppTest.startServer();
        AppTest.login("13800000000");
    }

    /** The detail screen as the order's row in the list opens it. */
    static DetaliOrderActivity detail(String id, int tab) throws Exception {
        row(list(tab), id).performClick();
        // Tapping the row queues the detail intent; next checks and takes it, and the screen is
        // built from that intent so it gets exactly what the list sent.
        return Robolectric.buildActivity(DetaliOrderActivity.class, next(DetaliOrderActivity.class)).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen, String orderId) {
        // Skips the list, for screens that need only the order id.
        return Robolectric.buildActivity(screen, new Intent().putExtra("orderId", orderId)).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int shown(Activity a, int id) {
        // Gives View.VISIBLE, INVISIBLE or GONE.
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void detailShowsOrderFields() throws Exception {
        DetaliOrderActivity a = detail(orderAt(1, "0"), 0);
        assertEquals("浦东仓库", text(a, R.id.startName));
        assertEquals("浦东新区1号", text(a, R.id.startAddress));
        assertEquals("徐汇门店", text(a, R.id.endName));
        assertEquals("李小姐", text(a, R.id.endUser));
        assertEquals("小面包车", text(a, R.id.car_type));
        // The total of "42" set by orderAt, shown with one decimal and the unit.
        assertEquals("42.0元", text(a, R.id.totalmoney));
        assertEquals("易碎", text(a, R.id.notice));
        assertEquals("2026-01-10 09:00", text(a, R.id.user_cartime));
        // This placeholder appears while the order has no time information.
        assertEquals("暂无时间信息。", text(a, R.id.layTime));
        // A state-1 order can still be cancelled but cannot yet be repeated.
        assertEquals(View.VISIBLE, shown(a, R.id.order_quxiao));
        assertEquals(View.GONE, shown(a, R.id.again));
        assertEquals(View.GONE, shown(a, R.id.huidanInfo));
    }

    @Test
    public void detailShowsKeptEvaluation() throws Exception {
        DetaliOrderActivity a = detail(orderAt(8, "0"), 1);
        // orderAt's evaluation step posts 5 stars with a text, and the detail screen joins the two
        // as star count and text.
        AppTest.waitUntil(() -> "5星/准时".equals(text(a, R.id.pingjia1)));
        assertEquals(View.VISIBLE, shown(a, R.id.pingjia));
        // The cancel button is gone once the order is finished.
        assertEquals(View.GONE, shown(a, R.id.order_quxiao));
    }

    @Test
    public void complainThenDetailShowsComplaint() throws Exception {
        String id = orderAt(7, "0");
        PjserviceActivity p = open(PjserviceActivity.class, id);
        ((EditText) p.findViewById(R.id.pj_content)).setText("迟到一小时");
        // The complain button sends the text without a rating and closes the screen.
        p.findViewById(R.id.pj_ts).performClick();
        AppTest.waitUntil(() -> p.isFinishing() && toast("投诉成功"));
        DetaliOrderActivity a = detail(id, 0);
        // The complaint is loaded after the screen opens, so the test waits for it.
        AppTest.waitUntil(() -> "迟到一小时".equals(text(a, R.id.tousu1)));
        assertEquals(View.VISIBLE, shown(a, R.id.tousu));
    }

    @Test
    public void evaluateOrder() throws Exception {
        String id = orderAt(7, "0");
        PjserviceActivity p = open(PjserviceActivity.class, id);
        ((RatingBar) p.findViewById(R.id.pj_star)).setRating(4);
        ((EditText) p.findViewById(R.id.pj_content)).setText("很好");
        p.findViewById(R.id.pj_sure).performClick();
        AppTest.waitUntil(() -> p.isFinishing() && toast("评价成功"));
        // Evaluating moves the order from 7 to 8 and stores the rating as text.
        assertEquals(8, type(id));
        assertEquals("4", AppTest.server().order(id).getJSONObject("evaluation").getString("star"));
    }

    @Test
    public void evaluateNeedsText() throws Exception {
        String id = orderAt(7, "0");
        PjserviceActivity p = open(PjserviceActivity.class, id);
        p.findViewById(R.id.pj_sure).performClick();
        assertTrue(toast("请输入评价内容"));
        // Without text nothing is sent: the screen stays open and the state stays 7.
        assertTrue(!p.isFinishing());
        assertEquals(7, type(id));
    }

    @Test
    public void cancelWaitingOrder() throws Exception {
        String id = orderAt(2, "0");
        detail(id, 0).findViewById(R.id.order_quxiao).performClick();
        // The cancel button opens the reason screen; building it from the captured intent passes
        // the order on to it.
        ReasonActivity r = Robolectric.buildActivity(ReasonActivity.class, next(ReasonActivity.class)).setup().get();
        ((RadioButton) r.findViewById(R.id.reason2)).setChecked(true);
        ((EditText) r.findViewById(R.id.reason_content)).setText("等太久");
        r.findViewById(R.id.reason_sure).performClick();
        AppTest.waitUntil(() -> r.isFinishing() && type(id) == 0);
        // The checked radio button's label is stored as the reason, and the free text is stored
        // separately.
        assertEquals("司机迟迟未到", AppTest.server().order(id).getString("reason"));
        assertEquals("等太久", AppTest.server().order(id).getString("cancelContent"));
        assertEquals(1, Data.getActivityId());
    }

    @Test
    public void cancelNeedsAReason() throws Exception {
        String id = orderAt(1, "0");
        ReasonActivity r = open(ReasonActivity.class, id);
        r.findViewById(R.id.reason_sure).performClick();
        assertTrue(toast("请选择取消原因"));
        // Without a chosen reason nothing is sent, and the order stays at 1.
        assertEquals(1, type(id));
    }

    @Test
    public void repeatCancelledOrder() throws Exception {
        String id = orderAt(0, "0");
        DetaliOrderActivity a = detail(id, 1);
        // A cancelled order shows the repeat button instead of cancel.
        assertEquals(View.GONE, shown(a, R.id.order_quxiao));
        a.findViewById(R.id.again).performClick();
        Intent again = next(CompleteOrderActivity.class);
        // The repeat form gets the whole order, not only its id.
        DetaliOrder o = (DetaliOrder) again.getSerializableExtra("order");
        assertEquals(id, o.getOrderId());
        assertEquals("徐汇门店", o.getEndName());
        CompleteOrderActivity form;
        synchronized (AppTest.server()) {// the route (6.7 km) answers before the coupon list
            form = Robolectric.buildActivity(CompleteOrderActivity.class, again).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The coupon of 10 arrives last; only then is the shown fare final.
        AppTest.waitUntil(() -> "10.0".equals(text(form, R.id.credit_money)));
        // The 6.7 km route is 1.7 km beyond the 5 km that the start price covers, so the extra is
        // 1.7 × 4 = 6.8.
        assertEquals("26.8", text(form, R.id.car_money));// 30 + 1.7 km × 4 - 10
        form.findViewById(R.id.car_fare).performClick();
        CarFareActivity fare = Robolectric.buildActivity(CarFareActivity.class, next(CarFareActivity.class)).setup().get();
        // The fare screen shows that same 6.8 as its over-mileage charge at 4 per km.
        assertEquals("超里程费（4.0元/公里）：6.8元", text(fare, R.id.over_money));
    }

    @Test
    public void receiptLinkOpensReceiptToRead() throws Exception {
        String id = orderAt(7, "1");
        open(HuiDanActivity.class, id);// no receipt yet: the wait ends
        // The wait ends when the progress dialog has been dismissed, showing that the screen
        // handled the empty answer.
        AppTest.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        AppTest.server().uploadReceipt(id, "已签收");
        detail(id, 0).findViewById(R.id.huidanInfo).performClick();
        Intent i = next(HuiDanActivity.class);
        // Opened from the detail link, the receipt screen gets type 1, and the assertion below
        // shows its confirm button is then hidden.
        assertEquals(1, i.getIntExtra("type", 0));
        HuiDanActivity h = Robolectric.buildActivity(HuiDanActivity.class, i).setup().get();
        AppTest.waitUntil(() -> "已签收".equals(text(h, R.id.huidan_centent)));
        assertEquals(View.GONE, shown(h, R.id.sure));
    }

    @Test
    public void confirmReceiptAndViewPhoto() throws Exception {
        String id = orderAt(6, "1");
        AppTest.server().uploadReceipt(id, "已签收");
        HuiDanActivity h = open(HuiDanActivity.class, id);
        AppTest.waitUntil(() -> "已签收".equals(text(h, R.id.huidan_centent)));
        h.findViewById(R.id.user1).performClick();
        Intent photo = next(PhotoviewActivity.class);
        // The photo screen gets the receipt image's server path, built from the order id.
        assertEquals("upload/receipt_" + id + ".png", photo.getStringExtra("position"));
        h.findViewById(R.id.sure).performClick();
        yes();
        // Confirming the receipt moves the order from 6 to 7 and shows a popup.
        AppTest.waitUntil(() -> type(id) == 7 && popup("订单状态改变成功"));
        PhotoviewActivity p = Robolectric.buildActivity(PhotoviewActivity.class, photo).setup().get();
        ImageView img = (ImageView) p.findViewById(R.id.photo);
        // The photo counts as loaded only once the screen holds a bitmap 8 pixels wide.
        AppTest.waitUntil(() -> img.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 8);
    }

    @Test
    public void trackListsPoints() throws Exception {
        String id = orderAt(4, "0");
        AppTest.server().addTrackPoint(id, "31.2", "121.4");
        AppTest.server().addTrackPoint(id, "31.1", "121.3");
        // For a state-4 order the state button opens the track screen.
        row(list(0), id).findViewById(R.id.order_state).performClick();
        GuiJiActivity g = Robolectric.buildActivity(GuiJiActivity.class, next(GuiJiActivity.class)).setup().get();
        ListView lv = (ListView) g.findViewById(R.id.guiji_list);
        // The adapter is null until the points load; the count must match the two points added.
        AppTest.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        View first = lv.getAdapter().getView(0, null, lv);
        // Points appear in the order they were added, each shown as latitude and longitude.
        assertEquals("纬度：31.2  经度：121.4", ((TextView) first.findViewById(android.R.id.text2)).getText().toString());
        assertNotNull(((TextView) first.findViewById(android.R.id.text1)).getText());
    }

    @Test
    public void trackWithoutPoints() throws Exception {
        String id = orderAt(4, "0");
        row(list(0), id).findViewById(R.id.order_state).performClick();
        Robolectric.buildActivity(GuiJiActivity.class, next(GuiJiActivity.class)).setup();
        // With no points, the screen shows a popup instead of a list.
        AppTest.waitUntil(() -> popup("暂无轨迹信息"));
    }
}
