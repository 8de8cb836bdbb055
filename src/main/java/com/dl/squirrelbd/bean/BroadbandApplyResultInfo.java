package com.dl.squirrelbd.bean;

import java.util.ArrayList;

/**
 * Response carrying the broadband application list. bdOrderList stays null until set.
 */
public class BroadbandApplyResultInfo extends BaseRespObj {
	private ArrayList<BroadbandApplyInfo> bdOrderList;
	/**
	 * @return the bdOrderList
	 */
	public ArrayList<BroadbandApplyInfo> getBdOrderList() {
		return bdOrderList;
	}

	/**
	 * @param bdOrderList the bdOrderList to set
	 */
	public void setBdOrderList(ArrayList<BroadbandApplyInfo> bdOrderList) {
		this.bdOrderList = bdOrderList;
	}
	
	
	
}
