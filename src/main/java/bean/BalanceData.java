/*
 * Plain data holder for a balance record: an amount, two integer codes and a date string, with
 * getters and setters and no checks.
 */
package bean;

/**
 * 余额收支记录
 */
public class BalanceData {
    /**
     * A double, so amounts carry binary rounding and sums of many records may miss by a fraction
     * of a cent.
     */
    private double money;
    /**
     * type and operate are raw ints; this class gives their values no meaning.
     */
    private int type;
    private int operate;
    private String createDate;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
