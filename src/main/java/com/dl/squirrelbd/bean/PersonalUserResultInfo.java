/*
 * Response object carrying a PersonalUserInfo and a token string.
 */
package com.dl.squirrelbd.bean;

public class PersonalUserResultInfo extends BaseRespObj {
    /**
     * These fields are package-private, so code in the same package can set them without the
     * setters.
     */
    PersonalUserInfo userInfo;
    String token;

    public String getToken() {
        return token;
    }

    public PersonalUserInfo getUserInfo() {
        return userInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserInfo(PersonalUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
