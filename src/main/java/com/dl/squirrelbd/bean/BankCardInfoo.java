/*
 * Mutable record of one bank card, holding an int id, the account number, the bank name, a logo
 * image URL and a background colour string. Unlike most beans in this package, it extends no base
 * class.
 */
package com.dl.squirrelbd.bean;

public class BankCardInfoo {
    private int cardId;

    private String accountNum;

    private String bankName;


    private String logoImageUrl;

    /**
     * Kept as a string; turning it into a colour is left to the caller.
     */
    private String bgColor;

    public String getAccountNum() {
        return accountNum;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBgColor() {
        return bgColor;
    }

    public int getCardId() {
		return cardId;
	}

	public void setCardId(int cardId) {
		this.cardId = cardId;
	}

	public String getLogoImageUrl() {
        return logoImageUrl;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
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
