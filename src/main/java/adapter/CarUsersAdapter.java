/*
 * Backs a list of candidate vehicle owners for one order, binding each TakeByCars entry into a
 * recycled row that shows the name, star score, service count and an avatar loaded by ImageLoader.
 * Tapping a row opens DetaliCarUserActivity for a result, carrying the entry, the way value, the
 * user id and the order id. Tapping the row's button picks that owner. When the way value is 2, a
 * balance check on the order runs first on a worker thread and its reply code decides whether
 * xuanTa follows; for any other way value xuanTa runs at once. Network replies are read off the
 * main thread, and toasts and activity starts are posted through the shared handler.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import bean.TakeByCars;

import com.example.cosin.dudukuaiyun.AddActivity;
import com.example.cosin.dudukuaiyun.DetaliCarUserActivity;
import com.example.cosin.dudukuaiyun.MainActivity;
import com.example.cosin.dudukuaiyun.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import config.Define;

import data.BaseDataService;
import data.Data;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DialogUtils;
import utils.NetConnectionException;

public class CarUsersAdapter extends BaseAdapter{
    /**
     * Rows shown. May be null, in which case getCount reports zero, but getItem and getView assume
     * it is set.
     */
    private List<TakeByCars> mList;
    /**
     * Only forwarded to the detail screen. The pick calls in this class use orderId and the
     * entry's own user id instead.
     */
    private String mUserId;
    private String orderId;
    /**
     * Mode of the list: 2 adds the balance check before a pick, and any other value picks
     * directly. Also forwarded to the detail screen.
     */
    private int mWay;
    /**
     * Used to start activities and, in xuanTa, cast to Activity and finished, so a successful pick
     * needs it to be an Activity.
     */
    private Context mContext;
    /**
     * Created with the adapter, so it is bound to the Looper of the constructing thread. The
     * adapter must be built on a thread with a Looper, normally the main thread, for the posted UI
     * work to run there.
     */
    private Handler handler = new Handler();

    /**
     * Keeps the passed list by reference, so changes made to it by the caller appear after
     * notifyDataSetChanged.
     */
    public CarUsersAdapter(List<TakeByCars> list, String orderId, int way, Context context, String userId) {
        mList=list;
        this.orderId=orderId;
        mWay=way;
        mContext=context;
        mUserId=userId;
    }

    @Override
    public int getCount() {
        int ret = 0;
        if (mList != null) {
            ret = mList.size();
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids do not follow an entry when the list changes order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated and its views cached in a ViewHolder tag only the first time; a reused
        // row just reads the tag back.
        if (convertView == null) {
            // Inflated with a null root, so the inflater does not apply the layout parameters of
            // the row's root element.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.usercar_item,null);
            viewHolder = new ViewHolder();
            viewHolder.car_icon= (CircleImageView) convertView.findViewById(R.id.icon);
            viewHolder.name= (TextView) convertView.findViewById(R.id.name);
            viewHolder.marks= (TextView) convertView.findViewById(R.id.marks);
            viewHolder.num= (TextView) convertView.findViewById(R.id.num);
            viewHolder.button= (Button) convertView.findViewById(R.id.button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        final TakeByCars takeByCars = mList.get(position);
        viewHolder.name.setText(takeByCars.getUserName());
        // String concatenation, so whatever getStar returns is printed as text followed by the
        // score suffix.
        viewHolder.marks.setText(takeByCars.getStar()+"分");
        viewHolder.num.setText("最近服务了"+takeByCars.getCcishu()+"次");
        // Avatar URL is Define.BASEADDR1 joined directly to the entry's icon path. Passing the
        // recycled image view lets the loader switch it to this row's URL.
        ImageLoader.getInstance().displayImage(Define.BASEADDR1+takeByCars.getIcon(), viewHolder.car_icon, Define.getDisplayImageOptions());
        // Listeners are replaced on every bind, so a recycled row always acts on the entry now at
        // this position, captured as the final takeByCars.
        viewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWay==2) {
                    // check the balance before choosing the driver
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Blocking network call, hence the worker thread. The reply's code
                                // field then picks the outcome on the handler's thread.
                                final JSONObject jsonData = BaseDataService.panduanBalance(orderId);
                                final int code = jsonData.getInt("code");
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Code 100 shows a deduction toast and, having no break,
                                        // falls into 102, so both 100 and 102 go on to xuanTa. 103
                                        // sets the pay mode to 2 and opens AddActivity with the
                                        // whole reply as the json extra. 101 shows a data error
                                        // toast. Any other code does nothing.
                                        switch (code) {
                                            case 100:
                                                Toast.makeText(mContext, "预付款扣除成功", Toast.LENGTH_SHORT).show();
                                            case 102:
                                                xuanTa(takeByCars);
                                                break;
                                            case 103:
                                                Toast.makeText(parent.getContext(), "金额不足，为您跳转到充值页面", Toast.LENGTH_SHORT).show();
                                                Intent intent = new Intent(parent.getContext(), AddActivity.class);
                                                Data.setWXpay(2);
                                                intent.putExtra("json", jsonData.toString());
                                                mContext.startActivity(intent);
                                                break;
                                            case 101:
                                                Toast.makeText(parent.getContext(), "数据错误", Toast.LENGTH_SHORT).show();
                                                break;
                                        }
                                    }
                                });
                            } catch (NetConnectionException e) {
                                // On a network or JSON error nothing is selected, and the failure
                                // message says so.
                                e.printStackTrace();
                                DialogUtils.showPopMsgInHandleThread(mContext, handler, "选择司机失败");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                DialogUtils.showPopMsgInHandleThread(mContext, handler, "选择司机失败");
                            }
                        }
                    }).start();
                }else{
                    xuanTa(takeByCars);
                }
            }
        });
        // Whole-row tap, separate from the button. The result returns to the hosting Activity with
        // request code 100, and parent's context is cast to Activity, so the list must be inflated
        // from an Activity context.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(parent.getContext(),DetaliCarUserActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("DetaliUserCar",takeByCars);
                bundle.putInt("way",mWay);
                bundle.putString("userId", mUserId);
                bundle.putString("orderId", orderId);
                intent.putExtras(bundle);
                ((Activity)parent.getContext()).startActivityForResult(intent,100);
            }
        });
        return convertView;
    }

    /**
     * Sends the pick of takeByCars's user for orderId on a worker thread. On code 100 it sets
     * activity id 1, shows the wait message, opens MainActivity and finishes the current Activity.
     * Any other code, and a network or JSON error, shows the failure message.
     */
    private void xuanTa(final TakeByCars takeByCars){
        // Own thread because xuancar is a blocking network call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject jsonData = BaseDataService.xuancar(orderId, takeByCars.getUserId());
                    int code = jsonData.getInt("code");
                    // Only code 100 counts as success. Navigation is posted so it runs on the
                    // handler's thread, not this worker.
                    if (code == 100) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(mContext,MainActivity.class);
                                Data.setActivityId(1);
                                DialogUtils.showPopMsgInHandleThread(mContext, handler, "该订单已选择车主，请等待装货！");
                                // MainActivity is started before the list's Activity finishes, so
                                // back navigation does not return to this pick list.
                                mContext.startActivity(intent);
                                ((Activity) mContext).finish();
                            }
                        });
                    } else {
                        DialogUtils.showPopMsgInHandleThread(mContext, handler, "选择司机失败");
                    }
                } catch (NetConnectionException e) {
                    e.printStackTrace();
                    DialogUtils.showPopMsgInHandleThread(mContext, handler, "选择司机失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showPopMsgInHandleThread(mContext, handler, "选择司机失败");
                }
            }
        }).start();
    }

    /**
     * Holds a row's child views in the row's tag so findViewById runs only when a row is first
     * inflated.
     */
    class ViewHolder{
        CircleImageView car_icon;
        TextView name;
        TextView marks;
        TextView num;
        Button button;
    }
}
