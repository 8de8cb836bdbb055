/*
 * Response wrapper that adds a list of SystemNotice entries to the fields inherited from
 * BaseRespObj; the list is null until set.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

/**
 * 系统消息返回
 */
public class SystemNoticeListResultInfo extends BaseRespObj {
    private List<SystemNotice> systemNoticeList;

    public List<SystemNotice> getSystemNoticeList() {
        return systemNoticeList;
    }

    public void setSystemNoticeList(List<SystemNotice> systemNoticeList) {
        this.systemNoticeList = systemNoticeList;
    }
}
