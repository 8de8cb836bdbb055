/*
 * Response holding one boolean, isOpened, beside the inherited resultInfo. The flag defaults to
 * false.
 */
package com.dl.squirrelbd.bean;

public class BusinessCustomerIsOpenResultInfo extends BaseRespObj {
	private boolean isOpened;

	public boolean getIsOpened() {
		return isOpened;
	}

	public void setIsOpened(boolean isOpened) {
		this.isOpened = isOpened;
	}
}
