/*
 * Response object carrying the list of PhoneBrandInfo entries, which is null until it is set.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class PhoneBrandResultInfo extends BaseRespObj {
    private List<PhoneBrandInfo> brandList;

    public List<PhoneBrandInfo> getBrandList() {
        return brandList;
    }



    public void setBrandList(List<PhoneBrandInfo> brandList) {
        this.brandList = brandList;
    }
}
