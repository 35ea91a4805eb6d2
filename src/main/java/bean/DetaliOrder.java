/*
 * Carries the full detail of one order: the loading and unloading sides with contacts, phones,
 * addresses and coordinate pairs, the fee breakdown, the assigned car owner, stage times, and int
 * flags such as loading, receipt, way and type. It is a Serializable holder with a no-argument
 * constructor and a getter and setter for every field. There are no derived values or validation,
 * so totalMoney and actualMoney are whatever was set, not sums of the other fees.
 */
package bean;

import java.io.Serializable;

/**
 * 查询订单返回类，订单详情列表
 */
public class DetaliOrder implements Serializable {
    /**
     * The fee amounts here are doubles, while advanMoney and couponMoney further down are strings,
     * so callers combining them must parse those two first.
     */
    private double insuranceMoney;//保价费
    private double insuranceMoney2;//发货人保费
    private double exceedMoney;//超公里上楼费
    private double sysMoney;//系统费
    private double overKilMoney;
    /**
     * Stored, not derived. Nothing keeps it equal to the sum of the fee fields, so changing one
     * fee leaves it as it was.
     */
    private double totalMoney;
    private double moveMoney;//搬运费
    /**
     * Coordinates are strings in pairs, 1 and 2 for each side, kept unparsed. This class does not
     * fix which of a pair is which axis.
     */
    private String endCoordinate2;
    private String endCoordinate1;
    private String endName;
    private String endContacts;//卸货联系人
    private String endMobile;//卸货电话
    private String endAddres;//卸货地址
    /**
     * Every time field here is a String kept unparsed, so its format and time zone are whatever
     * the filler supplied.
     */
    private String createDate;//下单时间
    private String startName;
    private String startContacts;//发货联系人
    private String startMobile;//发货电话
    private String startAddres;//发货地址
    private String startCoordinate1;
    private String startCoordinate2;
    /**
     * An int flag rather than a boolean, so any int is accepted and 0 is the default when unset.
     */
    private int isMove;//是否要装卸
    private String carTypeName;//车型名称
    private String tureTime;
    private String waitunloadTime;//等待卸货时间
    private String waitlayTime;//等待装货时间
    private String carUserName;//车主姓名
    private String carUserPhone;//车主电话
    private String carUserIcon;//车主头像
    private String layTime;//装货时间
    private String unloadTime;//卸货时间
    /**
     * Kept apart from totalMoney. The class does not relate the two, so readers must choose which
     * one they need.
     */
    private double actualMoney;//实际金额
    private String orderId;//订单ID
    private int way;
    private String remark;
    private String couponId;
    private String receiptTime;//回单时间
    /**
     * Like isMove, an int flag with no range check and a default of 0.
     */
    private int isReceipt;//是否回单
    /**
     * Plain int with no range check. An unset value reads as 0.
     */
    private int type;
    private String startTime;//发货时间
    private String endTime;
    /**
     * No range check, so a negative or zero floor count is stored as given.
     */
    private int floorNum;//楼层数
    private double kilMoney;//公里费
    private double kil;//公里数
    private String advanMoney;//预付款
    private String couponMoney;//优惠金额
    private String carTypeId;//车厢类型
    /**
     * A String here, while CoatEstimate keeps credit as a double, so moving a value between the
     * two needs a conversion.
     */
    private String credit;//积分
    private String insuranceId;//保险ID
    private String citycartypeId;//城市车型ID
    /**
     * orderId and orderNum are separate fields, and neither is derived from the other. No
     * serialVersionUID is declared, so adding, removing or retyping any field changes the computed
     * serial form, and older serialized instances then fail to deserialize.
     */
    private String orderNum;

    /**
     * Leaves every field at its Java default, 0 or 0.0 for numbers and null for strings, so
     * readers must null-check any String field that may not have been set.
     */
    public DetaliOrder(){

    }

    public String getRemark() {
        return remark;
    }

    /**
     * Setters store the value directly with no checks. Null is accepted for every String field,
     * and numbers of any sign are accepted for the numeric ones.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLayTime() {
        return layTime;
    }

    public void setLayTime(String layTime) {
        this.layTime = layTime;
    }

    /**
     * Reads 0.0 before setKil is called, which looks the same as a real zero distance.
     */
    public double getKil() {
        return kil;
    }

