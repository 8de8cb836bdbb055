/*
 * Wraps the GET calls for promotional events: a paged event list, the goods in one event, a
 * commodity's description and its event detail page. Each public method turns its arguments into a
 * string map and lets makeNewUri combine the map with the endpoint path into a URL. It then hands
 * that URL to the inherited requestData together with an ObjParser. The parser reads the response
 * text into the matching result bean through the shared BaseConfigureService.mapper, then calls
 * successListener when the result code equals 1000 and errorListener otherwise. Callers reach the
 * methods through the eagerly created instance returned by getInstance.
 */
package com.dl.squirrelbd.netservice;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.EventGoodResultInfo;
import com.dl.squirrelbd.bean.EventListResultInfo;
import com.dl.squirrelbd.bean.WareDetailResultInfo;
import com.dl.squirrelbd.bean.WareNationalDescriptionResultInfo;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class EventService extends BaseNetService {

    /**
     * Created during class initialisation, so getInstance needs no locking and hands back this
     * object; no constructor is declared, so the implicit default one can still be called.
     */
    private static EventService mInstance = new EventService();
    /**
     * Fully qualified class name, used as the log tag whenever the server answers with a code
     * other than 1000.
     */
    private final static String TAG = EventService.class.getName();

    public static EventService getInstance() {

        return mInstance;
    }

    /**
     * Description: 获取活动商品信息。
     */
    public void getEventGoodsList(int eventId, int nearestFlag, int pageNumber, final NetServiceListener<EventGoodResultInfo> lst) {

        // Both eventId and nearestEventFlg are sent on every call, unlike
        // HomePageService.getEventGoods, which omits eventId when the flag is 1.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("eventId", String.valueOf(eventId));
        paramMap.put("nearestEventFlg", String.valueOf(nearestFlag));
        paramMap.put("pageNumber", String.valueOf(pageNumber));
        // Page size is fixed at 20 items, so callers choose only which page to fetch.
        paramMap.put("pageCount", String.valueOf(20));


        String _uri = "/api/getEventGoodInfo";
        // makeNewUri gets the relative path and the parameter map, and the string it returns is
        // what requestData requests.
        String _url = makeNewUri(_uri, paramMap);

        // The body argument is null for this GET; parseSuccess receives the listener as its own
        // parameter, which shadows the captured lst, and every callback below goes through that
        // parameter.
        requestData(Request.Method.GET, null, _url, lst, new ObjParser<EventGoodResultInfo>() {
            @Override
            public void parseSuccess(String data, NetServiceListener<EventGoodResultInfo> lst) {

                // A null response body is treated like unreadable data and reported as
                // castDataError.
                if (null != data) {

                    try {
                        // Any exception from deserialising, or from a missing result info read on
                        // the next lines, jumps to the catch below.
                        EventGoodResultInfo info = BaseConfigureService.mapper.readValue(data, EventGoodResultInfo.class);

                        // Only code 1000 counts as success; any other code still yields a parsed
                        // body but becomes an error callback carrying the server message.
                        if (info.getResultInfo().getCode() == 1000L) {

                            if (null != lst) {

                                lst.successListener(info);
                            }
                        } else {

                            LogUtil.log(TAG, "error msg : " + info.getResultInfo().getMsg());

                            if (null != lst) {

                                // The long code is narrowed to int for RespError, so a value
                                // outside the int range wraps, e.g. 4294967297 becomes 1.
                                RespError error = new RespError(info.getResultInfo().getMsg(), (int) (long) info
                                        .getResultInfo().getCode());

                                lst.errorListener(error);
                            }
                        }

                    } catch (Exception e) {

                        // This catch also receives exceptions thrown by successListener or
                        // errorListener above, so a success callback that throws is followed by a
                        // castDataError error callback.
                        if (null != lst) {

                            lst.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                } else {

                    if (null != lst) {

                        // If this errorListener call throws, the catch repeats the same call, and
                        // a second throw leaves parseSuccess.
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
     * Description: 获取活动列表。
     */
    public void getEventList(int pageNumber, final NetServiceListener<EventListResultInfo> lst) {

        // Same flow as getEventGoodsList, but only the page number and the fixed page size of 20
        // go into the query.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNumber", String.valueOf(pageNumber));
        paramMap.put("pageCount", String.valueOf(20));


        String _uri = "/api/getEventInfo";
        String _url = makeNewUri(_uri, paramMap);

        requestData(Request.Method.GET, null, _url, lst, new ObjParser<EventListResultInfo>() {
            @Override
            public void parseSuccess(String data, NetServiceListener<EventListResultInfo> lst) {

                if (null != data) {


                    try {
                        // The reply is read as EventListResultInfo; the success, error and
                        // castDataError routing that follows matches the other methods.
                        EventListResultInfo info = BaseConfigureService.mapper.readValue(data, EventListResultInfo.class);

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
     * Description: 获取商品描述信息。
     */
    public void getEventWareDetailDescription(String commodityId, final NetServiceListener<WareNationalDescriptionResultInfo> lst) {

        Map<String, String> paramMap = new HashMap<>();
        // commodityId is stored as given; a null id is not checked here and is passed on to
        // makeNewUri.
        paramMap.put("commodityId", commodityId);

        String _uri = "/api/getGoodsDescription";
        String _url = makeNewUri(_uri, paramMap);

        requestData(Request.Method.GET, null, _url, lst, new ObjParser<WareNationalDescriptionResultInfo>() {
            @Override
            public void parseSuccess(String data, NetServiceListener<WareNationalDescriptionResultInfo> lst) {

                if (null != data) {

                    try {
                        WareNationalDescriptionResultInfo info = BaseConfigureService.mapper.readValue(data, WareNationalDescriptionResultInfo.class);

                        if (info.getResultInfo().getCode() == 1000L) {

                            if (null != lst) {

                                lst.successListener(info);
                            }
                        } else {

                            LogUtil.log(TAG, "error msg : " + info.getResultInfo().getMsg());

                            if (null != lst) {

                                RespError error = new RespError(info.getResultInfo().getMsg(), (int) (long) info.getResultInfo().getCode());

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
     * Description: 参与活动的商品详情页接口。
     */
    public void getEventWareDetailInfo(String commodityId, int eventId, final NetServiceListener<WareDetailResultInfo> lst) {

        // Unlike the description call, this one also sends eventId, converted with String.valueOf
        // so it is never null.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("commodityId", commodityId);
        paramMap.put("eventId", String.valueOf(eventId));

        String _uri = "/api/getEventGoodDetail";
        String _url = makeNewUri(_uri, paramMap);

        requestData(Request.Method.GET, null, _url, lst, new ObjParser<WareDetailResultInfo>() {
            @Override
            public void parseSuccess(String data, NetServiceListener<WareDetailResultInfo> lst) {

                if (null != data) {


                    try {
                        WareDetailResultInfo info = BaseConfigureService.mapper.readValue(data, WareDetailResultInfo.class);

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
}
