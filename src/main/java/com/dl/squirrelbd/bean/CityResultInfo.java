/*
 * Extends BaseRespObj with a city list and an update timestamp, held in package-private fields.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class CityResultInfo extends BaseRespObj {
    List<City> cityList;
    /**
     * Boxed Long, so it may be null; unboxing a null throws NullPointerException.
     */
    Long updateTimestamp;

    public List<City> getCityList() {
        return cityList;
    }

    public Long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }

    public void setUpdateTimestamp(Long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }
}
