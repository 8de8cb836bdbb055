/*
 * Response carrying two lists of CommonValues, oftenUseDate and projectType, on top of the
 * BaseRespObj fields; both stay null until set.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class AccountTransationConditionResultInfo extends BaseRespObj {
    private List<CommonValues> oftenUseDate;

    private List<CommonValues> projectType;

    public List<CommonValues> getOftenUseDate() {
        return oftenUseDate;
    }

    public List<CommonValues> getProjectType() {
        return projectType;
    }

    public void setOftenUseDate(List<CommonValues> oftenUseDate) {
        this.oftenUseDate = oftenUseDate;
    }

    public void setProjectType(List<CommonValues> projectType) {
        this.projectType = projectType;
    }

}
