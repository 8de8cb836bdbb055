package com.dl.squirrelbd.bean;

import java.util.ArrayList;

/**
 * Response carrying the list of broadband products. It stays null until set.
 */
public class BroadbandResultInfo extends BaseRespObj {
	private ArrayList<BroadbandInfo> broadbandList;

	/**
	 * @return the broadbandList
	 */
	public ArrayList<BroadbandInfo> getBroadbandList() {
		return broadbandList;
	}

	/**
	 * @param broadbandList the broadbandList to set
	 */
	public void setBroadbandList(ArrayList<BroadbandInfo> broadbandList) {
		this.broadbandList = broadbandList;
	}
}
