/*
 * Wraps the poster and placard paths: four GET queries keyed by a promotion id or by paging
 * values, four POST order actions, and a product-list GET whose code matches JDService's. GET
 * calls pass their parameters to makeNewUri with a null request object, while POST calls fill a
 * fresh ReqOrderParam and pass it with the plain path. Each call supplies its own anonymous
 * ObjParser that maps the response text with BaseConfigureService.mapper into the expected result
 * class. The parser calls successListener only when the result code is 1000 and otherwise calls
 * errorListener. All calls go through the single eagerly created instance that getInstance
 * returns.
 */
package com.dl.squirrelbd.netservice;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.FilterInfo;
import com.dl.squirrelbd.bean.JDProductListResultInfo;
import com.dl.squirrelbd.bean.PersonPlacardOrderResultInfo;
import com.dl.squirrelbd.bean.ProsterDetailResultInfo;
import com.dl.squirrelbd.bean.ProsterListResultInfo;
import com.dl.squirrelbd.bean.WareNationalInfoListResultInfo;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ProsterService extends BaseNetService{
    /**
     * Log tag is the fully qualified class name. It is written only for server error messages, not
     * for parse failures.
     */
    private static final String TAG = ProsterService.class.getName();
    /**
     * Created when the class is loaded; getInstance returns this same object every time.
     */
    private static ProsterService mInstance = new ProsterService();

    public static ProsterService getInstance(){
        return mInstance;
    }

    /**
     * Same fields and defaults as JDService.ReqInfoParam: a new FilterInfo, an empty searchWord
     * and zeros for the ints.
     */
    public class ReqInfoParam {
        public FilterInfo filterInfo = new FilterInfo();
        public String searchWord = "";
        public int wareType;
        public int pageNumber;
        public int pageCount;
    }

    /**
     * One body shape is shared by all POST calls in this class. Each call sets only the fields it
     * needs, and the rest stay at their Java default of 0 or null.
     */
    public class ReqOrderParam{
        /**
         * Set by createPosterOrder and createPosterOrderWithOutApply.
         */
        public int promotionId;
        /**
         * A long, unlike the int ids, matching the long addressId parameter of createPosterOrder;
         * only that method sets it.
         */
        public long addressId;
        /**
         * Set by receivePosterOrder and cancelPosterOrder.
         */
        public int posterDealId;
        /**
         * Set only by createPosterOrder.
         */
        public int amount;
        /**
         * Stays null unless receivePosterOrder or cancelPosterOrder passes a remark.
         */
        public String remark;
    }

    /**
     * Sends promotionId as the only entry for makeNewUri and expects a
     * WareNationalInfoListResultInfo back.
     */
    public void getPlacardCommodityList(int promotionId, final NetServiceListener<WareNationalInfoListResultInfo> listener){
        Map<String, String> m = new HashMap<>();
        m.put("promotionId", String.valueOf(promotionId));

        requestData(Request.Method.GET, null, makeNewUri("/api/getPlacardCommodityList", m), listener,
                new ObjParser<WareNationalInfoListResultInfo>() {
                    // Three failure paths end in the same shared
                    // BaseConfigureService.castDataError object: a null response, a readValue
                    // failure on malformed text, and a null resultInfo or code that throws at the
                    // comparison. The exception is discarded, so only a non-1000 code produces a
                    // log line and a RespError carrying the server's own message and code.
                    public void parseSuccess(String response, NetServiceListener<WareNationalInfoListResultInfo> listener) {
                        try {
                            if (response != null) {
                                WareNationalInfoListResultInfo result = BaseConfigureService.mapper.readValue(response, WareNationalInfoListResultInfo.class);
                                // Example: code 1000 calls successListener with the parsed object.
                                // Code 3005 with msg "m" logs "error msg : m" and calls
                                // errorListener with RespError("m", 3005).
                                if (result.getResultInfo().getCode() == 1000) {
                                    if(listener!=null)listener.successListener(result);
                                } else {
                                    LogUtil.log(TAG, "error msg : " + result.getResultInfo().getMsg());
                                    if(listener!=null)listener.errorListener(new RespError(result.getResultInfo().getMsg(), result.getResultInfo().getCode().intValue()));
                                }
                            } else {
                                if(listener!=null)listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception We) {
                            if(listener!=null)listener.errorListener(BaseConfigureService.castDataError);
                        }

                    }
                });
    }

    /**
     * Same single promotionId parameter as getPlacardCommodityList, but sent to the detail path
     * and mapped to ProsterDetailResultInfo.
     */
    public void getPlacardDetail(int promotionId, final NetServiceListener<ProsterDetailResultInfo> listener){
        Map<String, String> m = new HashMap<>();
        m.put("promotionId", String.valueOf(promotionId));

        requestData(Request.Method.GET, null, makeNewUri("/api/getPlacardDetail", m), listener,
                new ObjParser<ProsterDetailResultInfo>() {
                    // Parses and routes the same way as the commodity-list parser.
                    public void parseSuccess(String response, NetServiceListener<ProsterDetailResultInfo> listener) {
                        try {
                            if (response != null) {
                                ProsterDetailResultInfo result = BaseConfigureService.mapper.readValue(response, ProsterDetailResultInfo.class);
                                if (result.getResultInfo().getCode() == 1000) {
                                    if(listener!=null)listener.successListener(result);
                                } else {
                                    LogUtil.log(TAG, "error msg : " + result.getResultInfo().getMsg());
                                    if(listener!=null)listener.errorListener(new RespError(result.getResultInfo().getMsg(), result.getResultInfo().getCode().intValue()));
                                }
                            } else {
                                if(listener!=null)listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception We) {
                            if(listener!=null)listener.errorListener(BaseConfigureService.castDataError);
                        }

                    }
                });
    }

    /**
     * Both paging values come from the caller, unlike getCommodityJdList, which fixes pageCount at
     * 20. Each value is turned into a decimal string for makeNewUri.
     */
    public void getPosterOrderList(int pageNumber, int pageCount, final NetServiceListener<ProsterListResultInfo> listener){
        Map<String, String> m = new HashMap<>();
        m.put("pageNumber", String.valueOf(pageNumber));
        m.put("pageCount", String.valueOf(pageCount));

        requestData(Request.Method.GET, null, makeNewUri("/api/getPosterOrderList", m), listener,
                new ObjParser<ProsterListResultInfo>() {
                    // Same routing as the other GET parsers, into ProsterListResultInfo.
                    public void parseSuccess(String response, NetServiceListener<ProsterListResultInfo> listener) {
                        try {
                            if (response != null) {
                                ProsterListResultInfo result = BaseConfigureService.mapper.readValue(response, ProsterListResultInfo.class);
                                if (result.getResultInfo().getCode() == 1000) {
                                    if(listener!=null)listener.successListener(result);
                                } else {
                                    LogUtil.log(TAG, "error msg : " + result.getResultInfo().getMsg());
                                    if(listener!=null)listener.errorListener(new RespError(result.getResultInfo().getMsg(), result.getResultInfo().getCode().intValue()));
                                }
                            } else {
                                if(listener!=null)listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception We) {
                            if(listener!=null)listener.errorListener(BaseConfigureService.castDataError);
                        }

                    }
                });
    }

    /**
     * Same paging shape as getPosterOrderList, sent to the person-order path and mapped to
     * PersonPlacardOrderResultInfo.
     */
    public void getPersonPlacardOrderList(int pageNumber, int pageCount, final NetServiceListener<PersonPlacardOrderResultInfo> listener){
        Map<String, String> m = new HashMap<>();
        m.put("pageNumber", String.valueOf(pageNumber));
        m.put("pageCount", String.valueOf(pageCount));

        requestData(Request.Method.GET, null, makeNewUri("/api/getPersonPlacardOrderList", m), listener,
                new ObjParser<PersonPlacardOrderResultInfo>() {
                    // Same routing as the other GET parsers.
                    public void parseSuccess(String response, NetServiceListener<PersonPlacardOrderResultInfo> listener) {
                        try {
                            if (response != null) {
                                PersonPlacardOrderResultInfo result = BaseConfigureService.mapper.readValue(response, PersonPlacardOrderResultInfo.class);
                                if (result.getResultInfo().getCode() == 1000) {
                                    if(listener!=null)listener.successListener(result);
                                } else {
                                    LogUtil.log(TAG, "error msg : " + result.getResultInfo().getMsg());
                                    if(listener!=null)listener.errorListener(new RespError(result.getResultInfo().getMsg(), result.getResultInfo().getCode().intValue()));
                                }
                            } else {
                                if(listener!=null)listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception We) {
                            if(listener!=null)listener.errorListener(BaseConfigureService.castDataError);
                        }

                    }
                });
    }

    /**
     * Only posterDealId and remark are set; promotionId, addressId and amount stay 0 in the body.
     */
    public void receivePosterOrder(int posterDealId, String remark, final NetServiceListener<BaseRespObj> listener){
        // A new ReqOrderParam is made on each call, so no value set by one call carries over to
        // the next.
        ReqOrderParam param = new ReqOrderParam();
        param.posterDealId = posterDealId;
        param.remark = remark;

        // The request object goes to requestData with POST and the path as given, not through
        // makeNewUri.
        requestData(Request.Method.POST, param, "/api/receivePosterOrder", listener,
                new ObjParser<BaseRespObj>() {
                    @Override
                    public void parseSuccess(String response, NetServiceListener<BaseRespObj> listener) {
                        // POST replies are mapped to BaseRespObj and then routed the same way as
                        // the GET parsers: code 1000 to successListener, anything else to
                        // errorListener.
                        try {
                            if (response != null) {
                                BaseRespObj result = BaseConfigureService.mapper.readValue(response, BaseRespObj.class);
                                if (result.getResultInfo().getCode() == 1000) {
                                    if(listener!=null)listener.successListener(result);
                                } else {
                                    LogUtil.log(TAG, "error msg : " + result.getResultInfo().getMsg());
                                    if(listener!=null)if(listener!=null)listener.errorListener(new RespError(result.getResultInfo().getMsg(), result.getResultInfo().getCode().intValue()));
                                }
                            } else {
                                if(listener!=null)listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception We) {
                            if(listener!=null)listener.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                });
    }

    /**
     * Same body shape as receivePosterOrder: only posterDealId and remark are set and the other fields stay 0.
     */
    public void cancelPosterOrder(int posterDealId, String remark, final NetServiceListener<BaseRespObj> listener){
        // Built the same way as in receivePosterOrder; only the path differs.
        ReqOrderParam param = new ReqOrderParam();
        param.posterDealId = posterDealId;
        param.remark = remark;

        requestData(Request.Method.POST, param, "/api/cancelPosterOrder", listener,
                new ObjParser<BaseRespObj>() {
                    @Override
                    public void parseSuccess(String response, NetServiceListener<BaseRespObj> listener) {
                        // Same BaseRespObj routing as receivePosterOrder.
                        try {
                            if (response != null) {
                                BaseRespObj result = BaseConfigureService.mapper.readValue(response, BaseRespObj.class);
                                if (result.getResultInfo().getCode() == 1000) {
                                    if(listener!=null)listener.successListener(result);
                                } else {
                                    LogUtil.log(TAG, "error msg : " + result.getResultInfo().getMsg());
                                    if(listener!=null)if(listener!=null)listener.errorListener(new RespError(result.getResultInfo().getMsg(), result.getResultInfo().getCode().intValue()));
                                }
                            } else {
                                if(listener!=null)listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception We) {
                            if(listener!=null)listener.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                });
    }

    /**
     * Fills the three fields this path uses, so posterDealId stays 0 and remark stays null.
     * addressId keeps its long width from parameter to field.
     */
    public void createPosterOrder(int promotionId, long addressId, int amount, final NetServiceListener<BaseRespObj> listener){
        ReqOrderParam param = new ReqOrderParam();
        param.promotionId = promotionId;
        param.addressId = addressId;
        param.amount = amount;

        requestData(Request.Method.POST, param, "/api/createPosterOrder", listener,
                new ObjParser<BaseRespObj>() {
                    @Override
                    public void parseSuccess(String response, NetServiceListener<BaseRespObj> listener) {
                        // Same routing as the other POST parsers.
                        try {
                            if (response != null) {
                                BaseRespObj result = BaseConfigureService.mapper.readValue(response, BaseRespObj.class);
                                if (result.getResultInfo().getCode() == 1000) {
                                    if(listener!=null)listener.successListener(result);
                                } else {
                                    LogUtil.log(TAG, "error msg : " + result.getResultInfo().getMsg());
                                    if(listener!=null)if(listener!=null)listener.errorListener(new RespError(result.getResultInfo().getMsg(), result.getResultInfo().getCode().intValue()));
                                }
                            } else {
                                if(listener!=null)listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception We) {
                            if(listener!=null)listener.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                });
    }

    /**
     * Only promotionId is set: addressId, amount and posterDealId stay 0 and remark stays null.
     * That is all that separates this request object from the one createPosterOrder sends.
     */
    public void createPosterOrderWithOutApply(int promotionId, final NetServiceListener<BaseRespObj> listener){
        ReqOrderParam param = new ReqOrderParam();
        param.promotionId = promotionId;

        requestData(Request.Method.POST, param, "/api/createPosterOrderWithOutApply", listener,
                new ObjParser<BaseRespObj>() {
                    @Override
                    public void parseSuccess(String response, NetServiceListener<BaseRespObj> listener) {
                        // Same routing as the other POST parsers.
                        try {
                            if (response != null) {
                                BaseRespObj result = BaseConfigureService.mapper.readValue(response, BaseRespObj.class);
                                if (result.getResultInfo().getCode() == 1000) {
                                    if(listener!=null)listener.successListener(result);
                                } else {
                                    LogUtil.log(TAG, "error msg : " + result.getResultInfo().getMsg());
                                    if(listener!=null)if(listener!=null)listener.errorListener(new RespError(result.getResultInfo().getMsg(), result.getResultInfo().getCode().intValue()));
                                }
                            } else {
                                if(listener!=null)listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception We) {
                            if(listener!=null)listener.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                });
    }

    /**
     * Same request and parsing as JDService.getCommodityJdList: two query entries, the same path,
     * and every failure reduced to castDataError. The code is the same in both classes.
     */
    public void getCommodityJdList(String wareName, int pageNumber, String orderBy, long categoryId
            , final NetServiceListener<JDProductListResultInfo> listener) {
        Map<String, String> m = new HashMap<>();
        m.put("pageNumber", String.valueOf(pageNumber));
        // Page size is fixed at 20 here, whatever page the caller asks for.
        m.put("pageCount", String.valueOf(20));

        requestData(Request.Method.GET, null, makeNewUri("/api/commodityJd/getCommodityJdList", m), listener,
                new ObjParser<JDProductListResultInfo>() {
                    // Routes as in the other parsers. With a null listener the response is still
                    // parsed, and the result is then dropped.
                    public void parseSuccess(String response, NetServiceListener<JDProductListResultInfo> listener) {
                        try {
                            if (response != null) {
                                JDProductListResultInfo result = BaseConfigureService.mapper.readValue(response, JDProductListResultInfo.class);
                                if (result.getResultInfo().getCode() == 1000) {
                                    if(listener!=null)listener.successListener(result);
                                } else {
                                    LogUtil.log(TAG, "error msg : " + result.getResultInfo().getMsg());
                                    if(listener!=null)listener.errorListener(new RespError(result.getResultInfo().getMsg(), result.getResultInfo().getCode().intValue()));
                                }
                            } else {
                                if(listener!=null)listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception We) {
                            if(listener!=null)listener.errorListener(BaseConfigureService.castDataError);
                        }

                    }
                });
    }
}
