package com.dl.squirrelbd.bean;

import java.util.List;

/**
 * Reply of /api/getDistricts; the district list is null until set.
 */
public class DistrictResultInfo extends BaseRespObj {
    private List<District> districts;

    public List<District> getDistricts() {
        return districts;
    }

    public void setDistricts(List<District> districts) {
        this.districts = districts;
    }
}
