/*
 * Describes a court by int id and name together with its list of OperatorInfo entries.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class CourtInfo extends BaseBean {
    private int courtId;
    private String courtName;
    /**
     * Null until set and held by reference; getOperatorList returns the same list, not a copy.
     */
    private List<OperatorInfo> operatorList;

    public int getCourtId() {
        return courtId;
    }

    public String getCourtName() {
        return courtName;
    }

    public List<OperatorInfo> getOperatorList() {
        return operatorList;
    }

    public void setCourtId(int courtId) {
        this.courtId = courtId;
    }

    public void setCourtName(String courtName) {
        this.courtName = courtName;
    }

    public void setOperatorList(List<OperatorInfo> operatorList) {
        this.operatorList = operatorList;
    }
}
