/*
 * Holds a label together with a list of ItemListAndGridBean entries, and both start out null.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class ListAndGridBean {
    private String label;
    private List<ItemListAndGridBean> dataList;

    /**
     * Returns the stored list reference itself, so changes made through it show up in this bean.
     */
    public List<ItemListAndGridBean> getDataList() {
        return dataList;
    }

    public String getLabel() {
        return label;
    }

    public void setDataList(List<ItemListAndGridBean> dataList) {
        this.dataList = dataList;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
