/*
 * Response wrapping a list of BankOrder records under the field name moneyOrderList.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class BankOrderListResultInfo extends BaseRespObj {
    private List<BankOrder> moneyOrderList;

    public List<BankOrder> getMoneyOrderList() {
        return moneyOrderList;
    }

    public void setMoneyOrderList(List<BankOrder> moneyBanks) {
        this.moneyOrderList = moneyBanks;
    }
}
