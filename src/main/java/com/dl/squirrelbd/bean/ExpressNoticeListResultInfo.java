/*
 * Wraps an ArrayList of ExpressNotice as a response, set through either the constructor or the
 * setter; both keep the caller's list reference. Because the field type is ArrayList, callers
 * cannot pass other List implementations.
 */
package com.dl.squirrelbd.bean;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class ExpressNoticeListResultInfo extends BaseRespObj {
    private ArrayList<ExpressNotice> noticeList;

    public ExpressNoticeListResultInfo() {
    }

    public ExpressNoticeListResultInfo(ArrayList<ExpressNotice> noticeList) {
        this.noticeList = noticeList;
    }

    public ArrayList<ExpressNotice> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(ArrayList<ExpressNotice> noticeList) {
        this.noticeList = noticeList;
    }
}
