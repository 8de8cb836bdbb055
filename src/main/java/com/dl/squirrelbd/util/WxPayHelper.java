/*
 * Starts a WeChat payment and handles its result, keeping all state in static fields shared
 * between calls. launchPay keeps a weak reference to the calling activity, copies WxPayParams into
 * a PayReq and sends it if WeChat can accept it. postResultMessage then lets resultHandler update
 * the cached order chosen by sourceType and orderId and close activities, so setSourceType,
 * setOrderId and setPayActivity must be called before the result arrives.
 */
package com.dl.squirrelbd.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import com.dl.squirrelbd.bean.WxPayParams;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.OrderDetailActivity;
import com.dl.squirrelbd.ui.PayActivity;
import com.dl.squirrelbd.ui.fragment.OrderMallFragment;
import com.dl.squirrelbd.ui.fragment.OrderPaymentFragment;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayHelper {
    private static WxPayParams payParams;
    private static PayReq request;
    private static String signMark = "Sign=WXPay";

    private static int sourceType;
    private static String orderId;
    //匿名handler 关闭当前activity
    private static Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A collected activity gives null, and then nothing is updated or finished.
            // MainActivity stays open, OrderDetailActivity is closed, and PayActivity is closed
            // together with any activity passed to setPayActivity, which is then cleared.
            Activity currentActivity = currentActivityRef != null ? currentActivityRef.get() : null;
            if (currentActivity instanceof MainActivity){
                //更新订单显示数据
                updateOrderStatus();
            }else if(currentActivity instanceof OrderDetailActivity){
                //更新订单表里的数据
                updateOrderStatus();
                currentActivity.finish();
            }else if(currentActivity instanceof PayActivity){
                updateOrderStatus();
                currentActivity.finish();
               if(payActivity !=null){
                   payActivity.finish();
                   payActivity = null;
               }

            }else {
                if (currentActivity != null){
                    currentActivity.finish();
                }
            }
        };
    };
    private static WeakReference<Activity> currentActivityRef;
    //供外界调用以便更改订单状态
    public static void postResultMessage(){


        // An empty message is enough because the handler ignores its contents.
        Message message = new Message();
        resultHandler.sendMessage(message);
    }
    public static void setSourceType(int sourceType){
        WxPayHelper.sourceType = sourceType;
    }

    public static void setPayActivity(Activity activity){
        payActivity = activity;
    }

    public static void launchPay(Activity activity, WxPayParams params) {
        currentActivityRef = new WeakReference<Activity>(activity);
        request = new PayReq();
        payParams = params;
        fillRequest();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        // If WeChat is not installed or does not support the API, a short toast is shown and no
        // request is sent; the activity and params are still stored.
        if (!isApiAvailable(api)) {
            ToastUtils.showShortToast("未安装微信客户端，请确认");
            return;
        }
        api.registerApp(payParams.getAppid());
        api.sendReq(request);
    }
    private static Activity payActivity;
    public static void setOrderId(String orderId){
        WxPayHelper.orderId = orderId;
    }

    private static boolean isApiAvailable(IWXAPI api) {
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }

    private static void fillRequest() {
        // packageValue is the fixed signMark; all other fields come from payParams, which
        // launchPay assigns before calling this.
        request.appId = payParams.getAppid();
        request.partnerId = payParams.getPartnerid();
        request.prepayId = payParams.getPrepayid();
        request.packageValue = signMark;
        request.nonceStr = payParams.getNoncestr();
        request.timeStamp = payParams.getTimestamp();
        request.sign = payParams.getSign();
    }

    /**
     * 更新本地缓存中对应订单的状态
     */
    private static void updateOrderStatus(){

        // sourceType 1 sets matching entries in OrderMallFragment's list to status 10, and 2 sets
        // matching recharge orders to 0; any other value changes nothing. orderId must be non-null
        // for either loop.
        if (sourceType == 1){
            for (int i = 0; i < OrderMallFragment.sellerOrderList.size();i++){
                if (orderId.equals(OrderMallFragment.sellerOrderList.get(i).getOrderId())){
                    OrderMallFragment.sellerOrderList.get(i).setStatus(10);
                }
            }
        }else if (sourceType == 2){
            for (int j = 0; j < OrderPaymentFragment.rechargeOrders.size();j++){
                if (orderId.equals(OrderPaymentFragment.rechargeOrders.get(j).getOrderId())){
                    OrderPaymentFragment.rechargeOrders.get(j).setStatus(0);
                }
            }
        }


    }
}
