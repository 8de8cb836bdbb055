/*
 * Response object carrying a list of MobileCardInfo records in cardInfoList.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class MobileCardListResultInfo extends BaseRespObj {
    private List<MobileCardInfo> cardInfoList;

    /**
     * Returns the stored list itself, which is null until it is set.
     */
    public List<MobileCardInfo> getCardInfoList() {
        return cardInfoList;
    }

    public void setCardInfoList(List<MobileCardInfo> cardInfoList) {
        this.cardInfoList = cardInfoList;
    }
}
