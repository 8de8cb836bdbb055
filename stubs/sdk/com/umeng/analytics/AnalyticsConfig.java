/*
 * Stand-in for the Umeng analytics SDK (no jar is served): its calls record nothing.
 */
package com.umeng.analytics;

public class AnalyticsConfig {
    public static void enableEncrypt(boolean encrypt) {
    }
}
