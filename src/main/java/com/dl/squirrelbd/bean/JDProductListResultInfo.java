/*
 * Response object carrying a list of CommodityJd records; the setter keeps whatever list reference
 * it is given, including null.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class JDProductListResultInfo extends BaseRespObj {
	private List<CommodityJd> commodityJdList;

	public List<CommodityJd> getCommodityJdList() {
		return commodityJdList;
	}

	public void setCommodityJdList(List<CommodityJd> commodityJdList) {
		this.commodityJdList = commodityJdList;
	}

}
