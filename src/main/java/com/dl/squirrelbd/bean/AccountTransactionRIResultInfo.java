/*
 * Response wrapper that carries one AccountTransactionResultInfo on top of the common BaseRespObj
 * fields.
 */
package com.dl.squirrelbd.bean;

public class AccountTransactionRIResultInfo extends BaseRespObj {
    /**
     * Null until set; nothing here creates a default.
     */
    private AccountTransactionResultInfo accountTransactionResultInfo;

    public AccountTransactionResultInfo getAccountTransactionResultInfo() {
        return accountTransactionResultInfo;
    }

    public void setAccountTransactionResultInfo(
            AccountTransactionResultInfo accountTransactionResultInfo) {
        this.accountTransactionResultInfo = accountTransactionResultInfo;
    }
}
