/*
 * Holds a single bank name string with its getter and setter.
 */
package bean;

/**
 * 可选的银行名称
 */
public class BankName {
    private String bankName;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
