/*
 * Holds an id and two amounts of different types: money1 is a String and money2 a double.
 * InsuranceAdapter shows money2 as the premium in 元 and money1 as the coverage in 万.
 */
package bean;

/**
 * 保险类型
 */
public class Insurance {
    private String insuranceId;
    private String money1;
    private double money2;

    public String getInsuranceId() {
        return insuranceId;
    }

    public void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }

    public String getMoney1() {
        return money1;
    }

    public void setMoney1(String money1) {
        this.money1 = money1;
    }

    public double getMoney2() {
        return money2;
    }

    public void setMoney2(double money2) {
        this.money2 = money2;
    }
}
