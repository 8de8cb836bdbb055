/*
 * Holds an int id with a key/value string pair, built either all at once or empty and then filled
 * through setters.
 */
package com.dl.squirrelbd.bean;

public class SubPromotionItem extends BaseBean {
    private int itemId;
    private String key;
    private String value;

    /**
     * Sets all three fields in one call, without checking key or value for null.
     */
    public SubPromotionItem(int itemId, String key, String value) {
        this.itemId = itemId;
        this.key = key;
        this.value = value;
    }

    /**
     * Leaves itemId at 0 and key and value null until the setters are called.
     */
    public SubPromotionItem() {
    }

    public int getItemId() {
        return itemId;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
