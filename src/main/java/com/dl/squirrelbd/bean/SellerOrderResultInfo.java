/*
 * Wraps one SellerOrderInfo, held as orderDetail, in a BaseRespObj subclass; it is null until set.
 */
package com.dl.squirrelbd.bean;

public class SellerOrderResultInfo extends BaseRespObj {
    private SellerOrderInfo orderDetail;

    public SellerOrderInfo getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(SellerOrderInfo orderDetail) {
        this.orderDetail = orderDetail;
    }
}
