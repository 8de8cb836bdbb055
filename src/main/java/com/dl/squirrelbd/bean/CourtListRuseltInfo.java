/*
 * Extends BaseRespObj with a list of courts and an update timestamp.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class CourtListRuseltInfo extends BaseRespObj {
    private List<CourtInfo> courtList;
    /**
     * A boxed Long, so while unset it stays null rather than 0.
     */
    private Long updateTimestamp;

    public List<CourtInfo> getCourtList() {
        return courtList;
    }

    public Long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setCourtList(List<CourtInfo> courtList) {
        this.courtList = courtList;
    }

    public void setUpdateTimestamp(Long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }
}
