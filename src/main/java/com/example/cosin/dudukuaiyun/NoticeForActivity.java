/*
 * Sends feedback text from the user. Submit checks the trimmed text on the main thread, then posts
 * it with the current user's id on a worker thread. On code 100 it shows thanks and closes the
 * screen. Any other code shows a popup and keeps the text for another try.
 */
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
 * 意见反馈
 */
public class NoticeForActivity extends AppCompatActivity {
    private EditText content;
    private Button submit;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_for);
        setTitle("意见反馈");
        content = (EditText) findViewById(R.id.content);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is captured before the thread starts; blank input stops here
                // with a toast and sends no request.
                final String text = content.getText().toString().trim();
                if ("".equals(text)) {
                    Toast.makeText(NoticeForActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Data.getUserInfo() must hold the logged-in user, whose id goes with
                            // the feedback.
                            JSONObject jsonData = BaseDataService.postNotice(text, Data.getUserInfo().getUserId());
                            if (jsonData.getInt("code") == 100) {
                                // The toast and finish run on the main thread through the handler.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(NoticeForActivity.this, "感谢您的反馈！", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                });
                            } else {
                                DialogUtils.showPopMsgInHandleThread(NoticeForActivity.this, handler, "提交失败");
                            }
                        } catch (NetConnectionException e) {
                            // Network and parse failures are only printed; the screen stays open
                            // with no message.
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
