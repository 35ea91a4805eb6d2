/*
 * Logs a user in with a phone number and a four-digit code that the app generates itself. The SMS
 * button and the voice-call text both check the phone format and build a code on a worker thread.
 * They send it with the phone to the server, and on a response code of 100 or 0 they store
 * phone-to-code in mMap and start a countdown on the main thread. The login button compares the
 * typed code with mMap. getUserInfo then fetches the user, sets the JPush alias, records login
 * state in Data and SharedPreferences, and finishes. mValCode and mMap are shared between worker
 * threads and handler runnables.
 */
package com.example.cosin.dudukuaiyun;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.UserInfo;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import data.BaseDataService;
import data.Data;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DataParser;
import utils.DialogUtils;
import utils.NetConnectionException;
import utils.ProgressDialogEx;
import utils.SharedPreferencesUtils;

public class LogInActivity extends AppCompatActivity {

    private TextView phone;
    private TextView code;
    private TextView wrong;
    private Button getCode;
    private Button logIn;
    /**
     * Maps a trimmed phone number to the last code stored for it; a later successful request for
     * the same number replaces the entry, and no entry is removed in this class.
     */
    private Map mMap;
    /**
     * Created with the activity on the main thread, so the runnables posted from worker threads
     * run where views, timers and mMap are handled.
     */
    private Handler handler = new Handler();
    private LinearLayout back;
    private ProgressDialogEx progressDlgEx;
    /**
     * Written by a worker thread and read later by the posted runnable, which stores whatever the
     * field holds at the moment it runs.
     */
    private String mValCode;
    //生成验证码数字
    private final SecureRandom random = new SecureRandom();

