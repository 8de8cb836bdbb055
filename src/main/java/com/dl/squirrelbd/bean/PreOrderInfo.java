/*
 * Holds a pre-order as a list of per-seller parts, each a PreSellerOrderInfo; the getter returns
 * the stored list itself, not a copy.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class PreOrderInfo extends BaseBean {
    private List<PreSellerOrderInfo> preSellerOrderList;

    public List<PreSellerOrderInfo> getPreSellerOrderList() {
        return preSellerOrderList;
    }

    public void setPreSellerOrderList(List<PreSellerOrderInfo> preSellerOrderList) {
        this.preSellerOrderList = preSellerOrderList;
    }
}
