/*
 * Extends BaseRespObj with a list of CityWideCategoryInfo entries; the list is null until set and
 * is stored by reference.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class CityWideCategoryResultInfo extends BaseRespObj {
    private List<CityWideCategoryInfo> categoryList;

    public List<CityWideCategoryInfo> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CityWideCategoryInfo> categoryList) {
        this.categoryList = categoryList;
    }
}
