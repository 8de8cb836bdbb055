/*
 * Sends order actions and order-list queries for a user to fixed "/api/..." paths through the
 * inherited requestData. Each call is paired with an anonymous ObjParser that turns the returned
 * string into a typed response. The five actions (cancel, receive, refund, return, delete) send
 * POST with a parameter object, while getOrderList sends GET with its values handed to makeNewUri
 * to build the URI. Every parser reads the reply with the shared mapper; result code 1000 is the
 * only success and passes the whole object to successListener. Any other code becomes a RespError
 * carrying the server's message and code, while a null string or any exception is reported as
 * BaseConfigureService.castDataError.
 */
package com.dl.squirrelbd.netservice;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.OrderStatusResponse;
import com.dl.squirrelbd.bean.ReceiveOrder;
import com.dl.squirrelbd.bean.ReturnGoodsResultInfo;
import com.dl.squirrelbd.bean.SellerOrderListResultInfo;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Inherits requestData, makeNewUri and mapper from BaseNetService; the only fields it adds are the
 * log tag and the static instance, so no state is kept between calls.
 */
public class SellerOrderInfoService extends BaseNetService
{
    /**
     * Log tag used when the server answers with a non-success code; it is the fully qualified
     * class name.
     */
    private static final String TAG = SellerOrderInfoService.class.getName();
    /**
     * Created eagerly when the class is loaded, so getInstance never returns null and every caller
     * shares this one object.
     */
    private static SellerOrderInfoService mInstance = new SellerOrderInfoService();

    public static SellerOrderInfoService getInstance()
    {
        return mInstance;
    }

    /**
     * Parameter object for the POST calls that need only a user and an order; as a non-static
     * inner class, each instance is created from a SellerOrderInfoService method and holds a
     * reference to it.
     */
    public class ReqOrderParam
    {
        // 构造函数
        public ReqOrderParam()
        {
        }
        // 用户ID
        public String userId;
        // 订单ID
        public String orderId;
    }

    /**
     * Parameter object for applyReturn, adding the product, its count and a reason to the user and
     * order ids; count is a primitive int, so it is 0 rather than null when not set.
     */
    public class ReqApplyReturnParam
    {
        // 构造函数
        public ReqApplyReturnParam()
        {
        }
        // 用户ID
        public String userId;
        // 订单ID
        public String orderId;
        // 商品ID
        public String productId;
        // 商品数量
        public int count;
        // 退货原因
        public String reason;
    }

