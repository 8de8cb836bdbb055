/*
 * Response carrying a list of BusinessCustomerInfo entries with the inherited resultInfo. The list
 * is stored as given and stays null until it is set.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class BusinessCustomerListResultInfo extends BaseRespObj {
	private List<BusinessCustomerInfo> businessCustomerList;

	public List<BusinessCustomerInfo> getBusinessCustomerList() {
		return businessCustomerList;
	}

	public void setBusinessCustomerList(
			List<BusinessCustomerInfo> businessCustomerList) {
		this.businessCustomerList = businessCustomerList;
	}

	
	
	
	
}
