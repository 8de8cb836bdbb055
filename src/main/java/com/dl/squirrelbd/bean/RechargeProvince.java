package com.dl.squirrelbd.bean;

import java.util.List;

/**
 * A province of the recharge area list, with its code and cities.
 */
public class RechargeProvince {
    private String code;
    private List<RechargeCity> cities;

    public String getCode() {
        return code;
    }

    public List<RechargeCity> getCities() {
        return cities;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCities(List<RechargeCity> cities) {
        this.cities = cities;
    }
}
