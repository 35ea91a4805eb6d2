/*
 * Tests the login screen's SMS and voice code paths against the test server. They cover the phone
 * and code validation messages, disabling a request button once its code is sent, and a login that
 * stores the user in Data and the phone in shared preferences. The second test reaches login the
 * way a logged-out user does, by booking from the start screen's order tab. It then checks that
 * the me tab shows the user once the start screen resumes.
 */
package com.example.cosin.dudukuaiyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import data.Data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;
import utils.SharedPreferencesUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String MOBILE = "13900000009";
    private LogInActivity a;

    @Before
    public void setUp() throws Exception {
        AppTest.startServer();
        Data.setCurrentCity("上海");
        a = Robolectric.buildActivity(LogInActivity.class).setup().get();
        text(R.id.phone, MOBILE);
    }

    private void text(int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private String click(int id) {
        a.findViewById(id).performClick();
        // Returns the latest toast, which holds the validation message when a click is rejected on
        // the spot; checks that wait for a server reply poll instead.
        return ShadowToast.getTextOfLatestToast();
    }

    private void logInWith(String code) throws Exception {
        text(R.id.code, code);
        click(R.id.LogIn);
        // Login is asynchronous; the screen finishes only after the server accepts the code.
        AppTest.waitUntil(a::isFinishing);
        assertTrue(Data.isLogin());
        assertEquals(AppTest.server().user(MOBILE).getString("userId"), Data.getUserInfo().getUserId());
        // The phone is remembered in shared preferences, which lets the app log in on its next
        // start.
        assertEquals(MOBILE, SharedPreferencesUtils.get(a, "phone", ""));
    }

    @Test
    public void smsCode() throws Exception {
        // A seven-digit number fails the format check before any request is sent.
        text(R.id.phone, "1380000");
        assertEquals("请输入正确的手机号码", click(R.id.getCode));
        text(R.id.phone, MOBILE);
        // A valid phone with no code is rejected before the server is asked.
        assertEquals("请输入验证码", click(R.id.LogIn));
        click(R.id.getCode);
        AppTest.waitUntil(() -> "验证码获取成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The code button stays disabled once a code has been sent.
        assertFalse(a.findViewById(R.id.getCode).isEnabled());
        text(R.id.code, "0000");
        // Any code other than the one the server sent is refused, and the user stays logged out.
        assertEquals("验证码错误", click(R.id.LogIn));
        assertFalse(Data.isLogin());
        // Login way 1 is the way MeTabTest sees set when login is opened from the user name; this
        // login is expected to end with RESULT_OK.
        Data.setLoginway(1);
        // lastCode reads the code the server most recently sent to this phone.
        logInWith(AppTest.server().lastCode(MOBILE));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void voiceCodeFromTheOrderTabThenTheMeTabShowsTheUser() throws Exception {
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_my).performClick();
        main.get().findViewById(R.id.rb_order).performClick();
        ListView order_lv = (ListView) main.get().findViewById(R.id.order_lv);
        AppTest.waitUntil(() -> order_lv.getCount() == 3);
        shadowOf(order_lv).performItemClick(0);
        // Booking while logged out sends the user to the login screen instead of the order form.
        assertEquals(LogInActivity.class.getName(), shadowOf(a.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The wrong button requests the code by voice call instead of by SMS.
        click(R.id.wrong);
        AppTest.waitUntil(() -> "语音获取成功，请等待系统来电！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.findViewById(R.id.wrong).isEnabled());
        logInWith(AppTest.server().lastCode(MOBILE));
        // Pausing and resuming makes the start screen pick up the new login.
        main.pause().resume();
        main.get().findViewById(R.id.rb_my).performClick();
        // Runs the queued work of the tab switch so the me tab's views are filled before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Data.getUserInfo().getUserName(), ((TextView) main.get().findViewById(R.id.username)).getText().toString());
        assertTrue(main.get().findViewById(R.id.over).isShown());
    }
}
