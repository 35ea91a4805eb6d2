/*
 * Lists nearby vehicles from the locations already held in Data.getCarLocations; no request is
 * made here. Each car becomes a line of name and brand plus a line of coordinates, and a null list
 * gives an empty view.
 */
package com.example.cosin.dudukuaiyun;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import bean.CarLocation;

import data.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近车辆：首页加载的车辆位置（Data.getCarLocations），以列表显示
 */
public class Order_mapActivity extends AppCompatActivity {
	private ListView car_lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_map);
		setTitle("附近车辆");
		car_lv = (ListView) findViewById(R.id.car_lv);
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		// Null means no locations have been loaded; the adapter is still set, with no items.
		if (Data.getCarLocations() != null) {
			for (CarLocation car : Data.getCarLocations()) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", car.getUserName() + "  " + car.getBrand());
				// coordinate1 is shown as latitude and coordinate2 as longitude, as in
				// GuiJiActivity.
				map.put("place", "纬度" + car.getCoordinate1() + "  经度" + car.getCoordinate2());
				items.add(map);
			}
		}
		car_lv.setAdapter(new SimpleAdapter(this, items, android.R.layout.simple_list_item_2,
				new String[] { "name", "place" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}
}
