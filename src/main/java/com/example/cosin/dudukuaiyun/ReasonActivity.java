/*
 * Cancels an order with a chosen reason and an optional note. The button requires a checked radio
 * button and uses its label as the reason. It sends the cancel request with the user id and
 * orderId on a worker thread. On success it sets flag 1 in Data, so MainActivity's onResume opens
 * the my-orders tab, and closes the screen.
 */
package com.example.cosin.dudukuaiyun;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import data.BaseDataService;
import data.Data;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DialogUtils;
import utils.NetConnectionException;

/**
 * 取消订单：选择原因并填写备注
 */
public class ReasonActivity extends AppCompatActivity {

    private Handler handler = new Handler();
    private RadioGroup reason_group;
    private EditText reason_content;
    private Button reason_sure;
    /**
     * Read from the "orderId" extra and sent with the cancel request.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reason);
        orderId = getIntent().getStringExtra("orderId");
        reason_group = (RadioGroup) findViewById(R.id.reason_group);
        reason_content = (EditText) findViewById(R.id.reason_content);
        reason_sure = (Button) findViewById(R.id.reason_sure);
        reason_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RadioGroup returns -1 when nothing is checked, so no request is sent until a
                // reason is chosen.
                if (reason_group.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(ReasonActivity.this, "请选择取消原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The reason sent is the button's displayed text, so changing a label changes the
                // value sent.
                final String reason = ((RadioButton) findViewById(reason_group.getCheckedRadioButtonId())).getText().toString();
                // The note is not checked and may be empty.
                final String content = reason_content.getText().toString().trim();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The user id comes from Data, so a logged-in user is required; "H" is
                            // passed as is.
                            JSONObject jsonData = BaseDataService.cancelOrder(Data.getUserInfo().getUserId(), "H", reason, content, orderId);
                            if (jsonData.getInt("code") == 100) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The flag is set before finish, so it is in place when
                                        // MainActivity next resumes.
                                        Data.setActivityId(1);
                                        Toast.makeText(ReasonActivity.this, "订单已取消", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                });
                            } else {
                                // Any other code shows a popup and keeps the screen open.
                                DialogUtils.showPopMsgInHandleThread(ReasonActivity.this, handler, "取消订单失败");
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
