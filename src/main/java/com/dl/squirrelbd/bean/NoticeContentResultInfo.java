package com.dl.squirrelbd.bean;

/**
 * Reply of the notice content request: the notice text.
 */
public class NoticeContentResultInfo extends BaseRespObj {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
