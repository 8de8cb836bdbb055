package com.dl.squirrelbd.bean;

import java.util.ArrayList;

/**
 * Response wrapper; getOrderList() returns null until setOrderList is called.
 */
public class CvsOrderListResultInfo extends BaseRespObj {
	private ArrayList<CvsOrderInfo> orderList;

	public ArrayList<CvsOrderInfo> getOrderList() {
		return orderList;
	}

	public void setOrderList(ArrayList<CvsOrderInfo> orderList) {
		this.orderList = orderList;
	}

}
