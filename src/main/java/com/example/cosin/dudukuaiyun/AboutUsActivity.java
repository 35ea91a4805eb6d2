/*
 * Shows the about text fetched from the server. onCreate sets the layout and title, then starts a
 * worker thread that calls BaseDataService.systemXq. When the reply's code is 100, the content
 * text is posted to the UI thread through the handler. Any other code shows a popup, also through
 * the handler. Network and JSON errors are only printed, leaving the text view empty.
 */
package com.example.cosin.dudukuaiyun;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import data.BaseDataService;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DialogUtils;
import utils.NetConnectionException;

/**
 * 关于我们：服务器返回的文字
 */
public class AboutUsActivity extends AppCompatActivity {
    private TextView content;
    /**
     * Created while the activity is built on the main thread, so it binds to that looper and its
     * posted runnables run where views may be touched.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitle("关于我们");
        content = (TextView) findViewById(R.id.content);
        // The request runs off the UI thread; views are only updated through handler posts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject jsonData = BaseDataService.systemXq();
                    // getInt throws JSONException when code is missing or not numeric, which is
                    // caught below.
                    if (jsonData.getInt("code") == 100) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // optString returns an empty string when content is absent, so the
                                // view shows blank rather than failing.
                                content.setText(jsonData.optString("content"));
                            }
                        });
                    } else {
                        DialogUtils.showPopMsgInHandleThread(AboutUsActivity.this, handler, "信息获取失败");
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
