/*
 * Response wrapping a list of BankCardInfoo records; null until set.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class BankCardListResultInfo extends BaseRespObj {
    private List<BankCardInfoo> bankCardList;

    public List<BankCardInfoo> getBankCardList() {
        return bankCardList;
    }

    public void setBankCardList(List<BankCardInfoo> bankCardList) {
        this.bankCardList = bankCardList;
    }

}
