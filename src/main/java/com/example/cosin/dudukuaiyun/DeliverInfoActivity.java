/*
 * Collects the pickup details for a shipment: the place name, the address, the contact, the phone
 * and latitude and longitude typed by hand. Confirming checks the name and the coordinates. It
 * then packs the text fields into a DeliverInfo under "up", passes the coordinates as separate
 * string extras and closes with RESULT_OK.
 */
package com.example.cosin.dudukuaiyun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import bean.DeliverInfo;

/**
 * 发货信息：地点名称、详细地址、联系人、电话和手填的经纬度，确认后回传 "up" 及 "latitude"、"longitude"
 */
public class DeliverInfoActivity extends AppCompatActivity {
	private EditText name, address, contacts, phone, latitude, longitude;
	private Button sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deliver_info);
		setTitle("发货信息");
		name = (EditText) findViewById(R.id.name);
		address = (EditText) findViewById(R.id.address);
		contacts = (EditText) findViewById(R.id.contacts);
		phone = (EditText) findViewById(R.id.phone);
		latitude = (EditText) findViewById(R.id.latitude);
		longitude = (EditText) findViewById(R.id.longitude);
		sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String lat = latitude.getText().toString().trim();
				String lng = longitude.getText().toString().trim();
				// Only the name and the two coordinates are required; the address, contact and
				// phone may be empty. The coordinate pattern accepts an optional minus, digits and
				// an optional fraction. "30.5" and "-120" pass, while ".5", "30." and "+30" fail.
				if ("".equals(name.getText().toString().trim()) || !lat.matches("-?\\d+(\\.\\d+)?") || !lng.matches("-?\\d+(\\.\\d+)?")) {
					Toast.makeText(DeliverInfoActivity.this, "请填写发货地点和经纬度", Toast.LENGTH_SHORT).show();
					return;
				}
				DeliverInfo deliverInfo = new DeliverInfo();
				deliverInfo.setStartName(name.getText().toString().trim());
				deliverInfo.setStartAddress(address.getText().toString().trim());
				deliverInfo.setStartContacts(contacts.getText().toString().trim());
				// No phone format is checked; the trimmed text is stored as it is.
				deliverInfo.setStartMobile(phone.getText().toString().trim());
				Intent data = new Intent();
				data.putExtra("up", deliverInfo);
				// The coordinates are passed on as the checked strings, not as parsed numbers.
				data.putExtra("latitude", lat);
				data.putExtra("longitude", lng);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
