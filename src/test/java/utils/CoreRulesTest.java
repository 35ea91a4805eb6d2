/*
 * Checks rules of helper classes as the screens that use them see them, after a fresh server and
 * login in setUp. The rules covered are the withdraw field's two-decimal limit, the strings the
 * two time dialogs hand to their listeners, and the NetConnectionException that BaseDataService
 * throws when a call fails.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.example.cosin.dudukuaiyun.R;
import com.example.cosin.dudukuaiyun.TxActivity;

import config.Define;
import data.BaseDataService;
import data.Data;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.AppTest;
import utils.wheel.widget.views.WheelView;

/** The rules the core classes carry, through their callers. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
	@Before
	public void setUp() throws Exception {
		AppTest.startServer();
		AppTest.login("13800000000");
	}

	@Test
	public void withdrawAmountKeepsAtMostTwoDecimals() {
		TxActivity tx = Robolectric.buildActivity(TxActivity.class).setup().get();
		EditText input = (EditText) tx.findViewById(R.id.s_money);
		TextView money = (TextView) tx.findViewById(R.id.money);
		// 12.345 is cut to 12.34, not rounded to 12.35, and the money label follows the edited
		// text.
		input.setText("12.345");
		assertEquals("12.34", input.getText().toString());
		assertEquals("12.34", money.getText().toString());
	}

	@Test
	public void timeDialogsGiveTheStringsTheOrderScreenParses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> picked = new ArrayList<String>();
		ChangeUpTimeDialog up = new ChangeUpTimeDialog(activity);
		up.show();
		// The listener is set after show(), so the confirm click reports the dialog's default
		// selection: today, immediate use, 0 minutes.
		up.setTimeListener(new ChangeUpTimeDialog.OnTimeListener() {
			@Override
			public void onClick(String day, String hour, String minute) {
				picked.add(day + "|" + hour + "|" + minute);
			}
		});
		up.findViewById(R.id.btn_time_sure).performClick();
		assertEquals("今天|立即用车|0分", picked.get(0));

		ChangeDownTimeDialog down = new ChangeDownTimeDialog(activity);
		down.show();
		down.setTimeListener(new ChangeDownTimeDialog.OnTimeListener() {
			@Override
			public void onClick(String day, String hour, String minute) {
				picked.add(day + "|" + hour + "|" + minute);
			}
		});
		WheelView days = (WheelView) down.findViewById(R.id.wv_day);
		WheelView minutes = (WheelView) down.findViewById(R.id.wv_minute);
		// 点击下方的项：明天，然后第三天；分钟选 20 分
		days.getChildAt(1).performClick();
		days.getChildAt(2).performClick();
		minutes.getChildAt(2).performClick();
		down.findViewById(R.id.btn_time_sure).performClick();
		// The day is checked only for its month-day shape, because the date the third item stands
		// for depends on today.
		String[] parts = picked.get(1).split("\\|");
		assertTrue(parts[0], parts[0].matches("\\d{1,2}月\\d{1,2}日"));
		// The hour wheel was never touched, so its first item, 0时, is reported.
		assertEquals("0时", parts[1]);
		assertEquals("20分", parts[2]);
	}

	@Test
	public void networkFailureAndBadReplyThrowNetConnectionException() throws Exception {
		// This path gets a 404 from the server, so the first call covers a bad reply. Stopping the
		// server afterwards covers a refused connection.
		Define.BASEURL = AppTest.server().getBaseUrl() + "/nothing-here";
		try {
			BaseDataService.getCity();
			fail();
		} catch (NetConnectionException expected) {
		}
		AppTest.server().stop();
		Define.BASEURL = AppTest.server().getBaseUrl();
		try {
			BaseDataService.getCity();
			fail();
		} catch (NetConnectionException expected) {
		}
	}
}
