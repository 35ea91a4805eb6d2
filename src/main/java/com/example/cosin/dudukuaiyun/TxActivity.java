/*
 * Runs a withdrawal screen: it shows the user's balance and phone, lets the user pick one of three
 * payout methods, then sends a withdrawal request to the server. The three int flags WX, ZFB and
 * BANK record the chosen method. Any tap that selects a method sets its flag to 1 and the other
 * two to 0. The bank method is selected only after a card is picked in a dialog that lists cards
 * fetched on a worker thread; that pick also stores the card id in mBanksId. Submitting validates
 * the input on the UI thread, disables the button, calls BaseDataService.addMoney on a new thread,
 * and posts the outcome back through a Handler, finishing with RESULT_OK when the reply code is
 * 100.
 */
package com.example.cosin.dudukuaiyun;

import adapter.BankAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bean.Bank;

import data.BaseDataService;
import data.Data;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DataParser;
import utils.DialogUtils;
import utils.NetConnectionException;
import utils.ProgressDialogEx;

public class TxActivity extends AppCompatActivity {
    /**
     * Set only when a card is picked in showBankDialog, which sets BANK to 1 at the same moment.
     * The bank submit branch runs only when BANK is 1, so it always has an id from a picked card.
     */
    private String mBanksId;
    private LinearLayout back;
    private TextView money;
    private TextView allmoney;
    private TextView phone;
    private Button add_money;
    private ImageView wx;
    private ImageView zfb;
    private ImageView bank;
    private LinearLayout wx_l;
    private LinearLayout zfb_l;
    private LinearLayout bank_l;
    private EditText s_zhanghao;
    private EditText s_money;
    /**
     * Shown from the card-fetch worker thread and closed in its finally block, so it closes on
     * success, on an empty list and on errors alike.
     */
    private ProgressDialogEx progressDlgEx;
    /**
     * Both handlers are built during activity construction on the main thread, so the runnables
     * they receive run on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler();
    private Handler handler = new Handler();
    /**
     * Each flag is 0 or 1, and all three start at 0. Selecting a method sets its own flag to 1 and
     * the others to 0, so at most one is 1 at any time.
     */
    private int WX = 0;
    private int ZFB = 0;
    private int BANK = 0;
    /**
     * Posted from the finally block of every submit thread, so the button is re-enabled on
     * failure. On success it is posted after the runnable that calls finish.
     */
    private final Runnable mEnableSubmit = new Runnable() {
        @Override
        public void run() {
            add_money.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx);
        progressDlgEx = new ProgressDialogEx(this, mHandler);
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        money = (TextView) findViewById(R.id.money);
        allmoney = (TextView) findViewById(R.id.allmoney);
        // Read once at creation; the shown balance does not refresh while the screen is open.
        allmoney.setText(Data.getUserInfo().getBalance()+"");

        s_zhanghao = (EditText) findViewById(R.id.s_zhanghao);
        s_money = (EditText) findViewById(R.id.s_money);
        // The submit check and the request both read the amount from money, not from s_money, so
        // whatever this call puts into money is what is validated and sent.
        Data.setNumPoint(s_money,money);
        phone = (TextView) findViewById(R.id.phone);
        phone.setText(Data.getUserPhone());
        wx = (ImageView) findViewById(R.id.wx);
        zfb = (ImageView) findViewById(R.id.zfb);
        bank = (ImageView) findViewById(R.id.bank);
        wx_l = (LinearLayout) findViewById(R.id.wx_l);
        wx_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A first tap selects WeChat and clears the other two methods, and the card label
                // that a chosen bank left in the account field. A second tap only deselects it and
                // leaves the account text as it is.
                if (WX == 0) {
                    if (BANK == 1) s_zhanghao.setText("");
                    wx.setBackgroundResource(R.mipmap.choose);
                    zfb.setBackgroundResource(R.drawable.choose);
                    bank.setBackgroundResource(R.drawable.choose);
                    WX = 1;
                    ZFB = 0;
                    BANK = 0;
                } else {
                    wx.setBackgroundResource(R.drawable.choose);
                    WX = 0;
                }
            }
        });
        zfb_l = (LinearLayout) findViewById(R.id.zfb_l);
        zfb_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same exclusive toggle as the WX row, including clearing a bank label left in the
                // account field.
                if (ZFB == 0) {
                    if (BANK == 1) s_zhanghao.setText("");
                    zfb.setBackgroundResource(R.mipmap.choose);
                    wx.setBackgroundResource(R.drawable.choose);
                    bank.setBackgroundResource(R.drawable.choose);
                    ZFB = 1;
                    WX = 0;
                    BANK = 0;

                } else {
                    zfb.setBackgroundResource(R.drawable.choose);
                    ZFB = 0;
                }


            }
        });
        bank_l = (LinearLayout) findViewById(R.id.bank_l);
        bank_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //银行卡
                if (BANK == 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Called from the worker thread, before the blocking network call,
                                // so the progress dialog covers the whole fetch.
                                progressDlgEx.simpleModeShowHandleThread();
                                // Asks for up to 9999 cards in one request, so the dialog lists
                                // every card without paging.
                                JSONObject jsonData = BaseDataService.getListBankCard(Data.getUserInfo().getUserId(), String.valueOf(9999), "1");
                                // Only code 100 is handled; any other code closes the progress
                                // dialog and shows no message.
                                if (jsonData.getInt("code") == 100) {
                                    final List<Bank> getuserbanklist = DataParser.getuserbanklist(jsonData);
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Runs on the UI thread via mHandler, because building
                                            // the dialog or the toast needs the main looper.
                                            if (getuserbanklist.size() > 0) {
                                                showBankDialog(getuserbanklist);
                                            } else {
                                                Toast.makeText(TxActivity.this, "您尚未绑定银行卡！", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            } catch (NetConnectionException e) {
                                e.printStackTrace();
                                // Network and JSON errors give the same popup; the finally block
                                // still closes the progress dialog.
                                DialogUtils.showPopMsgInHandleThread(TxActivity.this, mHandler, "银行卡获取失败");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                DialogUtils.showPopMsgInHandleThread(TxActivity.this, mHandler, "银行卡获取失败");
                            } finally {
                                progressDlgEx.closeHandleThread();
                            }
                        }
                    }).start();

                } else {
                    // Deselecting the bank also clears the card label it wrote into the account
                    // field, so a later WX or ZFB submit cannot send that label as an account.
                    bank.setBackgroundResource(R.drawable.choose);
                    s_zhanghao.setText("");
                    BANK = 0;
                }
            }
        });
        add_money = (Button) findViewById(R.id.add_money);
        add_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: amount present, account present, a method chosen, amount
                // within range. The first one that fails shows its own toast and sends nothing.
                if (!"".equals(money.getText().toString().trim())) {
                    if (!"".equals(s_zhanghao.getText().toString().trim())) {
                        if (WX == 1 || ZFB == 1 || BANK == 1) {
                            // The amount must be above 0 and not above the balance. For example,
                            // with a balance of 50.0, "30" passes, while "60" and "0" both reach
                            // the "请重新确认取款金额" toast.
                            if (Data.getUserInfo().getBalance() >= new Double(money.getText().toString().trim())&&new Double(money.getText().toString().trim())>0) {
                                // Because the flags are exclusive, the final else below is reached
                                // only when BANK is 1. The button stays off until the request ends,
                                // so a second tap sends no second withdrawal.
                                add_money.setEnabled(false);
                                if (WX == 1) {
                                    //微信

                                    final String type = "1";
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Sends type "1" with the typed account text; the
                                                // field values are read on this worker thread when
                                                // the request is built.
                                                JSONObject jsonData = BaseDataService.addMoney(Data.getUserInfo().getUserId(), money.getText().toString().trim(), type, "2", s_zhanghao.getText().toString().trim());
                                                // Code 100 counts as success: a toast, RESULT_OK for
                                                // the caller, then finish. Any other code gives the
                                                // failure popup.
                                                if (jsonData.getInt("code") == 100) {
                                                    handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(TxActivity.this, "已提交审核，请等待！", Toast.LENGTH_SHORT).show();
                                                            Intent intent = new Intent();
                                                            setResult(RESULT_OK, intent);
                                                            finish();
                                                        }
                                                    });
                                                } else {
                                                    //弹出提现失败信息
                                                    DialogUtils.showPopMsgInHandleThread(TxActivity.this, handler, "提现失败");
                                                }
                                            } catch (NetConnectionException e) {
                                                e.printStackTrace();
                                                DialogUtils.showPopMsgInHandleThread(TxActivity.this, handler, "提现失败");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                DialogUtils.showPopMsgInHandleThread(TxActivity.this, handler, "提现失败");
                                            } finally {
                                                // In finally, so the button comes back whether the
                                                // request succeeded, failed or threw.
                                                handler.post(mEnableSubmit);
                                            }
                                        }
                                    }).start();


                                } else if (ZFB == 1) {
                                    //支付宝
                                    final String type = "2";
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Identical to the WX branch except that type is
                                                // "2".
                                                JSONObject jsonData = BaseDataService.addMoney(Data.getUserInfo().getUserId(), money.getText().toString().trim(), type, "2", s_zhanghao.getText().toString().trim());
                                                if (jsonData.getInt("code") == 100) {
                                                    handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(TxActivity.this, "已提交审核，请等待！", Toast.LENGTH_SHORT).show();
                                                            Intent intent = new Intent();
                                                            setResult(RESULT_OK, intent);
                                                            finish();
                                                        }
                                                    });
                                                } else {
                                                    //弹出提现失败信息
                                                    DialogUtils.showPopMsgInHandleThread(TxActivity.this, handler, "提现失败");
                                                }
                                            } catch (NetConnectionException e) {
                                                e.printStackTrace();
                                                DialogUtils.showPopMsgInHandleThread(TxActivity.this, handler, "提现失败");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                DialogUtils.showPopMsgInHandleThread(TxActivity.this, handler, "提现失败");
                                            } finally {
                                                handler.post(mEnableSubmit);
                                            }
                                        }
                                    }).start();

                                } else {
                                    final String type = "4";
                                    //银行卡
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Sends the stored card id rather than the account
                                                // field, which for a bank holds only the display
                                                // label "bankName/bank" written by showBankDialog.
                                                JSONObject jsonData = BaseDataService.addMoney(Data.getUserInfo().getUserId(), money.getText().toString().trim(), type, "2", mBanksId);
                                                if (jsonData.getInt("code") == 100) {
                                                    handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(TxActivity.this, "已提交审核，请等待！", Toast.LENGTH_SHORT).show();
                                                            Intent intent = new Intent();
                                                            setResult(RESULT_OK, intent);
                                                            finish();
                                                        }
                                                    });
                                                } else {
                                                    //弹出提现失败信息
                                                    DialogUtils.showPopMsgInHandleThread(TxActivity.this, handler, "提现失败");
                                                }
                                            } catch (NetConnectionException e) {
                                                e.printStackTrace();
                                                DialogUtils.showPopMsgInHandleThread(TxActivity.this, handler, "提现失败");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                DialogUtils.showPopMsgInHandleThread(TxActivity.this, handler, "提现失败");
                                            } finally {
                                                handler.post(mEnableSubmit);
                                            }
                                        }
                                    }).start();

                                }
                            } else {
                                Toast.makeText(TxActivity.this, "请重新确认取款金额", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(TxActivity.this, "请选择提现方式", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(TxActivity.this, "请输入账号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TxActivity.this, "请输入要提现的金额", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Builds a modal card picker over bankList. Picking an entry is the only place that selects
     * the bank method.
     */
    private void showBankDialog(final List<Bank> bankList) {
        final AlertDialog bankDialog = new AlertDialog.Builder(this).create();
        View titleView = getLayoutInflater().inflate(R.layout.custom_title_view, null);
        bankDialog.setCustomTitle(titleView);
        // Not cancelable, so the back key cannot close the dialog; only a pick or the cancel
        // button does.
        bankDialog.setCancelable(false);
        bankDialog.setTitle("请选择银行卡");

        ListView listView = new ListView(this);
        BankAdapter adapter = new BankAdapter(bankList);
        listView.setAdapter(adapter);
        bankDialog.setView(listView);
        // The listener is empty, but the dialog still closes on this button and no flag changes,
        // so the earlier method stays selected.
        bankDialog.setButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes bankList directly, which is the same list the adapter
                // shows, so the row tapped is the card stored.
                Bank selectedBank = bankList.get(position);
                mBanksId = selectedBank.getUserBankcardId();
                // The label fills the account field so the non-empty account check passes; the
                // request itself sends mBanksId.
                s_zhanghao.setText(selectedBank.getBankName() + "/" + selectedBank.getBank());
                bankDialog.dismiss();
                //银行卡
                bank.setBackgroundResource(R.mipmap.choose);
                wx.setBackgroundResource(R.drawable.choose);
                zfb.setBackgroundResource(R.drawable.choose);
                // Sets the same exclusive flag state as the WX and ZFB taps, with BANK as the
                // chosen method.
                BANK = 1;
                WX = 0;
                ZFB = 0;
            }
        });
        bankDialog.show();
    }
}
