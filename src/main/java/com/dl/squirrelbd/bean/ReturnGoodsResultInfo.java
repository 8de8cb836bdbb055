/*
 * Wraps the single OrderProductItem that a return applies to in a BaseRespObj subclass; it is null
 * until set.
 */
package com.dl.squirrelbd.bean;

public class ReturnGoodsResultInfo extends BaseRespObj {
    /**
     * 申请退货的产品
     */
    private OrderProductItem orderProductItem;

    public OrderProductItem getOrderProductItem() {
        return orderProductItem;
    }

    public void setOrderProductItem(OrderProductItem orderProductItem) {
        this.orderProductItem = orderProductItem;
    }
}
