/*
 * Pairs an int key with a string value; the key defaults to 0 and the value to null until set.
 */
package com.dl.squirrelbd.bean;

public class CommonValues extends BaseBean {
    private int commonKey;
    private String commonValue;

    public int getCommonKey() {
        return commonKey;
    }

    public String getCommonValue() {
        return commonValue;
    }

    public void setCommonKey(int commonKey) {
        this.commonKey = commonKey;
    }

    public void setCommonValue(String commonValue) {
        this.commonValue = commonValue;
    }
}
