/*
 * Flat Serializable holder for every field of an order being placed. It covers ids, car type,
 * coupon and insurance choices, amounts, option flags, remark, moving details and full start and
 * end blocks. It performs no calculation or validation; callers fill and read it through getters
 * and setters. Most values, including amounts and flags, are Strings; only floorNum and moveMoney
 * are numeric.
 */
package bean;

import java.io.Serializable;

/**
 * 下单信息
 */
public class TakeOverOrder implements Serializable {
    /**
     * Ids are plain Strings; nothing here checks that they exist or match each other.
     */
    private String userId;
    private String cityId;
    private String carTypeId;
    /**
     * carType and carTypeId are stored separately, and nothing keeps them in agreement.
     */
    private String carType;
    private String couponId;
    private String insuranceId;
    /**
     * kil is a String, so it is neither parsed nor checked here.
     */
    private String kil;
    /**
     * The four amounts are Strings, and no relation among them is enforced; any arithmetic needs
     * parsing first, and a non-numeric value fails only then.
     */
    private String exceedMoney;
    private String totalMoney;
    private String actualMoney;
    /**
     * The field and its accessors both use the spelling ptMonety; renaming one without the others
     * breaks the pairing.
     */
    private String ptMonety;
    /**
     * The three flags are Strings with no fixed set of values. isImsurance keeps that spelling in
     * its accessors too.
     */
    private String isReceipt;
    private String isMove;
    private String isImsurance;
    private String way;
    private String remark;
    /**
     * Unlike the String fields, which default to null, floorNum defaults to 0 and moveMoney to
     * 0.0, so "unset" and zero look the same.
     */
    private int floorNum;
    private double moveMoney;
    /**
     * Times are plain Strings; no format is enforced.
     */
    private String startTime;
    private String startName;
    /**
     * Spelled startAddres here but startAddress in DeliverInfo and DetaliRoadInfo, so copying by
     * field name must map it by hand.
     */
    private String startAddres;
    private String startContacts;
    private String startMobile;
    /**
     * Coordinates are Strings, as in DetaliRoadInfo, and need parsing before numeric use.
     */
    private String startCoordinate1;
    private String startCoordinate2;
    private String endTime;
    /**
     * The end block uses the same names as TakeOverInfo and DetaliRoadInfo, so those values copy
     * across directly.
     */
    private String endName;
    private String endAddress;
    private String endContacts;
    private String endMobile;
    private String endCoordinate1;
    private String endCoordinate2;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getInsuranceId() {
        return insuranceId;
    }

    public void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }

    public String getKil() {
        return kil;
    }

    public void setKil(String kil) {
        this.kil = kil;
    }

    public String getExceedMoney() {
        return exceedMoney;
    }

    public void setExceedMoney(String exceedMoney) {
        this.exceedMoney = exceedMoney;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getActualMoney() {
        return actualMoney;
    }

    public void setActualMoney(String actualMoney) {
        this.actualMoney = actualMoney;
    }

    public String getPtMonety() {
        return ptMonety;
    }

    public void setPtMonety(String ptMonety) {
        this.ptMonety = ptMonety;
    }

    public String getIsReceipt() {
        return isReceipt;
    }

    public void setIsReceipt(String isReceipt) {
        this.isReceipt = isReceipt;
    }

    public String getIsMove() {
        return isMove;
    }

    public void setIsMove(String isMove) {
        this.isMove = isMove;
    }

    public String getIsImsurance() {
        return isImsurance;
    }

    public void setIsImsurance(String isImsurance) {
        this.isImsurance = isImsurance;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(int floorNum) {
        this.floorNum = floorNum;
    }

    public double getMoveMoney() {
        return moveMoney;
    }

    public void setMoveMoney(double moveMoney) {
        this.moveMoney = moveMoney;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getStartAddres() {
        return startAddres;
    }

    public void setStartAddres(String startAddres) {
        this.startAddres = startAddres;
    }

    public String getStartContacts() {
        return startContacts;
    }

    public void setStartContacts(String startContacts) {
        this.startContacts = startContacts;
    }

    public String getStartMobile() {
        return startMobile;
    }

    public void setStartMobile(String startMobile) {
        this.startMobile = startMobile;
    }

    public String getStartCoordinate1() {
        return startCoordinate1;
    }

    public void setStartCoordinate1(String startCoordinate1) {
        this.startCoordinate1 = startCoordinate1;
    }

    public String getStartCoordinate2() {
        return startCoordinate2;
    }

    public void setStartCoordinate2(String startCoordinate2) {
        this.startCoordinate2 = startCoordinate2;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getEndContacts() {
        return endContacts;
    }

    public void setEndContacts(String endContacts) {
        this.endContacts = endContacts;
    }

    public String getEndMobile() {
        return endMobile;
    }

    public void setEndMobile(String endMobile) {
        this.endMobile = endMobile;
    }

    public String getEndCoordinate1() {
        return endCoordinate1;
    }

    public void setEndCoordinate1(String endCoordinate1) {
        this.endCoordinate1 = endCoordinate1;
    }

    public String getEndCoordinate2() {
        return endCoordinate2;
    }

    public void setEndCoordinate2(String endCoordinate2) {
        this.endCoordinate2 = endCoordinate2;
    }
}
