/*
 * Pairs a string filter key with a boxed Long value, so the value can be null even when the key is
 * set.
 */
package com.dl.squirrelbd.bean;

public class FilterInfo {
	private String filterKey;
	private Long filterValue;
	public String getFilterKey() {
		return filterKey;
	}
	public Long getFilterValue() {
		return filterValue;
	}
	public void setFilterKey(String filterKey) {
		this.filterKey = filterKey;
	}
	public void setFilterValue(Long filterValue) {
		this.filterValue = filterValue;
	}
}
