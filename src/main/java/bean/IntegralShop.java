/*
 * Exchange item with an id, a name and an int credit cost, which is whole-number only, unlike
 * Coupon's double credit.
 */
package bean;

/**
 * 积分兑换商品
 */
public class IntegralShop {
    private String exchangeId;
    private String name;
    private int credit;

    public String getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(String exchangeId) {
        this.exchangeId = exchangeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }
}
