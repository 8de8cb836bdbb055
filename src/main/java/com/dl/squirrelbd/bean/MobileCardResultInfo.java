/*
 * Response object wrapping a single MobileCardInfo, which is null until setCardInfo is called.
 */
package com.dl.squirrelbd.bean;

public class MobileCardResultInfo extends BaseRespObj {
    private MobileCardInfo cardInfo;

    public MobileCardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(MobileCardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }
}
