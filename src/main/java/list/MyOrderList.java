/*
 * Shows the current user's orders as a paged list, fetching each page from BaseDataService and
 * turning every row's map into a DetaliOrder plus a status icon and buttons chosen by the order's
 * type code. The constructor fixes which status filter tabindex selects and then calls
 * startRefresh. getDataSource returns the response for one page, and getView builds each row from
 * the inherited items. Server actions started from a row run on new threads and report back
 * through handler; a successful delete, unload or payment calls startRefresh to reload. Tapping a
 * row opens the detail screen, and tabindex 1 rows also offer delete on long press.
 */
package list;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.DetaliOrder;

import com.example.cosin.dudukuaiyun.AddActivity;
import com.example.cosin.dudukuaiyun.CarUsersActivity;
import com.example.cosin.dudukuaiyun.DetaliOrderActivity;
import com.example.cosin.dudukuaiyun.GuiJiActivity;
import com.example.cosin.dudukuaiyun.HuiDanActivity;
import com.example.cosin.dudukuaiyun.PjserviceActivity;
import com.example.cosin.dudukuaiyun.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import config.Define;

import data.BaseDataService;
import data.Data;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

import maxwin.BaseXListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.DialogUtils;
import utils.NetConnectionException;
import utils.ProgressDialogEx;

/**
 * 我的订单列表控件
 */
public class MyOrderList extends BaseXListView {

    /**
     * Holds the response from the most recent getDataSource call and is overwritten on each load.
     * The delete and state handlers declare their own local jobj, which shadows this field.
     */
    private JSONObject jobj;
    /**
     * Only the value 1 changes behaviour: it sends status "1" to the server and enables long-press
     * delete, while any other value sends "0".
     */
    private int tabindex;  //订单列表的索引号，决定查询的订单状态
    /**
     * Handler's no-argument constructor ties it to the Looper of the thread that builds the list.
     * The worker threads below post toasts and pop messages through it, and it is also given to
     * progressDlgEx.
     */
    private Handler handler = new Handler();
    /**
     * Used for every dialog, toast and startActivity in this class. The phone button casts it to
     * Activity, so the list must be built with an Activity context for that path to work.
     */
    private Context context;

    /**
     * Shown and closed from worker threads through the handler passed to it here. Only the two
     * delete actions use it.
     */
    private ProgressDialogEx progressDlgEx;

    /**
     * Builds the list on the forumpostlist layout and stores everything the loading code and the
     * row handlers read before the first refresh starts.
     */
    public MyOrderList(Context context, int tabindex) {
        super(context, R.layout.forumpostlist);
        // "results" is the same key getDataSource reads from each page response.
        setArrayName("results");
        this.tabindex = tabindex;
        this.context=context;
        progressDlgEx= new ProgressDialogEx(context,handler);
        // Called last, so tabindex, context and progressDlgEx already exist. The action handlers
        // make this same call to reload the list after a change.
        startRefresh();
    }

