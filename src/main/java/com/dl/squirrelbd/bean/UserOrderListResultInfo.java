/*
 * Response wrapper that adds a list of UserOrderInfo orders to the BaseRespObj fields; the list is
 * null until setOrderList is called.
 */
package com.dl.squirrelbd.bean;

import java.util.ArrayList;

/**
 * 用户订单列表response
 */
public class UserOrderListResultInfo extends BaseRespObj {
    private ArrayList<UserOrderInfo> orderList;

    public ArrayList<UserOrderInfo> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<UserOrderInfo> orderList) {
        this.orderList = orderList;
    }
}
