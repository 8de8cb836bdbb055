/*
 * Profile for the personal center: default address, user id, mobile number, nickname and avatar
 * URL.
 */
package com.dl.squirrelbd.bean;

/**
 * 描述：个人中心 用户信息；
 */
public class PersonalUserInfo extends BaseBean {
    /**
     * These fields have no access modifier, so other classes in this package can read or write
     * them directly without going through the setters.
     */
    AddressInfo defaultAddress;
    String userID;
    String mobileNumber;
    String nickName;
    String avatarUrl;


    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Returns the stored AddressInfo reference itself, so edits made through it change this
     * profile.
     */
    public AddressInfo getDefaultAddress() {
        return defaultAddress;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserID() {
        return userID;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDefaultAddress(AddressInfo defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
