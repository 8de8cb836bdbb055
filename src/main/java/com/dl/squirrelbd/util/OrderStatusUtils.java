/*
 * Turns numeric order, payment and refund status codes into display strings from the app's
 * resources, and sets the text and visibility of a pair of order action buttons for a given
 * status. Every resource lookup here goes through getString and SquirrelBDApp's context. The class
 * also holds small formatting helpers: an HTML page wrapper, a lenient float parser and a trimmer
 * of trailing decimal zeros.
 */
package com.dl.squirrelbd.util;

import android.view.View;
import android.widget.Button;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.app.SquirrelBDApp;

public class OrderStatusUtils {
    /**
     * Returns null for any code that has no case, such as 1, 3 or 6, so callers must handle a
     * missing label.
     */
    public static String getStatusText(int status) {
        String statusText = null;
        switch (status) {
            case 0:
                statusText = getString(R.string.status0);
                break;
            case 2:
                statusText = getString(R.string.status2);
                break;
            case 4:
                statusText = getString(R.string.status4);
                break;
            case 5:
                statusText = getString(R.string.status5);
                break;
            case 7:
                statusText = getString(R.string.status7);
                break;
            case 8:
                statusText = getString(R.string.status8);
                break;
            case 9:
                statusText = getString(R.string.status9);
                break;
            case 10:
                statusText = getString(R.string.status10);
                break;
            case 11:
                statusText = getString(R.string.status11);
                break;
        }
        return statusText;
    }

    public static String getString(int id, Object... formatArgs) {
        // A call with no extra arguments passes an empty array, not null, so it still takes the
        // formatting overload; only an explicit null picks the plain lookup.
        return formatArgs == null ? SquirrelBDApp.getAppContext().getString(id) :
                SquirrelBDApp.getAppContext().getString(id, formatArgs);
    }

    public static String wrapHtml(String content) {
        // The viewport tag fixes the page at device width with zoom disabled, and the style rule
        // stretches images whose alt attribute is empty to full width while keeping their
        // proportions.
        String html = "<html>" +
                "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width," +
                "initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0," +
                " user-scalable=no\"/>" +
                "<style type=\"text/css\">" +
                "img" +
                "[alt=\"\"]" +
                "{height: auto !important; width: 100% !important;} " +
                "</style>" +
                "</head>" +
                "<body>" +
                content +
                "</body>" +
                "</html>";
        return html;
    }


    public static void setOrderButtons(int status, Button mOrdersButton1, Button mOrdersButton2) {
        // Only the listed codes change the buttons; any other status leaves both buttons as they
        // were. Codes 0 and 101 show both buttons, while 2, 5, 8, 9, 11, 103 and 105 hide both.
        switch (status) {
            case 0:
                mOrdersButton1.setVisibility(View.VISIBLE);
                mOrdersButton2.setVisibility(View.VISIBLE);
                mOrdersButton1.setText(getString(R.string.order_user_cancel));
                mOrdersButton2.setText(getString(R.string.order_gobuy));
                break;
            case 2:
                mOrdersButton1.setVisibility(View.GONE);
                mOrdersButton2.setVisibility(View.GONE);
                break;
            case 4:
                mOrdersButton1.setVisibility(View.VISIBLE);
                mOrdersButton2.setVisibility(View.GONE);
                mOrdersButton1.setText(getString(R.string.order_user_delete));
                break;
            case 5:
                mOrdersButton1.setVisibility(View.GONE);
                mOrdersButton2.setVisibility(View.GONE);
                break;
            case 7:
                mOrdersButton1.setVisibility(View.VISIBLE);
                mOrdersButton2.setVisibility(View.GONE);
                mOrdersButton1.setText(getString(R.string.order_user_confirm_receipt));
                break;
            case 8:
                mOrdersButton1.setVisibility(View.GONE);
                mOrdersButton2.setVisibility(View.GONE);
                break;
            case 9:
                mOrdersButton1.setVisibility(View.GONE);
                mOrdersButton2.setVisibility(View.GONE);
                break;
            case 10:
                mOrdersButton1.setVisibility(View.VISIBLE);
                mOrdersButton2.setVisibility(View.GONE);
                mOrdersButton1.setText(getString(R.string.return_money_apply));
                break;
            case 11:
                mOrdersButton1.setVisibility(View.GONE);
                mOrdersButton2.setVisibility(View.GONE);
                break;
            // Codes 101 to 106 are the same codes that getRefundStatusText names.
            case 101:
                mOrdersButton1.setVisibility(View.VISIBLE);
                mOrdersButton2.setVisibility(View.VISIBLE);
                mOrdersButton1.setText(getString(R.string.order_cvs_refuse));
                mOrdersButton2.setText(getString(R.string.order_cvs_accept));
                break;
            case 102:
                mOrdersButton1.setVisibility(View.VISIBLE);
                mOrdersButton2.setVisibility(View.GONE);
                mOrdersButton1.setText(getString(R.string.order_user_delete));
                break;
            case 103:
                mOrdersButton1.setVisibility(View.GONE);
                mOrdersButton2.setVisibility(View.GONE);
                break;
            case 104:
                mOrdersButton1.setVisibility(View.VISIBLE);
                mOrdersButton2.setVisibility(View.GONE);
                mOrdersButton1.setText(getString(R.string.order_user_delete));
                break;
            case 105:
                mOrdersButton1.setVisibility(View.GONE);
                mOrdersButton2.setVisibility(View.GONE);
                break;
            case 106:
                mOrdersButton1.setVisibility(View.VISIBLE);
                mOrdersButton2.setVisibility(View.GONE);
                mOrdersButton1.setText(getString(R.string.order_user_delete));
                break;
        }
    }

