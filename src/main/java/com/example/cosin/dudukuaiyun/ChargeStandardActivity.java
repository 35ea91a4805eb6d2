/*
 * Shows the price of each vehicle type for the current city. The title names the city. A worker
 * thread looks up the city's id in Data's city map, fetches the prices and formats one two-line
 * row for each vehicle type. The rows are then posted to the UI thread as a simple list adapter.
 */
package com.example.cosin.dudukuaiyun;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import bean.Car_typeMoney;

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
 * 收费标准：当前城市各车型的价格
 */
public class ChargeStandardActivity extends AppCompatActivity {
    private ListView list;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_standard);
        setTitle("收费标准（" + Data.getCurrentCity() + "）");
        list = (ListView) findViewById(R.id.list);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The city id comes from the map keyed by the current city name. The same name
                    // appears in the title.
                    JSONObject jsonData = BaseDataService.getCarTypeMoney(Data.getCity_Id().get(Data.getCurrentCity()));
                    if (jsonData.getInt("code") == 100) {
                        final List<String> rows = new ArrayList<String>();
                        for (Car_typeMoney m : DataParser.parserCarTypeMoneyByCityId(jsonData)) {
                            // For example, a type with a base fare of 30 and 3 per extra kilometre
                            // gives the name, then on a new line "起步价30元（5公里内），超出每公里3元".
                            rows.add(m.getName() + "\n起步价" + m.getKilMoney() + "元（5公里内），超出每公里" + m.getOverKilMoney() + "元");
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only the finished rows cross to the UI thread. The adapter is
                                // set there because views may only be changed on that thread.
                                list.setAdapter(new ArrayAdapter<String>(ChargeStandardActivity.this, android.R.layout.simple_list_item_1, rows));
                            }
                        });
                    } else {
                        // A non-100 reply leaves the list empty and shows a failure message.
                        DialogUtils.showPopMsgInHandleThread(ChargeStandardActivity.this, handler, "收费标准获取失败");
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
