/*
 * Turns server JSON replies into bean objects for the rest of the app. Most methods take the array
 * under "results" (getbanklist uses "bankData"). They turn each element back into text with
 * toString and hand it to fastjson's JSON.parseObject, which fills the named bean class, and they
 * collect the beans in a new list. getUserInfo, parserHuidan and parseSystem instead map the whole
 * reply to one bean. Several methods also push their result into the shared Data holder, so other
 * screens can read it from there as well as from the return value; errors from org.json are
 * printed and the caller gets whatever was built, usually an empty list.
 */
package utils;

import bean.BalanceData;
import bean.Bank;
import bean.BankName;
import bean.CarLocation;
import bean.Car_typeMoney;
import bean.CityCarType;
import bean.Coupon;
import bean.DetaliOrder;
import bean.DetaliRoadInfo;
import bean.HuiDan;
import bean.Insurance;
import bean.IntegralShop;
import bean.Pjcar;
import bean.Point;
import bean.TakeByCars;
import bean.UserInfo;

import com.alibaba.fastjson.JSON;

import data.Data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method is static and makes a new list or bean on each call; the class keeps no fields of
 * its own.
 */
public class DataParser {
    /**
     * Reads the user's banks from "results". If that key is missing or is not an array,
     * getJSONArray throws, the catch prints it and the empty list is returned, so a caller cannot
     * tell a failed reply from an empty one.
     */
    public static List<Bank> getuserbanklist(JSONObject jsonData) {
        List<Bank> list = new ArrayList<Bank>();
        try {
            JSONArray bankdataInfo = jsonData.getJSONArray("results");
            for (int i = 0; i < bankdataInfo.length(); i++) {
                JSONObject info = (JSONObject) bankdataInfo.get(i);
                // The org.json element is turned back into text because fastjson parses from a
                // string; fastjson fills the bean by matching JSON keys to its property names.
                Bank bank = JSON.parseObject(info.toString(), Bank.class);
                list.add(bank);
            }
        } catch (JSONException e) {
            // Only org.json's JSONException is caught here; an error raised by fastjson while
            // filling the bean is not handled and goes up to the caller.
            e.printStackTrace();
        }
        return list;
    }

