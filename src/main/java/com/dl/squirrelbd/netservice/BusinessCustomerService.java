/*
 * Wraps the business-customer endpoints. Most public methods build a query map or a small request
 * object and pass it to the inherited requestData, together with an anonymous ObjParser that turns
 * the raw reply into a typed result. Every ObjParser here follows the same rule. A null body, or
 * any exception while parsing, reports the shared castDataError. A result code of 1000 goes to
 * successListener. Any other code is logged and forwarded as a RespError carrying the server's
 * message and code. Order creation takes a different path: it flattens a request object into a map
 * and hands a FileUploadRequest straight to NetworkClient, with its own RespListener. One
 * instance, created when the class loads, is shared through getInstance.
 */
package com.dl.squirrelbd.netservice;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.BroadbandOrderStatusResponse;
import com.dl.squirrelbd.bean.BusinessCustomerApplyResultInfo;
import com.dl.squirrelbd.bean.BusinessCustomerInfoResultInfo;
import com.dl.squirrelbd.bean.BusinessCustomerIsOpenResultInfo;
import com.dl.squirrelbd.bean.BusinessCustomerListResultInfo;
import com.dl.squirrelbd.bean.BusinessCustomerOrderDetailResultInfo;
import com.dl.squirrelbd.bean.WareDescriptionResultInfo;
import com.dl.squirrelbd.network.FileUploadRequest;
import com.dl.squirrelbd.network.NetworkClient;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.network.RespListener;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BusinessCustomerService extends BaseNetService {
    /**
     * Log tag for the error lines written by the parsers below; it holds the fully qualified class
     * name.
     */
    static final String TAG = BusinessCustomerService.class.getName();

    /**
     * Created when the class is loaded, so getInstance never returns null and every caller shares
     * this one service.
     */
    private static BusinessCustomerService mInstance = new BusinessCustomerService();

    public static BusinessCustomerService getInstance() {
        return mInstance;
    }

    /**
     * Requests one page of business-customer orders. pageSize is sent under the key pageCount, so
     * pageNumber 2 with pageSize 10 gives a query map of pageNumber=2 and pageCount=10.
     */
    public void getBusinessCustomerApplyList(int pageNumber,int pageSize,NetServiceListener<BusinessCustomerApplyResultInfo> listener) {
        Map<String, String> getParam = new HashMap<>();
        getParam.put("pageNumber", String.valueOf(pageNumber));
        getParam.put("pageCount", String.valueOf(pageSize));
        // makeNewUri receives the endpoint and the query map. The anonymous ObjParser receives the
        // raw body and the listener given to requestData, and it alone decides which callback
        // fires.
        requestData(Request.Method.GET, null, makeNewUri("/api/getBusinessCustomerOrderList", getParam),listener, new ObjParser<BusinessCustomerApplyResultInfo>() {
            @Override
            public void parseSuccess(String response,NetServiceListener<BusinessCustomerApplyResultInfo> listener) {
                try {
                    // A null body counts as a data error rather than as an empty success.
                    if(response != null){
                        // Jackson deserialization. A malformed body throws here, and a body
                        // without resultInfo makes the next line throw; both end in the catch
                        // below as castDataError.
                        BusinessCustomerApplyResultInfo respObj = mapper.readValue(response, BusinessCustomerApplyResultInfo.class);
                        // getCode() returns an object (intValue() is called on it below), so it is
                        // unboxed for this comparison. A null code throws and is reported as
                        // castDataError. Only 1000 counts as success.
                        if (respObj.getResultInfo().getCode() == 1000) {
                            if (listener != null) {
                                listener.successListener(respObj);
                            }
                        }else{
                            Log.d(TAG, "error msg : " + respObj.getResultInfo().getMsg());
                            if (listener != null) {
                                // The server's own message and numeric code are passed on, so
                                // callers can show them or branch on the code.
                                listener.errorListener(new RespError(respObj.getResultInfo().getMsg(), respObj.getResultInfo().getCode().intValue()));
                            }
                        }
                    }else if(listener != null) {
                        // Reached only when the body is null; with a null listener nothing is
                        // reported at all.
                        listener.errorListener(castDataError);
                    }
                } catch (Exception e) {
                    if(listener != null) {
                        listener.errorListener(castDataError);
                    }
                }
            }
        });
    }

    /**
     * Requests a page of business customers with the page size fixed at 20. For pageNumber 3, the
     * query is pageNumber=3 and pageCount=20.
     */
    public void getBusinessCustomerList(int pageNumber,NetServiceListener<BusinessCustomerListResultInfo> listener) {
        Map<String, String> getParam = new HashMap<String, String>();
        getParam.put("pageNumber", String.valueOf(pageNumber));
        getParam.put("pageCount", "20");
        // Same parse-and-dispatch rule as the apply list, producing
        // BusinessCustomerListResultInfo.
        requestData(Request.Method.GET, null, makeNewUri("/api/getBusinessCustomerList", getParam),listener, new ObjParser<BusinessCustomerListResultInfo>() {
            @Override
            public void parseSuccess(String response,NetServiceListener<BusinessCustomerListResultInfo> listener) {
                try {
                    if(response != null){
                        BusinessCustomerListResultInfo respObj = mapper.readValue(response, BusinessCustomerListResultInfo.class);
                        if (respObj.getResultInfo().getCode() == 1000) {
                            if (listener != null) {
                                listener.successListener(respObj);
                            }
                        }else{
                            Log.d(TAG, "error msg : " + respObj.getResultInfo().getMsg());
                            if (listener != null) {
                                listener.errorListener(new RespError(respObj.getResultInfo().getMsg(), respObj.getResultInfo().getCode().intValue()));
                            }
                        }
                    }else if(listener != null) {
                        listener.errorListener(castDataError);
                    }
                } catch (Exception e) {
                    if(listener != null) {
                        listener.errorListener(castDataError);
                    }
                }
            }
        });

    }

    /**
     * Looks up one business customer. String.valueOf turns a null businessCustomerId into the text
     * "null" rather than dropping the parameter.
     */
    public void getBusinessCustomerInfo(Integer businessCustomerId,NetServiceListener<BusinessCustomerInfoResultInfo> listener) {
        Map<String, String> getParam = new HashMap<String, String>();
        getParam.put("businessCustomerId", String.valueOf(businessCustomerId));
        // Success delivers BusinessCustomerInfoResultInfo; every failure path mirrors the list
        // methods above.
        requestData(Request.Method.GET, null, makeNewUri("/api/getBusinessCustomerInfo", getParam),listener, new ObjParser<BusinessCustomerInfoResultInfo>() {
            @Override
            public void parseSuccess(String response,NetServiceListener<BusinessCustomerInfoResultInfo> listener) {
                try {
                    if(response != null){
                        BusinessCustomerInfoResultInfo respObj = mapper.readValue(response, BusinessCustomerInfoResultInfo.class);
                        if (respObj.getResultInfo().getCode() == 1000) {
                            if (listener != null) {
                                listener.successListener(respObj);
                            }
                        }else{
                            Log.d(TAG, "error msg : " + respObj.getResultInfo().getMsg());
                            if (listener != null) {
                                listener.errorListener(new RespError(respObj.getResultInfo().getMsg(), respObj.getResultInfo().getCode().intValue()));
                            }
                        }
                    }else if(listener != null) {
                        listener.errorListener(castDataError);
                    }
                } catch (Exception e) {
                    if(listener != null) {
                        listener.errorListener(castDataError);
                    }
                }
            }
        });

    }

    /**
     * Fetches one order's detail. orderId goes into the query map exactly as given, including
     * null.
     */
    public void getBusinessCustomerOrderDetail(String orderId,NetServiceListener<BusinessCustomerOrderDetailResultInfo> listener){
        Map<String, String> getParam = new HashMap<String,String>();
        getParam.put("orderId",orderId);

        requestData(Request.Method.GET, null, makeNewUri("/api/getBusinessCustomerOrderDetail", getParam), listener,
                new ObjParser<BusinessCustomerOrderDetailResultInfo>() {
                    @Override
                    public void parseSuccess(String response,NetServiceListener<BusinessCustomerOrderDetailResultInfo> listener) {
                        try {
                            if(response != null){
                                // Writes the whole raw body to the debug log before parsing; no
                                // other parser in this class does so.
                                Log.d("mor", "response "+ response);
                                BusinessCustomerOrderDetailResultInfo respObj = mapper.readValue(response, BusinessCustomerOrderDetailResultInfo.class);
                                if (respObj.getResultInfo().getCode() == 1000) {
                                    if (listener != null) {
                                        listener.successListener(respObj);
                                    }
                                }else{
                                    Log.d(TAG, "error msg : " + respObj.getResultInfo().getMsg());
                                    if (listener != null) {
                                        listener.errorListener(new RespError(respObj.getResultInfo().getMsg(), respObj.getResultInfo().getCode().intValue()));
                                    }
                                }
                            }else if(listener != null) {
                                listener.errorListener(castDataError);
                            }
                        } catch (Exception e) {
                            if(listener != null) {
                                listener.errorListener(castDataError);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches a description by descriptionId from the business-customer description endpoint, with
     * the same success and error rules.
     */
    public void getWareDetailDescription(String descriptionId,NetServiceListener<WareDescriptionResultInfo> listener){
        Map<String, String> getParam = new HashMap<String,String>();
        getParam.put("descriptionId",descriptionId);

        requestData(Request.Method.GET, null, makeNewUri("/api/getBusinessCustomerDescription", getParam), listener,
                new ObjParser<WareDescriptionResultInfo>() {
                    @Override
                    public void parseSuccess(String response,NetServiceListener<WareDescriptionResultInfo> listener) {
                        try {
                            if(response != null){
                                WareDescriptionResultInfo respObj = mapper.readValue(response, WareDescriptionResultInfo.class);
                                if (respObj.getResultInfo().getCode() == 1000) {
                                    if (listener != null) {
                                        listener.successListener(respObj);
                                    }
                                }else{
                                    Log.d(TAG, "error msg : " + respObj.getResultInfo().getMsg());
                                    if (listener != null) {
                                        listener.errorListener(new RespError(respObj.getResultInfo().getMsg(), respObj.getResultInfo().getCode().intValue()));
                                    }
                                }
                            }else if(listener != null) {
                                listener.errorListener(castDataError);
                            }
                        } catch (Exception e) {
                            if(listener != null) {
                                listener.errorListener(castDataError);
                            }
                        }
                    }
                });
    }

    /**
     * Asks whether business-customer service is opened. It takes no parameters, so the bare path
     * goes to requestData without makeNewUri.
     */
    public void isOpenedBusinessCustomer(NetServiceListener<BusinessCustomerIsOpenResultInfo> listener){

        requestData(Request.Method.GET, null, "/api/isOpenedBusinessCustomer",listener, new ObjParser<BusinessCustomerIsOpenResultInfo>() {
            @Override
            public void parseSuccess(String response,NetServiceListener<BusinessCustomerIsOpenResultInfo> listener) {
                try {
                    if(response != null){
                        BusinessCustomerIsOpenResultInfo respObj = mapper.readValue(response, BusinessCustomerIsOpenResultInfo.class);
                        if (respObj.getResultInfo().getCode() == 1000) {
                            if (listener != null) {
                                listener.successListener(respObj);
                            }
                        }else{
                            Log.d(TAG, "error msg : " + respObj.getResultInfo().getMsg());
                            if (listener != null) {
                                listener.errorListener(new RespError(respObj.getResultInfo().getMsg(), respObj.getResultInfo().getCode().intValue()));
                            }
                        }
                    }else if(listener != null) {
                        listener.errorListener(castDataError);
                    }
                } catch (Exception e) {
                    if(listener != null) {
                        listener.errorListener(castDataError);
                    }
                }
            }
        });
    }

    /**
     * Request fields for a new order. This is an inner, non-static class, so an instance needs an
     * enclosing service, which createBroadbandOrder supplies. Jackson reads its public fields
     * directly.
     */
    public class ReqBusinessCustomerInfo {
        public Integer packageId;
        public Integer businessCustomerId;
        public String detailAddress;
        public String applyName;
        public String phoneNum;

        public ReqBusinessCustomerInfo() {
        }
    }

    /**
     * Creates an order with optional ID-card photos. The text fields travel as one map and the
     * photo paths as another. Both go into a FileUploadRequest that is sent through NetworkClient
     * rather than requestData, so the outcome is handled by the local RespListener instead of an
     * ObjParser.
     */
    public void createBroadbandOrder(Integer businessCustomerId,
                                     Integer packageId,
                                     String detailAddress,
                                     String applyName,
                                     String phoneNum,
                                     String idCardFrontPhotoPath,
                                     String idCardBackPhotoPath,
                                     final NetServiceListener<BaseRespObj> listener){
        // Stays null only when the conversion below fails; in that case the method returns before
        // any request is built.
        LinkedHashMap<String, Object> getParams = null;
        try{
            ReqBusinessCustomerInfo order = new ReqBusinessCustomerInfo();
            order.packageId = packageId;
            order.businessCustomerId = businessCustomerId;
            order.detailAddress = detailAddress;
            order.applyName = applyName;
            order.phoneNum = phoneNum;

            // Turn the order into a map of its non-null fields
            ObjectMapper rmapper = new ObjectMapper();
            // This is a separate mapper built just for this call, so these settings never touch
            // the shared mapper. The two deserialization flags only loosen how the map is read
            // back.
            rmapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            rmapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
            // NON_NULL is what drops unset fields. If only packageId=5 and applyName are set, the
            // JSON and the resulting map hold just those two keys, so null fields are never sent.
            rmapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            String orderJson =rmapper.writeValueAsString(order);

            // Reading the JSON back into a LinkedHashMap keeps the serialized key order. Numbers
            // come back as Integer and text as String, which is why the value type is Object.
            getParams = rmapper.readValue(orderJson, LinkedHashMap.class);
        } catch (Exception e){
            // Any conversion failure is reported as castDataError, and no request is sent.
            if(listener != null) {
                listener.errorListener(castDataError);
            }
            Log.d(TAG, "error");
            return;
        }

        Map<String,String> postParams = new HashMap<String, String>();
        // TextUtils.isEmpty treats null and "" alike, so a missing photo path simply leaves its
        // key out of postParams.
        if (!TextUtils.isEmpty(idCardFrontPhotoPath)) {
            postParams.put("idCardFrontPhoto", idCardFrontPhotoPath);
        }
        if (!TextUtils.isEmpty(idCardBackPhotoPath)) {
            postParams.put("idCardBackPhoto", idCardBackPhotoPath);
        }
        // Handles the upload's outcome directly. Transport errors are passed to the caller
        // unchanged, and a received body is judged by the same code-1000 rule as the ObjParsers.
        RespListener respListener = new RespListener() {
            @Override
            public void onErrorResponse(RespError error) {
                if(listener != null) {
                    listener.errorListener(error);
                }
            }

            @Override
            public void onSuccessResponse(String response) {
                try {
                    if(response != null) {
                        // Parsed only as BaseRespObj, so on success the caller gets the result
                        // info and nothing order-specific.
                        BaseRespObj orderListObj = mapper.readValue(response, BaseRespObj.class);
                        if (orderListObj.getResultInfo().getCode() == 1000) {
                            if (listener != null) {
                                listener.successListener(orderListObj);
                            }
                        } else {
                            listener.errorListener(new RespError(orderListObj.getResultInfo().getMsg(), orderListObj.getResultInfo().getCode().intValue()));
                        }
                    }else if(listener != null) {
                        listener.errorListener(castDataError);
                    }

                } catch (Exception e) {
                    if(listener != null) {
                        listener.errorListener(castDataError);
                    }
                }
            }
        };
        // Carries the photo-path map, the order field map and the endpoint. The request is handed
        // to the shared NetworkClient, and respListener receives its result.
        FileUploadRequest uploadRequest = new FileUploadRequest(Request.Method.POST, postParams, getParams, "/api/createBusinessCustomerOrder", respListener);
        NetworkClient.getInstance().addUploadRequest(uploadRequest);
    }

    /**
     * Request body shared by cancel and delete. Both methods fill both fields straight from their
     * arguments; updateAt is forwarded untouched.
     */
    public class ReqOrderParam{
        public int orderId;
        public String updateAt;
    }

    /**
     * Posts the order id and the caller's updateAt to the cancel endpoint. The reply is parsed as
     * BroadbandOrderStatusResponse and delivered to successListener when the code is 1000.
     */
    public void cancelBusinessCustomerOrder(int orderId,String updateAt,NetServiceListener<BroadbandOrderStatusResponse> listener){

        ReqOrderParam parm = new ReqOrderParam();
        parm.orderId = orderId;
        parm.updateAt = updateAt;

        // Passes parm as the request body, unlike the GET methods above, which pass null and put
        // their parameters in the path.
        requestData(Request.Method.POST,parm,"/api/cancelBusinessCustomerOrder",listener,new ObjParser<BroadbandOrderStatusResponse>() {
            @Override
            public void parseSuccess(String response,NetServiceListener<BroadbandOrderStatusResponse> listener) {
                try {
                    if(response != null) {
                        BroadbandOrderStatusResponse statusObj = mapper.readValue(response, BroadbandOrderStatusResponse.class);
                        if (statusObj.getResultInfo().getCode() == 1000) {
                            if (listener != null) {
                                listener.successListener(statusObj);
                            }
                        } else {
                            Log.d(TAG, "error msg : " + statusObj.getResultInfo().getMsg());
                            if (listener != null && listener != null) {
                                listener.errorListener(new RespError(statusObj.getResultInfo().getMsg(), statusObj.getResultInfo().getCode().intValue()));
                            }
                        }
                    }else if(listener != null) {
                        listener.errorListener(castDataError);
                    }
                } catch (Exception e) {
                    if(listener != null) {
                        listener.errorListener(castDataError);
                    }
                }
            }
        });

    }

    /**
     * Sends the same body as cancel, but to the delete endpoint. Success yields only the base
     * response with its result info.
     */
    public void deleteOrder(int orderId,String updateAt,NetServiceListener<BaseRespObj> listener){
        ReqOrderParam parm = new ReqOrderParam();
        parm.orderId = orderId;
        parm.updateAt = updateAt;

        // Parse rule is identical to the other ObjParsers: null body or exception gives
        // castDataError, 1000 is success, and any other code becomes a RespError.
        requestData(Request.Method.POST, parm, "/api/deleteBusinessCustomerOrder",listener, new ObjParser<BaseRespObj>() {
            @Override
            public void parseSuccess(String response,NetServiceListener<BaseRespObj> listener) {
                try {
                    if(response != null) {
                        BaseRespObj orderListObj = mapper.readValue(response, BaseRespObj.class);
                        if (orderListObj.getResultInfo().getCode() == 1000) {
                            if (listener != null) {
                                listener.successListener(orderListObj);
                            }
                        } else {
                            Log.d(TAG, "error msg : " + orderListObj.getResultInfo().getMsg());
                            if (listener != null && listener != null) {
                                listener.errorListener(new RespError(orderListObj.getResultInfo().getMsg(), orderListObj.getResultInfo().getCode().intValue()));
                            }
                        }
                    }else if(listener != null) {
                        listener.errorListener(castDataError);
                    }
                } catch (Exception e) {
                    if(listener != null) {
                        listener.errorListener(castDataError);
                    }
                }
            }
        });
    }
}
