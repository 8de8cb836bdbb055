package com.dl.squirrelbd.bean;

import java.util.List;

/**
 * Reply of /api/getBankCardList; the card list is null until set.
 */
public class BankCardResultInfo extends BaseRespObj {
    private List<BankCardInfoo> bankCardList;

    public List<BankCardInfoo> getBankCardList() {
        return bankCardList;
    }

    public void setBankCardList(List<BankCardInfoo> bankCardList) {
        this.bankCardList = bankCardList;
    }
}
