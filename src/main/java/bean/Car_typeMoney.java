/*
 * Holds a car type name with the same two price fields as CityCarType, kilMoney and overKilMoney,
 * but without an id or image.
 */
package bean;

/**
 * 城市车型的收费标准
 */
public class Car_typeMoney {
    private String name;
    private double kilMoney;
    private double overKilMoney;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
