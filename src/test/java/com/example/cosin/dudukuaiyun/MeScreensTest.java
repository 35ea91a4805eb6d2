/*
 * Walks the screens behind the me tab with a logged-in user: the fare standard, saved routes,
 * points exchange, feedback, red packet code, and the agreement and about texts. The list screens
 * here are expected to use a ListView with id list, so the shared helpers count, read and tap rows
 * by that id and read a row through its item's toString. Server replies arrive asynchronously, so
 * checks poll with AppTest.waitUntil on the row count, a text, or the message of the latest alert
 * dialog.
 */
package com.example.cosin.dudukuaiyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import bean.DeliverInfo;
import bean.TakeOverInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {
    @Before
    public void setUp() throws Exception {
        AppTest.startServer();
        AppTest.login("13800000000");
    }

    private static int rows(Activity a) {
        ListView list = (ListView) a.findViewById(R.id.list);
        // -1 tells a list whose adapter is not yet set from an empty one, so a wait for a count
        // cannot match too early.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static String row(Activity a, int i) {
        return ((ListView) a.findViewById(R.id.list)).getAdapter().getItem(i).toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tapRowAndConfirm(Activity a, int i) {
        ((ListView) a.findViewById(R.id.list)).performItemClick(null, i, i);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void waitForMessage(String msg) throws Exception {
        // Checks for null first because no dialog exists until the reply arrives; String.valueOf
        // covers a dialog whose message is null.
        AppTest.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && msg.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    @Test
    public void fareStandard() throws Exception {
        ChargeStandardActivity a = Robolectric.buildActivity(ChargeStandardActivity.class).setup().get();
        AppTest.waitUntil(() -> rows(a) == 3);
        // A row joins the car type name with its start price for the first 5 km and its rate per
        // extra kilometre.
        assertEquals("小面包车\n起步价30.0元（5公里内），超出每公里4.0元", row(a, 0));
    }

    @Test
    public void savedRoutes() throws Exception {
        ManageRoadActivity a = Robolectric.buildActivity(ManageRoadActivity.class).setup().get();
        AppTest.waitUntil(() -> rows(a) == 1);
        a.findViewById(R.id.add).performClick();
        // Adding with no name, start or end is rejected before any request.
        assertEquals("请填写路线名称、起点和终点", ShadowToast.getTextOfLatestToast());
        DeliverInfo up = new DeliverInfo();
        up.setStartName("静安仓库");
        a.findViewById(R.id.start).performClick();
        // The start screen's result carries a DeliverInfo under up, with the coordinates as
        // separate string extras.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("up", up).putExtra("latitude", "31.22").putExtra("longitude", "121.45"));
        TakeOverInfo down = new TakeOverInfo();
        down.setEndName("闵行门店");
        a.findViewById(R.id.end).performClick();
        // The end comes back as a TakeOverInfo under down, in the same shape as the start.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("down", down).putExtra("latitude", "31.11").putExtra("longitude", "121.38"));
        ((TextView) a.findViewById(R.id.road_name)).setText("仓库到闵行");
        a.findViewById(R.id.add).performClick();
        // The new route is appended after the one already saved, so it is row 1.
        AppTest.waitUntil(() -> rows(a) == 2);
        assertEquals("仓库到闵行\n静安仓库 → 闵行门店", row(a, 1));
        // Deleting row 0, the route saved before, leaves only the new route.
        tapRowAndConfirm(a, 0);
        AppTest.waitUntil(() -> rows(a) == 1);
        assertTrue(row(a, 0).startsWith("仓库到闵行"));
    }

    @Test
    public void pointsExchange() throws Exception {
        MyMarksActivity a = Robolectric.buildActivity(MyMarksActivity.class).setup().get();
        AppTest.waitUntil(() -> rows(a) == 2);
        assertEquals("我的积分：300", text(a, R.id.credit));
        // Exchanging row 1 takes the points from 300 to 120, so it costs 180, and a second
        // exchange of it is refused.
        tapRowAndConfirm(a, 1);
        waitForMessage("兑换成功");
        AppTest.waitUntil(() -> "我的积分：120".equals(text(a, R.id.credit)));
        tapRowAndConfirm(a, 1);
        waitForMessage("积分不足");
    }

    @Test
    public void feedback() throws Exception {
        NoticeForActivity a = Robolectric.buildActivity(NoticeForActivity.class).setup().get();
        a.findViewById(R.id.submit).performClick();
        // An empty feedback is rejected before any request.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.content)).setText("司机很准时");
        a.findViewById(R.id.submit).performClick();
        // The screen closes only after the server accepts the feedback.
        AppTest.waitUntil(a::isFinishing);
        assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redPacket() throws Exception {
        RedPacketActivity a = Robolectric.buildActivity(RedPacketActivity.class).setup().get();
        a.findViewById(R.id.sure).performClick();
        assertEquals("请输入红包码", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.code)).setText("HB2026");
        a.findViewById(R.id.sure).performClick();
        waitForMessage("领取成功，优惠券已放入您的账户");
        // The same code a second time is refused as already claimed.
        a.findViewById(R.id.sure).performClick();
        waitForMessage("该红包已领取");
    }

    @Test
    public void agreement() throws Exception {
        UserXieyiActivity a = Robolectric.buildActivity(UserXieyiActivity.class).setup().get();
        // The agreement text arrives from the server, so the test waits for it to fill content.
        AppTest.waitUntil(() -> text(a, R.id.content).startsWith("用户协议："));
    }

    @Test
    public void about() throws Exception {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        AppTest.waitUntil(() -> text(a, R.id.content).contains("同城货运叫车平台"));
    }
}
