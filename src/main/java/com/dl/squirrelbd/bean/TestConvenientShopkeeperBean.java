/*
 * Serializable holder of a name, a description and a price, all strings; it implements
 * Serializable directly instead of extending a base bean.
 */
package com.dl.squirrelbd.bean;

import java.io.Serializable;

public class TestConvenientShopkeeperBean implements Serializable {
    /**
     * A fixed serial version id keeps serialized instances readable across builds while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -2728614537956070482L;

    private String describle;
    private String name;
    private String price;

    public String getDescrible() {
        return describle;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public void setDescrible(String describle) {
        this.describle = describle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
