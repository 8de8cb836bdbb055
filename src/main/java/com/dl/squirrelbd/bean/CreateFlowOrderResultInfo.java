/*
 * Carries the result of creating a flow order on top of BaseRespObj: a pay type code plus separate
 * slots for an aliPay request string, a WxPayParams object and a SuccessDetail, each set and read
 * through plain accessors.
 */
package com.dl.squirrelbd.bean;

public class CreateFlowOrderResultInfo extends BaseRespObj {
    private String aliPayRequestString;
    /**
     * Primitive int, so it reads 0 when never set; nothing here ties its value to which payment
     * slot is filled.
     */
    private int payType;
    private SuccessDetail successDetail;
    private WxPayParams wxPayParams;

    public String getAliPayRequestString() {
        return this.aliPayRequestString;
    }

    public int getPayType() {
        return this.payType;
    }

    public SuccessDetail getSuccessDetail() {
        return this.successDetail;
    }

    public WxPayParams getWxPayParams() {
        return this.wxPayParams;
    }

    public void setAliPayRequestString(String aliPayRequestString) {
        this.aliPayRequestString = aliPayRequestString;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setSuccessDetail(SuccessDetail successDetail) {
        this.successDetail = successDetail;
    }

    public void setWxPayParams(WxPayParams wxPayParams) {
        this.wxPayParams = wxPayParams;
    }
}