    public static Float parseFloatOrNull(String s) {
        // Null, empty or non-numeric input such as "abc" gives null instead of an exception; the
        // boxed result lets callers tell that apart from 0.
        try {
            return Float.parseFloat(s);
        } catch (Exception ex) {
            return null;
        }
    }

    public static String getPayStatusText(int status) {
        String text = null;
        // Covers 201 to 208 except 204; any other code yields null.
        switch (status) {
            case 201:
                text = getString(R.string.status201);
                break;
            case 202:
                text = getString(R.string.status202);
                break;
            case 203:
                text = getString(R.string.status203);
                break;
            case 205:
                text = getString(R.string.status205);
                break;
            case 206:
                text = getString(R.string.status206);
                break;
            case 207:
                text = getString(R.string.status207);
                break;
            case 208:
                text = getString(R.string.status208);
                break;
        }
        return text;
    }

    public static String getRefundStatusText(int status) {
        String text = null;
        // Covers 101 to 106; any other code yields null.
        switch (status) {
            case 101:
                text = getString(R.string.status101);
                break;
            case 102:
                text = getString(R.string.status102);
                break;
            case 103:
                text = getString(R.string.status103);
                break;
            case 104:
                text = getString(R.string.status104);
                break;
            case 105:
                text = getString(R.string.status105);
                break;
            case 106:
                text = getString(R.string.status106);
                break;
        }
        return text;
    }

    /**
     * Removes trailing zeros after the decimal point.
     */
    public static String trimTrailingZeros(String moneyString) {
        // Input without "." comes back unchanged. Otherwise zeros are stripped one at a time from
        // the end of the part after the first ".": "12.500" becomes "50", then "5", giving "12.5",
        // while "3.00" empties the fraction, so only "3" is returned.
        int index = moneyString.indexOf(".");
        if (index == -1) return moneyString;

        String integerPart = moneyString.substring(0, index);
        String fractionPart = moneyString.substring(index + 1);

        while (fractionPart.endsWith("0")) {
            fractionPart = fractionPart.substring(0, fractionPart.length() - 1);
            // If removing a zero leaves the fraction ending in "." or ",", that character is
            // removed too before the next check.
            if (fractionPart.endsWith(".") || fractionPart.endsWith(",")) {
                fractionPart = fractionPart.substring(0, fractionPart.length() - 1);
            }
        }

        return fractionPart.length() > 0 ?
                integerPart + "." + fractionPart : integerPart;
    }
}
