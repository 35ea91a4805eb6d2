/*
 * Holds one price estimate: fee amounts as doubles, pickup and drop-off coordinates, car type,
 * distance and total money as strings, plus a credit value and a coupon id. It is a plain
 * Serializable holder with getters and setters and no logic, so callers fill and read it field by
 * field. No serialVersionUID is declared, so changing the fields changes the serial form.
 */
package bean;

import java.io.Serializable;

/**
 * 估价对象
 *
 */
public class CoatEstimate implements Serializable {
    /**
     * Fee amounts are doubles, while money and distance below are strings, so a total must be
     * parsed before any arithmetic with the fees.
     */
    private double kilMoney;
    private double moveMoney;
    private double exceedMoney;
    private double insureMoney;
    private double overKilMoney;
    /**
     * Coordinates are stored as strings exactly as given, with no numeric check.
     */
    private String mLatitude_up;
    private String mLongitude_up;
    private String mLatitude_down;
    private String mLongitude_down;
    private String carType;
    private String money;
    private String mDistance;
    private double credit;
    private String couponId;

    /**
     * kilMoney has two setters, one for double and one for Double. A Double argument picks the
     * second, which unboxes and throws NullPointerException on null.
     */
    public void setKilMoney(double kilMoney) {
        this.kilMoney = kilMoney;
    }

    public double getMoveMoney() {
        return moveMoney;
    }

    public void setMoveMoney(double moveMoney) {
        this.moveMoney = moveMoney;
    }

    public double getExceedMoney() {
        return exceedMoney;
    }

    public void setExceedMoney(double exceedMoney) {
        this.exceedMoney = exceedMoney;
    }

    public double getInsureMoney() {
        return insureMoney;
    }

    public void setInsureMoney(double insureMoney) {
        this.insureMoney = insureMoney;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getLatitude_up() {
        return mLatitude_up;
    }

    public void setLatitude_up(String latitude_up) {
        this.mLatitude_up = latitude_up;
    }

    public String getLongitude_up() {
        return mLongitude_up;
    }

    public void setLongitude_up(String longitude_up) {
        this.mLongitude_up = longitude_up;
    }

    public String getLatitude_down() {
        return mLatitude_down;
    }

    public void setLatitude_down(String latitude_down) {
        this.mLatitude_down = latitude_down;
    }

    public String getLongitude_down() {
        return mLongitude_down;
    }

    public void setLongitude_down(String longitude_down) {
        this.mLongitude_down = longitude_down;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDistance() {
        return mDistance;
    }

    public void setDistance(String distance) {
        this.mDistance = distance;
    }
    /**
     * Returns the value from whichever setter ran last, or 0.0 if neither has been called.
     */
    public double getKilMoney() {return kilMoney; }

    public void setKilMoney(Double kilMoney) {
        this.kilMoney=kilMoney;
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public double getOverKilMoney() {
        return overKilMoney;
    }

    public void setOverKilMoney(double overKilMoney) {
        this.overKilMoney = overKilMoney;
    }
}
