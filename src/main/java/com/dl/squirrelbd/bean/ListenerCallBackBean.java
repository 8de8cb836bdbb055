package com.dl.squirrelbd.bean;

/**
 * Event payload passed to callbacks: a key naming the event and a content of any type, which the
 * receiver casts to what the key implies.
 */
public class ListenerCallBackBean {
    private String key;
    private Object content;

    public String getKey() {
        return key;
    }

    public Object getContent() {
        return content;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
