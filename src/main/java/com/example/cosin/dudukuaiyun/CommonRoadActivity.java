/*
 * Lists the user's saved routes for the current city. A worker thread fetches them and the UI
 * thread stores and displays them. Tapping a route returns that DetaliRoadInfo object under
 * "detali" with RESULT_OK and closes the screen.
 */
package com.example.cosin.dudukuaiyun;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import bean.DetaliRoadInfo;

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
 * 常用路线：当前城市里用户保存的路线，点一条回传 "detali"
 */
public class CommonRoadActivity extends AppCompatActivity {
	private ListView road_lv;
	/**
	 * Stays null until the reply is parsed. No row can be tapped before then, because the adapter
	 * is set in the same runnable that assigns the list.
	 */
	private List<DetaliRoadInfo> mRoadList;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_road);
		setTitle("常用路线");
		road_lv = (ListView) findViewById(R.id.road_lv);
		road_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// putExtra accepts the route object only because it is Serializable or Parcelable.
				// The caller reads back a copy, not this instance.
				data.putExtra("detali", mRoadList.get(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The city id is read from the map keyed by the current city name.
					String cityId = Data.getCity_Id().get(Data.getCurrentCity());
					final JSONObject jsonData = BaseDataService.getCommonRoad(Data.getUserInfo().getUserId(), cityId, "9999", "1");
					if (jsonData.getInt("code") == 100) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Parsed on the UI thread so that the list and the click handler
								// never see different versions.
								mRoadList = DataParser.getDetaliRoadInfo(jsonData);
								List<String> names = new ArrayList<String>();
								for (DetaliRoadInfo road : mRoadList) {
									// For example, a route named "公司" from A to B is shown as
									// "公司：A → B".
									names.add(road.getName() + "：" + road.getStartName() + " → " + road.getEndName());
								}
								road_lv.setAdapter(new ArrayAdapter<String>(CommonRoadActivity.this, android.R.layout.simple_list_item_1, names));
							}
						});
					} else {
						// A non-100 reply shows that there are no saved routes, and the list stays
						// empty.
						DialogUtils.showPopMsgInHandleThread(CommonRoadActivity.this, handler, "暂无常用路线");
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
