/*
 * Manages the user's saved routes in the current city: lists them, adds one from a name plus start
 * and end details picked on other screens, and deletes one after confirmation. Start and end
 * return through onActivityResult under request codes 1 and 2 and are held in up/down and four
 * coordinate strings. addRoad, delRoad and loadData each run one BaseDataService call on a new
 * worker thread. Add and delete both end by calling loadData, which replaces mRoads and the
 * adapter together on the main thread so list positions keep matching mRoads.
 */
package com.example.cosin.dudukuaiyun;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bean.DeliverInfo;
import bean.DetaliRoadInfo;
import bean.TakeOverInfo;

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
 * 常用路线：列表、添加（起点、终点取自发货/收货信息页）、点按删除
 */
public class ManageRoadActivity extends AppCompatActivity {
    private ListView list;
    private EditText road_name;
    private TextView start, end;
    private Button add;
    private Handler handler = new Handler();
    /**
     * Looked up by click position. It is only replaced on the main thread together with the
     * adapter, so index i in onItemClick points at the row the user tapped.
     */
    private List<DetaliRoadInfo> mRoads = new ArrayList<DetaliRoadInfo>();
    /**
     * up and down stay null until the pickers return a result; the add button checks for that.
     */
    private DeliverInfo up;
    private TakeOverInfo down;
    /**
     * Coordinates come as strings from the picker results; if an extra is absent the value is null
     * and is sent as is.
     */
    private String startLat, startLng, endLat, endLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_road);
        setTitle("常用路线");
        list = (ListView) findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The route is captured as final so the dialog's confirm button deletes this route
                // even if the list reloads while the dialog is open.
                final DetaliRoadInfo road = mRoads.get(i);
                new AlertDialog.Builder(ManageRoadActivity.this).setTitle("是否删除路线“" + road.getName() + "”")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delRoad(road.getRouteId());
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
        road_name = (EditText) findViewById(R.id.road_name);
        start = (TextView) findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 marks the start result and code 2 the end result in
                // onActivityResult.
                startActivityForResult(new Intent(ManageRoadActivity.this, DeliverInfoActivity.class), 1);
            }
        });
        end = (TextView) findViewById(R.id.end);
        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(ManageRoadActivity.this, TakeOverInfoActivity.class), 2);
            }
        });
        add = (Button) findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs a non-blank trimmed name and both ends picked. Example: a name of "  "
                // trims to "" and only shows the toast.
                if ("".equals(road_name.getText().toString().trim()) || up == null || down == null) {
                    Toast.makeText(ManageRoadActivity.this, "请填写路线名称、起点和终点", Toast.LENGTH_SHORT).show();
                } else {
                    addRoad(road_name.getText().toString().trim());
                }
            }
        });
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves any earlier start or end choice unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            // The keys "up", "down", "latitude" and "longitude" must match what the picker screens
            // put in their results.
            up = (DeliverInfo) data.getSerializableExtra("up");
            startLat = data.getStringExtra("latitude");
            startLng = data.getStringExtra("longitude");
            start.setText("起点：" + up.getStartName());
        } else if (requestCode == 2) {
            down = (TakeOverInfo) data.getSerializableExtra("down");
            endLat = data.getStringExtra("latitude");
            endLng = data.getStringExtra("longitude");
            end.setText("终点：" + down.getEndName());
        }
    }

    private void addRoad(final String name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The user id comes from Data, and the city id is looked up by current city
                    // name in the map MainActivity stores at start. Start and end fields follow,
                    // then coordinates in the order start lat, start lng, end lat, end lng.
                    JSONObject jsonData = BaseDataService.addNewRoad(Data.getUserInfo().getUserId(), Data.getCity_Id().get(Data.getCurrentCity()), name,
                            up.getStartName(), up.getStartAddress(), up.getStartContacts(), up.getStartMobile(),
                            down.getEndName(), down.getEndAddress(), down.getEndContacts(), down.getEndMobile(),
                            startLat, startLng, endLat, endLng);
                    if (jsonData.getInt("code") == 100) {
                        // On success the name box is cleared on the main thread and the list
                        // reloads; up and down are kept, so the next route can reuse the same
                        // ends.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                road_name.setText("");
                                loadData();
                            }
                        });
                    } else {
                        // The popup goes through the handler because this runs on the worker
                        // thread.
                        DialogUtils.showPopMsgInHandleThread(ManageRoadActivity.this, handler, "添加失败");
                    }
                } catch (NetConnectionException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void delRoad(final String routeId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // On success the reload is started straight from this worker, which is fine
                    // because loadData starts its own thread and posts its UI work.
                    if (BaseDataService.delRoad(routeId).getInt("code") == 100) {
                        loadData();
                    } else {
                        DialogUtils.showPopMsgInHandleThread(ManageRoadActivity.this, handler, "删除失败");
                    }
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
                    // Uses the same user and current city as addRoad, so a route just added shows
                    // up here. The "9999" and "1" arguments are passed unchanged.
                    JSONObject jsonData = BaseDataService.getCommonRoad(Data.getUserInfo().getUserId(), Data.getCity_Id().get(Data.getCurrentCity()), "9999", "1");
                    // Any other code leaves the old list and mRoads as they were.
                    if (jsonData.getInt("code") == 100) {
                        final List<DetaliRoadInfo> roads = DataParser.getDetaliRoadInfo(jsonData);
                        final List<String> rows = new ArrayList<String>();
                        for (DetaliRoadInfo road : roads) {
                            // Each row shows the name on one line and "start → end" on the next.
                            rows.add(road.getName() + "\n" + road.getStartName() + " → " + road.getEndName());
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // mRoads and the adapter are replaced in the same main-thread
                                // step, keeping positions aligned.
                                mRoads = roads;
                                list.setAdapter(new ArrayAdapter<String>(ManageRoadActivity.this, android.R.layout.simple_list_item_1, rows));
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
