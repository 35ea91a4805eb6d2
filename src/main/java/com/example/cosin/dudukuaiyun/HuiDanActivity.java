/*
 * Shows the details fetched for one order and lets the user advance that order's state. onCreate
 * reads the order id and a type flag from the launching Intent. initData then wires the views and
 * starts a worker thread that fetches the data. On code 100 that thread posts to the main-thread
 * handler, which parses the result, fills the text and loads up to three images, each opening
 * PhotoviewActivity when tapped. The confirm button, hidden when type is 1, opens a dialog whose
 * positive choice runs nextState on another worker thread. Both threads share the handler and the
 * progress dialog.
 */
package com.example.cosin.dudukuaiyun;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.HuiDan;

import com.nostra13.universalimageloader.core.ImageLoader;

import config.Define;

import data.BaseDataService;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DataParser;
import utils.DialogUtils;
import utils.NetConnectionException;
import utils.ProgressDialogEx;

public class HuiDanActivity extends AppCompatActivity {

    private LinearLayout back;
    /**
     * Created with the activity on the main thread, so runnables posted to it run where views may
     * be touched.
     */
    private Handler handler = new Handler();
    private ImageView user1;
    private ImageView user2;
    private ImageView user3;
    private TextView huidan_centent;
    private Button sure;
    private int mType;//1：隐藏确认按钮
    private String mOrderId;
    /**
     * Built with the same handler the worker threads post to; each worker thread shows it before
     * its request and closes it in finally.
     */
    private ProgressDialogEx progressDlgEx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hui_dan);
        mOrderId = getIntent().getStringExtra("orderId");
        // Defaults to 0 when the extra is absent, which keeps the confirm button visible.
        mType = getIntent().getIntExtra("type",0);
        // Must exist before initData, because the fetch thread started there shows and closes it.
        progressDlgEx = new ProgressDialogEx(this,handler);
        initData();
    }

    /**
     * Binds views and listeners before starting the fetch thread, so the runnable it posts finds
     * every view already assigned.
     */
    private void initData() {
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        user1= (ImageView) findViewById(R.id.user1);
        user2= (ImageView) findViewById(R.id.user2);
        user3= (ImageView) findViewById(R.id.user3);
        huidan_centent = (TextView) findViewById(R.id.huidan_centent);
        sure= (Button) findViewById(R.id.sure);
        if (mType==1){
            sure.setVisibility(View.GONE);
        }
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state changes only if the positive button is chosen; the negative button has
                // a null listener and just dismisses the dialog.
                new AlertDialog.Builder(HuiDanActivity.this).setTitle("提示:是否将货物状态置成待评价")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // mOrderId is the value read in onCreate; if the Intent had no
                                // orderId extra it is null here.
                                nextState(mOrderId);
                            }
                        }).setNegativeButton("取消",null).show();
            }
        });

        // The request runs off the main thread; every view change it causes is posted to handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    progressDlgEx.simpleModeShowHandleThread();
                    final JSONObject jsonData = BaseDataService.getHuidanInfo(mOrderId);
                    // Only code 100 fills the screen; any other code leaves the views empty and
                    // shows no message, though the finally below still closes the dialog.
                    if (jsonData.getInt("code")==100){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing happens here on the main thread, and huiDan is final so
                                // the click listeners below can capture it.
                                final HuiDan  huiDan= DataParser.parserHuidan(jsonData);
                                huidan_centent.setText(""+huiDan.getContent());

                                try {
                                    // Each image URL is Define.BASEADDR1 followed by the path from
                                    // the result; the first image is loaded and made tappable with
                                    // no "00" check.
                                    ImageLoader.getInstance().displayImage(Define.BASEADDR1+huiDan.getImg1(),user1,Define.getDisplayImageOptions());
                                    user1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent =  new Intent(HuiDanActivity.this, PhotoviewActivity.class);
                                            intent.putExtra("position",huiDan.getImg1());
                                            startActivity(intent);
                                        }
                                    });
                                    // The value "00" leaves user2 without a loaded image and turns
                                    // off its clicks; any other value loads it and opens the
                                    // viewer on tap.
                                    if ("00".equals(huiDan.getImg2())){
                                        user2.setClickable(false);
                                    }else {
                                        ImageLoader.getInstance().displayImage(Define.BASEADDR1+huiDan.getImg2(),user2,Define.getDisplayImageOptions());
                                        user2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // An empty path passes the "00" check above, so this
                                                // guard keeps the viewer from opening for it.
                                                if(!"".equals(huiDan.getImg2())){
                                                    Intent intent =  new Intent(HuiDanActivity.this, PhotoviewActivity.class);
                                                    intent.putExtra("position",huiDan.getImg2());
                                                    startActivity(intent);
                                                }

                                            }
                                        });
                                    }
                                    if ("00".equals(huiDan.getImg3())) {
                                        user3.setClickable(false);
                                    }else {
                                        ImageLoader.getInstance().displayImage(Define.BASEADDR1+huiDan.getImg3(),user3,Define.getDisplayImageOptions());
                                        user3.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (!"".equals(huiDan.getImg3())){
                                                    Intent intent =  new Intent(HuiDanActivity.this, PhotoviewActivity.class);
                                                    intent.putExtra("position",huiDan.getImg3());
                                                    startActivity(intent);
                                                }

                                            }
                                        });
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // Closes the dialog after the posted UI work; the worker
                                    // thread's own finally also calls close, usually before this
                                    // runnable runs.
                                    progressDlgEx.closeHandleThread();
                                }
                            }
                        });
                    }
                } catch (NetConnectionException e) {
                    e.printStackTrace();
                    // Network and JSON failures end with the same message, shown through handler
                    // because this is still the worker thread.
                    DialogUtils.showPopMsgInHandleThread(HuiDanActivity.this,handler,"回单信息获取失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showPopMsgInHandleThread(HuiDanActivity.this,handler,"回单信息获取失败");
                } finally {
                    progressDlgEx.closeHandleThread();
                }
            }
        }).start();
    }
    /**
     * Sends the state change for the given order on a worker thread and reports the outcome with a
     * popup.
     */
    private void nextState(final String orderid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    progressDlgEx.simpleModeShowHandleThread();
                    JSONObject jsonObject = BaseDataService.nextState(orderid);
                    // Code 100 shows the success message and finishes; any other code shows a
                    // failure message and keeps the screen open.
                    if (jsonObject.getInt("code")==100){
                        DialogUtils.showPopMsgInHandleThread(HuiDanActivity.this,handler,"订单状态改变成功");
                        finish();
                    }else {
                        DialogUtils.showPopMsgInHandleThread(HuiDanActivity.this,handler,"状态改变失败");
                    }
                } catch (NetConnectionException e) {
                    // Exceptions here are only printed: the user sees no message, and the finally
                    // still closes the dialog.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    progressDlgEx.closeHandleThread();
                }
            }
        }).start();
    }
}
