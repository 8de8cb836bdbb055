/*
 * Wraps an ArrayList of SellerOrderInfo in a BaseRespObj subclass; the setter accepts and the
 * getter returns that concrete ArrayList type.
 */
package com.dl.squirrelbd.bean;

import java.util.ArrayList;

public class SellerOrderListResultInfo extends BaseRespObj {
    private ArrayList<SellerOrderInfo> sellerOrderList;

    public ArrayList<SellerOrderInfo> getSellerOrderList() {
        return this.sellerOrderList;
    }

    public void setSellerOrderList(ArrayList<SellerOrderInfo> sellerOrderList) {
        this.sellerOrderList = sellerOrderList;
    }
}
