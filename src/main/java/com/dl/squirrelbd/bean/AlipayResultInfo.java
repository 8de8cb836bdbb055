/*
 * Response carrying one string, aliPayRequestString, alongside the BaseRespObj fields.
 */
package com.dl.squirrelbd.bean;

public class AlipayResultInfo extends BaseRespObj {
    private String aliPayRequestString;

    public String getAliPayRequestString() {
        return aliPayRequestString;
    }

    public void setAliPayRequestString(String aliPayRequestString) {
        this.aliPayRequestString = aliPayRequestString;
    }

}
