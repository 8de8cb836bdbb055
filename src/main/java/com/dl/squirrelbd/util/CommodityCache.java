package com.dl.squirrelbd.util;

import com.dl.squirrelbd.bean.CommodityJd;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the JD commodity list from the list screen to the detail screen, which reads a row of it
 * by position.
 */
public class CommodityCache {

    private static List<CommodityJd> commodities = new ArrayList<>();

    /**
     * Keeps a copy, so later changes to the caller's list do not move the rows under the detail
     * screen.
     */
    public static void put(List<CommodityJd> list) {
        commodities = new ArrayList<>(list);
    }

    public static List<CommodityJd> getCommodities() {
        return commodities;
    }
}
