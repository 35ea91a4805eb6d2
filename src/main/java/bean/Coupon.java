/*
 * Coupon record with an id, name, double credit and end date.
 */
package bean;

/**
 * 优惠券
 */
public class Coupon {
    private String couponId;
    private String name;
    private double credit;
    /**
     * endDate is kept as an unparsed String, so any expiry check must parse it first.
     */
    private String endDate;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