    public static List<BankName> getbanklist(JSONObject jsonData) {
        List<BankName> list = new ArrayList<BankName>();
        try {
            // Same shape as getuserbanklist, but the array sits under "bankData" rather than
            // "results"; BankName is also the type that BankDialog shows on its wheel.
            JSONArray bankdataInfo = jsonData.getJSONArray("bankData");
            for (int i = 0; i < bankdataInfo.length(); i++) {
                JSONObject info = (JSONObject) bankdataInfo.get(i);
                BankName bankName = JSON.parseObject(info.toString(), BankName.class);
                list.add(bankName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据城市获取车型列表
     *
     * @param jsonData
     */
    public static List<CityCarType> getCityCarType(JSONObject jsonData) {
        List<CityCarType> list = new ArrayList<CityCarType>();
        try {
            JSONArray carinfo = jsonData.getJSONArray("results");
            for (int i = 0; i < carinfo.length(); i++) {
                JSONObject o = (JSONObject) carinfo.get(i);
                CityCarType cityCarType = JSON.parseObject(o.toString(), CityCarType.class);
                list.add(cityCarType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取附近用车符合条件的总数
     *
     * @param jsonData
     */
    public static int getCityCarNum(JSONObject jsonData) {
        // The result is the element count of "results"; for example, an array of 3 cars returns 3.
        // When the key is missing, the catch leaves ret at 0 and setCarLocations is never called.
        int ret = 0;
        List<CarLocation> list = new ArrayList<CarLocation>();
        try {
            JSONArray carNum = jsonData.getJSONArray("results");
            if (carNum != null) {
                ret = carNum.length();
                for (int i = 0; i < carNum.length(); i++) {
                    JSONObject o = (JSONObject) carNum.get(i);
                    CarLocation carLocation = JSON.parseObject(o.toString(), CarLocation.class);
                    list.add(carLocation);
                }
                // The parsed locations go only to Data; the caller gets just the count.
                Data.setCarLocations(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 根据营运订单ID，获取营运订单的路况详情信息
     *
     * @param jsonData
     */
    public static List<DetaliRoadInfo> getDetaliRoadInfo(JSONObject jsonData) {
        List<DetaliRoadInfo> list = new ArrayList<DetaliRoadInfo>();
        try {
            JSONArray roadinfo = jsonData.getJSONArray("results");
            for (int i = 0; i < roadinfo.length(); i++) {
                JSONObject o = (JSONObject) roadinfo.get(i);
                DetaliRoadInfo roadInfo = JSON.parseObject(o.toString(), DetaliRoadInfo.class);
                list.add(roadInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取保险信息列表
     *
     * @param jsonData
     */
    public static List<Insurance> getInsuranceList(JSONObject jsonData) {
        List<Insurance> list = new ArrayList<Insurance>();
        try {
            JSONArray results = jsonData.getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject o = (JSONObject) results.get(i);
                Insurance insurance = JSON.parseObject(o.toString(), Insurance.class);
                list.add(insurance);
            }
            // This runs only after the loop has finished, so when "results" is missing the setter
            // is skipped and an empty list is returned.
            Data.setInsurances(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据城市ID获取车型及车型对应的价格列表
     *
     * @param jsonData
     */
    public static List<Car_typeMoney> parserCarTypeMoneyByCityId(JSONObject jsonData) {
        List<Car_typeMoney> list = new ArrayList<Car_typeMoney>();
        try {
            JSONArray results = jsonData.getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject o = (JSONObject) results.get(i);
                Car_typeMoney car_typeMoney = JSON.parseObject(o.toString(), Car_typeMoney.class);
                list.add(car_typeMoney);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取我的优惠券信息列表
     *
     * @param jsonData
     */
    public static Coupon getCredit(JSONObject jsonData) {
        List<Coupon> list = new ArrayList<Coupon>();
        // This is the result when no coupon matches: a newly built Coupon rather than null, so
        // callers never receive null from this method.
        Coupon recoupon = new Coupon();
        try {
            JSONArray results = jsonData.getJSONArray("results");
            // "moren" is read after "results", so both keys must be present. If "moren" is
            // missing, it throws before the loop, which leaves the list empty, skips
            // setmCouponList and returns the empty Coupon.
            String moren = jsonData.getString("moren");
            int i;
            for (i = 0; i < results.length(); i++) {
                JSONObject o = (JSONObject) results.get(i);
                Coupon coupon = JSON.parseObject(o.toString(), Coupon.class);
                list.add(coupon);
            }
            // This picks the coupon whose id equals moren. The loop does not break, so with
            // duplicate ids the last match wins; for example, ids A, B, B with moren B return the
            // third coupon.
            for (i = 0; i < list.size(); i++) {
                if (moren.equals(list.get(i).getCouponId())) {
                    recoupon = list.get(i);
                }
            }
            // The full list is stored in Data, while only the chosen coupon is returned.
            Data.setmCouponList(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recoupon;
    }

    /**
     * 获取营运订单详情
     *
     * @param jsonUnFinishData
     */
    public static List<DetaliOrder> getDetaliOrder(JSONObject jsonUnFinishData) {
        List<DetaliOrder> list = new ArrayList<DetaliOrder>();
        try {
            // The "results" array here is parsed exactly as in the other list methods, whatever
            // the parameter name suggests.
            JSONArray results = jsonUnFinishData.getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject o = (JSONObject) results.get(i);
                DetaliOrder detaliOrder = JSON.parseObject(o.toString(), DetaliOrder.class);
                list.add(detaliOrder);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取附近代驾司机列表
     *
     * @param jsonData
     */
    public static List<TakeByCars> parserCaUser(JSONObject jsonData) {
        List<TakeByCars> list = new ArrayList<TakeByCars>();
        try {
            JSONArray results = jsonData.getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject o = (JSONObject) results.get(i);
                TakeByCars takeByCars = JSON.parseObject(o.toString(), TakeByCars.class);
                list.add(takeByCars);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<Pjcar> cpj(JSONObject jsonData) {
        List<Pjcar> list = new ArrayList<Pjcar>();
        try {
            // Same "results" mapping as the other list parsers, producing Pjcar beans.
            JSONArray results = jsonData.getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject o = (JSONObject) results.get(i);
                Pjcar pjcar = JSON.parseObject(o.toString(), Pjcar.class);
                list.add(pjcar);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取积分商品信息列表
     *
     * @param jsonData
     */
    public static List<IntegralShop> getshops(JSONObject jsonData) {
        List<IntegralShop> list = new ArrayList<IntegralShop>();
        try {
            // An empty "results" array is not an error: the loop never runs and an empty list
            // comes back.
            JSONArray results = jsonData.getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject o = (JSONObject) results.get(i);
                IntegralShop integralShop = JSON.parseObject(o.toString(), IntegralShop.class);
                list.add(integralShop);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取用户信息
     *
     * @param jsonData
     */
    public static UserInfo getUserInfo(JSONObject jsonData) {
        // This maps the whole reply, not an element of "results", and has no catch, so a parse
        // failure goes up to the caller before setUserInfo is reached.
        UserInfo userInfo = JSON.parseObject(jsonData.toString(), UserInfo.class);
        Data.setUserInfo(userInfo);
        return userInfo;
    }

    /**
     * 获取积分信息，与获取优惠券信息重复，如有需要可通过本接口来获取
     *
     * @param jsonData
     */
    public static List<Coupon> getCreditList(JSONObject jsonData) {
        // Same coupon parsing as getCredit, but without the "moren" lookup and without storing the
        // list in Data.
        List<Coupon> list = new ArrayList<Coupon>();
        try {
            JSONArray results = jsonData.getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject o = (JSONObject) results.get(i);
                Coupon coupon = JSON.parseObject(o.toString(), Coupon.class);
                list.add(coupon);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取余额数据列表
     *
     * @param jsonData
     */
    public static List<BalanceData> parserBalanceData(JSONObject jsonData) {
        List<BalanceData> list = new ArrayList<BalanceData>();
        try {
            JSONArray results = jsonData.getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject o = (JSONObject) results.get(i);
                BalanceData balanceData = JSON.parseObject(o.toString(), BalanceData.class);
                list.add(balanceData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 解析回单数据
     *
     * @param jsonData
     */
    public static HuiDan parserHuidan(JSONObject jsonData) {
        // The entire reply is bound to one HuiDan; nothing is caught or stored.
        return JSON.parseObject(jsonData.toString(), HuiDan.class);
    }

    /**
     * 获取服务时间
     *
     * @param jsonData
     */
    public static void parseSystem(JSONObject jsonData) {
        // It is written as bean.System because the plain name System would mean java.lang.System
        // here.
        bean.System system = JSON.parseObject(jsonData.toString(), bean.System.class);
        // The method returns nothing, so the parsed value can only be read through Data.
        Data.setSystem(system);
    }


    /**
     * 获取签到接单订单信息
     *
     * @param jsonData
     */
    public static List<Point> getPoint(JSONObject jsonData) {
        List<Point> list = new ArrayList<Point>();
        try {
            // Like the other list parsers, a missing key gives an empty list after the stack trace
            // is printed.
            JSONArray results = jsonData.getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject o = (JSONObject) results.get(i);
                Point point = JSON.parseObject(o.toString(), Point.class);
                list.add(point);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