    /**
     * Posts the user and order ids to the cancel path; if either id is null the method returns
     * before building a request and the listener is never called, so a caller waiting on the
     * listener gets no answer at all.
     */
    public void cancelOrder(String userId, String orderId, NetServiceListener<OrderStatusResponse> listener)
    {
        if (userId == null || orderId == null)
        {
            return;
        }
        ReqOrderParam param = new ReqOrderParam();
        param.userId = userId;
        param.orderId = orderId;

        // The POST carries the ids in the parameter object rather than in the URI, and the parser
        // below is what converts the reply string for the listener.
        requestData(Request.Method.POST, param, "/api/cancelOrder", listener, new ObjParser<OrderStatusResponse>()
        {
            @Override
            public void parseSuccess(String str, NetServiceListener<OrderStatusResponse> listener)
            {
                // A null reply string skips parsing entirely and goes to the else branch, which
                // reports castDataError.
                if (str != null)
                {
                    try
                    {
                        // If the reply lacks a result info or a code, reading it here or on the
                        // next line throws, and the catch below turns that into castDataError
                        // instead of a server error.
                        OrderStatusResponse resp = mapper.readValue(str, OrderStatusResponse.class);
                        // 1000 is the only code passed to successListener; for example a reply
                        // with code 2001 logs its message and reaches errorListener as a RespError
                        // holding that message and 2001.
                        if (resp.getResultInfo().getCode() == 1000L)
                        {
                            if (listener != null)
                            {
                                listener.successListener(resp);
                            }
                        }
                        else
                        {
                            LogUtil.e(TAG, "error msg : " + resp.getResultInfo().getMsg());
                            if (listener != null)
                            {
                                if (listener != null)
                                {
                                    // The long code is converted with intValue before being handed
                                    // to RespError, together with the server's message.
                                    listener.errorListener(new RespError(resp.getResultInfo().getMsg(), resp.getResultInfo().getCode().intValue()));
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Any exception from the try block ends here: a malformed reply, a missing
                        // result info, or one thrown from successListener itself. The listener
                        // then gets the shared castDataError value rather than the exception's
                        // details.
                        if (listener != null)
                        {
                            listener.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                }
                else
                {
                    // Without a listener there is nobody to report to, so a null reply is dropped
                    // silently.
                    if (listener == null)
                    {
                        return;
                    }
                    try
                    {
                        listener.errorListener(BaseConfigureService.castDataError);
                    }
                    catch (Exception e)
                    {
                        listener.errorListener(BaseConfigureService.castDataError);
                    }
                }
            }
        });
    }

    /**
     * Posts the ids to the receive-order path; the null checks, POST shape and reply handling
     * match cancelOrder, but the success value is a ReceiveOrder.
     */
    public void receiveOrder(String userId, String orderId, NetServiceListener<ReceiveOrder> listener)
    {
        if (userId == null || orderId == null)
        {
            return;
        }
        ReqOrderParam param = new ReqOrderParam();
        param.userId = userId;
        param.orderId = orderId;

        requestData(Request.Method.POST, param, "/api/receiveOrder", listener, new ObjParser<ReceiveOrder>()
        {
            @Override
            public void parseSuccess(String str, NetServiceListener<ReceiveOrder> listener)
            {
                if (str != null)
                {
                    try
                    {
                        // Parsed as ReceiveOrder, so that is the type the listener receives on
                        // code 1000.
                        ReceiveOrder resp = mapper.readValue(str, ReceiveOrder.class);
                        if (resp.getResultInfo().getCode() == 1000L)
                        {
                            if (listener != null)
                            {
                                listener.successListener(resp);
                            }
                        }
                        else
                        {
                            LogUtil.e(TAG, "error msg : " + resp.getResultInfo().getMsg());
                            if (listener != null)
                            {
                                if (listener != null)
                                {
                                    listener.errorListener(new RespError(resp.getResultInfo().getMsg(), resp.getResultInfo().getCode().intValue()));
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        if (listener != null)
                        {
                            listener.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                }
                else
                {
                    if (listener == null)
                    {
                        return;
                    }
                    try
                    {
                        listener.errorListener(BaseConfigureService.castDataError);
                    }
                    catch (Exception e)
                    {
                        listener.errorListener(BaseConfigureService.castDataError);
                    }
                }
            }
        });
    }

    /**
     * Posts the ids to the refund path and, like cancelOrder, answers with an OrderStatusResponse;
     * null ids end the call with no listener callback.
     */
    public void applyRefund(String userId, String orderId, NetServiceListener<OrderStatusResponse> listener)
    {
        if (userId == null || orderId == null)
        {
            return;
        }
        ReqOrderParam param = new ReqOrderParam();
        param.userId = userId;
        param.orderId = orderId;

        requestData(Request.Method.POST, param, "/api/applyRefund", listener, new ObjParser<OrderStatusResponse>()
        {
            @Override
            public void parseSuccess(String str, NetServiceListener<OrderStatusResponse> listener)
            {
                if (str != null)
                {
                    try
                    {
                        OrderStatusResponse resp = mapper.readValue(str, OrderStatusResponse.class);
                        if (resp.getResultInfo().getCode() == 1000L)
                        {
                            if (listener != null)
                            {
                                listener.successListener(resp);
                            }
                        }
                        else
                        {
                            LogUtil.e(TAG, "error msg : " + resp.getResultInfo().getMsg());
                            if (listener != null)
                            {
                                if (listener != null)
                                {
                                    listener.errorListener(new RespError(resp.getResultInfo().getMsg(), resp.getResultInfo().getCode().intValue()));
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        if (listener != null)
                        {
                            listener.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                }
                else
                {
                    if (listener == null)
                    {
                        return;
                    }
                    try
                    {
                        listener.errorListener(BaseConfigureService.castDataError);
                    }
                    catch (Exception e)
                    {
                        listener.errorListener(BaseConfigureService.castDataError);
                    }
                }
            }
        });
    }

    /**
     * Only userId and orderId are checked for null; productId and reason pass through as given,
     * and count is sent unchanged, including zero or negative values.
     */
    public void applyReturn(String userId, String orderId, String productId, int count, String reason, NetServiceListener<ReturnGoodsResultInfo> listener)
    {
        if (userId == null || orderId == null)
        {
            return;
        }
        // Uses the wider parameter object so all five values travel together in the POST.
        ReqApplyReturnParam param = new ReqApplyReturnParam();
        param.userId = userId;
        param.orderId = orderId;
        param.productId = productId;
        param.count = count;
        param.reason = reason;

        requestData(Request.Method.POST, param, "/api/applyReturn", listener, new ObjParser<ReturnGoodsResultInfo>()
        {
            @Override
            public void parseSuccess(String str, NetServiceListener<ReturnGoodsResultInfo> listener)
            {
                if (str != null)
                {
                    try
                    {
                        // On code 1000 the listener receives a ReturnGoodsResultInfo; other codes,
                        // null replies and exceptions follow the same mapping as the other
                        // parsers.
                        ReturnGoodsResultInfo resp = mapper.readValue(str, ReturnGoodsResultInfo.class);
                        if (resp.getResultInfo().getCode() == 1000L)
                        {
                            if (listener != null)
                            {
                                listener.successListener(resp);
                            }
                        }
                        else
                        {
                            LogUtil.e(TAG, "error msg : " + resp.getResultInfo().getMsg());
                            if (listener != null)
                            {
                                if (listener != null)
                                {
                                    listener.errorListener(new RespError(resp.getResultInfo().getMsg(), resp.getResultInfo().getCode().intValue()));
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        if (listener != null)
                        {
                            listener.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                }
                else
                {
                    if (listener == null)
                    {
                        return;
                    }
                    try
                    {
                        listener.errorListener(BaseConfigureService.castDataError);
                    }
                    catch (Exception e)
                    {
                        listener.errorListener(BaseConfigureService.castDataError);
                    }
                }
            }
        });
    }

    /**
     * Posts the ids to the delete path; the reply is parsed only as the base response type
     * BaseRespObj, and that object is what the listener gets on success.
     */
    public void deleteOrder(String userId, String orderId, NetServiceListener<BaseRespObj> listener)
    {
        if (userId == null || orderId == null)
        {
            return;
        }
        ReqOrderParam param = new ReqOrderParam();
        param.userId = userId;
        param.orderId = orderId;

        requestData(Request.Method.POST, param, "/api/deleteOrder", listener, new ObjParser<BaseRespObj>()
        {
            @Override
            public void parseSuccess(String str, NetServiceListener<BaseRespObj> listener)
            {
                if (str != null)
                {
                    try
                    {
                        BaseRespObj resp = mapper.readValue(str, BaseRespObj.class);
                        if (resp.getResultInfo().getCode() == 1000L)
                        {
                            if (listener != null)
                            {
                                listener.successListener(resp);
                            }
                        }
                        else
                        {
                            LogUtil.e(TAG, "error msg : " + resp.getResultInfo().getMsg());
                            if (listener != null)
                            {
                                if (listener != null)
                                {
                                    listener.errorListener(new RespError(resp.getResultInfo().getMsg(), resp.getResultInfo().getCode().intValue()));
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        if (listener != null)
                        {
                            listener.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                }
                else
                {
                    if (listener == null)
                    {
                        return;
                    }
                    try
                    {
                        listener.errorListener(BaseConfigureService.castDataError);
                    }
                    catch (Exception e)
                    {
                        listener.errorListener(BaseConfigureService.castDataError);
                    }
                }
            }
        });
    }

    /**
     * Fetches one page of orders; only userId is checked for null, so a null orderStatus,
     * pageNumber or pageCount is still put into the map, and the page values are the caller's own
     * strings with no parsing or range check.
     */
    public void getOrderList(String orderStatus, String pageNumber, String pageCount, String userId,
                             NetServiceListener<SellerOrderListResultInfo> listener)
    {
        if (userId == null)
        {
            return;
        }
        // All four pairs go to makeNewUri with the path; for example orderStatus "1", pageNumber
        // "2", pageCount "10" and a user id are sent together on one GET.
        Map<String, String> param = new HashMap<String, String>();
        param.put("orderStatus", orderStatus);
        param.put("pageNumber", pageNumber);
        param.put("pageCount", pageCount);
        param.put("userId", userId);

        // GET passes null where the POST calls pass a parameter object, because the values already
        // sit in the URI.
        requestData(Request.Method.GET, null, makeNewUri("/api/getOrderList", param), listener, new ObjParser<SellerOrderListResultInfo>()
        {
            @Override
            public void parseSuccess(String str, NetServiceListener<SellerOrderListResultInfo> listener)
            {
                if (str != null)
                {
                    try
                    {
                        // On code 1000 the listener receives the whole SellerOrderListResultInfo.
                        SellerOrderListResultInfo resp = mapper.readValue(str, SellerOrderListResultInfo.class);
                        if (resp.getResultInfo().getCode() == 1000L)
                        {
                            if (listener != null)
                            {
                                listener.successListener(resp);
                            }
                        }
                        else
                        {
                            LogUtil.e(TAG, "error msg : " + resp.getResultInfo().getMsg());
                            if (listener != null)
                            {
                                if (listener != null)
                                {
                                    listener.errorListener(new RespError(resp.getResultInfo().getMsg(), resp.getResultInfo().getCode().intValue()));
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        if (listener != null)
                        {
                            listener.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                }
                else
                {
                    if (listener == null)
                    {
                        return;
                    }
                    try
                    {
                        listener.errorListener(BaseConfigureService.castDataError);
                    }
                    catch (Exception e)
                    {
                        listener.errorListener(BaseConfigureService.castDataError);
                    }
                }
            }
        });
    }

}
