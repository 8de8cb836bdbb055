package com.dl.squirrelbd.bean;

import java.util.List;

/**
 * Reply of /api/getBankList: the banks a card can be bound with.
 */
public class BankListResultInfo extends BaseRespObj {
    private List<BankInfo> bankList;

    public List<BankInfo> getBankList() {
        return bankList;
    }

    public void setBankList(List<BankInfo> bankList) {
        this.bankList = bankList;
    }
}
