/*
 * Response object extending BaseRespObj that carries the list of LuckNumberType entries.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class LuckNumberTypeResultInfo extends BaseRespObj {
    //幸运号码的类型列表
    private List<LuckNumberType> luckyNumberType;

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<LuckNumberType> getLuckyNumberType() {
        return luckyNumberType;
    }

    public void setLuckyNumberType(List<LuckNumberType> luckyNumberType) {
        this.luckyNumberType = luckyNumberType;
    }

}
