/*
 * Wraps the list of HomeSectionInfo sections as one response, keeping the list in exactly the
 * order it was set.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

@SuppressWarnings("serial")
public class HomeSectionResultInfo extends BaseRespObj {
	private List<HomeSectionInfo> sectionList;

	public List<HomeSectionInfo> getSectionList() {
		return sectionList;
	}

	public void setSectionList(List<HomeSectionInfo> sectionList) {
		this.sectionList = sectionList;
	}
}
