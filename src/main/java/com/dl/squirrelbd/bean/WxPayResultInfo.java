/*
 * Response to placing a WeChat Pay order, wrapping a WxPayParams object that is null until set.
 */
package com.dl.squirrelbd.bean;

/**
 * 微信支付下单返回结果
 */
public class WxPayResultInfo extends BaseRespObj {

    private WxPayParams wxPayParams;


    public WxPayParams getWxPayParams() {
        return wxPayParams;
    }

    public void setWxPayParams(WxPayParams wxPayParams) {
        this.wxPayParams = wxPayParams;
    }
}
