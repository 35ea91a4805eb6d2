/*
 * Exercises the wallet screens against the stub server that AppTest starts: the balance screen
 * with its record list, the withdrawal form, and the bank card list with its add form. Each test
 * logs in the same mobile in setUp, and the assertions imply that this user begins with a balance
 * of 500 and one bound card. The helpers read and write views by id, press the form's submit
 * button and return the toast it raised, and read the balance straight from the server. Each money
 * change is therefore checked both on the server and on the screen.
 */
package com.example.cosin.dudukuaiyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import data.BaseDataService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;
import utils.wheel.widget.BankDialog;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    private static final String MOBILE = "13800000000";

    @Before
    public void setUp() throws Exception {
        AppTest.startServer();
        AppTest.login(MOBILE);
    }

    private static void text(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns -1 while the list has no adapter, so waiting for 0 rows means the records loaded and
     * were empty, not that nothing has loaded yet.
     */
    private static int rows(Activity a, int id) {
        ListView list = (ListView) a.findViewById(id);
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static String row(Activity a, int i) {
        return ((ListView) a.findViewById(R.id.list)).getAdapter().getItem(i).toString();
    }

    /**
     * Returns the latest toast's text, which may be one left over from an earlier tap if this tap
     * raised none.
     */
    private static String submit(TxActivity tx) {
        tx.findViewById(R.id.add_money).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Null until an AlertDialog has been shown, so callers test for null before reading it.
     */
    private static ShadowAlertDialog alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : shadowOf(d);
    }

    /**
     * Read from the server, not from the screen, so it shows what the request really changed.
     */
    private static double balance() {
        return AppTest.server().user(MOBILE).getDoubleValue("balance");
    }

    @Test
    public void balanceAndRecords() throws Exception {
        // A payment is created and marked paid before the screen opens, so the list starts with
        // one recharge record and the balance is 500 + 100 = 600.
        String payNo = BaseDataService.getpayNo("1", "100", "2").getString("payNo");
        AppTest.server().markPaid(payNo);
        BalanceActivit b = Robolectric.buildActivity(BalanceActivit.class).setup().get();
        AppTest.waitUntil(() -> rows(b, R.id.list) == 1);
        assertEquals("600.0元", text(b, R.id.balance));
        assertTrue(row(b, 0).startsWith("充值 +100.0元（支付宝）"));
        b.findViewById(R.id.recharge).performClick();
        assertEquals(AddActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawByWeChat() throws Exception {
        BalanceActivit b = Robolectric.buildActivity(BalanceActivit.class).setup().get();
        // This user has no records yet; waiting for 0 rather than just for the adapter keeps the
        // test from clicking before the first load ends.
        AppTest.waitUntil(() -> rows(b, R.id.list) == 0);
        b.findViewById(R.id.tx).performClick();
        Intent intent = shadowOf(b).getNextStartedActivity();
        TxActivity tx = Robolectric.buildActivity(TxActivity.class, intent).setup().get();
        text(tx, R.id.s_money, "50");
        text(tx, R.id.s_zhanghao, "wx_zhang");
        tx.findViewById(R.id.wx_l).performClick();
        submit(tx);
        assertFalse(tx.findViewById(R.id.add_money).isEnabled());// no second tap while it is sent
        AppTest.waitUntil(tx::isFinishing);
        // On the server, 500 − 50 = 450 once the form has finished.
        assertEquals(450.0, balance(), 0);
        // Hands the form's result back to the balance screen as if the user had returned there,
        // which makes it reload the balance and the records.
        shadowOf(b).receiveResult(intent, shadowOf(tx).getResultCode(), shadowOf(tx).getResultIntent());
        AppTest.waitUntil(() -> rows(b, R.id.list) == 1);
        assertEquals("450.0元", text(b, R.id.balance));
        assertTrue(row(b, 0).startsWith("提现 -50.0元（微信）"));
    }

    @Test
    public void withdrawChecks() throws Exception {
        TxActivity tx = Robolectric.buildActivity(TxActivity.class).setup().get();
        // The checks run in a fixed order (amount, account, way, then the amount bound); each
        // submit fills one more field to reach the next message.
        assertEquals("请输入要提现的金额", submit(tx));
        text(tx, R.id.s_money, "500.01");
        assertEquals("请输入账号", submit(tx));
        text(tx, R.id.s_zhanghao, "zfb_zhang");
        assertEquals("请选择提现方式", submit(tx));
        tx.findViewById(R.id.zfb_l).performClick();
        // 500.01 is more than the balance of 500, so the bound check rejects it even though every
        // field is set.
        assertEquals("请重新确认取款金额", submit(tx));
        text(tx, R.id.s_money, "0");
        // The previous toast had the same text, so clearing it first proves that a zero amount
        // raises the message again rather than leaving the old one.
        ShadowToast.reset();
        assertEquals("请重新确认取款金额", submit(tx));
        text(tx, R.id.s_money, "500");
        submit(tx);
        AppTest.waitUntil(tx::isFinishing);
        // Withdrawing exactly the whole 500 is allowed and leaves 0.
        assertEquals(0.0, balance(), 0);
    }

    @Test
    public void withdrawToBankCard() throws Exception {
        TxActivity tx = Robolectric.buildActivity(TxActivity.class).setup().get();
        text(tx, R.id.s_money, "100");
        tx.findViewById(R.id.bank_l).performClick();
        // Tapping the bank way loads the bound cards into an alert; the wait passes once that
        // alert's view is the card list.
        AppTest.waitUntil(() -> alert() != null && alert().getView() instanceof ListView);
        ListView list = (ListView) alert().getView();
        list.performItemClick(null, 0, 0);
        // Picking the first card writes its bank name and card number, joined by a slash, into the
        // account field.
        assertEquals("中国工商银行/6222020000000000001", text(tx, R.id.s_zhanghao));
        submit(tx);
        AppTest.waitUntil(tx::isFinishing);
        assertEquals(400.0, balance(), 0);
        // The newest record on the server keeps this account value.
        assertEquals("1", BaseDataService.getBalanceData("1", "1", "0").getJSONArray("results").getJSONObject(0).getString("account"));
    }

    @Test
    public void withdrawRefused() throws Exception {
        // With no card bound, tapping the bank way only raises a toast and opens no list.
        BaseDataService.delBankCard("1");
        TxActivity tx = Robolectric.buildActivity(TxActivity.class).setup().get();
        tx.findViewById(R.id.bank_l).performClick();
        AppTest.waitUntil(() -> "您尚未绑定银行卡！".equals(ShadowToast.getTextOfLatestToast()));
        // After this call the balance is 400, as the assertion below shows, so the 500 withdrawal
        // asks for more than there is.
        BaseDataService.addMoney("1", "100", "1", "2", "other");
        text(tx, R.id.s_money, "500");
        text(tx, R.id.s_zhanghao, "wx_zhang");
        tx.findViewById(R.id.wx_l).performClick();
        submit(tx);
        AppTest.waitUntil(() -> alert() != null && "提现失败".equals(String.valueOf(alert().getMessage())));
        assertEquals(400.0, balance(), 0);
        // A refused request turns the submit button back on so the user can try again.
        assertTrue(tx.findViewById(R.id.add_money).isEnabled());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        AppTest.serverDown(true);// a request that gets no answer says so too
        submit(tx);
        // The wait also checks isShowing, because the dismissed alert from the first refusal may
        // still be the latest one.
        AppTest.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing() && "提现失败".equals(String.valueOf(alert().getMessage())));
        assertTrue(tx.findViewById(R.id.add_money).isEnabled());
    }

    @Test
    public void bankCards() throws Exception {
        BankCardActivity b = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        // The seeded user starts with one card.
        AppTest.waitUntil(() -> rows(b, R.id.xListView) == 1);
        b.findViewById(R.id.add_bank).performClick();
        Intent intent = shadowOf(b).getNextStartedActivity();
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class, intent).setup().get();
        // An empty add form is refused with a toast, and the form stays open.
        add.findViewById(R.id.sure).performClick();
        assertEquals("请填写完整的银行卡信息", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.bankName).performClick();
        AppTest.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BankDialog);
        Dialog banks = ShadowDialog.getLatestDialog();
        ((ViewGroup) banks.findViewById(R.id.bankName)).getChildAt(1).performClick();
        // The second name in the picker is chosen and then confirmed, which fills the form's bank
        // name.
        banks.findViewById(R.id.btn_myinfo_sure).performClick();
        assertEquals("中国建设银行", text(add, R.id.bankName));
        text(add, R.id.bank, "6227000000000000002");
        text(add, R.id.bankAddress, "北京分行");
        text(add, R.id.realName, "张先生");
        add.findViewById(R.id.sure).performClick();
        AppTest.waitUntil(add::isFinishing);
        // Passing back the add form's result code makes the card list reload.
        shadowOf(b).receiveResult(intent, shadowOf(add).getResultCode(), null);
        AppTest.waitUntil(() -> rows(b, R.id.xListView) == 2);
        ListView list = (ListView) b.findViewById(R.id.xListView);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("中国建设银行", ((TextView) row.findViewById(R.id.bankName)).getText().toString());
        // Deleting first asks for confirmation; only the positive button sends it, after which the
        // list is back to one card.
        row.findViewById(R.id.del).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.waitUntil(() -> rows(b, R.id.xListView) == 1);
    }
}
