/*
 * Wraps a list of HomeADInfo entries as a response object, storing the list by reference.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

@SuppressWarnings("serial")
public class HomeADResultInfo extends BaseRespObj {
	private List<HomeADInfo> adList;

	public List<HomeADInfo> getAdList() {
		return adList;
	}

	public void setAdList(List<HomeADInfo> adList) {
		this.adList = adList;
	}
}
