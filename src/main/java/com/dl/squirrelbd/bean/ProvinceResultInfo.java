/*
 * Wraps a list of Province areas and an update timestamp in a BaseRespObj subclass; both fields
 * are package-private.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class ProvinceResultInfo extends BaseRespObj {
    List<Province> areas;

    public List<Province> getAreas() {
        return areas;
    }

    /**
     * This is a boxed Long, so it may be null; unboxing it into a long then throws
     * NullPointerException.
     */
    Long updateTimestamp;

    public void setAreas(List<Province> areas) {
        this.areas = areas;
    }

    public Long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(Long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }
}
