/*
 * Carries one order's id, an int status and its product items in a BaseRespObj subclass.
 */
package com.dl.squirrelbd.bean;

import java.util.ArrayList;

public class ReceiveOrder extends BaseRespObj {
    /**
     * Typed as ArrayList rather than List, so the setter accepts only an ArrayList and callers get
     * that concrete type back.
     */
    private ArrayList<OrderProductItem> itemList;
    private String orderId;
    private int status;

    public ArrayList<OrderProductItem> getItemList() {
        return this.itemList;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public int getStatus() {
        return this.status;
    }

    public void setItemList(ArrayList<OrderProductItem> itemList) {
        this.itemList = itemList;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
