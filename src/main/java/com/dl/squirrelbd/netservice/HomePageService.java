/*
 * Fetches the data for a home page: event goods, advertisements selected by user type, home ware
 * sections and investment pictures. Every method issues a GET through the inherited requestData.
 * The methods with arguments first build a URL with makeNewUri, while the two without arguments
 * pass their path directly. Each call's ObjParser deserialises the response with
 * BaseConfigureService.mapper. It forwards the result to successListener when the code is 1000,
 * otherwise to errorListener with the server message, or with castDataError when the body is null
 * or cannot be read.
 */
package com.dl.squirrelbd.netservice;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.EventGoodResultInfo;
import com.dl.squirrelbd.bean.HomeADResultInfo;
import com.dl.squirrelbd.bean.HomeSectionResultInfo;
import com.dl.squirrelbd.bean.InvestmentResultInfo;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.util.LogUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class HomePageService extends BaseNetService {

    /**
     * Created during class initialisation and returned by getInstance without locking.
     */
    private static HomePageService mInstance = new HomePageService();
    private final static String TAG = HomePageService.class.getName();

    public static HomePageService getInstance() {

        return mInstance;
    }

    /**
     * Holder for one home section: a title, its entries in a LinkedHashMap that keeps insertion
     * order, and a boxed section type that may be null. As a non-static inner class, it can only
     * be created through a HomePageService instance.
     */
    public class ParseInfo {

        String sectionTitle;
        LinkedHashMap<String, Object> dataList;
        Long sectionType;
    }

    /**
     * Description: 首页活动商品信息
     */
    public void getEventGoods(int nearestFlag, int eventId, int pageNumber, final NetServiceListener<EventGoodResultInfo> lst) {

        // The query depends on nearestFlag: 1 requests the nearest event and sends no eventId,
        // while 0 sends the given eventId together with flag 0.
        Map<String, String> paramMap = new HashMap<>();
        if (1 == nearestFlag) {

            paramMap.put("nearestEventFlg", String.valueOf(1));

        } else if (0 == nearestFlag) {

            paramMap.put("eventId", String.valueOf(eventId));
            paramMap.put("nearestEventFlg", String.valueOf(0));
        } else {

            // Any other flag, e.g. 2 or -1, returns before a request is made, and the listener is
            // never called.
            return;
        }

        paramMap.put("pageNumber", String.valueOf(pageNumber));
        // Page size is fixed at 20 items, as in EventService.
        paramMap.put("pageCount", String.valueOf(20));

        String _uri = "/api/getEventGoodInfo";
        String _url = makeNewUri(_uri, paramMap);

        // parseSuccess uses its own lst parameter, which shadows the captured listener.
        requestData(Request.Method.GET, null, _url, lst, new ObjParser<EventGoodResultInfo>() {
            @Override
            public void parseSuccess(String data, NetServiceListener<EventGoodResultInfo> lst) {

                if (null != data) {

                    try {
                        EventGoodResultInfo info = BaseConfigureService.mapper.readValue(data, EventGoodResultInfo.class);

                        // Only code 1000 reaches successListener; any other code is turned into a
                        // RespError below.
                        if (info.getResultInfo().getCode() == 1000L) {

                            if (null != lst) {

                                lst.successListener(info);
                            }
                        } else {

                            LogUtil.log(TAG, "error msg : " + info.getResultInfo().getMsg());

                            if (null != lst) {

                                // The long code is narrowed to int, so a value beyond the int
                                // range wraps, e.g. 4294967297 becomes 1.
                                RespError error = new RespError(info.getResultInfo().getMsg(), (int) (long) info
                                        .getResultInfo().getCode());

                                lst.errorListener(error);
                            }
                        }

                    } catch (Exception e) {
                        // Exceptions from deserialising, from a missing result info or from either
                        // listener call above all end here as castDataError.
                        if (null != lst) {

                            lst.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                } else {

                    if (null != lst) {

                        // If errorListener throws, the catch calls it again with the same error.
                        try {
                            lst.errorListener(BaseConfigureService.castDataError);
                        } catch (Exception e) {
                            lst.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                }
            }
        });
    }

    /**
     * Description: 获取首页广告信息
     */
    public void getHomeAD(int userType, final NetServiceListener<HomeADResultInfo> lst) {

        Map<String, String> paramMap = new HashMap<>();
        // userType is sent as a decimal string with no range check, so any int reaches the server.
        paramMap.put("userType", String.valueOf(userType));

        String _uri = "/api/getHomeAD";
        String _url = makeNewUri(_uri, paramMap);

        // The body argument is null for this GET; only the query string built above carries data.
        requestData(Request.Method.GET, null, _url, lst, new ObjParser<HomeADResultInfo>() {
            @Override
            public void parseSuccess(String data, NetServiceListener<HomeADResultInfo> lst) {

                if (null != data) {


                    try {
                        HomeADResultInfo info = BaseConfigureService.mapper.readValue(data, HomeADResultInfo.class);

                        if (info.getResultInfo().getCode() == 1000L) {

                            if (null != lst) {

                                lst.successListener(info);
                            }
                        } else {

                            LogUtil.log(TAG, "error msg : " + info.getResultInfo().getMsg());

                            if (null != lst) {

                                RespError error = new RespError(info.getResultInfo().getMsg(), (int) (long) info
                                        .getResultInfo().getCode());

                                lst.errorListener(error);
                            }
                        }

                    } catch (Exception e) {

                        if (null != lst) {

                            lst.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                } else {

                    if (null != lst) {

                        try {
                            lst.errorListener(BaseConfigureService.castDataError);
                        } catch (Exception e) {
                            lst.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                }
            }
        });
    }

    /**
     * Description: 首页商品信息
     */
    public void getHomeWare(final NetServiceListener<HomeSectionResultInfo> lst) {

        // With no parameters, the bare path goes straight to requestData without makeNewUri.
        String _uri = "/api/getHomeWare";

        requestData(Request.Method.GET, null, _uri, lst, new ObjParser<HomeSectionResultInfo>() {
            @Override
            public void parseSuccess(String data, NetServiceListener<HomeSectionResultInfo> lst) {

                if (null != data) {

                    try {
                        // The whole reply maps onto HomeSectionResultInfo; a missing result info
                        // throws inside the try and is reported as castDataError.
                        HomeSectionResultInfo info = BaseConfigureService.mapper.readValue(data, HomeSectionResultInfo.class);

                        if (info.getResultInfo().getCode() == 1000L) {

                            if (null != lst) {

                                lst.successListener(info);
                            }
                        } else {

                            LogUtil.log(TAG, "error msg : " + info.getResultInfo().getMsg());

                            if (null != lst) {

                                RespError error = new RespError(info.getResultInfo().getMsg(), (int) (long) info
                                        .getResultInfo().getCode());

                                lst.errorListener(error);
                            }
                        }

                    } catch (Exception e) {

                        if (null != lst) {

                            lst.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                } else {

                    if (null != lst) {

                        try {
                            lst.errorListener(BaseConfigureService.castDataError);
                        } catch (Exception e) {
                            lst.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                }
            }
        });
    }

    /**
     * Description: 获取招商图片信息。
     */
    public void getInvestmentPictureInfo(final NetServiceListener<InvestmentResultInfo> lst) {

        // Like getHomeWare, this call takes no parameters, so the path is sent without a query
        // string.
        String _uri = "/api/getInvestmentPictureInfo";

        requestData(Request.Method.GET, null, _uri, lst, new ObjParser<InvestmentResultInfo>() {
            @Override
            public void parseSuccess(String data, NetServiceListener<InvestmentResultInfo> lst) {

                if (null != data) {


                    try {
                        InvestmentResultInfo info = BaseConfigureService.mapper.readValue(data, InvestmentResultInfo.class);

                        // Only code 1000 is success; other codes reach errorListener with the
                        // server message.
                        if (info.getResultInfo().getCode() == 1000L) {

                            if (null != lst) {

                                lst.successListener(info);
                            }
                        } else {

                            LogUtil.log(TAG, "error msg : " + info.getResultInfo().getMsg());

                            if (null != lst) {

                                RespError error = new RespError(info.getResultInfo().getMsg(), (int) (long) info
                                        .getResultInfo().getCode());

                                lst.errorListener(error);
                            }
                        }

                    } catch (Exception e) {

                        if (null != lst) {

                            lst.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                } else {

                    if (null != lst) {

                        try {
                            // A throw here makes the catch repeat the same castDataError call.
                            lst.errorListener(BaseConfigureService.castDataError);
                        } catch (Exception e) {
                            lst.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                }
            }
        });
    }
}
