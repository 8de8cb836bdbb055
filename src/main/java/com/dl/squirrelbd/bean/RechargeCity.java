/*
 * Describes one city for recharges: its name and code, plus three separate lists of
 * NameAndCodeItem for coal, electricity and water units. It extends no base class.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class RechargeCity {
    /**
     * Each unit list is null until set and is returned by reference, so an absent list and an
     * empty one are distinct states that callers must handle.
     */
    private List<NameAndCodeItem> coalUnit;
    private String code;
    private List<NameAndCodeItem> electricityUnit;
    private String name;
    private List<NameAndCodeItem> waterUnit;

    public List<NameAndCodeItem> getCoalUnit() {
        return this.coalUnit;
    }

    public String getCode() {
        return this.code;
    }

    public List<NameAndCodeItem> getElectricityUnit() {
        return this.electricityUnit;
    }

    public String getName() {
        return this.name;
    }

    public List<NameAndCodeItem> getWaterUnit() {
        return this.waterUnit;
    }

    public void setCoalUnit(List<NameAndCodeItem> coalUnit) {
        this.coalUnit = coalUnit;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setElectricityUnit(List<NameAndCodeItem> electricityUnit) {
        this.electricityUnit = electricityUnit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWaterUnit(List<NameAndCodeItem> waterUnit) {
        this.waterUnit = waterUnit;
    }
}
