/*
 * Base for the response objects, carrying only a ResultInfo through a getter and setter.
 */
package com.dl.squirrelbd.bean;

public class BaseRespObj {
	ResultInfo resultInfo;
	
	public ResultInfo getResultInfo() {
		return resultInfo;
	}
	public void setResultInfo(ResultInfo resultInfo) {
		this.resultInfo = resultInfo;
	}
	
}
