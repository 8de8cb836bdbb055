/*
 * Wraps a list of CvsWareInfo items in a response object; the setter stores the caller's list
 * itself, not a copy.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

@SuppressWarnings("serial")
public class CvsWareResultInfo extends BaseRespObj {
    private List<CvsWareInfo> wareList;

    public List<CvsWareInfo> getWareList() {
        return wareList;
    }

    public void setWareList(List<CvsWareInfo> wareList) {
        this.wareList = wareList;
    }
}
