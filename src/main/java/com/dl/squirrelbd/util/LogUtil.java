package com.dl.squirrelbd.util;

import android.util.Log;

/**
 * App logger: debug lines are written only when debugging is on, errors always.
 */
public class LogUtil {

    private static boolean debug = false;

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static void log(String tag, String message) {
        if (debug) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void d(String tag, String message) {
        log(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        e(tag, message);
    }

    public static void logError(String tag, String message) {
        e(tag, message);
    }

    public static void logError(String tag, String message, Exception e) {
        Log.e(tag, String.valueOf(message), e);
    }
}
