/*
 * Lets the user rate or complain about one order's service. Both buttons call post() with a flag.
 * post() checks the trimmed text, then sends either a rating with a star count or a complaint on a
 * worker thread, and closes the screen on success.
 */
package com.example.cosin.dudukuaiyun;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import data.BaseDataService;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DialogUtils;
import utils.NetConnectionException;

/**
 * 评价或投诉司机
 */
public class PjserviceActivity extends AppCompatActivity {

    private Handler handler = new Handler();
    private RatingBar pj_star;
    private EditText pj_content;
    private Button pj_sure;
    private Button pj_ts;
    /**
     * Read from the "orderId" extra; both the rating and the complaint use it.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pjservice);
        orderId = getIntent().getStringExtra("orderId");
        pj_star = (RatingBar) findViewById(R.id.pj_star);
        pj_content = (EditText) findViewById(R.id.pj_content);
        pj_sure = (Button) findViewById(R.id.pj_sure);
        pj_ts = (Button) findViewById(R.id.pj_ts);
        pj_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(true);
            }
        });
        pj_ts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(false);
            }
        });
    }

    //评价（pj为true）或投诉
    private void post(final boolean pj) {
        // Blank text stops before any request, with a message matching the chosen action.
        final String content = pj_content.getText().toString().trim();
        if ("".equals(content)) {
            Toast.makeText(this, pj ? "请输入评价内容" : "请输入投诉内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The rating is cut to a whole number, for example 3.5 stars becomes "3"; a complaint
        // ignores it.
        final String star = String.valueOf((int) pj_star.getRating());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The flag picks the endpoint: a rating sends stars and text, a complaint only
                    // the text.
                    JSONObject jsonData = pj ? BaseDataService.postPJ(orderId, star, content) : BaseDataService.postTS(orderId, content);
                    if (jsonData.getInt("code") == 100) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The toast wording matches the action that succeeded.
                                Toast.makeText(PjserviceActivity.this, pj ? "评价成功" : "投诉成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    } else {
                        // Any other code shows a popup and keeps the screen open so the text can
                        // be sent again.
                        DialogUtils.showPopMsgInHandleThread(PjserviceActivity.this, handler, "提交失败");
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
