package com.dl.squirrelbd.bean;

/**
 * A district of the region tree: code and name.
 */
public class District {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
