/*
 * Groups a titled section with a sectionType code and a list of untyped items. Because dataList
 * holds Object, callers must cast each entry to the type expected for that section, and a wrong
 * cast fails only at runtime.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class HomeSectionInfo {
	private List<Object> dataList;
	private String sectionTitle;
	private Long sectionType;
	public List<Object> getDataList() {
		return dataList;
	}
	public String getSectionTitle() {
		return sectionTitle;
	}
	public Long getSectionType() {
		return  sectionType;
	}
	public void setDataList(List<Object> dataList) {
		this.dataList = dataList;
	}
	public void setSectionTitle(String sectionTitle) {
		this.sectionTitle = sectionTitle;
	}
	public void setSectionType(Long sectionType) {
		this.sectionType = sectionType;
	}	
}
