/*
 * Shows the balance and its history, with buttons for recharging and withdrawing. loadData reloads
 * the user info to get the current balance. It then fetches the records and turns each one into a
 * text line off the main thread, and posts the balance text and list adapter to the UI thread.
 * Returning from a recharge or a successful withdrawal runs loadData again.
 */
package com.example.cosin.dudukuaiyun;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import bean.BalanceData;

import data.BaseDataService;
import data.Data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DataParser;
import utils.DialogUtils;
import utils.NetConnectionException;

/**
 * 我的余额：余额、收支记录、充值、提现
 */
public class BalanceActivit extends AppCompatActivity {
    private TextView balance;
    private Button recharge, tx;
    private ListView list;
    private Handler handler = new Handler();
    /**
     * Request codes for the two child screens. onActivityResult tells them apart with these
     * values.
     */
    private static final int TX = 1;
    private static final int RECHARGE = 2;
    /**
     * Labels indexed by the record's operate value. Index 0 is unused, so only operate values 1 to
     * 4 pick a label: 3 gives "支付 -".
     */
    private static final String[] OPERATE = {"", "充值 +", "提现 -", "支付 -", "退回 +"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        setTitle("我的余额");
        balance = (TextView) findViewById(R.id.balance);
        list = (ListView) findViewById(R.id.list);
        recharge = (Button) findViewById(R.id.recharge);
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(BalanceActivit.this, AddActivity.class), RECHARGE);
            }
        });
        tx = (Button) findViewById(R.id.tx);
        tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(BalanceActivit.this, TxActivity.class), TX);
            }
        });
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 提现提交后、充值返回后重新加载余额和记录
        if (resultCode == RESULT_OK || requestCode == RECHARGE) {
            loadData();
        }
    }

    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The user info is refreshed first because the balance text below is read from
                    // Data.getUserInfo. A non-100 reply keeps the previous values.
                    JSONObject jsonUser = BaseDataService.getUserInfo("1", Data.getUserPhone());
                    if (jsonUser.getInt("code") == 100) {
                        DataParser.getUserInfo(jsonUser);
                    }
                    // The records query needs the user id, which it reads from the user info
                    // refreshed above.
                    JSONObject jsonData = BaseDataService.getBalanceData(Data.getUserInfo().getUserId(), "1", "9999");
                    if (jsonData.getInt("code") == 100) {
                        final List<String> rows = new ArrayList<String>();
                        for (BalanceData d : DataParser.parserBalanceData(jsonData)) {
                            // Operate values outside 1 to 4 fall back to "其他 " instead of indexing
                            // past the array.
                            String op = d.getOperate() > 0 && d.getOperate() < 5 ? OPERATE[d.getOperate()] : "其他 ";
                            // Type 1 is shown as WeChat, 2 as Alipay and 4 as bank card. Anything
                            // else, including 3, is shown as balance.
                            String way = d.getType() == 1 ? "微信" : d.getType() == 2 ? "支付宝" : d.getType() == 4 ? "银行卡" : "余额";
                            // For example, operate 1, money 50 and type 2 give "充值 +50元（支付宝）"
                            // followed by the create date on a second line.
                            rows.add(op + d.getMoney() + "元（" + way + "）\n" + d.getCreateDate());
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The balance is read here, on the UI thread, after the refresh
                                // above has finished on the worker thread.
                                balance.setText(Data.getUserInfo().getBalance() + "元");
                                list.setAdapter(new ArrayAdapter<String>(BalanceActivit.this, android.R.layout.simple_list_item_1, rows));
                            }
                        });
                    } else {
                        DialogUtils.showPopMsgInHandleThread(BalanceActivit.this, handler, "余额记录获取失败");
                    }
                } catch (NetConnectionException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
