package com.dl.squirrelbd.bean;

/**
 * A bank card to pay from, as listed by /api/getBankCardList: its id, bank name and account number.
 */
public class BankCardInfo {
    private long cardId;
    private String bankName;
    private String bankAccount;

    public long getCardId() {
        return cardId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }
}
