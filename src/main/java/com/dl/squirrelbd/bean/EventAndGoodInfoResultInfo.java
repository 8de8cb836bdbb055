/*
 * Wraps a list of EventAndGoodInfo entries in a BaseRespObj response; the list reference is stored
 * and returned as given and may be null.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class EventAndGoodInfoResultInfo extends BaseRespObj {
    private List<EventAndGoodInfo> eventAndGoodList;

    public List<EventAndGoodInfo> getEventAndGoodList() {
        return eventAndGoodList;
    }

    public void setEventAndGoodList(List<EventAndGoodInfo> eventAndGoodList) {
        this.eventAndGoodList = eventAndGoodList;
    }
}
