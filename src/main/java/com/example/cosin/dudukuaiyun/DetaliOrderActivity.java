/*
 * Displays a DetaliOrder passed as the Serializable extra "detaliOrder": times, fees, contacts and
 * addresses, with placeholder text for missing values. Which sections appear depends on the
 * order's isMove, way and type values. For types 7 and 8, a worker thread fetches the review or
 * complaint text behind a progress dialog and posts it to the UI through the shared handler. The
 * type also decides which actions are offered: cancel opens ReasonActivity, reorder opens
 * CompleteOrderActivity, and the receipt link opens HuiDanActivity.
 */
package com.example.cosin.dudukuaiyun;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.DetaliOrder;

import data.BaseDataService;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import utils.NetConnectionException;
import utils.ProgressDialogEx;

/**
 * 订单详情
 */
public class DetaliOrderActivity extends AppCompatActivity {

    /**
     * Bound to the main thread at construction; shared with progressDlgEx and the evaluation
     * worker so their UI work runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Pattern keeps at least one integer digit and exactly one fractional digit, e.g. 3 becomes
     * "3.0".
     */
    private DecimalFormat mDf;

    //返回
    private LinearLayout back;
    //搬家
    private LinearLayout moveHouse;
    //搬家费用
    private TextView moveMoney;
    //搬货
    private LinearLayout moveGoods;
    //总费用
    private TextView totalmoney;
    //开始装货
    private TextView layTime;
    //完成卸货
    private TextView unloadTime;
    //装货等待时长
    private TextView waitlayTime;
    //卸货等待时长
    private TextView waitunloadTime;
    //车型
    private TextView car_type;
    //留言
    private TextView notice;
    //下单时间
    private TextView user_cartime;
    //卸货时间
    private TextView takeover_time;
    //司机投诉
    private LinearLayout tousu;
    //司机评价
    private LinearLayout pingjia;
    //再来一单
    private LinearLayout again;
    //保险费用
    private TextView insuranceMoney;
    //实付
    private TextView actualMoney;
    //优惠码
    private TextView couponMoney;
    //导航条布局
    private LinearLayout type1;
    /**
     * Shown when the order's way is anything other than 1, while type1 is shown for way 1.
     */
    private LinearLayout type2;
    //始发地
    private TextView startName;
    //始发地址
    private TextView startAddress;
    //上门联系人
    private TextView startUser;
    //联系电话
    private TextView startPhone;

