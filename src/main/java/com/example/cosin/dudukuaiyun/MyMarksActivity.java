/*
 * Shows the user's credit points and the items they can be exchanged for, and exchanges one after
 * confirmation. loadData refreshes the user info in Data and fetches the shop list on a worker
 * thread. It then sets the credit text, mShops and the adapter together on the main thread.
 * exchange sends the request, shows the result, then calls loadData so the balance and list
 * reflect the exchange.
 */
package com.example.cosin.dudukuaiyun;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import bean.IntegralShop;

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
 * 我的积分：积分和可兑换的商品，点按兑换
 */
public class MyMarksActivity extends AppCompatActivity {
    private TextView credit;
    private ListView list;
    private Handler handler = new Handler();
    /**
     * Indexed by click position; replaced only together with the adapter.
     */
    private List<IntegralShop> mShops = new ArrayList<IntegralShop>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_marks);
        setTitle("我的积分");
        credit = (TextView) findViewById(R.id.credit);
        list = (ListView) findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Captured before the dialog opens, so confirming exchanges the item that was
                // tapped.
                final IntegralShop shop = mShops.get(i);
                new AlertDialog.Builder(MyMarksActivity.this).setTitle("是否用" + shop.getCredit() + "积分兑换" + shop.getName())
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                exchange(shop.getExchangeId());
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
        loadData();
    }

    private void exchange(final String exchangeId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Needs Data.getUserInfo() to hold the logged-in user.
                    JSONObject jsonData = BaseDataService.getDh(Data.getUserInfo().getUserId(), exchangeId);
                    // On failure it shows the server's "msg" if present, otherwise a default
                    // failure text.
                    DialogUtils.showPopMsgInHandleThread(MyMarksActivity.this, handler,
                            jsonData.getInt("code") == 100 ? "兑换成功" : jsonData.optString("msg", "兑换失败"));
                    // Reloads after success and failure alike; loadData runs on its own new
                    // thread.
                    loadData();
                } catch (NetConnectionException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Refreshes user info first so the credit shown below is current. On a code
                    // other than 100, the value already in Data is shown.
                    JSONObject jsonUser = BaseDataService.getUserInfo("1", Data.getUserPhone());
                    if (jsonUser.getInt("code") == 100) {
                        DataParser.getUserInfo(jsonUser);
                    }
                    // If this request fails, the credit text is not updated either, because both
                    // are set in the same posted Runnable.
                    JSONObject jsonData = BaseDataService.getshop("9999", "1");
                    if (jsonData.getInt("code") == 100) {
                        final List<IntegralShop> shops = DataParser.getshops(jsonData);
                        final List<String> rows = new ArrayList<String>();
                        for (IntegralShop shop : shops) {
                            // Each row shows the item name and the points it needs.
                            rows.add(shop.getName() + "\n需" + shop.getCredit() + "积分");
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                credit.setText("我的积分：" + Data.getUserInfo().getCredit());
                                mShops = shops;
                                list.setAdapter(new ArrayAdapter<String>(MyMarksActivity.this, android.R.layout.simple_list_item_1, rows));
                            }
                        });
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
