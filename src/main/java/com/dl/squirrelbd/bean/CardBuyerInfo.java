/*
 * Holds a buyer's ID card name and number plus three photo references as strings, with plain
 * getters and setters on top of BaseBean.
 */
package com.dl.squirrelbd.bean;

public class CardBuyerInfo extends BaseBean {
    /**
     * Photo fields keep whatever string the caller passes; nothing checks its format, and each
     * stays null until set.
     */
    private String idCardBackPhoto;
    private String idCardFrontPhoto;
    private String idCardName;
    private String idCardNumber;
    private String simCardPhoto;


    public String getIdCardBackPhoto() {
        return idCardBackPhoto;
    }

    public String getIdCardFrontPhoto() {
        return idCardFrontPhoto;
    }

    public String getIdCardName() {
        return idCardName;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getSimCardPhoto() {
        return simCardPhoto;
    }

    /**
     * Setters store the argument unchanged, including null or empty strings; no setter validates
     * or trims.
     */
    public void setIdCardBackPhoto(String idCardBackPhoto) {
        this.idCardBackPhoto = idCardBackPhoto;
    }

    public void setIdCardFrontPhoto(String idCardFrontPhoto) {
        this.idCardFrontPhoto = idCardFrontPhoto;
    }

    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public void setSimCardPhoto(String simCardPhoto) {
        this.simCardPhoto = simCardPhoto;
    }
}
