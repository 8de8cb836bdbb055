/*
 * Mutable bank record with an int id, a name, a logo image URL and a background colour string.
 * These are the same display fields as BankCardInfoo, without an account number.
 */
package com.dl.squirrelbd.bean;

public class BankInfo {
    private int bankId;

    private String bankName;

    private String logoImageUrl;

    private String bgColor;

    public int getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setLogoImageUrl(String logoImageUrl) {
        this.logoImageUrl = logoImageUrl;
    }

}
