/*
 * Extends BaseRespObj with a list of brands, which stays null until setBrandList is called.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class CityWideBrandResultInfo extends BaseRespObj {
    private List<CityWideBrandInfo> brandList;

    public List<CityWideBrandInfo> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<CityWideBrandInfo> brandList) {
        this.brandList = brandList;
    }
}
