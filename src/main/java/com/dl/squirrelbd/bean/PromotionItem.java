package com.dl.squirrelbd.bean;

/**
 * One input field of a promotion's registration form: id, key, label, length limits (0 means no
 * limit) and whether only digits are allowed.
 */
public class PromotionItem extends BaseBean {
    private int itemId;
    private String key;
    private String name;
    private int maxLength;
    private int minLength;
    private boolean numeric;

    public int getItemId() {
        return itemId;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getMinLength() {
        return minLength;
    }

    public boolean isNumeric() {
        return numeric;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public void setNumeric(boolean numeric) {
        this.numeric = numeric;
    }
}
