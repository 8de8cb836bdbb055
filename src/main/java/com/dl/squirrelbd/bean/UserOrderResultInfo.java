/*
 * Response wrapper carrying a single UserOrderInfo as the order detail, next to the fields
 * inherited from BaseRespObj.
 */
package com.dl.squirrelbd.bean;

/**
 * 用户订单response
 */
public class UserOrderResultInfo extends BaseRespObj {
    private UserOrderInfo orderDetail;

    public UserOrderInfo getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(UserOrderInfo orderDetail) {
        this.orderDetail = orderDetail;
    }
}
