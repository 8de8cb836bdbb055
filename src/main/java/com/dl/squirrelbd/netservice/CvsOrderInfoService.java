/*
 * Sends Cvs-order requests (accept or reject, cancel, delete, take, detail lookup and paged list)
 * to the server through the requestData helper inherited from BaseNetService, and reports the
 * outcome to a NetServiceListener. The four POST calls carry a small request object as the body.
 * The two GET calls put their arguments into the URI with makeNewUri and pass a null body. Every
 * call supplies an ObjParser whose parseSuccess reads the reply with the shared mapper and treats
 * result code 1000 as success; any other code becomes a RespError with the server's message and
 * code, and a null body or an exception becomes castDataError. One eagerly created instance is
 * shared through getInstance.
 */
package com.dl.squirrelbd.netservice;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.CvsOrderListResultInfo;
import com.dl.squirrelbd.bean.CvsOrderResultInfo;
import com.dl.squirrelbd.bean.OrderStatusResponse;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class CvsOrderInfoService extends BaseNetService {
    /**
     * Log tag for the error branches; getName yields the fully qualified class name rather than
     * the simple one.
     */
    private static final String TAG = CvsOrderInfoService.class.getName();
    /**
     * Built when the class loads, so getInstance needs no locking and every caller gets this same
     * object.
     */
    private static CvsOrderInfoService mInstance = new CvsOrderInfoService();

    public static CvsOrderInfoService getInstance() {
        return mInstance;
    }

    /**
     * Request body for acceptOrRejectCvsOrder. It is a non-static inner class, so it can only be
     * created from an instance of the service, as the method below does.
     */
    public class ReqCvsOrder {
        public String orderId;
        public String cvsId;
        public int isAcceptOrder;
    }
    /**
     * Posts the accept-or-reject decision for one order; isAcceptOrder is copied into the body
     * unchanged, so its meaning is whatever the caller and server agree on.
     */
    public void acceptOrRejectCvsOrder(String orderId, String cvsId, int isAcceptOrder, final NetServiceListener<OrderStatusResponse> listener) {
        // A missing id ends the call before any request is made, and the listener is not called at
        // all, so callers cannot rely on getting a callback.
        if (cvsId == null || orderId == null)
            return;
        ReqCvsOrder reqParam = new ReqCvsOrder();
        reqParam.orderId = orderId;
        reqParam.cvsId = cvsId;
        reqParam.isAcceptOrder = isAcceptOrder;
        // requestData sends the body to this path; the anonymous ObjParser below runs on the
        // returned text.
        requestData(Request.Method.POST, reqParam, "/api/acceptOrRejectCvsOrder", listener, new ObjParser<OrderStatusResponse>() {
            @Override
            public void parseSuccess(String responsestring, NetServiceListener<OrderStatusResponse> listener) {
                try {
                    if (responsestring != null) {
                        OrderStatusResponse orderResp = mapper.readValue(responsestring, OrderStatusResponse.class);
                        // getCode returns a boxed number, so longValue is compared with 1000L: a
                        // code of 1000 reaches successListener, while a code such as 1005 takes
                        // the else branch. A null result info or null code throws here and ends up
                        // in the catch below.
                        if (orderResp.getResultInfo().getCode().longValue() == 1000L) {
                            if (listener != null)
                                listener.successListener(orderResp);
                        } else {
                            LogUtil.e(TAG, "error msg : " + orderResp.getResultInfo().getMsg());
                            // The server's message and its code, narrowed with intValue, are
                            // carried to the caller in a new RespError instead of the generic
                            // castDataError.
                            if (listener != null)
                                if (listener != null)
                                    listener.errorListener(new RespError(orderResp.getResultInfo().getMsg(), orderResp.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        // A null response string is treated like unparseable data and reported
                        // with the shared castDataError object.
                        if (listener != null)
                            listener.errorListener(BaseNetService.castDataError);
                    }
                } catch (Exception ex) {
                    // Catches Jackson parse failures, missing fields and any exception thrown
                    // inside the listener callbacks themselves, and turns them all into
                    // castDataError so nothing propagates back into requestData.
                    if (listener != null)
                        listener.errorListener(BaseNetService.castDataError);
                }
            }
        });
    }
    /**
     * Body shared by cancelOrder, deleteOrder and receiveOrder, which all identify an order by the
     * acting user and the order id.
     */
    public class ReqOrderParam {
        public String userId;
        public String orderId;
    }

    /**
     * Cancels one order by POST to /api/cancelCvsOrder; the reply handling matches
     * acceptOrRejectCvsOrder and yields an OrderStatusResponse.
     */
    public void cancelOrder(String userId, String orderId, final NetServiceListener<OrderStatusResponse> listener) {
        if (userId == null || orderId == null)
            return;
        ReqOrderParam reqParam = new ReqOrderParam();
        reqParam.userId = userId;
        reqParam.orderId = orderId;
        requestData(Request.Method.POST, reqParam, "/api/cancelCvsOrder", listener, new ObjParser<OrderStatusResponse>() {
            @Override
            public void parseSuccess(String responsestring, NetServiceListener<OrderStatusResponse> listener) {
                try {
                    if (responsestring != null) {
                        OrderStatusResponse orderResp = mapper.readValue(responsestring, OrderStatusResponse.class);
                        if (orderResp.getResultInfo().getCode().longValue() == 1000L) {
                            if (listener != null)
                                listener.successListener(orderResp);
                        } else {
                            LogUtil.e(TAG, "error msg : " + orderResp.getResultInfo().getMsg());
                            if (listener != null)
                                if (listener != null)
                                    listener.errorListener(new RespError(orderResp.getResultInfo().getMsg(), orderResp.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        if (listener != null)
                            listener.errorListener(BaseNetService.castDataError);
                    }
                } catch (Exception ex) {
                    if (listener != null)
                        listener.errorListener(BaseNetService.castDataError);
                }
            }
        });
    }

    /**
     * Deletes one order; unlike cancel and take it parses the reply only as a BaseRespObj, so
     * success delivers just the result info.
     */
    public void deleteOrder(String userId, String orderId,
                            final NetServiceListener<BaseRespObj> listener) {
        if (userId == null || orderId == null)
            return;

        ReqOrderParam reqParam = new ReqOrderParam();
        reqParam.userId = userId;
        reqParam.orderId = orderId;

        requestData(Request.Method.POST, reqParam, "/api/deleteCvsOrder", listener, new ObjParser<BaseRespObj>() {
            @Override
            public void parseSuccess(String responsestring, NetServiceListener<BaseRespObj> listener) {
                try {
                    if (responsestring != null) {
                        BaseRespObj respObj = mapper.readValue(responsestring, BaseRespObj.class);
                        if (respObj.getResultInfo().getCode().longValue() == 1000L) {
                            if (listener != null)
                                listener.successListener(respObj);
                        } else {
                            LogUtil.e(TAG, "error msg : " + respObj.getResultInfo().getMsg());
                            if (listener != null)
                                if (listener != null)
                                    listener.errorListener(new RespError(respObj.getResultInfo().getMsg(), respObj.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        if (listener != null)
                            listener.errorListener(BaseNetService.castDataError);
                    }
                } catch (Exception ex) {
                    if (listener != null)
                        listener.errorListener(BaseNetService.castDataError);
                }
            }
        });
    }


    /**
     * Fetches one order's detail by GET. The ids go into the query through makeNewUri rather than
     * a body, and there is no early return, so the request is sent whatever ids are passed.
     */
    public void getCvsOrderDetail(String cvsId, String orderId,
                              final NetServiceListener<CvsOrderResultInfo> listener) {

        Map<String, String> params = new HashMap<>();
        params.put("cvsId", cvsId);
        params.put("orderId", orderId);

        requestData(Request.Method.GET, null, makeNewUri("/api/getCvsOrderDetail", params), listener, new ObjParser<CvsOrderResultInfo>() {
            @Override
            public void parseSuccess(String responsestring, NetServiceListener<CvsOrderResultInfo> listener) {
                try {
                    if (responsestring != null) {
                        CvsOrderResultInfo resultInfo = mapper.readValue(responsestring, CvsOrderResultInfo.class);
                        // Success hands the full CvsOrderResultInfo to the listener; this method's
                        // failure branch reports the server's code without logging it.
                        if (resultInfo.getResultInfo().getCode().longValue() == 1000L) {
                            if (listener != null)
                                listener.successListener(resultInfo);
                        } else {
                            if (listener != null)
                                listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        if (listener != null)
                            listener.errorListener(BaseNetService.castDataError);
                    }
                } catch (Exception ex) {
                    if (listener != null)
                        listener.errorListener(BaseNetService.castDataError);
                }
            }
        });
    }

    /**
     * Fetches one page of orders for a Cvs. Only cvsId is required; orderStatus, pageNumber and
     * pageCount are passed as strings untouched, for example "2" and "20" asking for the second
     * page of twenty.
     */
    public void getCvsOrderList(String cvsId, String orderStatus, String pageNumber, String pageCount,
                               final NetServiceListener<CvsOrderListResultInfo> listener) {
        if(cvsId == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("orderStatus", orderStatus);
        params.put("pageNumber", pageNumber);
        params.put("pageCount", pageCount);
        params.put("cvsId", cvsId);

        // GET with a null body, because every argument travels in the query string built from the
        // params map.
        requestData(Request.Method.GET, null, makeNewUri("/api/getCvsOrderList", params), listener, new ObjParser<CvsOrderListResultInfo>() {
            @Override
            public void parseSuccess(String responsestring, NetServiceListener<CvsOrderListResultInfo> listener) {
                try {
                    if (responsestring != null) {
                        CvsOrderListResultInfo resultInfo = mapper.readValue(responsestring, CvsOrderListResultInfo.class);
                        if (resultInfo.getResultInfo().getCode().longValue() == 1000L) {
                            if (listener != null)
                                listener.successListener(resultInfo);
                        } else {
                            // Logs the server's message before the listener sees the same message
                            // inside the RespError.
                            LogUtil.e(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
                            if (listener != null)
                                if (listener != null)
                                    listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        if (listener != null)
                            listener.errorListener(BaseNetService.castDataError);
                    }
                } catch (Exception ex) {
                    if (listener != null)
                        listener.errorListener(BaseNetService.castDataError);
                }
            }
        });
    }

    /**
     * Marks an order as taken by POST to /api/takeCvsOrder; it has the same null guard and code
     * 1000 rule as cancelOrder.
     */
    public void receiveOrder(String userId, String orderId, final NetServiceListener<OrderStatusResponse> listener) {
        if (userId == null || orderId == null)
            return;
        ReqOrderParam reqParam = new ReqOrderParam();
        reqParam.userId = userId;
        reqParam.orderId = orderId;
        requestData(Request.Method.POST, reqParam, "/api/takeCvsOrder", listener, new ObjParser<OrderStatusResponse>() {
            @Override
            public void parseSuccess(String responsestring, NetServiceListener<OrderStatusResponse> listener) {
                try {
                    if (responsestring != null) {
                        OrderStatusResponse orderResp = mapper.readValue(responsestring, OrderStatusResponse.class);
                        if (orderResp.getResultInfo().getCode().longValue() == 1000L) {
                            if (listener != null)
                                listener.successListener(orderResp);
                        } else {
                            LogUtil.e(TAG, "error msg : " + orderResp.getResultInfo().getMsg());
                            if (listener != null)
                                if (listener != null)
                                    listener.errorListener(new RespError(orderResp.getResultInfo().getMsg(), orderResp.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        if (listener != null)
                            listener.errorListener(BaseNetService.castDataError);
                    }
                } catch (Exception ex) {
                    if (listener != null)
                        listener.errorListener(BaseNetService.castDataError);
                }
            }
        });
    }
}
