/*
 * Lists the car types for a city, shows how many cars are nearby, and starts a booking. updateData
 * maps a city name to an id through Data and, on API 23 and up, checks storage permission first.
 * initCarJsonBycityId then fetches the types on a worker thread, posts the parsed list to the main
 * thread through handler, and chains into getCarNum. getCarNum sets the count text and closes the
 * progress dialog that the type request opened. Tapping a type needs a login, and isRecharge then
 * opens either the order page or the top-up page, depending on the balance.
 */
package fragment;

import adapter.CarTypeAdapter;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.CityCarType;

import com.example.cosin.dudukuaiyun.AddActivity;
import com.example.cosin.dudukuaiyun.CompleteOrderActivity;
import com.example.cosin.dudukuaiyun.LogInActivity;
import com.example.cosin.dudukuaiyun.Order_mapActivity;
import com.example.cosin.dudukuaiyun.R;

import data.BaseDataService;
import data.Data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DataParser;
import utils.DialogUtils;
import utils.NetConnectionException;
import utils.ProgressDialogEx;

public class OrderFragment extends Fragment  {
	private View mView;
	/**
	 * initCarJsonBycityId replaces this list and mAdapter together instead of filling the old
	 * list, so the two must always be reassigned as a pair.
	 */
	private List<CityCarType> mCityCarTypeList = new ArrayList<CityCarType>();
	private CarTypeAdapter mAdapter;//车辆类型列表的适配器对象

	/**
	 * mCityId is set by updateData and read later by the permission callback and the count
	 * request, so it has to be set before either of them runs.
	 */
	private String mCityId,mCity;
	private int mCarNum;

