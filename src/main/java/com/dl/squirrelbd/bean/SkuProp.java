/*
 * Plain data holder for one SKU property: its name, its id and the list of selectable values as
 * SkuPropValue objects, with getters and setters only and no checks.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class SkuProp extends BaseBean {

    private String proName;
    private String propId;
    /**
     * The setter stores the caller's list as given, and the field stays null until setValues is
     * called.
     */
    private List<SkuPropValue> values;

    public String getProName() {
        return proName;
    }

    public String getPropId() {
        return propId;
    }

    public List<SkuPropValue> getValues() {
        return values;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public void setValues(List<SkuPropValue> values) {
        this.values = values;
    }
}
