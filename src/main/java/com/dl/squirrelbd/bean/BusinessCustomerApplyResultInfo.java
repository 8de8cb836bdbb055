package com.dl.squirrelbd.bean;

import java.util.ArrayList;

/**
 * Response carrying business customer applications. bcOrderList stays null until set.
 */
public class BusinessCustomerApplyResultInfo extends BaseRespObj {
	private ArrayList<BusinessCustomerApplyInfo> bcOrderList;
	/**
	 * @return the bcOrderList
	 */
	public ArrayList<BusinessCustomerApplyInfo> getBcOrderList() {
		return bcOrderList;
	}

	/**
	 * @param bcOrderList the bcOrderList to set
	 */
	public void setBdOrderList(ArrayList<BusinessCustomerApplyInfo> bcOrderList) {
		this.bcOrderList = bcOrderList;
	}
	
	
	
}
