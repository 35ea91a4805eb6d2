/*
 * Holds a user profile: id, name, icon, balance, share count, credit, sex, age and address. Unlike
 * the order and route holders, it is not Serializable, so it cannot go into an Intent as a
 * Serializable extra. There are only getters and setters, with no checks.
 */
package bean;

/**
 * 用户信息
 */
public class UserInfo {
    private String userId;
    private String userName;
    private String icon;
    /**
     * A double, so balances carry binary rounding and repeated additions may drift by small
     * fractions.
     */
    private double balance;
    private int share;
    /**
     * An int, matching the whole-number credit cost in IntegralShop.
     */
    private int credit;
    private String sex;
    /**
     * age is a String, so no numeric range is enforced.
     */
    private String age;
    private String address;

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

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
