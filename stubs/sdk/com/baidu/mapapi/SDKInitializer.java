/*
 * Stand-in for the Baidu map SDK (no jar is served): initialising does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
