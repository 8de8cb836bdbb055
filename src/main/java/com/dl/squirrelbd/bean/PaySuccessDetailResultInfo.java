/*
 * Response object wrapping one SuccessDetail, which is null until setSuccessDetail is called.
 */
package com.dl.squirrelbd.bean;

/**
 * 支付成功后的详细信息；
 */
public class PaySuccessDetailResultInfo extends BaseRespObj {
    private SuccessDetail successDetail;

    public SuccessDetail getSuccessDetail() {
        return successDetail;
    }

    public void setSuccessDetail(SuccessDetail successDetail) {
        this.successDetail = successDetail;
    }
}