    //开启倒计时计时器
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            //设置不可点击
            getCode.setEnabled(false);
            //设置倒计时时间
            getCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            getCode.setEnabled(true);
            getCode.setText("获取验证码");
        }

    };
    //开启语音验证计时计时器
    private CountDownTimer voiceTimer = new CountDownTimer(120000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            //设置不可点击
            wrong.setEnabled(false);
            //设置倒计时时间
            wrong.setText("语音验证倒计时" + millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            wrong.setEnabled(true);
            wrong.setText("没有收到验证码？请点击这里为您发送语音验证");
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        progressDlgEx = new ProgressDialogEx(LogInActivity.this, handler);
        wrong = (TextView) findViewById(R.id.wrong);
        wrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验证手机号是否符合规则
                Pattern p = Pattern.compile("1\\d{10}");
                Matcher m = p.matcher(phone.getText().toString().trim());
                if(m.matches()){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mValCode="";
                            // Each digit is nextInt(9)+1, so 1 to 9 and never 0; draws 2,0,8,4
                            // give "3195", one of 9^4 = 6561 possible codes.
                            for (int i = 0; i < 4 ; i++) {
                                mValCode=mValCode+(random.nextInt(9)+1);
                            }
                            try {
                                JSONObject jsonObject=BaseDataService.callMessage(phone.getText().toString().trim(),mValCode);
                                // Both 100 and 0 count as success; the code is stored only then,
                                // so a failed request leaves any earlier entry for that phone in
                                // place.
                                if(jsonObject.getInt("code")==100||jsonObject.getInt("code")==0){
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            voiceTimer.start();
                                            // mMap is written only here and in the SMS path, both
                                            // on the main thread, where the login button also
                                            // reads it.
                                            mMap.put(phone.getText().toString().trim(),mValCode);
                                            //加入map集合，检测verificationCode
                                            Toast.makeText(LogInActivity.this,"语音获取成功，请等待系统来电！",Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }else{
                                    DialogUtils.showPopMsgInHandleThread(LogInActivity.this,handler,"验证码获取失败！");
                                }
                            } catch (NetConnectionException e) {
                                // Network and JSON errors are only printed: no message appears and
                                // no countdown starts, so the user can retry at once.
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                }else{
                    Toast.makeText(LogInActivity.this,"请输入正确的手机号码",Toast.LENGTH_LONG).show();
                }
            }
        });

        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the same activity id as the back key does; a successful login sets 11
                // instead.
                Data.setActivityId(10);
                finish();
            }
        });
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        getCode = findViewById(R.id.getCode);
        logIn = findViewById(R.id.LogIn);
        // Created after the voice listener is attached but before onCreate returns, so no click
        // can find it null.
        mMap = new HashMap();
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //验证手机号是否符合规则
                Pattern p = Pattern.compile("1\\d{10}");
                Matcher m = p.matcher(phone.getText().toString().trim());
                if (m.matches()) {
                    //符合获取验证码
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mValCode = "";
                            for (int i = 0; i < 4; i++) {
                                mValCode += (random.nextInt(9) + 1);
                            }
                            try {
                                // Only the SMS path shows the progress dialog; its finally closes
                                // it on every outcome.
                                progressDlgEx.simpleModeShowHandleThread();
                                JSONObject jsonObject = BaseDataService.getCode(phone.getText().toString().trim(), mValCode);
                                if (jsonObject.getInt("code") == 100||jsonObject.getInt("code")==0) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            timer.start();
                                            mMap.put(phone.getText().toString().trim(), mValCode);
                                            //加入map集合，检测verificationCode
                                            Toast.makeText(LogInActivity.this, "验证码获取成功!", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    DialogUtils.showPopMsgInHandleThread(LogInActivity.this, handler, "验证码获取失败,请稍后再试！");
                                }
                            } catch (NetConnectionException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }finally{
                                progressDlgEx.closeHandleThread();
                            }

                        }
                    }).start();


                } else {
                    Toast.makeText(LogInActivity.this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();

                }
            }
        });
        logIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //验证手机号是否符合规则
                Pattern p = Pattern.compile("1\\d{10}");
                Matcher m = p.matcher(phone.getText().toString().trim());
                if (m.matches()) {
                    //符合判断验证码是否正确
                    if (mMap.get(phone.getText().toString().trim()) != null) {
                        if (mMap.get(phone.getText().toString().trim()) != null) {
                            //正确
                            if (code.getText().toString().trim().equals(mMap.get(phone.getText().toString().trim()))){
                                getUserInfo();
                            }else{
                                //验证码错误，提醒用户
                                Toast.makeText(LogInActivity.this,"验证码错误",Toast.LENGTH_LONG).show();
                            }
                        } else {
                            //手机号错误
                            Toast.makeText(LogInActivity.this,"手机号错误",Toast.LENGTH_LONG).show();
                        }
                    } else {
                        //该手机号尚未获取验证码
                        Toast.makeText(LogInActivity.this,"请输入验证码",Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(LogInActivity.this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    /**
     * Fetches the user for the typed phone; only code 100 completes the login, while any other
     * code or an exception shows the same failure popup.
     */
    private void getUserInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                progressDlgEx.simpleModeShowHandleThread();
                try {
                    final JSONObject jsonData = BaseDataService.getUserInfo("1",phone.getText().toString().trim());
                    if(jsonData.getInt("code")==100){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing and all login state changes run on the main thread
                                // before finish.
                                UserInfo userInfo=DataParser.getUserInfo(jsonData);
                                setAlias(userInfo.getUserId());
                                Data.setIsLogin(true);
                                Data.setUserPhone(phone.getText().toString().trim());
                                // RESULT_OK is set only when Data's login way is 1; otherwise the
                                // activity finishes with no result set.
                                if (Data.getLoginway()==1){
                                    setResult(RESULT_OK);
                                }
                                // Saves the current city and phone so they outlive this activity.
                                SharedPreferencesUtils.put(LogInActivity.this,"city", Data.getCurrentCity());
                                SharedPreferencesUtils.put(LogInActivity.this,"phone",phone.getText().toString().trim());
                                Data.setActivityId(11);
                                finish();
                            }
                        });
                    }else{
                        DialogUtils.showPopMsgInHandleThread(LogInActivity.this,handler,"用户信息获取失败");
                    }
                } catch (NetConnectionException e) {
                    e.printStackTrace();
                    DialogUtils.showPopMsgInHandleThread(LogInActivity.this,handler,"用户信息获取失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showPopMsgInHandleThread(LogInActivity.this,handler,"用户信息获取失败");
                }finally {
                    // Closes the dialog in every case, including the code-100 path where finish is
                    // posted separately.
                    progressDlgEx.closeHandleThread();
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling both timers stops onTick and onFinish from touching views after the activity
        // is destroyed.
        timer.cancel();
        voiceTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back sets activity id 10 and finishes, and the key still goes to super, whose result
            // is returned.
            case KeyEvent.KEYCODE_BACK:
                Data.setActivityId(10);
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * The callback's gotResult is empty, so the outcome of setting the alias is ignored.
     */
    private TagAliasCallback mTagAliasCallback ;

    {
        mTagAliasCallback = new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {

            }
        };
    }

    private void setAlias(String userId) {
        // A null or empty user id shows a popup and skips alias registration; the caller carries
        // on with the login either way.
        if (TextUtils.isEmpty(userId)) {
            DialogUtils.showPopMsgInHandleThread(this,handler,"alias不能为空!");
            return;
        }
        // Registers the user id as the push alias with null tags, using the application context
        // rather than the activity.
        JPushInterface.setAliasAndTags(getApplicationContext(), userId, null, mTagAliasCallback);
    }
}
