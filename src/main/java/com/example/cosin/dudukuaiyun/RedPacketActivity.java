package com.example.cosin.dudukuaiyun;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import data.BaseDataService;
import data.Data;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DialogUtils;
import utils.NetConnectionException;

/**
 * 领取红包：输入红包码
 */
public class RedPacketActivity extends AppCompatActivity {
    private EditText code;
    private Button sure;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet);
        setTitle("领取红包");
        code = (EditText) findViewById(R.id.code);
        sure = (Button) findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String mCode = code.getText().toString().trim();
                if ("".equals(mCode)) {
                    Toast.makeText(RedPacketActivity.this, "请输入红包码", Toast.LENGTH_SHORT).show();
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonData = BaseDataService.getCoupon(Data.getUserInfo().getUserId(), mCode);
                            DialogUtils.showPopMsgInHandleThread(RedPacketActivity.this, handler,
                                    jsonData.getInt("code") == 100 ? "领取成功，优惠券已放入您的账户" : jsonData.optString("msg", "领取失败"));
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
