/*
 * Plain data holder for a bound bank card. BankAdapter reads bankName, bank and realName from it
 * for its rows. Fields are set and read through getters and setters, with no validation.
 */
package bean;

/**
 * 用户绑定的银行卡
 */
public class Bank {
    /**
     * Identifier kept as a String; nothing here checks its format.
     */
    private String userBankcardId;
    /**
     * isDef is an int rather than a boolean, and no allowed values are enforced here.
     */
    private int isDef;
    private String realName;
    private String bankName;
    private String bank;
    private String bankAddress;

    public String getUserBankcardId() {
        return userBankcardId;
    }

    public void setUserBankcardId(String userBankcardId) {
        this.userBankcardId = userBankcardId;
    }

    public int getIsDef() {
        return isDef;
    }

    public void setIsDef(int isDef) {
        this.isDef = isDef;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }
}
