package com.dl.squirrelbd.util;

import com.dl.squirrelbd.bean.NameAndCodeItem;

import java.util.ArrayList;

/**
 * Hands the court list from the broadband screen to the court search screen, which an Intent
 * extra would have to copy.
 */
public class NameAndCodeCache {

    private static ArrayList<NameAndCodeItem> items = new ArrayList<>();

    public static void setItems(ArrayList<NameAndCodeItem> list) {
        items = list;
    }

    public static ArrayList<NameAndCodeItem> getItems() {
        return items;
    }

    /**
     * Drops the reference only; the list handed in by setItems stays as its owner left it.
     */
    public static void clearItems() {
        items = new ArrayList<>();
    }
}
