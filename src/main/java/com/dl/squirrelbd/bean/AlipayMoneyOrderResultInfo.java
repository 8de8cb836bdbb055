/*
 * Response wrapping a list of AlipayMoneyOrder records. The setter's parameter has a different
 * name, but it assigns the same moneyOrderList field.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class AlipayMoneyOrderResultInfo extends BaseRespObj {
    private List<AlipayMoneyOrder> moneyOrderList;

    public List<AlipayMoneyOrder> getMoneyOrderList() {
        return moneyOrderList;
    }

    public void setMoneyOrderList(List<AlipayMoneyOrder> moneyAlipays) {
        this.moneyOrderList = moneyAlipays;
    }

}
