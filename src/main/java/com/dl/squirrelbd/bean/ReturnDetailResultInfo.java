/*
 * Response object wrapping one ReturnDetailInfo; the reference is kept as given and reads null
 * until set.
 */
package com.dl.squirrelbd.bean;

public class ReturnDetailResultInfo extends BaseRespObj {
    private ReturnDetailInfo returnDetailInfo;

    public ReturnDetailInfo getReturnDetailInfo() {
        return this.returnDetailInfo;
    }

    public void setReturnDetailInfo(ReturnDetailInfo returnDetailInfo) {
        this.returnDetailInfo = returnDetailInfo;
    }
}
