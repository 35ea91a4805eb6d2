package data;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import bean.CarLocation;
import bean.Coupon;
import bean.Insurance;
import bean.UserInfo;

import java.util.List;
import java.util.Map;

/**
 * 应用运行时的全局数据
 */
public class Data {
	private static boolean isLogin;
	private static UserInfo userInfo;
	private static String userPhone;
	private static int loginway;
	private static int activityId;
	private static int WXpay;
	private static String currentCity;
	private static Map<String, String> city_Id;
	private static bean.System system;
	private static List<CarLocation> carLocations;
	private static List<Insurance> insurances;
	private static List<Coupon> mCouponList;

	public static boolean isLogin() {
		return isLogin;
	}

	public static void setIsLogin(boolean login) {
		isLogin = login;
	}

	public static UserInfo getUserInfo() {
		return userInfo;
	}

	public static void setUserInfo(UserInfo info) {
		userInfo = info;
	}

	public static String getUserPhone() {
		return userPhone;
	}

	public static void setUserPhone(String phone) {
		userPhone = phone;
	}

	public static int getLoginway() {
		return loginway;
	}

	public static void setLoginway(int way) {
		loginway = way;
	}

	public static int getActivityId() {
		return activityId;
	}

	public static void setActivityId(int id) {
		activityId = id;
	}

	public static int getWXpay() {
		return WXpay;
	}

	public static void setWXpay(int pay) {
		WXpay = pay;
	}

	public static String getCurrentCity() {
		return currentCity;
	}

	public static void setCurrentCity(String city) {
		currentCity = city;
	}

	public static Map<String, String> getCity_Id() {
		return city_Id;
	}

	public static void setCity_Id(Map<String, String> map) {
		city_Id = map;
	}

	public static bean.System getSystem() {
		return system;
	}

	public static void setSystem(bean.System s) {
		system = s;
	}

	public static List<CarLocation> getCarLocations() {
		return carLocations;
	}

	public static void setCarLocations(List<CarLocation> list) {
		carLocations = list;
	}

	public static void setInsurances(List<Insurance> list) {
		insurances = list;
	}

	public static void setmCouponList(List<Coupon> list) {
		mCouponList = list;
	}

	/**
	 * 把输入的金额同步到显示控件，最多保留两位小数
	 */
	public static void setNumPoint(final EditText editText, final TextView textView) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				int point = text.indexOf(".");
				if (point >= 0 && text.length() - point - 1 > 2) {
					s.delete(point + 3, s.length());
					return;
				}
				if (text.startsWith(".")) {
					s.insert(0, "0");
					return;
				}
				textView.setText(text);
			}
		});
	}
}
