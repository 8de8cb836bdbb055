/*
 * Shows toasts with the application context from SquirrelBDApp, so no activity is needed;
 * showToastIf shows a long toast only when its flag is true.
 */
package com.dl.squirrelbd.util;

import android.widget.Toast;

import com.dl.squirrelbd.app.SquirrelBDApp;

public class ToastUtils {
    private static Toast makeToast(String s, int duration) {
        return Toast.makeText(SquirrelBDApp.getAppContext(), s, duration);
    }

    /**
     * Discards the message without showing anything.
     */
    public static void ignoreMessage(String message) {
    }

    public static void showToastIf(String message, boolean toastIf) {
        if (toastIf) {
            makeLongToast(message).show();
        }
    }

    public static void showLongToast(String message) {
        makeLongToast(message).show();
    }

    public static void showShortToast(String message) {
        makeToast(message, Toast.LENGTH_SHORT).show();
    }

    private static Toast makeLongToast(String s) {
        return makeToast(s, Toast.LENGTH_LONG);
    }
}
