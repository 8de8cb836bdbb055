/*
 * Fetches phone-card data from the server with GET requests through the inherited requestData:
 * package lists per carrier, lucky-number categories, one card's details and paged card lists.
 * Query parameters are collected in a map and passed to makeNewUri along with the path, and its
 * result becomes the request URI; no request body is sent. Each call's anonymous ObjParser reads
 * the reply string into its bean with the inherited mapper and passes it to successListener when
 * resultInfo's code is 1000. Any other code logs the server message and reports a RespError with
 * that message and code, while a null reply or an exception during parsing becomes castDataError.
 */
package com.dl.squirrelbd.netservice;

import android.text.TextUtils;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.LuckNumberTypeResultInfo;
import com.dl.squirrelbd.bean.MobileCardListResultInfo;
import com.dl.squirrelbd.bean.MobileCardResultInfo;
import com.dl.squirrelbd.bean.MobilePackageResultInfo;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.util.LogUtil;
import com.dl.squirrelbd.util.SBDConstants;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MobileCardService extends BaseNetService {

    private static final String TAG = MobileCardService.class.getName();

    /**
     * Created when the class loads; getInstance always hands back this one object.
     */
    private static MobileCardService mInstance = new MobileCardService();
    public static MobileCardService getInstance() {
        return mInstance;
    }

    // 获取指定运营商id的套餐列表
    // carriertype 运营商枚举类型
    // listener 得到的服务器返回值
    public void getCardPackageInfo(final SBDConstants.CarrierType carriertype,
            NetServiceListener<MobilePackageResultInfo> listener) {
        Map<String, String> urlPramMap = new HashMap<String, String>();
        // The carrier is sent as its getIndex number in text form; a null carriertype throws
        // NullPointerException here, before any request is made.
        urlPramMap.put("carrierID", String.valueOf(carriertype.getIndex()));
        String uri = makeNewUri("/api/getPackageList", urlPramMap);

        // The method is GET, so the body argument is null and all input travels in the URI.
        requestData(Request.Method.GET, null, uri, listener, new ObjParser<MobilePackageResultInfo>() {
            @Override
            public void parseSuccess(String data,
                    NetServiceListener<MobilePackageResultInfo> listen) {
                // root返回结果，是个对象
                try {
                    if (data != null) {
                        MobilePackageResultInfo packageObj = mapper.readValue(data,
                                MobilePackageResultInfo.class);
                        // The code is unboxed for this comparison; a null code throws, and the
                        // catch reports it as castDataError.
                        if (packageObj.getResultInfo().getCode() == 1000) {
                            if (listen != null) {
                                listen.successListener(packageObj);
                            }
                        } else {
                            LogUtil.log(TAG, "error msg : "
                                    + packageObj.getResultInfo().getMsg());
                            if (listen != null) {
                                listen.errorListener(new RespError(packageObj
                                        .getResultInfo().getMsg(), packageObj.getResultInfo().getCode().intValue()));
                            }
                        }

                    } else if (listen != null) {
                        listen.errorListener(castDataError);
                    }
                } catch (Exception e) {
                    if (listen != null)
                        listen.errorListener(castDataError);
                }
            }

        });
    }


    /*
     * 获取靓号类型
     * */
    public void getLuckNumberType(NetServiceListener<LuckNumberTypeResultInfo> listener) {
        // Takes no parameters, so the fixed path is used directly without makeNewUri.
        String uri = "/api/getLuckyNumberType";
        requestData(Request.Method.GET, null, uri, listener, new ObjParser<LuckNumberTypeResultInfo>() {
            @Override
            public void parseSuccess(String data, NetServiceListener<LuckNumberTypeResultInfo> listen) {
                try {
                    if (data != null) {
                        LuckNumberTypeResultInfo info = mapper.readValue(data, LuckNumberTypeResultInfo.class);
                        // Success hands the whole LuckNumberTypeResultInfo to the listener; other
                        // codes are logged and reported as RespError.
                        if (info.getResultInfo().getCode() ==1000) {
                            if (listen != null) {
                                listen.successListener(info);
                            }
                        } else {
                            LogUtil.log(TAG, "error msg : " + info.getResultInfo().getMsg());
                            if (listen != null) {
                                listen.errorListener(new RespError(info.getResultInfo().getMsg(), info.getResultInfo().getCode().intValue()));
                            }
                        }

                    } else if (listen != null) {
                        listen.errorListener(castDataError);
                    }
                } catch (Exception e) {
                    if (listen != null)
                        listen.errorListener(castDataError);
                }
            }

        });
    }

    /*
    * wareId 商品ID
    * */
    public void getCardDetailInfo(String wareId, NetServiceListener<MobileCardResultInfo> listener) {
        Map<String, String> urlPramMap = new HashMap<String, String>();
        // wareId is stored as given, so a null id goes into the map as a null value.
        urlPramMap.put("wareId", wareId);
        String uri = makeNewUri("/api/getCardDetailInfo", urlPramMap);

        requestData(Request.Method.GET, null, uri, listener, new ObjParser<MobileCardResultInfo>() {
            @Override
            public void parseSuccess(String data,
                                     NetServiceListener<MobileCardResultInfo> listen) {
                // root返回结果，是个对象
                try {
                    if (data != null) {
                        MobileCardResultInfo packageObj = mapper.readValue(data,
                                MobileCardResultInfo.class);
                        // Same rule as the other parsers: code 1000 is success, and anything else
                        // carries the server message and code into RespError.
                        if (packageObj.getResultInfo().getCode() == 1000) {
                            if (listen != null) {
                                listen.successListener(packageObj);
                            }
                        } else {
                            LogUtil.log(TAG, "error msg : "
                                    + packageObj.getResultInfo().getMsg());
                            if (listen != null) {
                                listen.errorListener(new RespError(packageObj
                                        .getResultInfo().getMsg(), packageObj.getResultInfo().getCode().intValue()));
                            }
                        }

                    } else if (listen != null) {
                        listen.errorListener(castDataError);
                    }
                } catch (Exception e) {
                    if (listen != null)
                        listen.errorListener(castDataError);
                }
            }

        });
    }

    /*
    * 获取手机卡列表
    * carrierType 运营商枚举
    * numberType 类型枚举
    * luckNumberType numberType为kLucky时作为号码分类字段
    * numberSearch 搜索手机号的特征，为空时不传
    * pageNumber 分页查询参数，第几页
    *
    * */
    public void getMobileCardList(SBDConstants.CarrierType carrierType, String userId, SBDConstants.MobileNumberType numberType, long luckNumberType, String numberSearch, int pageNumber, NetServiceListener<MobileCardListResultInfo> listener) {
        // HashMap keeps no insertion order, so the parameters may come out in any order when the
        // map is iterated.
        Map<String, String> urlPramMap = new HashMap<String, String>();
        urlPramMap.put("carrierId", String.valueOf(carrierType.getIndex()));
        // userId is put in as given, with no null or empty check.
        urlPramMap.put("userId", userId);
        urlPramMap.put("numberType", String.valueOf(numberType.getIndex()));
        // The luckNumberType argument matters only for kLucky; for example, kLucky with 3 adds
        // luckyNumberRule=3, while any other numberType leaves the key out and ignores the
        // argument.
        if(numberType == SBDConstants.MobileNumberType.kLucky){
            urlPramMap.put("luckyNumberRule", String.valueOf(luckNumberType));
        }
        // TextUtils.isEmpty is true for both null and an empty string, so in either case the
        // numberSearch key is left out entirely.
        if (!TextUtils.isEmpty(numberSearch)) {
            // The one-argument URLEncoder.encode uses the platform default charset and turns a
            // space into '+', so "138 8" is sent as "138+8".
            urlPramMap.put("numberSearch", URLEncoder.encode(numberSearch));
        }
        urlPramMap.put("pageNumber", String.valueOf(pageNumber));
        // The page size is fixed at 20; pageNumber is passed through unchanged, so the caller
        // decides which page to ask for.
        urlPramMap.put("pageCount", String.valueOf(20));
        String uri = makeNewUri("/api/getCardInfoList", urlPramMap);

        requestData(Request.Method.GET, null, uri, listener, new ObjParser<MobileCardListResultInfo>() {
            @Override
            public void parseSuccess(String data,
                                     NetServiceListener<MobileCardListResultInfo> listen) {
                // root返回结果，是个对象
                try {
                    if (data != null) {
                        MobileCardListResultInfo packageObj = mapper.readValue(data,
                                MobileCardListResultInfo.class);
                        // A success passes the whole list bean, page contents included, to the
                        // listener.
                        if (packageObj.getResultInfo().getCode() == 1000) {
                            if (listen != null) {
                                listen.successListener(packageObj);
                            }
                        } else {
                            LogUtil.log(TAG, "error msg : "
                                    + packageObj.getResultInfo().getMsg());
                            if (listen != null) {
                                listen.errorListener(new RespError(packageObj
                                        .getResultInfo().getMsg(), packageObj.getResultInfo().getCode().intValue()));
                            }
                        }

                    } else if (listen != null) {
                        listen.errorListener(castDataError);
                    }
                } catch (Exception e) {
                    if (listen != null)
                        listen.errorListener(castDataError);
                }
            }

        });
    }

}
