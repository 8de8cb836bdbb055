package com.dl.squirrelbd.bean;

import java.math.BigDecimal;

/**
 * Reply of /api/getCvsBalance: the store's wallet balance.
 */
public class CvsBalanceResultInfo extends BaseRespObj {
    private BigDecimal balance;

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }
}
