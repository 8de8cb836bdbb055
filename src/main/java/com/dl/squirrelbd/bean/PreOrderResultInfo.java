/*
 * Wraps one PreOrderInfo in a BaseRespObj subclass; the field stays null until the setter is
 * called.
 */
package com.dl.squirrelbd.bean;

public class PreOrderResultInfo extends BaseRespObj {
    private PreOrderInfo preOrderInfo;

    public PreOrderInfo getPreOrderInfo() {
        return preOrderInfo;
    }

    public void setPreOrderInfo(PreOrderInfo preOrderInfo) {
        this.preOrderInfo = preOrderInfo;
    }
}
