/*
 * Shows the trail points of one order as a two-line list. onCreate reads the DetaliOrder passed
 * under the "order" extra and fetches its trail with BaseDataService.listTrail on a worker thread.
 * Each Point becomes a row of creation time plus latitude/longitude text, and the adapter is set
 * on the main thread through the shared Handler. An empty or unsuccessful response shows a "no
 * trail" popup instead.
 */
package com.example.cosin.dudukuaiyun;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import bean.DetaliOrder;
import bean.Point;

import data.BaseDataService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DataParser;
import utils.DialogUtils;
import utils.NetConnectionException;

/**
 * 订单轨迹点列表
 */
public class GuiJiActivity extends AppCompatActivity {

    /**
     * Created on the main thread when the activity is constructed, so Runnables posted from the
     * worker run on the UI thread.
     */
    private Handler handler = new Handler();
    private ListView guiji_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gui_ji);
        guiji_list = (ListView) findViewById(R.id.guiji_list);
        // The caller must put a DetaliOrder under "order"; without it the worker thread throws on
        // order.getOrderId().
        final DetaliOrder order = (DetaliOrder) getIntent().getSerializableExtra("order");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonData = BaseDataService.listTrail(order.getOrderId());
                    // A code other than 100 is treated like an empty trail, so both cases reach
                    // the popup below.
                    List<Point> points = jsonData.getInt("code") == 100 ? DataParser.getPoint(jsonData) : new ArrayList<Point>();
                    if (points.size() == 0) {
                        // Returns before any adapter is set, so the list stays empty.
                        DialogUtils.showPopMsgInHandleThread(GuiJiActivity.this, handler, "暂无轨迹信息");
                        return;
                    }
                    final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                    for (Point p : points) {
                        Map<String, String> row = new HashMap<String, String>();
                        row.put("time", p.getCreateDate());
                        // getCoordinate1 is shown as latitude and getCoordinate2 as longitude.
                        row.put("place", "纬度：" + p.getCoordinate1() + "  经度：" + p.getCoordinate2());
                        rows.add(row);
                    }
                    // Views may only be touched on the main thread, so the adapter is set in a
                    // posted Runnable after rows is fully built.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The keys "time" and "place" fill text1 and text2 of the two-line
                            // item layout.
                            guiji_list.setAdapter(new SimpleAdapter(GuiJiActivity.this, rows, android.R.layout.simple_list_item_2,
                                    new String[]{"time", "place"}, new int[]{android.R.id.text1, android.R.id.text2}));
                        }
                    });
                } catch (NetConnectionException e) {
                    // Network and parse failures are only printed; the user sees no message and
                    // the list stays empty.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
