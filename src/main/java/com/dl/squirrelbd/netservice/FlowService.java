/*
 * Sends two requests keyed by a phone number: one creates a flow order by POST, and one fetches a
 * flow list by GET. Both go through requestData from BaseNetService on the single instance
 * returned by getInstance. Each method checks the number first; a null or empty number only shows
 * a toast, so no request is sent and the listener is never called. Each passes an anonymous
 * ObjParser whose parseSuccess maps the response text with BaseConfigureService.mapper and routes
 * on the result code. Code 1000 goes to successListener; any other code with a non-empty message
 * goes to errorListener; any other code with a null or empty message only logs and shows a toast.
 */
package com.dl.squirrelbd.netservice;

import android.util.Log;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.CreateFlowOrderResultInfo;
import com.dl.squirrelbd.bean.FlowInfoResultInfo;
import com.dl.squirrelbd.network.NetworkConst;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.util.LogUtil;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class FlowService extends BaseNetService {
    /**
     * The fully qualified class name from getName, used as the log tag in both parsers.
     */
    private static final String TAG = FlowService.class.getName();
    /**
     * Built once when the class is loaded; getInstance returns this same object on every call.
     */
    private static FlowService mInstance = new FlowService();
    public static FlowService getInstance(){
        return mInstance;
    }

    /**
     * Request object for createFlowOrder, passed to requestData along with POST. It is a
     * non-static inner class, so each instance also holds a reference to the FlowService that
     * built it.
     */
    public class ReqCreateFlowOrder{
        public String phoneNumber;
        public String facevalue;
        public int payType;
        public String paymentPassword;
    }

    /**
     * A null or empty phoneNumber skips the request and shows a toast, and listener is never
     * called back. facevalue is not checked and may be null.
     */
    public void createFlowOrder(String phoneNumber, String facevalue, int payType, String paymentPassword
    , final NetServiceListener<CreateFlowOrderResultInfo> listener){
        if(phoneNumber!=null && !phoneNumber.isEmpty()) {
            ReqCreateFlowOrder request = new ReqCreateFlowOrder();
            request.facevalue = facevalue;
            request.payType = payType;
            request.phoneNumber = phoneNumber;
            // A null paymentPassword leaves the field at its default null.
            if(paymentPassword!=null){
                request.paymentPassword = paymentPassword;
            }

            requestData(Request.Method.POST, request, "/api/createFlowOrder", listener,
                    new ObjParser<CreateFlowOrderResultInfo>() {
                        @Override
                        public void parseSuccess(String response, NetServiceListener<CreateFlowOrderResultInfo> listener) {
                            // This guard runs before any parsing, so every later use of listener
                            // in this parser, including the catch block, has a non-null listener.
                            if (listener == null) {
                                Log.e(TAG, "createFlowOrder返回值接口回调错误！");
                                ToastUtils.showShortToast("返回值接口回调错误！");
                                return;
                            }
                            try {
                                if (response != null) {
                                    // A malformed response makes readValue throw, which lands in
                                    // the catch block below rather than in any of the code
                                    // branches.
                                    CreateFlowOrderResultInfo result = BaseConfigureService.mapper.readValue(response, CreateFlowOrderResultInfo.class);
                                    if (result.getResultInfo() != null) {
                                        // Worked routing: code 1000 calls successListener; code
                                        // 2001 with msg "x" calls errorListener with
                                        // RespError("x", 2001); code 2001 with a null or empty msg
                                        // falls to the else branch below. getCode is unboxed in
                                        // the comparison, so a null code throws and is handled by
                                        // the catch block.
                                        if (result.getResultInfo().getCode() == 1000 || (result.getResultInfo().getMsg() != null && !result.getResultInfo().getMsg().isEmpty())) {
                                            if (result.getResultInfo().getCode() == 1000) {
                                                listener.successListener(result);
                                            } else {
                                                LogUtil.log(TAG, "error msg : " + result.getResultInfo().getMsg());
                                                listener.errorListener(new RespError(result.getResultInfo().getMsg(), result.getResultInfo().getCode().intValue()));
                                            }
                                        } else {
                                            // In this branch and in the null-resultInfo branch
                                            // below, the listener gets no callback at all; only a
                                            // log line and a toast come out.
                                            Log.e(TAG, "createFlowOrdererror response : " + response);
                                            ToastUtils.showShortToast("createFlowOrder : 返回值错误。");
                                        }
                                    } else {
                                        Log.e(TAG, "createFlowOrdererror response : " + response);
                                        ToastUtils.showShortToast("createFlowOrder : 返回值错误。");
                                    }
                                } else {
                                    // A null response reaches the listener as an error with
                                    // NetworkConst.UNKOWN_ERR_CODE, unlike the two branches above.
                                    listener.errorListener(new RespError("createFlowOrder : 返回值为空。", NetworkConst.UNKOWN_ERR_CODE));
                                }
                            } catch (Exception ex) {
                                // The error text is the method name prefixed to the exception
                                // message, or the fixed "cast data error" text when that message
                                // is null or empty. Either way the listener gets a non-empty
                                // message with UNKOWN_ERR_CODE.
                                if(ex.getMessage()!=null && !ex.getMessage().isEmpty()){
                                    listener.errorListener(new RespError("createFlowOrder : " + ex.getMessage(), NetworkConst.UNKOWN_ERR_CODE));
                                    LogUtil.log(TAG, "createFlowOrder : " +ex.getMessage());
                                }else {
                                    listener.errorListener(new RespError("createFlowOrder : cast data error", NetworkConst.UNKOWN_ERR_CODE));
                                    LogUtil.log(TAG, "createFlowOrder : cast data error");
                                }
                                ex.printStackTrace();
                            }
                        }
                    });

        }else{
            ToastUtils.showShortToast("流量充值，手机号不能为空！");
        }
    }

    public void getFlowList(String phoneNumber, final NetServiceListener<FlowInfoResultInfo> listener){
        // Same guard as createFlowOrder: a null or empty number shows a toast and no request is
        // sent.
        if(phoneNumber!=null && !phoneNumber.isEmpty()) {
            // The single parameter, keyed "phoneNumber", is handed to makeNewUri together with the
            // path. The GET passes null instead of a request object.
            Map<String, String> m = new HashMap<>();
            m.put("phoneNumber", phoneNumber);

            requestData(Request.Method.GET, null, makeNewUri("/api/getFlowList", m), listener,
                    new ObjParser<FlowInfoResultInfo>() {
                        @Override
                        public void parseSuccess(String response, NetServiceListener<FlowInfoResultInfo> listener) {
                            // From here the parser repeats the createFlowOrder routing; only the
                            // result class and the method name in logs and messages differ.
                            if (listener == null) {
                                Log.e(TAG, "getFlowList返回值接口回调错误！");
                                ToastUtils.showShortToast("返回值接口回调错误！");
                                return;
                            }
                            try {
                                if (response != null) {
                                    FlowInfoResultInfo result = BaseConfigureService.mapper.readValue(response, FlowInfoResultInfo.class);
                                    if (result.getResultInfo() != null) {
                                        if (result.getResultInfo().getCode() == 1000 || (result.getResultInfo().getMsg() != null && !result.getResultInfo().getMsg().isEmpty())) {
                                            if (result.getResultInfo().getCode() == 1000) {
                                                listener.successListener(result);
                                            } else {
                                                LogUtil.log(TAG, "error msg : " + result.getResultInfo().getMsg());
                                                listener.errorListener(new RespError(result.getResultInfo().getMsg(), result.getResultInfo().getCode().intValue()));
                                            }
                                        } else {
                                            Log.e(TAG, "getFlowListerror response : " + response);
                                            ToastUtils.showShortToast("getFlowList : 返回值错误。");
                                        }
                                    } else {
                                        Log.e(TAG, "getFlowListerror response : " + response);
                                        ToastUtils.showShortToast("getFlowList : 返回值错误。");
                                    }
                                } else {
                                    listener.errorListener(new RespError("getFlowList : 返回值为空。", NetworkConst.UNKOWN_ERR_CODE));
                                }
                            } catch (Exception ex) {
                                if(ex.getMessage()!=null && !ex.getMessage().isEmpty()){
                                    listener.errorListener(new RespError("getFlowList : " + ex.getMessage(), NetworkConst.UNKOWN_ERR_CODE));
                                    LogUtil.log(TAG, "getFlowList : " +ex.getMessage());
                                }else {
                                    listener.errorListener(new RespError("getFlowList : cast data error", NetworkConst.UNKOWN_ERR_CODE));
                                    LogUtil.log(TAG, "getFlowList : cast data error");
                                }
                                ex.printStackTrace();
                            }
                        }
                    });
        }else{
            ToastUtils.showShortToast("获取流量信息，手机号不能为空！");
        }
    }
}
