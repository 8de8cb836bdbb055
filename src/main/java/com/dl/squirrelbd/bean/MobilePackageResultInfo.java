/*
 * Response object carrying the list of MobilePackageInfo plans.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class MobilePackageResultInfo extends BaseRespObj {
    private List<MobilePackageInfo> packageList;

    /**
     * Returns the stored list reference itself, so edits made through it change this object.
     */
    public List<MobilePackageInfo> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<MobilePackageInfo> packageList) {
        this.packageList = packageList;
    }

}
