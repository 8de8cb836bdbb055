package com.dl.squirrelbd.bean;

/**
 * A lucky-number type: its id and name.
 */
public class LuckNumberType extends BaseBean {
    private Long typeId;
    private String name;

    public Long getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
