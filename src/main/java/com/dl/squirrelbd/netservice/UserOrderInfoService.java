/*
 * Sends order requests (cancel, create, fetch one order, fetch a page of orders) through the
 * inherited requestData, using one shared instance created when the class loads. Each public
 * method builds either a request object for a POST or a string map that makeNewUri joins with a
 * GET path. It then passes an anonymous ObjParser whose parseSuccess maps the response text with
 * BaseConfigureService.mapper into the expected result type. Every parser applies the same rule:
 * result code 1000 goes to successListener, any other code becomes a RespError carrying the server
 * message and code, and a null body or any exception during handling becomes
 * BaseConfigureService.castDataError. Results reach callers only through the NetServiceListener,
 * and where a guard check fails the method returns with no callback at all.
 */
package com.dl.squirrelbd.netservice;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.AddressInfo;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.CvsOrderItem;
import com.dl.squirrelbd.bean.UserOrderListResultInfo;
import com.dl.squirrelbd.bean.UserOrderResultInfo;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-request fields; everything a call needs lives in its arguments, its request object
 * or map, and the anonymous parser it creates.
 */
public class UserOrderInfoService extends BaseNetService {
    /**
     * Log tag for non-1000 result codes; it is the fully qualified class name.
     */
    private static final String TAG = UserOrderInfoService.class.getName();
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares this one object.
     */
    private static UserOrderInfoService mInstance = new UserOrderInfoService();

    public static UserOrderInfoService getInstance() {
        return mInstance;
    }

