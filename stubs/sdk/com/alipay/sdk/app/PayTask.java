/*
 * Stand-in for the Alipay SDK (billing; no jar is served). It answers unpaid: every payment ends
 * as cancelled by the user (resultStatus 6001), unless a test sets another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** The status every payment ends with; 6001 is "cancelled by the user". */
    static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }
}
