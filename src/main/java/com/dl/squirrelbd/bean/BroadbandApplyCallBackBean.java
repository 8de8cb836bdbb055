package com.dl.squirrelbd.bean;

/**
 * Click payload of an order row: the id of the clicked view and the row position.
 */
public class BroadbandApplyCallBackBean {
    private int id;
    private int position;

    public int getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