    //目的地
    private TextView endName;
    //目的地址
    private TextView endAddress;
    //联系人
    private TextView endUser;
    //联系电话
    private TextView endPhone;
    //回单详情
    private TextView huidanInfo;
    //取消订单
    private TextView order_qx;
    //进度条
    private ProgressDialogEx progressDlgEx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detali_order);
        // Takes the handler so the dialog can be shown and closed from a worker thread.
        progressDlgEx = new ProgressDialogEx(this,handler);
        mDf = new DecimalFormat("######0.0");
        //返回
        back = (LinearLayout) this.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //接受订单对象
        Intent i = getIntent();
        // Every field below reads from this object, so the extra must be present; it is final so
        // the click listeners can capture it.
        final DetaliOrder order = (DetaliOrder) i.getSerializableExtra("detaliOrder");

        //搬家布局
        moveHouse = (LinearLayout) this.findViewById(R.id.moveHouse);
        //搬家费用
        moveMoney = (TextView) this.findViewById(R.id.moveMoney);

        //搬货布局
        moveGoods = (LinearLayout) this.findViewById(R.id.moveGoods);

        //订单总费用
        totalmoney = (TextView) this.findViewById(R.id.totalmoney);

        //开始装货时间
        layTime = (TextView) this.findViewById(R.id.layTime);
        // Writing the literal first means a null value does not throw; only an empty string gets
        // the placeholder, and null goes to setText unchanged.
        if (!"".equals(order.getLayTime())) {
            layTime.setText(order.getLayTime());
        } else {
            layTime.setText("暂无时间信息。");
        }

        //完成卸货
        unloadTime = (TextView) this.findViewById(R.id.unloadTime);
        if (!"".equals(order.getTureTime())) {
            unloadTime.setText(order.getTureTime());
        } else {
            unloadTime.setText("暂无时间信息。");
        }
        //等待装货时间
        waitlayTime = (TextView) this.findViewById(R.id.waitlayTime);
        if (!"".equals(order.getWaitlayTime())) {
            // Wait values are shown as minutes, e.g. "15" becomes "15分钟".
            waitlayTime.setText(order.getWaitlayTime()+"分钟");
        } else {
            waitlayTime.setText("暂无时间信息。");
        }

        //等待卸货时间
        waitunloadTime = (TextView) this.findViewById(R.id.waitunloadTime);
        if (!"".equals(order.getWaitunloadTime())) {
            waitunloadTime.setText(order.getWaitunloadTime()+"分钟");
        } else {
            waitunloadTime.setText("暂无时间信息。");
        }

        //是否为搬家
        int isMove = order.getIsMove();
        //搬家
        if(isMove == 1) {
            moveHouse.setVisibility(View.VISIBLE);
            moveMoney.setText(order.getFloorNum()+"层/"+order.getMoveMoney()+"元");
        }else if(isMove == 2) {
            moveGoods.setVisibility(View.VISIBLE);
        }

        //总费用
        totalmoney.setText(order.getTotalMoney()+"元");

        //实付款
        actualMoney = (TextView) this.findViewById(R.id.actualMoney);
        actualMoney.setText(order.getActualMoney() + "元");


        //车型名称
        car_type = (TextView) this.findViewById(R.id.car_type);
        car_type.setText(order.getCarTypeName());

        //下单时间
        user_cartime = (TextView) this.findViewById(R.id.user_cartime);
        user_cartime.setText(order.getStartTime());

        //卸货时间
        takeover_time = (TextView) this.findViewById(R.id.takeover_time);
        // Unlike the time fields above, the end time is checked against the literal text "null",
        // not an empty string.
        if ("null".equals(order.getEndTime())) {

            takeover_time.setText("暂无卸货时间");
        } else {
            takeover_time.setText(order.getEndTime());
        }
        //保险费用
        insuranceMoney = (TextView) this.findViewById(R.id.insuranceMoney);
        insuranceMoney.setText(order.getInsuranceMoney() + "元");
        //导航条选择布局
        type1 = (LinearLayout) this.findViewById(R.id.type1);
        type2 = (LinearLayout) this.findViewById(R.id.type2);

        //选择导航条并显示
        if (order.getWay() == 1) {
            type1.setVisibility(View.VISIBLE);
        } else {
            type2.setVisibility(View.VISIBLE);
        }

        //已评价或投诉的订单，查询并显示评价信息
        if (order.getType()==7||order.getType()==8){
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // Opened on the worker thread and closed in the finally block, so it
                        // closes on success, on a non-100 code and on either exception.
                        progressDlgEx.simpleModeShowHandleThread();

                        //评价信息
                        final JSONObject jsonData = BaseDataService.mycomeva(order.getOrderId());
                        final int code = jsonData.getInt("code");
                        // These keys are read before the code is checked, so if any is missing, a
                        // JSONException is logged and nothing is displayed.
                        final String type = jsonData.getString("type");
                        final String content = jsonData.getString("content");
                        final String star = jsonData.getString("star");
                        if (code == 100) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    //显示评价或投诉布局
                                    pingjia = (LinearLayout) DetaliOrderActivity.this.findViewById(R.id.pingjia);
                                    TextView pingjia1 = (TextView) DetaliOrderActivity.this.findViewById(R.id.pingjia1);
                                    tousu = (LinearLayout) DetaliOrderActivity.this.findViewById(R.id.tousu);
                                    TextView tousu1 = (TextView) DetaliOrderActivity.this.findViewById(R.id.tousu1);
                                    // Only the exact type "评价" counts as a review shown with its
                                    // star count; any other type is treated as a complaint and
                                    // shows only the content.
                                    if ("评价".equals(type)) {
                                        pingjia.setVisibility(View.VISIBLE);
                                        pingjia1.setText(star + "星/" + content);
                                    } else {
                                        tousu.setVisibility(View.VISIBLE);
                                        tousu1.setText(content);
                                    }

                                }
                            });
                        }
                    } catch (NetConnectionException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        progressDlgEx.closeHandleThread();
                    }
                }
            }).start();

        }

        //优惠码金额
        couponMoney = (TextView) this.findViewById(R.id.couponMoney);
        couponMoney.setText(order.getCouponMoney() + "元");

        //备注留言
        notice = (TextView) this.findViewById(R.id.notice);
        // Appending "" turns a null remark into the text "null", which is not empty, so only an
        // empty remark gets the placeholder.
        if ("".equals(order.getRemark() + "")) {
            notice.setText("暂无备注");
        } else {
            notice.setText(order.getRemark());
        }

        //始发地
        startName = (TextView) this.findViewById(R.id.startName);
        startName.setText(order.getStartName());

        //始发地址
        startAddress = (TextView) this.findViewById(R.id.startAddress);
        // The appended "" converts the value to a String, so a null address is displayed as
        // "null".
        startAddress.setText(order.getStartAddres() + "");

        //上门装货
        startUser = (TextView) this.findViewById(R.id.startUser);
        startUser.setText(order.getStartContacts());

        //上门电话
        startPhone = (TextView) this.findViewById(R.id.startPhone);
        startPhone.setText(order.getStartMobile());

        //目的地
        endName = (TextView) this.findViewById(R.id.endName);
        endName.setText(order.getEndName());

        //目的地址
        endAddress = (TextView) this.findViewById(R.id.endAddress);
        endAddress.setText(order.getEndAddres() + "");

        //联系人
        endUser = (TextView) this.findViewById(R.id.endUser);
        endUser.setText(order.getEndContacts());

        //联系电话
        endPhone = (TextView) this.findViewById(R.id.endPhone);
        endPhone.setText(order.getEndMobile());

        //订单状太
        final int type = order.getType();

        //取消订单
        order_qx = (TextView) this.findViewById(R.id.order_quxiao);
        // Cancelling is offered only for statuses 1 and 2; ReasonActivity receives just the order
        // id under "orderId".
        if (type == 1 || type == 2) {
            order_qx.setVisibility(View.VISIBLE);
            order_qx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DetaliOrderActivity.this,ReasonActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId",order.getOrderId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
        //再来一单
        again = (LinearLayout) this.findViewById(R.id.again);
        // Status 0 offers reordering, and the whole order object is passed under "order" so
        // CompleteOrderActivity can reuse its details.
        if (type == 0) {
            again.setVisibility(View.VISIBLE);
            again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DetaliOrderActivity.this, CompleteOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", order);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
        //回单详情
        huidanInfo = (TextView) this.findViewById(R.id.huidanInfo);
        // The receipt link needs both a status of 6, 7 or 8 and isReceipt equal to 1;
        // HuiDanActivity gets the order id and a fixed type of 1.
        if ((type == 6 || type == 7 || type == 8) && order.getIsReceipt()==1) {
            huidanInfo.setVisibility(View.VISIBLE);
            huidanInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DetaliOrderActivity.this, HuiDanActivity.class);
                    intent.putExtra("orderId",order.getOrderId());
                    intent.putExtra("type",1);
                    startActivity(intent);
                }
            });
        }
    }
}
