/*
 * Plain data holder for a transaction query result: the list of AccountTransactionInfo entries,
 * the start and end of the period as strings, and a total. It extends nothing and has no logic
 * beyond accessors.
 */
package com.dl.squirrelbd.bean;

import java.math.BigDecimal;
import java.util.List;

public class AccountTransactionResultInfo {
    private List<AccountTransactionInfo> accountTransactionInfoList;
    private String endTime;
    private String startTime;
    /**
     * BigDecimal keeps the amount exact instead of rounding it to a binary float.
     */
    private BigDecimal total;

    public List<AccountTransactionInfo> getAccountTransactionInfoList() {
        return accountTransactionInfoList;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setAccountTransactionInfoList(List<AccountTransactionInfo> accountTransactionInfoList) {
        this.accountTransactionInfoList = accountTransactionInfoList;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }
}
