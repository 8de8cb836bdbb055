/*
 * Extends BaseRespObj with one string field, remind.
 */
package com.dl.squirrelbd.bean;

public class CostResultBean extends BaseRespObj {
    private String remind;

    public String getRemind() {
        return remind;
    }
    public void setRemind(String remind) {
        this.remind = remind;
    }    
}
