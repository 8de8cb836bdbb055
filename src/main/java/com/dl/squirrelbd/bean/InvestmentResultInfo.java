/*
 * Wraps a list of InvestmentPictureInfo as a response. Despite its singular name,
 * investmentPictureInfo holds the whole list, stored by reference.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

@SuppressWarnings("serial")
public class InvestmentResultInfo extends BaseRespObj{
	private List<InvestmentPictureInfo> investmentPictureInfo;

	public List<InvestmentPictureInfo> getInvestmentPictureInfo() {
		return investmentPictureInfo;
	}

	public void setInvestmentPictureInfo(
			List<InvestmentPictureInfo> investmentPictureInfo) {
		this.investmentPictureInfo = investmentPictureInfo;
	}

}