    private RelativeLayout car_map;//附近租车图标布局
	private ListView order_lv;//车辆类型列表
    private TextView num;//显示此时附近车辆数的textview
    private ProgressDialogEx progressDlgEx;//进度对话框
    /**
     * The no-arg Handler binds to the looper of the thread that builds the fragment, normally the
     * main thread. Every worker thread here posts its view changes through it.
     */
    private Handler handler = new Handler();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.order, container, false);
		//实例化进度对话框，并传入上下文和handler
		progressDlgEx = new ProgressDialogEx(getActivity(),handler);
		//利用Findviewbyid方法找的各个控件
		car_map = (RelativeLayout) mView.findViewById(R.id.car_map);
		//设置点击附近租车图标进入的事件
		car_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//当且仅当此时附近车辆数不为0时，才可进入到附近车辆页面
				if(!"0".equals(num.getText().toString())){
					Intent intent = new Intent(getActivity(),Order_mapActivity.class);
					//开始下一个活动
					startActivity(intent);
				}else {
					//如果附近车辆数为0的时候
					Toast.makeText(getActivity(),"附近暂无车辆哦",Toast.LENGTH_SHORT).show();
				}
			}
		});

        order_lv = (ListView) mView.findViewById(R.id.order_lv);
		//设置点击车辆列表item的点击事件
		order_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//如果此时已经是登录状态，则可以进入下一步预订
				if (Data.isLogin()){
                    isRecharge(position);
                }else {
					//未登录的情况下，要先跳转到登录页面
                    Intent intent = new Intent(getActivity(),LogInActivity.class);
                    // Request code 1 here is separate from the permission request code 1, which
                    // only onRequestPermissionsResult handles.
                    startActivityForResult(intent,1);
                }
			}
		});

        num = (TextView) mView.findViewById(R.id.num);
		//清空初始数据源
		mCityCarTypeList.clear();
		mAdapter = new CarTypeAdapter(mCityCarTypeList);//为listview设置车辆类型的适配器
		order_lv.setAdapter(mAdapter);
		return mView;
	}

	//检查用户余额是否足够，足够则进入下单页面，否则跳转到充值页面
    private void isRecharge(final int position){
	    new Thread(new Runnable() {
		    @Override
		    public void run() {
			    try {
				    //开启进度条对话框了，只要再后续其他方法中关闭这个对话框，就会一直显示对话框，给用户等待的感觉
				    progressDlgEx.simpleModeShowHandleThread();
				    // getUserInfo is reached only through the logged-in branch of the item click,
				    // so a user is expected to exist here.
				    final JSONObject jsonData = BaseDataService.check(Data.getUserInfo().getUserId());
				    int recharge = jsonData.getInt("isRecharge");
				    final int code = jsonData.getInt("code");
				    //余额足够，直接将数据带入到下一个页面，可以进行下单
			        if(recharge == 1){
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (code == 100){
								    Toast.makeText(getContext(), "订单余额已扣除", Toast.LENGTH_SHORT).show();
							    }
								Intent intent = new Intent(getActivity(), CompleteOrderActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("car",mCityCarTypeList.get(position));
								intent.putExtras(bundle);

								startActivity(intent);
							}
						});
				    }else {
			            //余额不足的情况下，先进行充值操作
			            handler.post(new Runnable() {
				            @Override
				            public void run() {
					            try {
						            // This read runs later on the main thread inside the posted
						            // runnable, so the outer catch cannot see its JSONException;
						            // the local catch handles it instead.
						            final double subMoney = jsonData.getDouble("subMoney");

						            Toast.makeText(getContext(), "金额不足，为您跳转到充值页面", Toast.LENGTH_SHORT).show();

						            //设置变量，用于判断是哪个页面跳转进行的充值页面，不同处理处，最后充值成功之后可以
						            //跳转回之前的页面
						            Data.setWXpay(4);

						            Intent intent = new Intent(getContext(),AddActivity.class);
						            intent.putExtra("sub",subMoney);
						            getActivity().startActivity(intent);
					            } catch (JSONException e) {
						            e.printStackTrace();
					            }
			            	}
						});
				    }

				}catch (NetConnectionException e) {
				    e.printStackTrace();
				    DialogUtils.showPopMsgInHandleThread(getActivity(), handler, "余额查询失败");
			    }catch (JSONException e) {
				    e.printStackTrace();
				    DialogUtils.showPopMsgInHandleThread(getActivity(), handler, "余额查询失败");
			    }finally {
				    // Closes the dialog on every path, including both exceptions. The posted
				    // runnables may still run after it.
				    progressDlgEx.closeHandleThread();
			    }
		    }
	    }).start();
    }
	//线程获取当前城市车辆类型列表
	private void initCarJsonBycityId(final String cityId){

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					//开启进度条对话框了，只要再后续其他方法中关闭这个对话框，就会一直显示对话框，给用户等待的感觉
					progressDlgEx.simpleModeShowHandleThread();
					final JSONObject jsonData = BaseDataService.getCarJson(cityId);
					int code = jsonData.getInt("code");
					if(code == 100){
						handler.post(new Runnable() {
							@Override
							public void run() {
								// A new list and a new adapter replace the old ones, so the list
								// that updateData cleared is no longer the one on screen.
								mCityCarTypeList = DataParser.getCityCarType(jsonData);
								mAdapter = new CarTypeAdapter(mCityCarTypeList);
								order_lv.setAdapter(mAdapter);
								getCarNum(mCityId);
							}
						});
					}else {
						handler.post(new Runnable() {
							@Override
							public void run() {
								getCarNum(mCityId);
							}
						});
					}
				} catch (NetConnectionException e) {
					e.printStackTrace();
					// No list comes, so getCarNum does not run to close the dialog.
					progressDlgEx.closeHandleThread();
					DialogUtils.showPopMsgInHandleThread(getActivity(), handler, "车型获取失败");
				} catch (JSONException e) {
					e.printStackTrace();
					progressDlgEx.closeHandleThread();
					DialogUtils.showPopMsgInHandleThread(getActivity(), handler, "车型获取失败");
				}
			}
		}).start();

	}

	//更新数据的方法
	public void updateData(String city){
		if (Data.getCity_Id() != null){
			mCityId = Data.getCity_Id().get(city);
			mCityCarTypeList.clear();

			// Below API 23, permissions are granted at install, so loading starts at once. On 23
			// and up without the grant, it requests permission and returns, and the load then
			// starts in onRequestPermissionsResult under code 1.
			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
				//先检查存储权限
				if(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED){
					//获取权限
					requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
					// This return also skips the notifyDataSetChanged below.
					return;
				}else{
					initCarJsonBycityId(mCityId);
				}

			}else {
				initCarJsonBycityId(mCityId);
			}
			//提醒适配器更新数据
			mAdapter.notifyDataSetChanged();
		}


	}

	//从网络获取当前城市附近租车数量
	public void getCarNum(final String cityId){
		new Thread(new Runnable() {
			@Override
			public void run() {
				//设置每页显示的
				String pageSize = "9999";
				try {
					final JSONObject jsonData = BaseDataService.getCarNumJson(cityId,"1",pageSize);
					if (jsonData != null){
						int code = jsonData.getInt("code");
						if(code == 100){
							handler.post(new Runnable() {
								@Override
								public void run() {
									mCarNum = DataParser.getCityCarNum(jsonData);
									if ("上海".equals(Data.getCurrentCity())){
										num.setText(""+(mCarNum+100));
									}else {
										num.setText(""+mCarNum);
									}
								}
							});

						}else {
							handler.post(new Runnable() {
								@Override
								public void run() {

									num.setText("0");
								}
							});
						}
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

	//对获取权限的结果进行判断，获得权限后加载车辆类型数据
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 1 is the request that updateData and the dialog's positive button both send, so a
		// user who refuses goes around this loop until they grant it or pick the exit button.
		switch (requestCode){
			case 1:
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					initCarJsonBycityId(mCityId);
				}else {
					//未能获得权限时，通知用户需要授权，用户可以选择拒绝或者同意
					AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
					dialog.setTitle("重要提示");
					dialog.setMessage("图片的显示需要您授予权限，谢谢您的支持！");
					dialog.setCancelable(false);
					dialog.setPositiveButton("好的", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
						}
					});
					dialog.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							System.exit(0);
						}
					});
					dialog.show();
				}
				break;

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

}