    /**
     * 获取订单数据
     */
    @Override
    public JSONObject getDataSource(int page) throws NetConnectionException, JSONException {
        // Each request asks for Define.CountEveryPage orders. The page size and page number are
        // sent as decimal strings, so page 3 becomes "3".
        int nPageSize = Define.CountEveryPage;
        // tabindex 1 passes status "1" and every other tab passes "0". The user id and "H" are the
        // same in both calls.
        if (tabindex == 1) {
            jobj = BaseDataService.getFinishDetaliOrder(Data.getUserInfo().getUserId(), "H", "1"
                    , String.valueOf(nPageSize), String.valueOf(page));
        } else {
            jobj = BaseDataService.getFinishDetaliOrder(Data.getUserInfo().getUserId(), "H", "0"
                    , String.valueOf(nPageSize), String.valueOf(page));
        }
        // getJSONArray throws JSONException when the response has no results array, and that
        // exception propagates out of this method instead of a page being returned.
        JSONArray jArr = jobj.getJSONArray("results");
        // An empty first page and every other page post the same task: hide layout_listView and
        // show xListView. Either way the list view ends up visible.
        if (page == 1 && jArr.length() == 0) {
            // The visibility change is posted through the inherited mHandler instead of being
            // applied here, so it runs on that handler's thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.layout_listView).setVisibility(View.GONE);
                    layoutMain.findViewById(R.id.xListView).setVisibility(View.VISIBLE);
                }
            });
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.layout_listView).setVisibility(View.GONE);
                    layoutMain.findViewById(R.id.xListView).setVisibility(View.VISIBLE);
                }
            });
        }
        // Returns the full response object, not only the results array checked above.
        return jobj;
    }

    /**
     * Builds one row for items[position]. It reads every field from the row map, copies them into
     * a DetaliOrder, fills in the texts and the image, then wires up the per-type buttons and the
     * row clicks.
     */
    @Override
    public View getView(final int position, View rowView, ViewGroup parent, LayoutInflater inflater) {
        // When position is past the end of items, rowView is returned as given. Otherwise a fresh
        // row is inflated every time and rowView is not reused.
        View view = rowView;
        if (position < items.size()) {// 防止位置超出数据范围
            //使用自定义布局
            view = inflater.inflate(R.layout.myorder_lv_item_phone, null);

            //获取控件
            ImageView state = (ImageView) view.findViewById(R.id.state);
            CircleImageView caruser = (CircleImageView) view.findViewById(R.id.my_order_src_caruser);
            ImageView phone = (ImageView) view.findViewById(R.id.phone);
            TextView order_time = (TextView) view.findViewById(R.id.order_time);
            final TextView myorder_lv_item_username = (TextView) view.findViewById(R.id.myorder_lv_item_username);
            TextView startname = (TextView) view.findViewById(R.id.startName);
            TextView endname = (TextView) view.findViewById(R.id.endName);
            final TextView my_order_totalmoney = (TextView) view.findViewById(R.id.my_order_totalmoney);
            RelativeLayout car = (RelativeLayout) view.findViewById(R.id.car);
            // order_state is the single action button whose label and click handler the switch
            // below sets for each type. seePoint is a second button that opens the trajectory
            // screen for types 5, 6, 7 and 51.
            final Button order_state = (Button) view.findViewById(R.id.order_state);
            Button seePoint = (Button) view.findViewById(R.id.seePoint);
            // delOrder is made visible and given a handler only for type 0.
            Button delOrder = (Button) view.findViewById(R.id.del_order);

            //获取订单数据
            Map map=(Map)items.get(position);

            // Every key read below must be present. Map.get returns null for a missing key, and
            // the toString call then throws NullPointerException, which stops this row from being
            // built.
            String startTime = map.get("startTime").toString();
            String startName = map.get("startName").toString();
            String startMobile = map.get("startMobile").toString();
            String startContacts = map.get("startContacts").toString();
            String startAddres = map.get("startAddress").toString();
            String startCoordinate1 = map.get("startCoordinate1").toString();
            String startCoordinate2 = map.get("startCoordinate2").toString();
            String endName = map.get("endName").toString();
            String endTime = map.get("endTime").toString();
            String endContacts = map.get("endContacts").toString();
            String endAddres = map.get("endAddress").toString();
            String endMobile = map.get("endMobile").toString();
            String endCoordinate1 = map.get("endCoordinate1").toString();
            String endCoordinate2 = map.get("endCoordinate2").toString();
            String remark = map.get("remark").toString();
            // Numeric fields are parsed from their string form, so "12.5" becomes 12.5. A value
            // such as "" or "abc" throws NumberFormatException.
            double kil = Double.parseDouble(map.get("kil").toString());
            String totalMoney = map.get("totalMoney").toString();
            double exceedMoney = Double.parseDouble(map.get("exceedMoney").toString());
            double actualMoney = Double.parseDouble(map.get("actualMoney").toString());
            double sysMoney = Double.parseDouble(map.get("sysMoney").toString());
            double waitMoney = Double.parseDouble(map.get("waitMoney").toString());
            double waitTime = Double.parseDouble(map.get("waitTime").toString());
            double payMoney = Double.parseDouble(map.get("payMoney").toString());
            final String carTypeName = map.get("carTypeName").toString();
            final String carTypeId = map.get("carTypeId").toString();
            final String kilMoney=map.get("kilMoney").toString();
            final String overKilMoney=map.get("overKilMoney").toString();
            // type drives the switch below and way is passed to the driver selection screen. Both
            // must be integer strings.
            int type = Integer.parseInt(map.get("type").toString());
            final String carUserPhone = map.get("carUserPhone").toString();
            String carUserName = map.get("carUserName").toString();
            String carUserIcon = map.get("carUserIcon").toString();
            String createDate = map.get("createDate").toString();
            String receiptTime = map.get("receiptTime").toString();
            final String orderId = map.get("orderId").toString();
            final String orderNum = map.get("orderNum").toString();
            String couponId = map.get("couponId").toString();
            String couponMoney = map.get("couponMoney").toString();
            int way = Integer.parseInt(map.get("way").toString());
            // insuranceMoney is read from the key insuranceMoney2 and parsed as an int, so a
            // decimal string such as "5.0" throws NumberFormatException.
            int insuranceMoney=Integer.parseInt(map.get("insuranceMoney2").toString());

            //回单相关数据
            final int isReceipt=Integer.valueOf((String)map.get("isReceipt"));

            //加个人工费
            int isMove=Integer.valueOf((String)map.get("isMove"));
            // isMove and floorNum, like isReceipt above, are cast to String before parsing. Those
            // map entries must hold String values, or a ClassCastException is thrown.
            int floorNum=Integer.valueOf((String)map.get("floorNum"));
            double moveMoney=Double.parseDouble(map.get("moveMoney").toString());
            // The wait, load and unload times stay raw strings and are copied into the order
            // without parsing.
            String waitlayTime=map.get("waitlayTime").toString();
            String waitunloadTime=map.get("waitunloadTime").toString();

            String layTime=map.get("layTime").toString();
            String unloadTime=map.get("unloadTime").toString();

            // mDetaliOrder collects this row's fields and is final so the click handlers can
            // capture it. It goes as a Serializable extra to the trajectory and detail screens,
            // and other screens receive its order id and way.
            final DetaliOrder mDetaliOrder = new DetaliOrder();
            mDetaliOrder.setCouponId(couponId);
            mDetaliOrder.setActualMoney(actualMoney);
            mDetaliOrder.setCarTypeId(carTypeId);
            mDetaliOrder.setCarTypeName(carTypeName);
            mDetaliOrder.setCreateDate(createDate);
            mDetaliOrder.setEndAddres(endAddres);
            mDetaliOrder.setEndContacts(endContacts);
            mDetaliOrder.setEndMobile(endMobile);
            mDetaliOrder.setEndName(endName);
            mDetaliOrder.setEndTime(endTime);
            mDetaliOrder.setExceedMoney(exceedMoney);
            mDetaliOrder.setKil(kil);
            mDetaliOrder.setStartName(startName);
            mDetaliOrder.setStartAddres(startAddres);
            mDetaliOrder.setStartMobile(startMobile);
            mDetaliOrder.setStartContacts(startContacts);
            mDetaliOrder.setStartTime(startTime);
            mDetaliOrder.setReceiptTime(receiptTime);
            mDetaliOrder.setRemark(remark);
            // totalMoney is parsed here rather than where it was read, so a bad value throws at
            // this line.
            mDetaliOrder.setTotalMoney(Double.parseDouble(totalMoney));
            mDetaliOrder.setOrderId(orderId);
            mDetaliOrder.setOrderNum(orderNum);
            // unloadTime is stored through setTureTime, and layTime goes to setLayTime.
            mDetaliOrder.setTureTime(unloadTime);
            mDetaliOrder.setLayTime(layTime);
            mDetaliOrder.setType(type);
            mDetaliOrder.setIsReceipt(isReceipt);
            mDetaliOrder.setCouponMoney(couponMoney);
            mDetaliOrder.setInsuranceMoney(insuranceMoney);
            mDetaliOrder.setWay(way);
            mDetaliOrder.setSysMoney(sysMoney);
            mDetaliOrder.setStartCoordinate1(startCoordinate1);
            mDetaliOrder.setStartCoordinate2(startCoordinate2);
            mDetaliOrder.setEndCoordinate1(endCoordinate1);
            mDetaliOrder.setEndCoordinate2(endCoordinate2);

            //加个人工费
            mDetaliOrder.setIsMove(isMove);
            mDetaliOrder.setFloorNum(floorNum);
            mDetaliOrder.setMoveMoney(moveMoney);
            mDetaliOrder.setWaitlayTime(waitlayTime);
            mDetaliOrder.setWaitunloadTime(waitunloadTime);
            // kilMoney and overKilMoney are kept as strings above and parsed to doubles only here.
            mDetaliOrder.setKilMoney(Double.parseDouble(kilMoney));
            mDetaliOrder.setOverKilMoney(Double.parseDouble(overKilMoney));

            // Calls the driver's number directly. On Android 6.0 and above, the CALL_PHONE
            // permission is checked at run time first.
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //动态权限申请
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE
                        ) != PackageManager.PERMISSION_GRANTED) {// 未授权，则请求权限
                            // Without the permission, this tap only requests it with request code
                            // 255 and places no call. The cast requires context to be an Activity.
                            ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.CALL_PHONE}, 255);
                        } else {// 已授权，直接打电话
                            callphone(carUserPhone);
                        }
                    } else {// 在Android6.0之前，靠配置文件来申请权限
                        callphone(carUserPhone);
                    }
                }
            });

            //显示订单数据
            order_time.setText(startTime);
            // An empty carUserName hides the car layout. The name is still written to the text
            // view inside it.
            if("".equals(carUserName)){
                car.setVisibility(View.GONE);
            }
            myorder_lv_item_username.setText(carUserName);
            startname.setText(startName);
            endname.setText(endName);
            // Shows actualMoney, not totalMoney or payMoney, followed by the yuan character, so
            // 35.5 is shown as "35.5元".
            my_order_totalmoney.setText(actualMoney + "元");
            // The icon path is appended to Define.BASEADDR1 to form the image address. Universal
            // Image Loader then loads it into the round view with the shared display options.
            ImageLoader.getInstance().displayImage(Define.BASEADDR1 + carUserIcon, caruser, Define.getDisplayImageOptions());

            //根据订单状态显示不同的视图
            switch (type) {
                // Type 0 shows the delete button. A confirmed delete runs on a new thread with the
                // progress dialog and reloads the list when the server answers code 100. Any type
                // not listed in this switch gets no state image and no button handlers.
                case 0:
                    state.setBackgroundResource(R.mipmap.order_cancel);
                    delOrder.setVisibility(View.VISIBLE);
                    delOrder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // setCancelable(false) means the dialog closes only through 确定 or 取消.
                            // 取消 has a null listener, so it just dismisses the dialog.
                            new AlertDialog.Builder(context).setTitle("重要提示：").setMessage("是否要删除这条订单记录!").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // The progress dialog is closed in finally, so it
                                                // also goes away after a network or JSON failure.
                                                // Failures are only printed, and the list is left as
                                                // it was.
                                                progressDlgEx.simpleModeShowHandleThread();
                                                JSONObject jobj = BaseDataService.delOrders(orderId, "H");
                                                int code = jobj.getInt("code");
                                                if (code == 100) {
                                                    // Any code other than 100 leaves the list unchanged
                                                    // and shows no message.
                                                    startRefresh();
                                                }
                                            } catch (NetConnectionException e) {
                                                e.printStackTrace();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            } finally {
                                                progressDlgEx.closeHandleThread();
                                            }
                                        }
                                    }).start();

                                }
                            }).setNegativeButton("取消", null).show();
                        }
                    });
                    break;
                // Types 1, 3 and 23 only set the state image and add no buttons.
                case 1:
                    state.setBackgroundResource(R.mipmap.waitsign);
                    break;
                // Type 2 labels order_state 选择司机 and opens CarUsersActivity with the order id and
                // the order's way.
                case 2:
                    state.setBackgroundResource(R.mipmap.alreadysign);
                    order_state.setVisibility(View.VISIBLE);
                    order_state.setText("选择司机");
                    order_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, CarUsersActivity.class);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("way", mDetaliOrder.getWay());
                            context.startActivity(intent);
                        }
                    });
                    break;
                case 3:
                    state.setBackgroundResource(R.mipmap.waitup);
                    break;
                // Types 4 and 8 both use order_state to open GuiJiActivity, passing the serialized
                // order under the key "order".
                case 4:
                    state.setBackgroundResource(R.mipmap.doing);
                    order_state.setVisibility(View.VISIBLE);
                    order_state.setText("轨迹点");
                    order_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, GuiJiActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("order",mDetaliOrder);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    break;
                // Type 5 labels order_state 已卸货. Confirming calls subOrderMoney on a new thread
                // and handles the reply on handler: code 100 reloads and shows a toast, 101 or 102
                // shows a data error, and any other code shows nothing.
                case 5:
                    state.setBackgroundResource(R.mipmap.upsp);
                    order_state.setText("已卸货");
                    order_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                              new AlertDialog.Builder(context).setTitle("提示:是否将货物状态置成待付款").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // code is final so the Runnable posted below can
                                                // read it.
                                                final JSONObject jsonData = BaseDataService.subOrderMoney(orderId);
                                                final int code = jsonData.getInt("code");

                                                // The reply is handled through handler because
                                                // toasts need a thread with a Looper, which this
                                                // worker thread does not have.
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        switch (code) {
                                                            case 100: {
                                                                startRefresh();
                                                                Toast.makeText(context, "卸货成功，请您及时付款!", Toast.LENGTH_SHORT).show();
                                                                break;
                                                            }
                                                            case 101:
                                                            case 102: {
                                                                Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
                                                                break;
                                                            }
                                                        }
                                                    }
                                                });
                                            } catch (NetConnectionException e) {
                                                e.printStackTrace();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();

                                }

                            }).setNegativeButton("取消", null).show();
                        }
                    });
                    order_state.setVisibility(View.VISIBLE);
                    // seePoint opens the same trajectory screen as types 4 and 8, leaving
                    // order_state for the unload action.
                    seePoint.setVisibility(View.VISIBLE);
                    seePoint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, GuiJiActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("order",mDetaliOrder);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    break;
                // Type 6 checks for a receipt on a new thread when 查看回单 is tapped. Code 100 opens
                // HuiDanActivity with the order id, and any other code pops a waiting message
                // through handler.
                case 6:
                    state.setBackgroundResource(R.mipmap.waitorder);
                    order_state.setText("查看回单");
                    order_state.setVisibility(View.VISIBLE);
                    order_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Network and JSON failures are only printed, so the tap then
                                    // shows nothing.
                                    try {
                                        // The getHuidanInfo response is only tested for code 100.
                                        // HuiDanActivity receives just the order id, not this
                                        // response.
                                        JSONObject jdata=BaseDataService.getHuidanInfo(orderId);
                                        int code=jdata.getInt("code");
                                        if(code==100){
                                            Intent intent=new Intent(context, HuiDanActivity.class);
                                            intent.putExtra("orderId",mDetaliOrder.getOrderId());
                                            context.startActivity(intent);
                                        }else {
                                            // The message goes through handler because this code
                                            // runs on the worker thread.
                                            DialogUtils.showPopMsgInHandleThread(getContext(),handler,"司机尚未回单，请耐心等候");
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
                    seePoint.setVisibility(View.VISIBLE);
                    seePoint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, GuiJiActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("order",mDetaliOrder);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    break;
                // Type 7 opens PjserviceActivity with the order id for 去评价 and also shows the
                // trajectory button.
                case 7:
                    state.setBackgroundResource(R.mipmap.waitpj);
                    order_state.setText("去评价");
                    order_state.setVisibility(View.VISIBLE);
                    order_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(context,PjserviceActivity.class);
                            intent.putExtra("orderId",mDetaliOrder.getOrderId());
                            context.startActivity(intent);
                        }
                    });
                    seePoint.setVisibility(View.VISIBLE);
                    seePoint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, GuiJiActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("order",mDetaliOrder);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    break;
                case 8:
                    state.setBackgroundResource(R.mipmap.finsh);
                    order_state.setVisibility(View.VISIBLE);
                    order_state.setText("轨迹点");
                    order_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, GuiJiActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("order",mDetaliOrder);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    break;
                case 23:
                    state.setBackgroundResource(R.mipmap.tohuozhu);
                    break;
                // Type 51 labels order_state 付款. Tapping it shows the amounts to confirm, and
                // confirming calls subOrderMoney and reacts to the reply code.
                case 51:
                    state.setBackgroundResource(R.mipmap.waitpay);
                    order_state.setText("付款");
                    order_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The message is built from the values parsed above. For example, kil
                            // 12.5, waitTime 10, waitMoney 5 and payMoney 60 produce "里程数：12.5公里
                            // 等待时间：10.0分钟" and "等待费用：5.0元  总金额：60.0元", because doubles print with
                            // a decimal part.
                            if(isReceipt!=0){
                                new AlertDialog.Builder(context).setTitle("提示:请确认支付金额").setMessage("里程数："+kil+"公里   等待时间："+waitTime+"分钟\n"+"等待费用："+waitMoney+"元  总金额："+payMoney+"元")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // jsonData is captured by the posted Runnable, which
                                                    // forwards the whole response in the 103 case.
                                                    JSONObject jsonData = BaseDataService.subOrderMoney(orderId);
                                                    final int code = jsonData.getInt("code");

                                                    handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            switch (code) {
                                                                case 100: {
                                                                    startRefresh();
                                                                    Toast.makeText(context, "付款成功", Toast.LENGTH_SHORT).show();
                                                                    break;
                                                                }
                                                                // For code 103, Data.setWXpay(4) and
                                                                // Data.setActivityId(1) are set before AddActivity
                                                                // opens, and AddActivity receives the full response
                                                                // string as the "json" extra.
                                                                case 103: {
                                                                    Toast.makeText(context, "金额不足，为您跳转到充值页面", Toast.LENGTH_SHORT).show();
                                                                    Data.setWXpay(4);
                                                                    Data.setActivityId(1);
                                                                    Intent intent = new Intent(context, AddActivity.class);
                                                                    intent.putExtra("json", jsonData.toString());
                                                                    context.startActivity(intent);
                                                                    break;
                                                                }
                                                                // 101 and 102 share one data-error toast. Any other
                                                                // code is ignored.
                                                                case 101:
                                                                case 102: {
                                                                    Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    });
                                                } catch (NetConnectionException e) {
                                                    e.printStackTrace();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).start();

                                    }

                                }).setNegativeButton("取消", null).show();
                            }else{
                                // This branch, taken when isReceipt is 0, builds the same dialog
                                // and sends the same request as the branch above.
                                new AlertDialog.Builder(context).setTitle("提示:请确认支付金额").setMessage("里程数："+kil+"公里   等待时间："+waitTime+"分钟\n"+"等待费用："+waitMoney+"元  总金额："+payMoney+"元")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    JSONObject jsonData = BaseDataService.subOrderMoney(orderId);
                                                    final int code = jsonData.getInt("code");

                                                    handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            switch (code) {
                                                                case 100: {
                                                                    startRefresh();
                                                                    Toast.makeText(context, "付款成功", Toast.LENGTH_SHORT).show();
                                                                    break;
                                                                }
                                                                case 103: {
                                                                    Toast.makeText(context, "金额不足，为您跳转到充值页面", Toast.LENGTH_SHORT).show();
                                                                    Data.setWXpay(4);
                                                                    Data.setActivityId(1);
                                                                    Intent intent = new Intent(context, AddActivity.class);
                                                                    intent.putExtra("json", jsonData.toString());
                                                                    context.startActivity(intent);
                                                                    break;
                                                                }
                                                                case 101:
                                                                case 102: {
                                                                    Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    });
                                                } catch (NetConnectionException e) {
                                                    e.printStackTrace();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).start();

                                    }

                                }).setNegativeButton("取消", null).show();
                            }

                        }
                    });
                    // order_state is made visible after its handler is set, and seePoint again
                    // opens the trajectory screen.
                    order_state.setVisibility(View.VISIBLE);
                    seePoint.setVisibility(View.VISIBLE);
                    seePoint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, GuiJiActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("order",mDetaliOrder);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    break;
            }
            // Only tabindex 1 rows get long-press delete, which sends the same delOrders request
            // and uses the same progress dialog as the type 0 button.
            if (tabindex == 1) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new AlertDialog.Builder(context).setTitle("重要提示：").setMessage("是否要删除这条订单记录!").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            progressDlgEx.simpleModeShowHandleThread();
                                            JSONObject jobj = BaseDataService.delOrders(orderId, "H");
                                            int code = jobj.getInt("code");
                                            if (code == 100) {
                                                startRefresh();
                                            }
                                        } catch (NetConnectionException e) {
                                            e.printStackTrace();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        } finally {
                                            progressDlgEx.closeHandleThread();
                                        }
                                    }
                                }).start();

                            }
                        }).setNegativeButton("取消", null).show();
                        // Returning true consumes the long press, so the row's click handler does
                        // not also open the detail screen.
                        return true;
                    }
                });
            }
            // A normal tap on a built row passes the whole order to DetaliOrderActivity under the
            // key "detaliOrder".
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DetaliOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("detaliOrder",mDetaliOrder);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
        // Returns the freshly inflated row, or rowView untouched when position is past the end of
        // items.
        return view;
    }

    //直接拨打电话
    private void callphone(String carUserPhone) {
        // ACTION_CALL places the call at once instead of opening the dialer, and it needs the
        // CALL_PHONE permission. The number is appended to "tel:" as it is, so an empty number
        // gives just "tel:".
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + carUserPhone));
        context.startActivity(intent);
    }

    /**
     * Asks the server on a new thread to move the order to its next state. Code 100 reloads the
     * list and pops a success message, and any other code pops a failure message, both through
     * handler. Network and JSON failures are only printed.
     */
    private void nextState(final DetaliOrder mDetaliOrder) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jobj = BaseDataService.nextState(mDetaliOrder.getOrderId());
                    int code = jobj.getInt("code");
                    if (code == 100) {
                        startRefresh();
                        DialogUtils.showPopMsgInHandleThread(context,handler, "订单状态改变成功");
                    } else {
                        DialogUtils.showPopMsgInHandleThread(context,handler, "状态改变失败");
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
