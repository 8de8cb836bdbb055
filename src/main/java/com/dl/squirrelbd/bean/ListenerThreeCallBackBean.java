package com.dl.squirrelbd.bean;

/**
 * Event payload with a key, a content of any type and a position.
 */
public class ListenerThreeCallBackBean {
    private String key;
    private Object content;
    private int position;

    public String getKey() {
        return key;
    }

    public Object getContent() {
        return content;
    }

    public int getPosition() {
        return position;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
