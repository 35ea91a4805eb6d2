/*
 * Edits the current user's name, address, age and sex. The form is prefilled from the UserInfo
 * returned by Data.getUserInfo. Saving sends the trimmed values on a worker thread. Only after the
 * server replies with code 100 does the code, back on the main thread, copy the values into that
 * same UserInfo object and finish with RESULT_OK.
 */
package com.example.cosin.dudukuaiyun;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import bean.UserInfo;

import data.BaseDataService;
import data.Data;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DialogUtils;
import utils.NetConnectionException;

/**
 * 修改个人资料
 */
public class AlterUserActivit extends AppCompatActivity {
    private EditText userName, address, age;
    private RadioButton man, woman;
    private Button save;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_user);
        setTitle("个人资料");
        // Captured once as final so the save thread and the success callback both use this same
        // object.
        final UserInfo userInfo = Data.getUserInfo();
        userName = (EditText) findViewById(R.id.userName);
        address = (EditText) findViewById(R.id.address);
        age = (EditText) findViewById(R.id.age);
        man = (RadioButton) findViewById(R.id.man);
        woman = (RadioButton) findViewById(R.id.woman);
        userName.setText(userInfo.getUserName());
        address.setText(userInfo.getAddress());
        age.setText(userInfo.getAge());
        // Each radio button is checked only on an exact match with "男" or "女". Any other stored
        // sex leaves both unchecked.
        man.setChecked("男".equals(userInfo.getSex()));
        woman.setChecked("女".equals(userInfo.getSex()));
        save = (Button) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No field is checked for emptiness here, so empty values are sent to the server
                // as they are.
                final String name = userName.getText().toString().trim();
                final String addr = address.getText().toString().trim();
                final String mAge = age.getText().toString().trim();
                // Man wins when checked. If neither button is checked, sex is sent as the empty
                // string.
                final String sex = man.isChecked() ? "男" : woman.isChecked() ? "女" : "";
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The user id comes from the captured UserInfo, not from the form.
                            JSONObject jsonData = BaseDataService.alterUserInfo(userInfo.getUserId(), "1", name, addr, mAge, sex);
                            if (jsonData.getInt("code") == 100) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The local object changes only inside this success
                                        // callback. A failed or thrown request leaves the old
                                        // values in place.
                                        userInfo.setUserName(name);
                                        userInfo.setAddress(addr);
                                        userInfo.setAge(mAge);
                                        userInfo.setSex(sex);
                                        // Set before finish() so that a caller waiting on this
                                        // request code sees RESULT_OK.
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            } else {
                                // A non-100 reply shows a generic failure message and keeps the
                                // form open.
                                DialogUtils.showPopMsgInHandleThread(AlterUserActivit.this, handler, "修改失败");
                            }
                        } catch (NetConnectionException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
    }
}
