package com.dl.squirrelbd.bean;

import java.util.List;

/**
 * A province of the region tree, with its code, name and cities.
 */
public class Province {
    private String code;
    private String name;
    private List<Counties> cities;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<Counties> getCities() {
        return cities;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCities(List<Counties> cities) {
        this.cities = cities;
    }
}