    public void cancelCvsOrder(final String orderId, final String userId, NetServiceListener<BaseRespObj> listener) {
        // If either id is null the method returns before any request is made, and the listener is
        // never called, so a caller waiting for a callback receives none.
        if (null == userId || null == orderId) {
            return;
        }
        // A fresh request object per call, so ids from one cancel are never carried into another.
        ReqOrderParam reqOrderParam = new ReqOrderParam();
        reqOrderParam.userId = userId;
        reqOrderParam.orderId = orderId;
        // POST to /api/cancelCvsOrder with the ReqOrderParam as the request object; the listener
        // and the parser are both handed to requestData.
        requestData(Request.Method.POST,
                reqOrderParam,
                "/api/cancelCvsOrder",
                listener, new BaseNetService.ObjParser<BaseRespObj>() {
                    @Override
                    public void parseSuccess(String response, NetServiceListener<BaseRespObj> listener) {
                        // The try surrounds the listener calls as well as the mapping, so an
                        // exception thrown from successListener is also caught below and the same
                        // listener then receives castDataError.
                        try {
                            if (null != response) {
                                // Maps the raw text into BaseRespObj with the shared mapper; text
                                // that does not fit throws and lands in the catch.
                                BaseRespObj baseRespObj = BaseConfigureService.mapper.readValue(response, BaseRespObj.class);
                                // The boxed code is unboxed for this comparison, so a missing
                                // resultInfo or a null code throws NullPointerException and is
                                // reported as castDataError rather than as a server error.
                                if (baseRespObj.getResultInfo().getCode() == 1000) {
                                    if (null != listener) {
                                        listener.successListener(baseRespObj);
                                    }
                                } else {
                                    // Only the message is logged; the code reaches the caller
                                    // inside the RespError.
                                    LogUtil.logError(TAG, "error msg : " + baseRespObj.getResultInfo().getMsg());
                                    if (null != listener && null != listener) {
                                        listener.errorListener(new RespError(baseRespObj.getResultInfo().getMsg(), baseRespObj.getResultInfo().getCode().intValue()));
                                    }
                                }
                            } else {
                                // A null body is treated like unreadable data: a present listener
                                // receives castDataError, otherwise the response is dropped.
                                if (null == listener) {
                                    return;
                                }
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception exception) {
                            if (null != listener) {
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        }
                    }
                });
    }

    /**
     * Creates an order for one store with a POST; only cvsId and userId are checked, so
     * addressInfo, the item list and comment may be null and are passed on as given.
     */
    public void createCvsOrder(String userId,
                               AddressInfo addressInfo,
                               String cvsId,
                               List<CvsOrderItem> cvsOrderItem,
                               String comment,
                               NetServiceListener<BaseRespObj> listener) {
        // A null cvsId or userId returns with no request and no callback.
        if (null == cvsId || null == userId) {
            return;
        }
        ReqCreateCvsOrder reqCreateCvsOrder = new ReqCreateCvsOrder();
        reqCreateCvsOrder.userId = userId;
        reqCreateCvsOrder.cvsId = cvsId;
        reqCreateCvsOrder.comment = comment;
        reqCreateCvsOrder.addressInfo = addressInfo;
        // The address and the item list are assigned by reference; this method makes no copy of
        // them.
        reqCreateCvsOrder.cvsOrderItem = cvsOrderItem;

        requestData(Request.Method.POST,
                reqCreateCvsOrder,
                "/api/createCvsOrder",
                listener, new BaseNetService.ObjParser<BaseRespObj>() {
                    @Override
                    public void parseSuccess(String response, NetServiceListener<BaseRespObj> listener) {
                        // Same handling as cancelCvsOrder: code 1000 to successListener, other
                        // codes logged and sent as RespError, null or unmappable text as
                        // castDataError.
                        try {
                            if (null != response) {
                                BaseRespObj baseRespObj = BaseConfigureService.mapper.readValue(response, BaseRespObj.class);
                                if (baseRespObj.getResultInfo().getCode() == 1000) {
                                    if (null != listener) {
                                        listener.successListener(baseRespObj);
                                    }
                                } else {
                                    LogUtil.logError(TAG, "error msg : " + baseRespObj.getResultInfo().getMsg());
                                    if (null != listener && null != listener) {
                                        listener.errorListener(new RespError(baseRespObj.getResultInfo().getMsg(), baseRespObj.getResultInfo().getCode().intValue()));
                                    }
                                }
                            } else {
                                if (null == listener) {
                                    return;
                                }
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception exception) {
                            if (null != listener) {
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches one order with a GET, so requestData gets null as its request object and the ids
     * travel in the map given to makeNewUri.
     */
    public void getUserOrderDetail(String userId, String orderId, NetServiceListener<UserOrderResultInfo> listener) {
        // No null guard here, unlike the other three methods: a null userId or orderId is stored
        // in the HashMap as a null value and left to makeNewUri.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("orderId", orderId);

        requestData(Request.Method.GET,
                null,
                makeNewUri("/api/getUserOrderDetail", params),
                listener, new BaseNetService.ObjParser<UserOrderResultInfo>() {
                    @Override
                    public void parseSuccess(String response, NetServiceListener<UserOrderResultInfo> listener) {
                        try {
                            if (null != response) {
                                UserOrderResultInfo orderResultInfo = BaseConfigureService.mapper.readValue(response, UserOrderResultInfo.class);
                                if (orderResultInfo.getResultInfo().getCode() == 1000) {
                                    if (null != listener) {
                                        listener.successListener(orderResultInfo);
                                    }
                                } else {
                                    // Unlike the other parsers in this class, a non-1000 code is
                                    // not logged before the RespError is sent.
                                    if (null != listener) {
                                        listener.errorListener(new RespError(orderResultInfo.getResultInfo().getMsg(), orderResultInfo.getResultInfo().getCode().intValue()));
                                    }
                                }
                            } else {
                                if (null == listener) {
                                    return;
                                }
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception exception) {
                            if (null != listener) {
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        }
                    }
                });
    }

    public void getUserOrderList(String userId, String orderStatus, String pageNumber, String pageCount, NetServiceListener<UserOrderListResultInfo> listener) {
        // Only userId is required; a null orderStatus, pageNumber or pageCount is still put into
        // the map as a null value.
        if (null == userId) {
            return;
        }
        // All four values are strings, so the caller supplies the status and paging numbers
        // already formatted as text.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("orderStatus", orderStatus);
        params.put("pageNumber", pageNumber);
        params.put("pageCount", pageCount);

        requestData(Request.Method.GET,
                null,
                makeNewUri("/api/getUserOrderList", params),
                listener, new BaseNetService.ObjParser<UserOrderListResultInfo>() {
                    @Override
                    public void parseSuccess(String response, NetServiceListener<UserOrderListResultInfo> listener) {
                        try {
                            if (null != response) {
                                // Mapped into UserOrderListResultInfo; the code handling after
                                // this matches the other parsers.
                                UserOrderListResultInfo cvsGoodsStoreInfoResultInfo = BaseConfigureService.mapper.readValue(response, UserOrderListResultInfo.class);
                                if (cvsGoodsStoreInfoResultInfo.getResultInfo().getCode() == 1000) {
                                    if (null != listener) {
                                        listener.successListener(cvsGoodsStoreInfoResultInfo);
                                    }
                                } else {
                                    LogUtil.logError(TAG, "error msg : " + cvsGoodsStoreInfoResultInfo.getResultInfo().getMsg());
                                    if (null != listener && null != listener) {
                                        listener.errorListener(new RespError(cvsGoodsStoreInfoResultInfo.getResultInfo().getMsg(), cvsGoodsStoreInfoResultInfo.getResultInfo().getCode().intValue()));
                                    }
                                }
                            } else {
                                if (null == listener) {
                                    return;
                                }
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception exception) {
                            if (null != listener) {
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        }
                    }
                });
    }

    /**
     * Request object for cancelCvsOrder, filled field by field by that method; as a non-static
     * inner class it needs an enclosing UserOrderInfoService instance to be created.
     */
    public class ReqOrderParam {
        public String userId;
        public String orderId;
    }

    /**
     * Request object for createCvsOrder; each field is copied straight from that method's
     * arguments with no checks beyond the cvsId and userId guard.
     */
    public class ReqCreateCvsOrder {
        public String userId;
        public String cvsId;
        public String comment;
        public AddressInfo addressInfo;
        public List<CvsOrderItem> cvsOrderItem;
    }
}