    public void setKil(double kil) {
        this.kil = kil;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUnloadTime() {
        return unloadTime;
    }

    public void setUnloadTime(String unloadTime) {
        this.unloadTime = unloadTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * The distance fee is stored on its own. It is not computed from kil, so the two can disagree
     * if only one is updated.
     */
    public double getKilMoney() {
        return kilMoney;
    }

    public void setKilMoney(double kilMoney) {
        this.kilMoney = kilMoney;
    }

    /**
     * Returned as the raw string, which may be null or non-numeric, so parse with care before use.
     */
    public String getAdvanMoney() {
        return advanMoney;
    }

    public void setAdvanMoney(String advanMoney) {
        this.advanMoney = advanMoney;
    }

    public String getCarUserName() {
        return carUserName;
    }

    public void setCarUserName(String carUserName) {
        this.carUserName = carUserName;
    }

    public String getStartMobile() {
        return startMobile;
    }

    public void setStartMobile(String startMobile) {
        this.startMobile = startMobile;
    }

    public double getMoveMoney() {
        return moveMoney;
    }

    public void setMoveMoney(double moveMoney) {
        this.moveMoney = moveMoney;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getInsuranceId() {
        return insuranceId;
    }

    public void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public double getOverKilMoney() {
        return overKilMoney;
    }

    public void setOverKilMoney(double overKilMoney) {
        this.overKilMoney = overKilMoney;
    }

    public String getCarUserIcon() {
        return carUserIcon;
    }

    public void setCarUserIcon(String carUserIcon) {
        this.carUserIcon = carUserIcon;
    }

    public String getWaitlayTime() {
        return waitlayTime;
    }

    public void setWaitlayTime(String waitlayTime) {
        this.waitlayTime = waitlayTime;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getWaitunloadTime() {
        return waitunloadTime;
    }

    public void setWaitunloadTime(String waitunloadTime) {
        this.waitunloadTime = waitunloadTime;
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

    public String getStartAddres() {
        return startAddres;
    }

    public void setStartAddres(String startAddres) {
        this.startAddres = startAddres;
    }

    /**
     * An unset way reads as 0, and no value is rejected.
     */
    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public String getEndContacts() {
        return endContacts;
    }

    public void setEndContacts(String endContacts) {
        this.endContacts = endContacts;
    }

    public double getSysMoney() {
        return sysMoney;
    }

    public void setSysMoney(double sysMoney) {
        this.sysMoney = sysMoney;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public double getExceedMoney() {
        return exceedMoney;
    }

    public void setExceedMoney(double exceedMoney) {
        this.exceedMoney = exceedMoney;
    }

    public String getStartCoordinate1() {
        return startCoordinate1;
    }

    public void setStartCoordinate1(String startCoordinate1) {
        this.startCoordinate1 = startCoordinate1;
    }

    public String getEndAddres() {
        return endAddres;
    }

    public void setEndAddres(String endAddres) {
        this.endAddres = endAddres;
    }

    public int getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(int floorNum) {
        this.floorNum = floorNum;
    }

    public String getStartCoordinate2() {
        return startCoordinate2;
    }

    public void setStartCoordinate2(String startCoordinate2) {
        this.startCoordinate2 = startCoordinate2;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(String receiptTime) {
        this.receiptTime = receiptTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getEndMobile() {
        return endMobile;
    }

    public void setEndMobile(String endMobile) {
        this.endMobile = endMobile;
    }

    public String getCitycartypeId() {
        return citycartypeId;
    }

    public void setCitycartypeId(String citycartypeId) {
        this.citycartypeId = citycartypeId;
    }

    public String getTureTime() {
        return tureTime;
    }

    public void setTureTime(String tureTime) {
        this.tureTime = tureTime;
    }

    public int getIsMove() {
        return isMove;
    }

    public void setIsMove(int isMove) {
        this.isMove = isMove;
    }

    public double getActualMoney() {
        return actualMoney;
    }

    public void setActualMoney(double actualMoney) {
        this.actualMoney = actualMoney;
    }

    public int getIsReceipt() {
        return isReceipt;
    }

    public void setIsReceipt(int isReceipt) {
        this.isReceipt = isReceipt;
    }

    public String getStartContacts() {
        return startContacts;
    }

    public void setStartContacts(String startContacts) {
        this.startContacts = startContacts;
    }

    public String getCarUserPhone() {
        return carUserPhone;
    }

    public void setCarUserPhone(String carUserPhone) {
        this.carUserPhone = carUserPhone;
    }

    /**
     * Returns only insuranceMoney. The shipper premium is the separate insuranceMoney2, and
     * neither is included in the other.
     */
    public double getInsuranceMoney() {
        return insuranceMoney;
    }

    public void setInsuranceMoney(double insuranceMoney) {
        this.insuranceMoney = insuranceMoney;
    }

    public double getInsuranceMoney2() {
        return insuranceMoney2;
    }

    public void setInsuranceMoney2(double insuranceMoney2) {
        this.insuranceMoney2 = insuranceMoney2;
    }

    /**
     * Returns the stored total as is. It is not recomputed when any fee setter runs.
     */
    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }
}
