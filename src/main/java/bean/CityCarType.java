/*
 * Car type record listed by CarTypeAdapter, with an id, name, image path and two prices. It is
 * Serializable, so it can travel through Java serialization, such as an Intent extra. With no
 * explicit serialVersionUID, the id is derived from the class shape.
 */
package bean;

import java.io.Serializable;

/**
 * 城市车型
 */
public class CityCarType implements Serializable {
    private String carTypeId;
    private String name;
    /**
     * A relative path; CarTypeAdapter prefixes Define.BASEADDR1 to build the image URL.
     */
    private String img;
    /**
     * CarTypeAdapter shows this as the starting price within 5 km, and overKilMoney as the price
     * per extra km.
     */
    private double kilMoney;
    private double overKilMoney;

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public double getKilMoney() {
        return kilMoney;
    }

    public void setKilMoney(double kilMoney) {
        this.kilMoney = kilMoney;
    }

    public double getOverKilMoney() {
        return overKilMoney;
    }

    public void setOverKilMoney(double overKilMoney) {
        this.overKilMoney = overKilMoney;
    }
}
