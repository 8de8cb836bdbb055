package com.dl.squirrelbd.bean;

/**
 * A name with its code, used for districts, institutions, units and selector entries.
 */
public class NameAndCodeItem extends BaseBean {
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
