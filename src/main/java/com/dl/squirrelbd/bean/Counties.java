package com.dl.squirrelbd.bean;

import java.util.List;

/**
 * A city level of the region tree, with its code, name and districts.
 */
public class Counties {
    private String code;
    private String name;
    private List<District> districts;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<District> getDistricts() {
        return districts;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDistricts(List<District> districts) {
        this.districts = districts;
    }
}
