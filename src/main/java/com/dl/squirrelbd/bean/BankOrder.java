/*
 * Mutable record of one bank order, holding the bank name and account, a long order time, an int
 * status and a float amount.
 */
package com.dl.squirrelbd.bean;

public class BankOrder extends BaseBean {
    private String bankName;
    private String bankAccount;
    private long orderTime;
    /**
     * An int code; this class gives its values no meaning.
     */
    private int status;
    private float money;

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankName() {
        return bankName;
    }

    public float getMoney() {
        return money;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public int getStatus() {
        return status;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
