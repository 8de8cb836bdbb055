package com.dl.squirrelbd.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import com.alipay.sdk.app.PayTask;
import com.dl.squirrelbd.R;

/**
 * Alipay counterpart of WxPayHelper: pays the server's order string off the main thread and, on
 * the main thread, closes the paying screens when Alipay reports success. All state is static, so
 * a second payment overwrites the first one's activities, order id and type.
 */
public class AlipayHelper {

    private static final String STATUS_SUCCESS = "9000";
    private static WeakReference<Activity> currentActivity;
    private static Activity secondaryActivity;
    private static int orderType;
    private static String orderId;

    private static Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            if (result != null && result.contains("resultStatus={" + STATUS_SUCCESS + "}")) {
                LogUtil.log("AlipayHelper", "paid order " + orderId + " of type " + orderType);
                ToastUtils.showShortToast(OrderStatusUtils.getString(R.string.pay_success));
                Activity activity = currentActivity != null ? currentActivity.get() : null;
                if (activity != null) {
                    activity.finish();
                }
                if (secondaryActivity != null) {
                    secondaryActivity.finish();
                    secondaryActivity = null;
                }
            } else {
                ToastUtils.showShortToast("支付未完成");
            }
        }
    };

    public static void setOrderType(int type) {
        orderType = type;
    }

    public static void setOrderId(String id) {
        orderId = id;
    }

    public static void setSecondaryActivity(Activity activity) {
        secondaryActivity = activity;
    }

    public static void startPay(final Activity activity, final String payInfo) {
        currentActivity = new WeakReference<Activity>(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(payInfo, true);
                resultHandler.obtainMessage(0, result).sendToTarget();
            }
        }).start();
    }
}
