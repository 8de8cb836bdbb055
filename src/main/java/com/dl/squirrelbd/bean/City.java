package com.dl.squirrelbd.bean;

/**
 * A city with its code, its name, the letter it is sorted under and whether it is the chosen one.
 */
public class City extends BaseBean {
    private String code;
    private String name;
    private String sortLetters;
    private int isChoose;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public int getIsChoose() {
        return isChoose;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setIsChoose(int isChoose) {
        this.isChoose = isChoose;
    }
}
