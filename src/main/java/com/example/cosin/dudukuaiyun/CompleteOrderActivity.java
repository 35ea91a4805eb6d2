/*
 * Collects the details of a freight order on one screen and hands them to OrderSureActivity as a
 * TakeOverOrder. Pickup and drop-off points come from DeliverInfoActivity, TakeOverInfoActivity,
 * CommonRoadActivity or an existing order passed in the intent. Once both coordinates are known, a
 * Baidu driving route search runs, and its result feeds ifHoldCoupon, which prices the trip from
 * the distance. Background threads load the default coupon, the per-floor moving price and the
 * insurance list, and hand results back to the UI thread through handler. Each change to coupon,
 * moving or insurance recomputes actualMoney from the shared fields totalMoney, moveMoney,
 * insureMoney and mCreditMoney, so freight only appears in the shown price after a route result
 * has set totalMoney.
 */
package com.example.cosin.dudukuaiyun;

import adapter.InsuranceAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.CityCarType;
import bean.CoatEstimate;
import bean.Coupon;
import bean.DeliverInfo;
import bean.DetaliOrder;
import bean.DetaliRoadInfo;
import bean.Insurance;
import bean.TakeOverInfo;
import bean.TakeOverOrder;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import data.BaseDataService;
import data.Data;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ChangeDownTimeDialog;
import utils.ChangeUpTimeDialog;
import utils.DataParser;
import utils.DialogUtils;
import utils.FloatUtils;
import utils.NetConnectionException;
import utils.ProgressDialogEx;

/**
 * Screen state lives in fields shared by the click listeners, the route callback and the
 * background threads, and each listener recomputes the displayed price from those fields.
 */
public class CompleteOrderActivity extends AppCompatActivity {
	private TextView credit_no, credit_money, time, time1, credit_yuan,car_money, detali_road_up,detali_up_detali,detali_road_up_user, detali_road_up_phone, detali_road_down, detali_down_detali, detali_road_down_user, detali_road_down_phone,moveMoney_tv,huidan_tv,up_l,up_r,down_l,down_r;
	private EditText remark;
	private LinearLayout car_fare, up_car_sp, down_car_sp, order_back,load_service,receipt_service,insure_service;
	private Button button;
	/**
	 * Service flags. LOAD is 0 for none, 1 for moving charged by floor and 2 for delivery. RECEIPT
	 * is 0 for none, 1 for online and 2 for offline. ISImsurance is 1 once an insurance item has
	 * been picked. The submit handler maps each flag to the matching string.
	 */
	private int LOAD = 0,RECEIPT=0,ISImsurance=0,INSURE=0;
	/**
	 * Request codes for startActivityForResult. onActivityResult tells the returning screens apart
	 * by these values, so each must stay distinct.
	 */
	private int UP = 10, DOWN = 11, CREDIT = 6,COMMON=7;
	
	/**
	 * Both use the form "yyyy-MM-dd HH:mm:00". upTime must be set before the order can be
	 * submitted, while a null downTime is sent as an empty string.
	 */
	private String upTime, downTime;// 上车时间，下车时间
	/**
	 * Kept as the strings the other screens return. They are parsed with new Double only when a
	 * route search is started.
	 */
	private String mLatitude_up, mLongitude_up, mLatitude_down, mLongitude_down;
	
	private String mCouponId,insuranceId;// 优惠券id
	/**
	 * Created in initView and released in onDestroy. Its listener is the only place where
	 * mDistance and the freight price are set.
	 */
	private RoutePlanSearch routePlanSearch;
	private DrivingRouteLine mDrivingRouteLine;
	/**
	 * Kilometres rounded to one decimal by mDf. It stays 0 until the first successful route
	 * search, and getMoreCredit uses that 0 to tell whether pricing can run yet.
	 */
	private double mDistance;// 总路程公里数
	/**
	 * totalMoney is freight only (the base price plus the charge beyond 5 km). actualMoney is
	 * freight plus insurance plus moving, minus the coupon credit, and is raised to 0 where the
	 * code clamps it.
	 */
	private double actualMoney=0,totalMoney=0;
	/**
	 * kilMoney is the flat price covering the first 5 km, and overKilMoney is the price per km
	 * beyond that. sysMoney is service percent of totalMoney. moveMoney is the floor count times
	 * mMoveMoney.
	 */
	private double kilMoney, overKilMoney,sysMoney,moveMoney;
	/**
	 * Holds the receipt-type dialog so the item click handlers inside it can dismiss it.
	 */
	private AlertDialog mShow;
	private String carTypeId;
	private RelativeLayout up_car_time,down_car_time;
	
	private String name;
	private Handler handler = new Handler();
	/**
	 * Money text returned by CarFareActivity. It is shown only until the recomputed actualMoney
	 * replaces it.
	 */
	private String mMoney;
	/**
	 * Default coupon from getMoreCredit, or the one chosen in CarFareActivity. Null means
	 * ifHoldCoupon prices without a credit.
	 */
	private Coupon mCoupon;
	/**
	 * One-decimal pattern used for every displayed amount and for the distance, e.g. 29.5 shows
	 * "29.5" and 7 shows "7.0".
	 */
	private DecimalFormat mDf;
	private ProgressDialogEx progressDlgEx; 
	
	/**
	 * Read once when the activity object is built. It is used as a percentage of totalMoney when
	 * sysMoney is computed.
	 */
	private int service=Data.getSystem().getService();
	/**
	 * mMoveMoney is the per-floor price from the server and stays 0 until getmoveMoney succeeds.
	 * mCreditMoney is the credit of the coupon currently in use.
	 */
	private double mMoveMoney=0,mCreditMoney = 0;
	/**
	 * Floor count entered in showSetFloor. It is reset to 0 when delivery is chosen.
	 */
	private int mFloorNum=0;
	/**
	 * Premium of the chosen insurance item, 0 when none is chosen.
	 */
	private double insureMoney;
	private TextView common_road;
	private TextView insure_num;

