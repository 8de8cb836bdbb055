/*
 * Response object with account details for a phone number: region, holder name, balance, plan and
 * operator, all stored as strings.
 */
package com.dl.squirrelbd.bean;

public class PhoneInfoDetailResultInfo extends BaseRespObj {
    //用户名地区
    private String address;
    //用户名
    private String userName;
    //用户餘額
    private String balance;
    //用戶套餐
    private String mobilePackage;
    //用戶運營商
    private String operator;

    public String getAddress() {
        return address;
    }

    /**
     * The balance is a String, so any arithmetic on it needs the caller to parse it first; this
     * class neither formats nor checks it.
     */
    public String getBalance() {
        return balance;
    }

    public String getMobilePackage() {
        return mobilePackage;
    }

    public String getOperator() {
        return operator;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Each setter stores its argument unchanged, including null.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setMobilePackage(String mobilePackage) {
        this.mobilePackage = mobilePackage;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
