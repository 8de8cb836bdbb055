package com.dl.squirrelbd.bean;

/**
 * Status block of every server reply: code 1000 is success, any other code comes with a message.
 */
public class ResultInfo {
    private Integer code;
    private String msg;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