	/**
	 * progressDlgEx must exist before initView, because initView starts getMoreCredit, whose
	 * thread shows the progress dialog at once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_order);
		mDf=new DecimalFormat("######0.0");
		progressDlgEx=new ProgressDialogEx(CompleteOrderActivity.this, handler);
		initView();
	}

	/**
	 * Binds views, registers the route listener, fills the trip from the intent, wires every
	 * button, and starts the coupon, moving-price and insurance requests.
	 */
	private void initView() {
		// An empty id is what the submit button sends when no insurance is picked.
		insuranceId="";
		credit_no = (TextView) findViewById(R.id.credit_no);
		credit_money = (TextView) findViewById(R.id.credit_money);
		credit_yuan = (TextView) findViewById(R.id.credit_yuan);
		car_money = (TextView) findViewById(R.id.car_money);

		detali_road_up = (TextView) findViewById(R.id.detali_road_up);
		detali_up_detali = (TextView) findViewById(R.id.detali_up_detali);
		detali_road_up_user = (TextView) findViewById(R.id.detali_road_up_user);
		detali_road_up_phone = (TextView) findViewById(R.id.detali_road_up_phone);
		up_l= (TextView) findViewById(R.id.up_l);
		up_r= (TextView) findViewById(R.id.up_r);
		detali_road_down = (TextView) findViewById(R.id.detali_road_down);
		detali_down_detali = (TextView) findViewById(R.id.detali_down_detali);
		detali_road_down_user = (TextView) findViewById(R.id.detali_road_down_user);
		detali_road_down_phone = (TextView) findViewById(R.id.detali_road_down_phone);
		down_l= (TextView) findViewById(R.id.down_l);
		down_r= (TextView) findViewById(R.id.down_r);

		time = (TextView) findViewById(R.id.time);
		time1 = (TextView) findViewById(R.id.time1);
		remark = (EditText) findViewById(R.id.remark);
		
		// Started before the route search, so a coupon is usually in place by the time the first
		// price is computed.
		getMoreCredit();

		// The listener only reacts to driving results; the walking, transit and biking callbacks
		// are left empty.
		routePlanSearch = RoutePlanSearch.newInstance();
		routePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
					@Override
					public void onGetWalkingRouteResult(WalkingRouteResult result) {
					}
					@Override
					public void onGetTransitRouteResult(TransitRouteResult result) {
					}
					@Override
					public void onGetDrivingRouteResult(DrivingRouteResult route) {

						// Only the first route line is used. A failed search of any kind says so,
						// closes the progress dialog and leaves the price unchanged.
						if (route.error != SearchResult.ERRORNO.NO_ERROR) {

							Toast.makeText(CompleteOrderActivity.this, "路径检索失败", Toast.LENGTH_SHORT).show();
							progressDlgEx.closeHandleThread();
						}
						// The progress dialog is shown again here and closed by ifHoldCoupon,
						// which closes it in each of its branches.
						if (route.error == SearchResult.ERRORNO.NO_ERROR) {
							progressDlgEx.simpleModeShowHandleThread();
							mDrivingRouteLine = route.getRouteLines().get(0);
							// Metres to km at one decimal, e.g. a route of 8760 m gives 8.76,
							// formatted "8.8", so mDistance is 8.8.
							mDistance =new Double(mDf.format(route.getRouteLines().get(0).getDistance()/1000.0));
							// Prices the trip now that the distance is known.
							ifHoldCoupon();
						}
					}

					@Override
					public void onGetBikingRouteResult(BikingRouteResult result) {
					}
				});

		// A "car" extra starts a new order from a car type only. Otherwise an "order" extra is
		// expected and is used to prefill the whole form.
		Intent intent = getIntent();
		Serializable serializable = intent.getSerializableExtra("car");
		// Only the price rates and the car type come from CityCarType; locations must then be
		// chosen by the user.
		if (serializable != null) {
			CityCarType carType = (CityCarType) serializable;
			name = carType.getName();
			kilMoney = carType.getKilMoney();
			overKilMoney = carType.getOverKilMoney();
			carTypeId = carType.getCarTypeId();
		} else {
			// Copies the rates, both ends, contacts and remark from the existing order, then
			// searches the route so the price is computed again.
			DetaliOrder detaliOrder = (DetaliOrder) intent.getSerializableExtra("order");
			name = detaliOrder.getCarTypeName();
			kilMoney = detaliOrder.getKilMoney();
			overKilMoney = detaliOrder.getOverKilMoney();
			carTypeId = detaliOrder.getCarTypeId();

			detali_up_detali.setVisibility(View.VISIBLE);
			detali_road_up_user.setVisibility(View.VISIBLE);
			detali_road_up_phone.setVisibility(View.VISIBLE);
			detali_road_up.setText(detaliOrder.getStartName());
			// The up_l and up_r markers are shown only when there is a detailed address to frame.
			if(!"".equals(detaliOrder.getStartAddres())){
				up_l.setVisibility(View.VISIBLE);up_r.setVisibility(View.VISIBLE);
				detali_up_detali.setText(detaliOrder.getStartAddres());
			}else{
				detali_up_detali.setText(detaliOrder.getStartAddres());
			}
			detali_road_up_user.setText(detaliOrder.getStartContacts());
			detali_road_up_phone.setText(detaliOrder.getStartMobile());
			mLatitude_up=detaliOrder.getStartCoordinate1();
			mLongitude_up=detaliOrder.getStartCoordinate2();
			
			
			detali_down_detali.setVisibility(View.VISIBLE);
			detali_road_down_user.setVisibility(View.VISIBLE);
			detali_road_down_phone.setVisibility(View.VISIBLE);
			detali_road_down.setText(detaliOrder.getEndName());
			if(!"".equals(detaliOrder.getEndAddres())){
				down_l.setVisibility(View.VISIBLE);down_r.setVisibility(View.VISIBLE);
				detali_down_detali.setText(detaliOrder.getEndAddres());
			}else{
				detali_down_detali.setText(detaliOrder.getEndAddres());
			}
			detali_road_down_user.setText(detaliOrder.getEndContacts());
			detali_road_down_phone.setText(detaliOrder.getEndMobile());
			
			mLatitude_down=detaliOrder.getEndCoordinate1();
			mLongitude_down=detaliOrder.getEndCoordinate2();

			remark.setText(detaliOrder.getRemark());
		
			// A route search needs both coordinate pairs, and it only starts when they are
			// present.
			if (mLatitude_up != null && mLongitude_up != null && mLatitude_down != null && mLongitude_up != null) {
				LatLng p1LL = new LatLng(new Double(mLatitude_up), new Double(
						mLongitude_up));

				LatLng p2LL = new LatLng(new Double(mLatitude_down), new Double(
						mLongitude_down));
				// The progress dialog stays open until the route callback closes it, either
				// through ifHoldCoupon or on an error.
				progressDlgEx.simpleModeShowHandleThread();
				routePlanSearch.drivingSearch((new DrivingRoutePlanOption())
						.from(PlanNode.withLocation(p1LL)).to(
								PlanNode.withLocation(p2LL)));
			}
		}

		button = (Button) findViewById(R.id.nextStep);
		button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CompleteOrderActivity.this, OrderSureActivity.class);
						Bundle bundle = new Bundle();
						TakeOverOrder takeOverOrder = new TakeOverOrder();
						// Submitting requires a pickup time and both latitudes. Anything missing
						// gives the toast and nothing is sent.
						if (upTime != null && mLatitude_up != null && mLatitude_down != null) {
							takeOverOrder.setUserId(Data.getUserInfo().getUserId());
							takeOverOrder.setCityId(Data.getCity_Id().get(Data.getCurrentCity()));
							takeOverOrder.setInsuranceId(insuranceId);
							takeOverOrder.setCouponId(mCouponId);
							takeOverOrder.setCarTypeId(carTypeId);
							// Amounts are sent as strings made by concatenation, so 29.5 becomes
							// "29.5" and 0 becomes "0.0".
							takeOverOrder.setKil(mDistance+"");
							takeOverOrder.setExceedMoney(exceedMoney+"");
							takeOverOrder.setTotalMoney(totalMoney+"");
							
							takeOverOrder.setActualMoney(actualMoney+"");
							takeOverOrder.setRemark(remark.getText().toString());
							
							takeOverOrder.setFloorNum(mFloorNum);
							takeOverOrder.setMoveMoney(moveMoney);
							
							// The numeric service flags become the strings "0", "1" and "2"
							// expected on the order.
							if(RECEIPT==1){
								takeOverOrder.setIsReceipt("1");
							}else if(RECEIPT==2){
								takeOverOrder.setIsReceipt("2");
							}else{
								takeOverOrder.setIsReceipt("0");
							}
							
							if(LOAD==1){
								takeOverOrder.setIsMove("1");
							}else if(LOAD==2){
								takeOverOrder.setIsMove("2");
							}else{
								takeOverOrder.setIsMove("0");
							}
							
							if(ISImsurance==1){
								takeOverOrder.setIsImsurance("1");
							}else{
								takeOverOrder.setIsImsurance("0");
							}
							
							takeOverOrder.setCarType(name);
							takeOverOrder.setStartTime(upTime);
							takeOverOrder.setStartName(detali_road_up.getText().toString());
							takeOverOrder.setStartAddres(detali_up_detali.getText().toString()+"");
							takeOverOrder.setStartContacts(detali_road_up_user.getText().toString()+"");
							
							takeOverOrder.setStartMobile(detali_road_up_phone.getText().toString());
							takeOverOrder.setStartCoordinate1(mLatitude_up);
							takeOverOrder.setStartCoordinate2(mLongitude_up);
							
							// The drop-off time is optional, and an unset one is sent as "".
							if(downTime==null){
								takeOverOrder.setEndTime("");
							}else{
								takeOverOrder.setEndTime(downTime);
							}
							takeOverOrder.setEndName(detali_road_down.getText().toString());
							takeOverOrder.setEndAddress(detali_down_detali.getText().toString()+"");
							takeOverOrder.setEndContacts(detali_road_down_user.getText().toString()+"");
							takeOverOrder.setEndMobile(detali_road_down_phone.getText().toString());
							
							takeOverOrder.setEndCoordinate1(mLatitude_down);
							takeOverOrder.setEndCoordinate2(mLongitude_down);
							// sysMoney, the service-percent share of freight, goes out through
							// setPtMonety.
							takeOverOrder.setPtMonety(sysMoney+"");
							
							bundle.putSerializable("takeOrder", takeOverOrder);
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							Toast.makeText(CompleteOrderActivity.this,"请完善订单信息，时间、地点", Toast.LENGTH_LONG).show();
						}
					}
				});

		order_back = (LinearLayout) findViewById(R.id.order_back);
		order_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		common_road = (TextView) findViewById(R.id.common_road);
		common_road.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CompleteOrderActivity.this, CommonRoadActivity.class);
				startActivityForResult(intent, COMMON);
			}
		});
		car_fare = (LinearLayout) findViewById(R.id.car_fare);
		car_fare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fare breakdown needs both ends, because it is built from the current
				// distance and prices.
				if (mLatitude_up != null	&& mLatitude_down != null) {
					Intent intent = new Intent(
							CompleteOrderActivity.this,
							CarFareActivity.class);
					Bundle bundle = new Bundle();
					CoatEstimate estimate = new CoatEstimate();
					estimate.setCarType(name);
					// The credit text is empty until a coupon has loaded, and it is read as 0 in
					// that case.
					if("".equals(credit_money.getText().toString())){
						estimate.setCredit(0.0);
					}else{
						estimate.setCredit(new Double(credit_money.getText().toString()));	
					}
					estimate.setCouponId(mCouponId);
					estimate.setDistance(mDistance + "");
					estimate.setKilMoney(kilMoney);
					estimate.setOverKilMoney(overKilMoney);
					estimate.setInsureMoney(insureMoney);
					// The estimate gets the displayed price text, not actualMoney itself.
					estimate.setMoney(car_money.getText().toString().trim());
					estimate.setExceedMoney(exceedMoney);
					estimate.setLatitude_up(mLatitude_up);
					estimate.setLongitude_up(mLongitude_up);
					estimate.setLatitude_down(mLatitude_down);
					estimate.setLongitude_down(mLongitude_down);
					estimate.setMoveMoney(moveMoney);
					bundle.putSerializable("estimate", estimate);
					intent.putExtras(bundle);
					// CarFareActivity answers with result code 2, handled in onActivityResult
					// under CREDIT.
					startActivityForResult(intent, CREDIT);
				} else {
					Toast.makeText(CompleteOrderActivity.this, "请输入始发地、目的地！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		up_car_sp = (LinearLayout) findViewById(R.id.up_car_sp);
		up_car_sp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CompleteOrderActivity.this, DeliverInfoActivity.class);
						Bundle bundle = new Bundle();
						// Both location pickers are opened with type 0. Their result is read under
						// UP or DOWN.
						bundle.putInt("type", 0);
						intent.putExtras(bundle);
						startActivityForResult(intent, UP);
					}
				});

		down_car_sp = (LinearLayout) findViewById(R.id.down_car_sp);
		down_car_sp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CompleteOrderActivity.this, TakeOverInfoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("type", 0);
						intent.putExtras(bundle);
						startActivityForResult(intent, DOWN);
					}
				});
		up_car_time = (RelativeLayout) findViewById(R.id.up_car_time);
		up_car_time.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ChangeUpTimeDialog timeDialog = new ChangeUpTimeDialog(	CompleteOrderActivity.this);
						timeDialog.show();
						// The dialog calls back with three labels: a day ("今天", "明天" or a month
						// and day), an hour and a minute, each ending in one unit character.
						timeDialog	.setTimeListener(new ChangeUpTimeDialog.OnTimeListener() {
									@Override
									public void onClick(String selectMonth_day,	String selectHour, String selectMinute) {
										// The "今天" branch builds the date from the current
										// calendar day.
										if ("今天".equals(selectMonth_day)) {
											if ("立即用车".equals(selectHour)) {
												// The "立即用车" choice uses the current hour and
												// minute, formatted with the same unit suffixes so
												// that the stripping below works the same way.
												String nowHour = Calendar
														.getInstance().get(
																Calendar.HOUR_OF_DAY)+ "时";
												String nowMinute = Calendar
														.getInstance().get(
																Calendar.MINUTE)+ "分";
												time.setText(selectMonth_day + "-"
														+ nowHour + "-"
														+ nowMinute);
												// Removes the trailing unit character, e.g. "9时"
												// becomes "9".
												String h=nowHour.substring(0,nowHour.length()-1);
												String m=nowMinute.substring(0,nowMinute.length()-1);
												
												Calendar c = Calendar.getInstance();
												// Pads month, day, hour and minute to two digits, so
												// hour 9 and minute 5 end in " 09:05:00" and month 3
												// gives "-03-".
												upTime = c.get(Calendar.YEAR)+"-"+((c.get(Calendar.MONTH)+1)<10?("0"+(c.get(Calendar.MONTH) + 1)):(c.get(Calendar.MONTH) + 1))+"-"+(c.get(Calendar.DAY_OF_MONTH)<10?("0"+c.get(Calendar.DAY_OF_MONTH)):c.get(Calendar.DAY_OF_MONTH))+" "+(new Integer(h)<10?("0"+h):h)+":"+(new Integer(m)<10?("0"+m):m)+":00";
										
											} else {
												time.setText(selectMonth_day + "-"
														+ selectHour + "-"
														+ selectMinute);
												String h=selectHour.substring(0,selectHour.length()-1);
												String m=selectMinute.substring(0,selectMinute.length()-1);
												
												Calendar c = Calendar.getInstance();
												upTime = c.get(Calendar.YEAR)+"-"+((c.get(Calendar.MONTH)+1)<10?("0"+(c.get(Calendar.MONTH) + 1)):(c.get(Calendar.MONTH) + 1))+"-"+(c.get(Calendar.DAY_OF_MONTH)<10?("0"+c.get(Calendar.DAY_OF_MONTH)):c.get(Calendar.DAY_OF_MONTH))+" "+(new Integer(h)<10?("0"+h):h)+":"+(new Integer(m)<10?("0"+m):m)+":00";
											}
										} else if ("明天".equals(selectMonth_day)) {
											// The "明天" branch moves the calendar forward one day
											// first, so the year, month and day all come from that
											// date.
											time.setText(selectMonth_day + "-"
													+ selectHour + "-"
													+ selectMinute);
											Calendar c = Calendar.getInstance();
											// 顺延一天，自动跨月跨年
											c.add(Calendar.DAY_OF_MONTH, 1);
											String h=selectHour.substring(0,selectHour.length()-1);
											String m=selectMinute.substring(0,selectMinute.length()-1);
											upTime = c.get(Calendar.YEAR)+"-"+((c.get(Calendar.MONTH)+1)<10?("0"+(c.get(Calendar.MONTH) + 1)):(c.get(Calendar.MONTH) + 1))+"-"+(c.get(Calendar.DAY_OF_MONTH)<10?("0"+c.get(Calendar.DAY_OF_MONTH)):c.get(Calendar.DAY_OF_MONTH))+" "+(new Integer(h)<10?("0"+h):h)+":"+(new Integer(m)<10?("0"+m):m)+":00";
										
										} else {
											time.setText(selectMonth_day + "-"
													+ selectHour + "-"
													+ selectMinute);
											Calendar c = Calendar.getInstance();
											// An explicit day arrives as "<month>月<day>" plus one
											// trailing character. The year comes from the current
											// calendar, and a month before the current one is in the
											// next year.
											String[] monthDay=selectMonth_day.split("月");
											// The day part loses its trailing unit character, e.g.
											// the second piece "7日" gives "7", which is then
											// padded to "07".
											String day=monthDay[1].substring(0, monthDay[1].length()-1);
											String h=selectHour.substring(0,selectHour.length()-1);
											String m=selectMinute.substring(0,selectMinute.length()-1);
											// For example, choosing month 1 while the current
											// month is 12 adds 1 to the year. Choosing the current
											// month or a later one keeps the year.
											upTime = (c.get(Calendar.YEAR)+(new Integer(monthDay[0])<c.get(Calendar.MONTH)+1?1:0))+"-"+((new Integer(monthDay[0]))<10?("0"+monthDay[0]):monthDay[0])+"-"+((new Integer(day))<10?("0"+day):day)+" "+(new Integer(h)<10?("0"+h):h)+":"+(new Integer(m)<10?("0"+m):m)+":00";
										
										}
									}
								});
					}
				});

		down_car_time = (RelativeLayout) findViewById(R.id.down_car_time);
		down_car_time.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ChangeDownTimeDialog timeDialog = new ChangeDownTimeDialog(CompleteOrderActivity.this);
						timeDialog.show();
						timeDialog	.setTimeListener(new ChangeDownTimeDialog.OnTimeListener() {
									@Override
									public void onClick(String selectMonth_day,	String selectHour, String selectMinute) {
										// Same three branches as the pickup time, except there is
										// no immediate option. The result goes to downTime and
										// time1.
										if ("今天".equals(selectMonth_day)) {
											time1.setText(selectMonth_day + "-"	+ selectHour + "-"	+ selectMinute);
											String h=selectHour.substring(0,selectHour.length()-1);
											String m=selectMinute.substring(0,selectMinute.length()-1);
											
											Calendar c = Calendar.getInstance();
											downTime = c.get(Calendar.YEAR)+"-"+((c.get(Calendar.MONTH)+1)<10?("0"+(c.get(Calendar.MONTH) + 1)):(c.get(Calendar.MONTH) + 1))+"-"+(c.get(Calendar.DAY_OF_MONTH)<10?("0"+c.get(Calendar.DAY_OF_MONTH)):c.get(Calendar.DAY_OF_MONTH))+" "+(new Integer(h)<10?("0"+h):h)+":"+(new Integer(m)<10?("0"+m):m)+":00";
										
										} else if ("明天".equals(selectMonth_day)) {
											time1.setText(selectMonth_day + "-"	+ selectHour + "-"	+ selectMinute);
											Calendar c = Calendar.getInstance();
											// 顺延一天，自动跨月跨年
											c.add(Calendar.DAY_OF_MONTH, 1);
											String h=selectHour.substring(0,selectHour.length()-1);
											String m=selectMinute.substring(0,selectMinute.length()-1);
											downTime = c.get(Calendar.YEAR)+"-"+((c.get(Calendar.MONTH)+1)<10?("0"+(c.get(Calendar.MONTH) + 1)):(c.get(Calendar.MONTH) + 1))+"-"+(c.get(Calendar.DAY_OF_MONTH)<10?("0"+c.get(Calendar.DAY_OF_MONTH)):c.get(Calendar.DAY_OF_MONTH))+" "+(new Integer(h)<10?("0"+h):h)+":"+(new Integer(m)<10?("0"+m):m)+":00";
										
										} else {
											time1.setText(selectMonth_day + "-"
													+ selectHour + "-"
													+ selectMinute);
											Calendar c = Calendar.getInstance();
											String[] monthDay = selectMonth_day.split("月");
											String day = monthDay[1].substring(0,monthDay[1].length() - 1);
											String h = selectHour.substring(0, selectHour.length() - 1);
											String m = selectMinute.substring(0,selectMinute.length() - 1);
											
											// The same year rule applies: a month earlier than the
											// current one is placed in the next year.
											downTime = (c.get(Calendar.YEAR)+(new Integer(monthDay[0])<c.get(Calendar.MONTH)+1?1:0))+"-"+((new Integer(monthDay[0]))<10?("0"+monthDay[0]):monthDay[0])+"-"+((new Integer(day))<10?("0"+day):day)+" "+(new Integer(h)<10?("0"+h):h)+":"+(new Integer(m)<10?("0"+m):m)+":00";
										
										}
									}
								});
					}
				});
		
		//获取搬家每层价格
		getmoveMoney();
		
		// Tapping the load tile toggles it. When off, it asks for moving or delivery; when on, any
		// tap turns it off.
		load_service=(LinearLayout) findViewById(R.id.load_service);
		moveMoney_tv=(TextView) findViewById(R.id.moveMoney);
		load_service.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog cannot be cancelled, so one of the two services must be picked.
				if (LOAD == 0) {
					new android.support.v7.app.AlertDialog.Builder(CompleteOrderActivity.this).setTitle("提示")
							.setMessage("请选择您需要的服务：")
							.setCancelable(false)
							.setPositiveButton("搬家",	new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) { 
									// mMoveMoney is still 0 if getmoveMoney has not succeeded.
									// Moving is then refused, because the floor charge would
									// always be 0.
									if(mMoveMoney!=0.0){
										showSetFloor();
										
									}else{
										Toast.makeText(CompleteOrderActivity.this, "功能尚待完善，抱歉！", Toast.LENGTH_SHORT).show();
									}
								}
							}).setNegativeButton("送货",	new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) { 
									// Delivery carries no charge, so any earlier floor charge is
									// cleared before the price is recomputed.
									moveMoney=0.0;
									mFloorNum=0;
									
									// Clamped at 0, like the other recomputations, so a large
									// credit never shows a negative price.
									actualMoney = Math.max(0, totalMoney+ moveMoney+insureMoney-mCreditMoney);
									car_money.setText(new Double(mDf.format(actualMoney))+"");
									load_service.setBackgroundResource(R.mipmap.service_back);
									LOAD = 2;
								}
							}).show();
				} else {
					// Turning the service off removes the moving charge and puts back the
					// bargaining label.
					load_service.setBackgroundResource(R.drawable.service_back);
					moveMoney_tv.setText("(与司机议价)");
					moveMoney=0.0;
					
					actualMoney = Math.max(0, totalMoney+ moveMoney+insureMoney-mCreditMoney);
					car_money.setText(new Double(mDf.format(actualMoney))+"");
					LOAD = 0;
				}
			}
		});
		
		receipt_service=(LinearLayout) findViewById(R.id.receipt_service);
		huidan_tv=(TextView) findViewById(R.id.huidan_tv);
		receipt_service.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same toggle pattern as loading. The type dialog sets RECEIPT to 1 or 2, and a
				// second tap clears it.
				if (RECEIPT == 0) {
					showChooseType();
				} else {
					receipt_service.setBackgroundResource(R.drawable.service_back);
					RECEIPT = 0;
				}
			}
		});
		
		// Loads the insurance options off the UI thread. The list dialog itself is built by
		// initDatas, which is posted back to handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final JSONObject jsonData = BaseDataService.insurance();
					// Code 100 means the list is available. With any other code the tile only
					// shows a message saying insurance is not supported.
					if (jsonData.getInt("code") == 100) {
					
						handler.post(new Runnable() {
							@Override
							public void run() {
								initDatas(jsonData);
							}
						});
					} else {
						insure_service=(LinearLayout) findViewById(R.id.insure_service);
						
						insure_service.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
										DialogUtils.showPopMsgInHandleThread(
												CompleteOrderActivity.this, handler, "暂不支持购买保险");
								
							}
						});
					}
					
				} catch (NetConnectionException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Prices the trip from mDistance: freight is kilMoney up to 5 km, plus overKilMoney for each
	 * km beyond that. Insurance, moving and, with a coupon, the credit are then applied. It is
	 * called from the route callback and from the coupon loader.
	 */
	private void ifHoldCoupon() {
		// mCoupon is filled in asynchronously by getMoreCredit. If the route result arrives before
		// the coupon list, the no-coupon branch runs and getMoreCredit prices again later.
		if (mCoupon != null ) {
			mCouponId = mCoupon.getCouponId();
			// At 5 km or less only the flat price applies, e.g. 4.2 km with kilMoney 30 gives
			// totalMoney 30.
			if (mDistance <= 5) {
				credit_no.setText("已减免");
				credit_money.setVisibility(View.VISIBLE);
				credit_money.setText(mCreditMoney + "");
				credit_yuan.setVisibility(View.VISIBLE);
				
				// exceedMoney is reset so the submit and estimate screens do not carry a charge
				// from an earlier, longer route.
				exceedMoney=0;
				totalMoney = kilMoney;
				actualMoney= totalMoney+insureMoney+moveMoney-mCreditMoney;
				// With totalMoney 30 and service 20, sysMoney is 30 × 0.2 = 6.0 after rounding to
				// one decimal.
				sysMoney=FloatUtils.multiply(totalMoney, service/100.0);
				sysMoney=new Double(mDf.format(sysMoney));
				
				// A negative balance is raised to 0, here and wherever the sum is repeated. A credit
				// of 50 on a 43.2 fare shows "0.0".
				if(actualMoney<=0){
					actualMoney=0;
					car_money.setText("0.0");
					progressDlgEx.closeHandleThread();
				}else{
					car_money.setText(new Double(mDf.format(actualMoney))+"");
					progressDlgEx.closeHandleThread();
				}
			} else {
				credit_no.setText("已减免");
				credit_money.setVisibility(View.VISIBLE);
				credit_money.setText(mCreditMoney + "");
				credit_yuan.setVisibility(View.VISIBLE);
				
				// e.g. 8.8 km with overKilMoney 2.5 gives (8.8 - 5) × 2.5 = 9.5, and with kilMoney
				// 30 totalMoney is 39.5; a credit of 10 then leaves 29.5.
				exceedMoney=FloatUtils.multiply((mDistance - 5),overKilMoney);
				
				totalMoney = FloatUtils.add(kilMoney, exceedMoney);
				actualMoney= totalMoney+insureMoney+moveMoney-mCreditMoney;
				sysMoney=FloatUtils.multiply(totalMoney, service/100.0);
				sysMoney=new Double(mDf.format(sysMoney));
				
				if(actualMoney<=0){
					actualMoney=0;
					car_money.setText("0.0");
					progressDlgEx.closeHandleThread();
				}else{
					car_money.setText(new Double(mDf.format(actualMoney))+"");
					progressDlgEx.closeHandleThread();
				}
			}
		} else {
			// Without a coupon the id is sent empty and no credit is subtracted.
			mCouponId = "";
			if (mDistance <= 5) {
				exceedMoney=0;
				totalMoney = kilMoney;
				// This sum has no credit, so it is not clamped here.
				actualMoney= totalMoney+insureMoney+moveMoney;
				
				sysMoney=FloatUtils.multiply(totalMoney, service/100.0);
				sysMoney=new Double(mDf.format(sysMoney));
				
				car_money.setText(new Double(mDf.format(actualMoney))+"");
				progressDlgEx.closeHandleThread();
			} else {
				exceedMoney=FloatUtils.multiply( (mDistance - 5),overKilMoney );
				
				totalMoney = FloatUtils.add(kilMoney, exceedMoney);
				actualMoney= totalMoney+insureMoney+moveMoney;
				sysMoney=FloatUtils.multiply(totalMoney, service/100.0);
				sysMoney=new Double(mDf.format(sysMoney));
				car_money.setText(new Double(mDf.format(actualMoney))+"");
				progressDlgEx.closeHandleThread();
			}
		}
	
	}

	
	/**
	 * Shows a non-cancellable dialog with two receipt types. Picking one sets RECEIPT and the
	 * label, and cancelling clears both.
	 */
	private void showChooseType() {
		View bodyView=LayoutInflater.from(this).inflate(R.layout.coutom_huidan, null);
		AlertDialog.Builder builder=new AlertDialog.Builder(this)
				.setTitle("提示:回单方式选择")
				.setView(bodyView)
				.setCancelable(false)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						huidan_tv.setText("(回单方式)");
						receipt_service.setBackgroundResource(R.drawable.service_back);
						RECEIPT=0;
					}
				});
		// show() returns the dialog, so the item handlers below can dismiss it; the builder itself
		// has no other button.
		mShow=builder.show();
		LinearLayout type1=(LinearLayout) bodyView.findViewById(R.id.type1);
		type1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				huidan_tv.setText("线上回单");
				receipt_service.setBackgroundResource(R.mipmap.service_back);
				RECEIPT=1;
				mShow.dismiss();
				
			}
		});
		LinearLayout type2=(LinearLayout) bodyView.findViewById(R.id.type2);
		type2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				huidan_tv.setText("线下回单");
				receipt_service.setBackgroundResource(R.mipmap.service_back);
				RECEIPT=2;
				mShow.dismiss();
			}
		});
		
	}

	/**
	 * Fetches the per-floor moving price in the background. On any failure mMoveMoney keeps its 0,
	 * which disables moving in the load dialog.
	 */
	private void getmoveMoney() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonData = BaseDataService.getmoveMoney();
					if (jsonData.getInt("code") == 100) {
						// Written from the worker thread and read later by the load dialog when
						// the user taps it.
						mMoveMoney=jsonData.getDouble("moveMoney");
					}
					
				} catch (NetConnectionException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	
	/**
	 * Fetches the user's first usable coupon. On success it updates the credit on the UI thread
	 * and prices the trip again if a route is already known.
	 */
	private void getMoreCredit() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The dialog is opened here and closed in the finally block, whatever the
					// outcome.
					progressDlgEx.simpleModeShowHandleThread();
					final JSONObject jsonData = BaseDataService.getCouponList(Data.getUserInfo().getUserId(), "1");
					if (jsonData.getInt("code") == 100) {
						
						handler.post(new Runnable() {
									@Override
									public void run() {
										// DataParser builds the default coupon. Its credit and id
										// become the ones used by ifHoldCoupon and by submit.
										mCoupon = DataParser.getCredit(jsonData);
										mCreditMoney = mCoupon.getCredit();
										credit_money.setText(mCreditMoney+"");
										mCouponId = mCoupon.getCouponId();
										// mDistance is 0 until a route has been found. Pricing is
										// skipped before that, and the route callback will price
										// with this coupon later.
										if (mDistance > 0) ifHoldCoupon();
									}
								});

					}else{
						// Any code other than 100 is reported as the user having no coupon.
						DialogUtils.showPopMsgInHandleThread(CompleteOrderActivity.this, handler, "您尚未拥有优惠卷");
					}
				} catch (NetConnectionException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					// Closes the dialog even when the request or the parsing throws.
					progressDlgEx.closeHandleThread();
				}
			}
		}).start();
	}
	
	
	/**
	 * Freight beyond 5 km, set by ifHoldCoupon and sent with both the estimate and the order.
	 */
	private double exceedMoney;
	/**
	 * Builds the insurance picker from the fetched list. The list is captured by the click
	 * listener, so every tap reopens a fresh dialog over the same items.
	 */
	private void initDatas(JSONObject jsonData) {
		final List<Insurance> insuranceList = DataParser.getInsuranceList(jsonData);
		insure_num = (TextView) findViewById(R.id.insure_num);
		insure_service=(LinearLayout) findViewById(R.id.insure_service);
		
	
		// A new dialog and adapter are created on each tap, so no earlier selection state is kept
		// in the list.
		insure_service.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
						final AlertDialog insuranceDialog = new AlertDialog.Builder(CompleteOrderActivity.this).create();
						View titleView = getLayoutInflater().inflate(R.layout.custom_title_view,null);
						insuranceDialog.setCustomTitle(titleView);
						insuranceDialog.setCancelable(false);
						insuranceDialog.setTitle("设置投保类型");
						ListView listView=new ListView(CompleteOrderActivity.this);
						InsuranceAdapter adapter=new InsuranceAdapter(insuranceList);
						listView.setAdapter(adapter);
						insuranceDialog.setView(listView);
						// Declining insurance clears the premium, the id and the flag, then
						// recomputes the price without it.
						insuranceDialog.setButton("不购买保险",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								insure_service.setBackgroundResource(R.drawable.service_back);
								insureMoney=0;
								insuranceId="";
								ISImsurance=0;
								
								insure_num.setText("不购买保险");
								// Recomputed from the shared fields, so the current moving charge
								// and credit are kept.
								actualMoney= Math.max(0, totalMoney+insureMoney+moveMoney-mCreditMoney);
								
								sysMoney=FloatUtils.multiply(totalMoney, service/100.0);
								sysMoney=new Double(mDf.format(sysMoney));
								
								car_money.setText(new Double(mDf.format(actualMoney))+"");
							}
						});

						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// The item's money2 becomes the premium, and its id is sent with
								// the order.
								Insurance insurance = insuranceList.get(position);
								// The label shows the premium and the cover in 万, e.g. money2 20
								// and money1 50 give "20.0/50.0万" when both are doubles.
								String label=insurance.getMoney2()+"/"+insurance.getMoney1()+"万";
								insureMoney=insurance.getMoney2();
								
								sysMoney=FloatUtils.multiply(totalMoney, service/100.0);
								sysMoney=new Double(mDf.format(sysMoney));
								
								actualMoney= Math.max(0, totalMoney+insureMoney+moveMoney-mCreditMoney);
								car_money.setText(new Double(mDf.format(actualMoney))+"");
								
								insure_num.setText(label);
								ISImsurance=1;
								insuranceId=insurance.getInsuranceId();
								insure_service.setBackgroundResource(R.mipmap.service_back);
								insuranceDialog.dismiss();
							}
						});

						insuranceDialog.show();
			}
		});
	}

	/**
	 * Handles four returning screens by request code. Location results store new coordinates and
	 * search the route again, and the coupon result recomputes the price directly.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pickup location: fills the pickup fields, then searches again if the drop-off is already
		// known.
		if (requestCode == UP && resultCode == RESULT_OK) {
			DeliverInfo deliverInfo = (DeliverInfo) data.getSerializableExtra("up");
			detali_up_detali.setVisibility(View.VISIBLE);
			detali_road_up_user.setVisibility(View.VISIBLE);
			detali_road_up_phone.setVisibility(View.VISIBLE);
			detali_road_up.setText(deliverInfo.getStartName());
			if(!"".equals(deliverInfo.getStartAddress())){
				up_l.setVisibility(View.VISIBLE);up_r.setVisibility(View.VISIBLE);
				detali_up_detali.setText(deliverInfo.getStartAddress());
			}else{
				detali_up_detali.setText(deliverInfo.getStartAddress());
			}
			detali_road_up_user.setText(deliverInfo.getStartContacts());
			detali_road_up_phone.setText(deliverInfo.getStartMobile());

			
			// Coordinates come as string extras alongside the serialized DeliverInfo.
			mLatitude_up = data.getExtras().getString("latitude");
			mLongitude_up = data.getExtras().getString("longitude");
			
			// Without a drop-off yet, no search runs; the DOWN result will start one later.
			if (mLatitude_up != null && mLongitude_up != null && mLatitude_down != null && mLongitude_up != null) {
				LatLng p1LL = new LatLng(new Double(mLatitude_up), new Double(
						mLongitude_up));

				LatLng p2LL = new LatLng(new Double(mLatitude_down), new Double(
						mLongitude_down));
				progressDlgEx.simpleModeShowHandleThread();
				routePlanSearch.drivingSearch((new DrivingRoutePlanOption())
						.from(PlanNode.withLocation(p1LL)).to(
								PlanNode.withLocation(p2LL)));
			}
		}

		// Drop-off location: mirrors the pickup case and searches once both ends are set.
		if (requestCode == DOWN && resultCode == RESULT_OK) {
			TakeOverInfo takeOverInfo = (TakeOverInfo) data.getSerializableExtra("down");
			detali_down_detali.setVisibility(View.VISIBLE);
			detali_road_down_user.setVisibility(View.VISIBLE);
			detali_road_down_phone.setVisibility(View.VISIBLE);
			detali_road_down.setText(takeOverInfo.getEndName());
			if(!"".equals(takeOverInfo.getEndAddress())){
				down_l.setVisibility(View.VISIBLE);down_r.setVisibility(View.VISIBLE);
				detali_down_detali.setText(takeOverInfo.getEndAddress());
			}else{
				detali_down_detali.setText(takeOverInfo.getEndAddress());
			}
			detali_road_down_user.setText(takeOverInfo.getEndContacts());
			detali_road_down_phone.setText(takeOverInfo.getEndMobile());

			mLatitude_down = data.getExtras().getString("latitude");
			mLongitude_down = data.getExtras().getString("longitude");

			if (mLatitude_up != null && mLongitude_up != null && mLatitude_down != null && mLongitude_up != null) {
				LatLng p1LL = new LatLng(new Double(mLatitude_up), new Double(	mLongitude_up));

				LatLng p2LL = new LatLng(new Double(mLatitude_down), new Double(mLongitude_down));
				progressDlgEx.simpleModeShowHandleThread();
				
				routePlanSearch.drivingSearch((new DrivingRoutePlanOption()).from(PlanNode.withLocation(p1LL)).to(PlanNode.withLocation(p2LL)));
			}
		}

		// The fare screen answers with result code 2 rather than RESULT_OK.
		if (requestCode == CREDIT && resultCode == 2) {
			mCouponId = data.getStringExtra("couponId");
			mCreditMoney = data.getDoubleExtra("credit", 0);
			mMoney = data.getStringExtra("money");
			car_money.setText(mMoney);
	
			if (mCreditMoney != 0) {
				// The chosen coupon replaces the default one, so a later route search keeps it.
				mCoupon = new Coupon();
				mCoupon.setCouponId(mCouponId);
				mCoupon.setCredit(mCreditMoney);
				credit_no.setText("已减免");
				credit_money.setVisibility(View.VISIBLE);
				credit_money.setText(mCreditMoney + "");
				credit_yuan.setVisibility(View.VISIBLE);
			} else {
				// A credit of 0 means no coupon was chosen. Clearing mCoupon keeps later route
				// searches from applying the earlier default coupon.
				mCoupon = null;
				credit_no.setText("不使用优惠券");
				credit_money.setText("0");
				credit_money.setVisibility(View.GONE);
				credit_yuan.setVisibility(View.GONE);
			}
			
			// The price is rebuilt from the fields with the new credit, replacing the money text
			// shown above.
			actualMoney= Math.max(0, totalMoney+insureMoney+moveMoney-mCreditMoney);
			car_money.setText(new Double(mDf.format(actualMoney))+"");

		}
		// A saved route fills both ends at once and starts a search straight away.
		if (requestCode == COMMON && resultCode == RESULT_OK) {
			DetaliRoadInfo detaliRoadInfo = (DetaliRoadInfo) data.getSerializableExtra("detali");
			detali_up_detali.setVisibility(View.VISIBLE);
			detali_road_up_user.setVisibility(View.VISIBLE);
			detali_road_up_phone.setVisibility(View.VISIBLE);
			detali_road_up.setText(detaliRoadInfo.getStartName());
			if(!"".equals(detaliRoadInfo.getStartAddress())){
				up_l.setVisibility(View.VISIBLE);up_r.setVisibility(View.VISIBLE);
				detali_up_detali.setText(detaliRoadInfo.getStartAddress());
			}else{
				detali_up_detali.setText(detaliRoadInfo.getStartAddress());
			}
			detali_road_up_user.setText(detaliRoadInfo.getStartContacts());
			detali_road_up_phone.setText(detaliRoadInfo.getStartMobile());
			
			mLatitude_up=detaliRoadInfo.getStartCoordinate1();
			mLongitude_up=detaliRoadInfo.getStartCoordinate2();
			
			detali_down_detali.setVisibility(View.VISIBLE);
			detali_road_down_user.setVisibility(View.VISIBLE);
			detali_road_down_phone.setVisibility(View.VISIBLE);
			detali_road_down.setText(detaliRoadInfo.getEndName());
			if(!"".equals(detaliRoadInfo.getEndAddress())){
				down_l.setVisibility(View.VISIBLE);down_r.setVisibility(View.VISIBLE);
				detali_down_detali.setText(detaliRoadInfo.getEndAddress());
			}else{
				detali_down_detali.setText(detaliRoadInfo.getEndAddress());
			}
			detali_road_down_user.setText(detaliRoadInfo.getEndContacts());
			detali_road_down_phone.setText(detaliRoadInfo.getEndMobile());
			
			mLatitude_down=detaliRoadInfo.getEndCoordinate1();
			mLongitude_down=detaliRoadInfo.getEndCoordinate2();
	
				LatLng p1LL = new LatLng(new Double(mLatitude_up), new Double(mLongitude_up));
				LatLng p2LL = new LatLng(new Double(mLatitude_down), new Double(mLongitude_down));
				progressDlgEx.simpleModeShowHandleThread();
				routePlanSearch.drivingSearch((new DrivingRoutePlanOption())
						.from(PlanNode.withLocation(p1LL)).to(
								PlanNode.withLocation(p2LL)));
		}
	}

	/**
	 * Asks for a floor count. The moving charge is that count times mMoveMoney, which also appears
	 * in the title.
	 */
	private void showSetFloor(){
		    View bodyView=LayoutInflater.from(CompleteOrderActivity.this).inflate(R.layout.custome, null);
		    final EditText et_floor=(EditText) bodyView.findViewById(R.id.et_pw);
		   
		    AlertDialog.Builder mBuilder = new AlertDialog.Builder(CompleteOrderActivity.this)
		            .setTitle("提示:每楼层价格（"+mMoveMoney+"）元")
		            .setView(bodyView)
		            .setCancelable(false)
		            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                	// An empty entry only shows a toast, and LOAD stays 0, so the service
		                	// remains off.
		                	if(!"".equals(et_floor.getText().toString().trim())){
		                		mFloorNum=new Integer(et_floor.getText().toString().trim());
		                		// e.g. 3 floors at 20 per floor gives a moving charge of 60.0 and
		                		// the label "3层(60.0元)".
		                		moveMoney=mFloorNum*mMoveMoney;
		                		moveMoney_tv.setText(mFloorNum+"层("+moveMoney+"元)");
		                		
		                		actualMoney = Math.max(0, totalMoney+ moveMoney+insureMoney-mCreditMoney);
		        				car_money.setText(new Double(mDf.format(actualMoney))+"");
		        				load_service.setBackgroundResource(R.mipmap.service_back);
		        				LOAD = 1;
		                	}else{
		                		 Toast.makeText(CompleteOrderActivity.this, "请输入楼层", Toast.LENGTH_SHORT).show();
		                	}
		                }
		            })
		            .setNegativeButton("取消", null);
		    mBuilder.show();
		
		
	}

	/**
	 * The route search object is released before the activity goes away, and its listener no
	 * longer fires.
	 */
	@Override
	protected void onDestroy() {
		routePlanSearch.destroy();
		super.onDestroy();
	}
	

}
