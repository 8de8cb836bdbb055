/*
 * One selectable value of a SKU property, pairing a display name with its id; SkuProp keeps a list
 * of these.
 */
package com.dl.squirrelbd.bean;

public class SkuPropValue extends BaseBean {
    private String name;
    private String valueId;

    public String getName() {
        return name;
    }

    public String getValueId() {
        return valueId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }
}
