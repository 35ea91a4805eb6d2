/*
 * Serializable record of a driver who took an order. It holds id, name, icon, a rating, two
 * counters, brand, car type name and bearing. There are only getters and setters, with no checks.
 * With no explicit serialVersionUID, changing fields changes the derived serial id.
 */
package bean;

import java.io.Serializable;

/**
 * 接单司机
 */
public class TakeByCars implements Serializable {
    private String userId;
    private String userName;
    private String icon;
    /**
     * A double here, while Pjcar stores a single review's star as an int.
     */
    private double star;
    /**
     * ccishu and tcishu are plain ints that default to 0; this class gives them no further
     * meaning.
     */
    private int ccishu;
    private int tcishu;
    private String brand;
    private String carTypeName;
    private String bearing;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public double getStar() {
        return star;
    }

    public void setStar(double star) {
        this.star = star;
    }

    public int getCcishu() {
        return ccishu;
    }

    public void setCcishu(int ccishu) {
        this.ccishu = ccishu;
    }

    public int getTcishu() {
        return tcishu;
    }

    public void setTcishu(int tcishu) {
        this.tcishu = tcishu;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getBearing() {
        return bearing;
    }

    public void setBearing(String bearing) {
        this.bearing = bearing;
    }
}
