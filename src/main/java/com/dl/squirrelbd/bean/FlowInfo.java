/*
 * Holds four text fields (face value, phone number, trafficprodid and trafficvalue), each stored
 * and returned unchanged.
 */
package com.dl.squirrelbd.bean;

public class FlowInfo extends BaseBean {
    /**
     * The face value and traffic value are text, not numbers, so no arithmetic or format check
     * happens here; null and empty strings are both accepted.
     */
    private String facevalue;
    private String phoneNumber;
    private String trafficprodid;
    private String trafficvalue;

    public String getFacevalue() {
        return this.facevalue;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getTrafficprodid() {
        return this.trafficprodid;
    }

    public String getTrafficvalue() {
        return this.trafficvalue;
    }

    public void setFacevalue(String facevalue) {
        this.facevalue = facevalue;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setTrafficprodid(String trafficprodid) {
        this.trafficprodid = trafficprodid;
    }

    public void setTrafficvalue(String trafficvalue) {
        this.trafficvalue = trafficvalue;
    }
}
