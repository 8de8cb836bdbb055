/*
 * Bundles a CvsUserInfo with a token string in one response object; both start null and are filled
 * only through the setters.
 */
package com.dl.squirrelbd.bean;

@SuppressWarnings("serial")
public class CvsUserResultInfo extends BaseRespObj {
    private CvsUserInfo cvsInfo;
    private String token;

    public CvsUserInfo getCvsInfo() {
        return cvsInfo;
    }

    public String getToken() {
        return token;
    }

    public void setCvsInfo(CvsUserInfo cvsInfo) {
        this.cvsInfo = cvsInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
