/*
 * Wraps a list of SetMealInfo in a BaseRespObj subclass; the list is null until set.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class SetMealListResultInfo extends BaseRespObj {
    private List<SetMealInfo> setMealList;

    public List<SetMealInfo> getSetMealList() {
        return setMealList;
    }

    public void setSetMealList(List<SetMealInfo> setMealList) {
        this.setMealList = setMealList;
    }
}
