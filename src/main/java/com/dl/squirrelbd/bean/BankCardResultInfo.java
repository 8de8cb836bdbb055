package com.dl.squirrelbd.bean;

import java.util.List;

/**
 * Reply of /api/getBankCardList; the card list is null until set.
 */
public class BankCardResultInfo extends BaseRespObj {
    private List<BankCardInfo> bankCardList;

    public List<BankCardInfo> getBankCardList() {
        return bankCardList;
    }

    public void setBankCardList(List<BankCardInfo> bankCardList) {
        this.bankCardList = bankCardList;
    }
}
