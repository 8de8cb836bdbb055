package com.dl.squirrelbd.bean;

import java.math.BigDecimal;

/**
 * One row of the wallet's account transactions: what it was, when, its detail text, the amount moved
 * and the balance after it.
 */
public class AccountTransactionInfo extends BaseBean {
    private String name;
    private String content;
    private String time;
    private BigDecimal transactionMoney;
    private BigDecimal balance;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public BigDecimal getTransactionMoney() {
        return transactionMoney;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTransactionMoney(BigDecimal transactionMoney) {
        this.transactionMoney = transactionMoney;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }
}
