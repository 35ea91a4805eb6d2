/*
 * Tests the me tab of the start screen: what it shows and opens when logged out or in, profile
 * editing, avatar upload, log out, the hotline call and the share reward. open builds the start
 * screen and switches it to the me tab, optionally with a remembered phone in shared preferences
 * so the app logs in by itself. The other helpers act on that host and read the next Intent it
 * started. Child screens are built from those Intents, their results are fed back with
 * receiveResult, and the server's stored user is checked for the effect.
 */
package com.example.cosin.dudukuaiyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import data.Data;

import fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import support.AppTest;
import utils.SharedPreferencesUtils;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private static final String MOBILE = "13800000000";
    /**
     * The start screen built by open; each helper acts on it, so open must run first in every
     * test.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        AppTest.startServer();
    }

    private void open(boolean login) throws Exception {
        if (login) {
            // A remembered phone makes the start screen log in on its own; without it the tab
            // shows the logged-out state.
            SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "phone", MOBILE);
        }
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the city id, which the start screen loads after setup, before the tab is
        // touched.
        AppTest.waitUntil(() -> Data.getCity_Id() != null);
        host.findViewById(R.id.rb_my).performClick();
        // Runs the queued work of the tab switch so the me tab's views are shown before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent click(int id) {
        host.findViewById(id).performClick();
        // Consumes the started Intent, so each call sees only the start caused by its own click.
        return shadowOf(host).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Lets the work the button click posts finish before the test reads its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void opens(int id, Class<?> screen) {
        assertEquals(screen.getName(), click(id).getComponent().getClassName());
    }

    @Test
    public void loggedOut() throws Exception {
        open(false);
        assertEquals("使用手机号登录", text(R.id.username));
        assertFalse(host.findViewById(R.id.over).isShown());
        // Each of these entries needs a login and sends a logged-out user to the login screen
        // instead.
        for (int id : new int[]{R.id.my_money, R.id.my_coupon, R.id.my_marks, R.id.my_common, R.id.share_friend, R.id.bankcard, R.id.notice_for}) {
            opens(id, LogInActivity.class);
        }
        opens(R.id.fare_stander, ChargeStandardActivity.class);
        opens(R.id.user_xieyi, UserXieyiActivity.class);
        opens(R.id.about_us, AboutUsActivity.class);
        // When logged out, user_name opens login and sets login way 1.
        Intent login = click(R.id.user_name);
        assertEquals(1, Data.getLoginway());
        AppTest.login(MOBILE);
        // Returning RESULT_OK from login makes the tab refresh and show the now logged-in user.
        shadowOf(host).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals("张先生", text(R.id.username));
        assertTrue(host.findViewById(R.id.over).isShown());
    }

    @Test
    public void loggedIn() throws Exception {
        open(true);
        assertEquals("张先生", text(R.id.username));
        opens(R.id.my_money, BalanceActivit.class);
        // The coupon entry is checked by its key extra of 1 rather than by the screen it opens.
        assertEquals(1, click(R.id.my_coupon).getIntExtra("key", 0));
        opens(R.id.my_marks, MyMarksActivity.class);
        opens(R.id.my_common, ManageRoadActivity.class);
        opens(R.id.share_friend, ShareFriendActivity.class);
        opens(R.id.bankcard, BankCardActivity.class);
        opens(R.id.notice_for, NoticeForActivity.class);
    }

    @Test
    public void editProfile() throws Exception {
        open(true);
        Intent alter = click(R.id.user_name);
        AlterUserActivit a = Robolectric.buildActivity(AlterUserActivit.class, alter).setup().get();
        // The edit screen is prefilled from the user's stored data.
        assertEquals("上海市黄浦区", ((EditText) a.findViewById(R.id.address)).getText().toString());
        ((EditText) a.findViewById(R.id.userName)).setText("李四");
        a.findViewById(R.id.woman).performClick();
        a.findViewById(R.id.save).performClick();
        AppTest.waitUntil(a::isFinishing);
        assertEquals("女", AppTest.server().user(MOBILE).getString("sex"));
        assertEquals("李四", AppTest.server().user(MOBILE).getString("userName"));
        // Feeding the edit screen's result back makes the tab reload and show the new name.
        shadowOf(host).receiveResult(alter, shadowOf(a).getResultCode(), null);
        assertEquals("李四", text(R.id.username));
    }

    /** Picks a picture from the gallery, crops it and waits until the server holds a new icon. */
    private void changeAvatar() throws Exception {
        String before = AppTest.server().user(MOBILE).getString("icon");
        host.findViewById(R.id.user_src).performClick();
        // The positive button of the picture-source dialog picks from the gallery.
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image's Uri is handed to the crop step that follows.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(host).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries the image as a Bitmap in the data extra, which the tab then
        // uploads.
        Bitmap bm = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        shadowOf(host).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", bm));
        // The upload runs in the background, and a changed icon on the server is the only sign
        // that it finished.
        AppTest.waitUntil(() -> !before.equals(AppTest.server().user(MOBILE).getString("icon")));
    }

    @Test
    public void avatarUpload() throws Exception {
        open(true);
        changeAvatar();
        String first = AppTest.server().user(MOBILE).getString("icon");
        // Uploaded files are stored as upload/f followed by a number.
        assertTrue(first.matches("upload/f\\d+\\.jpg"));
        changeAvatar();// the second change uploads its crop alone: the next stored file
        // Removes every non-digit, so upload/f12.jpg gives 12 and the next upload is expected as
        // upload/f13.jpg.
        int n = Integer.parseInt(first.replaceAll("\\D", ""));
        assertEquals("upload/f" + (n + 1) + ".jpg", AppTest.server().user(MOBILE).getString("icon"));
    }

    @Test
    public void logOut() throws Exception {
        open(true);
        host.findViewById(R.id.over_bt).performClick();
        // Confirms the log-out dialog.
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertFalse(Data.isLogin());
        assertEquals("使用手机号登录", text(R.id.username));
        assertFalse(host.findViewById(R.id.over).isShown());
        // The remembered phone is overwritten with an empty string rather than removed; if it were
        // removed, the x default would come back.
        assertEquals("", SharedPreferencesUtils.get(host, "phone", "x"));
    }

    @Test
    public void hotline() throws Exception {
        open(false);
        host.findViewById(R.id.toPhone).performClick();
        // In the hotline dialog the negative button is the one that starts calling.
        dialogButton(AlertDialog.BUTTON_NEGATIVE);
        // Without CALL_PHONE the tab first asks for the permission instead of calling.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(host).getNextStartedActivity().getAction());
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission result is delivered to the fragment by hand with request code 2 and grant
        // result 0, which is PERMISSION_GRANTED, as the framework would after the grant.
        MyFragment.mMyFragment.onRequestPermissionsResult(2, new String[]{Manifest.permission.CALL_PHONE}, new int[]{0});
        Intent call = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4005550100", call.getDataString());
    }

    @Test
    public void shareShowsRedPacket() throws Exception {
        open(true);
        ShareFriendActivity s = Robolectric.buildActivity(ShareFriendActivity.class).setup().get();
        s.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send Intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("叫车拉货"));
        // The share is reported to the server, and the host's me tab shows the red packet entry
        // once that reply arrives.
        AppTest.waitUntil(() -> host.findViewById(R.id.redPacket).isShown());
        // The server counts the share against the user.
        assertEquals(1, AppTest.server().user(MOBILE).getIntValue("share"));
        opens(R.id.redPacket, RedPacketActivity.class);
    }
}
