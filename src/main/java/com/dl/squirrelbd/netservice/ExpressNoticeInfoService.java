/*
 * Client calls for express notices: creating one, deleting one and listing a user's notices page
 * by page. Create and delete fill a small request object and POST it through requestData to a path
 * used as is. The list call puts its arguments into query parameters with makeNewUri and issues a
 * GET. Each method first checks one required argument and returns with no callback at all when it
 * is null. Responses follow the shared ObjParser pattern: deserialise with
 * BaseConfigureService.mapper, call successListener on result code 1000 and errorListener
 * otherwise.
 */
package com.dl.squirrelbd.netservice;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.ExpressNoticeCreateResultInfo;
import com.dl.squirrelbd.bean.ExpressNoticeListResultInfo;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ExpressNoticeInfoService extends BaseNetService {

    /**
     * Created during class initialisation and handed out by getInstance; the implicit default
     * constructor still allows other instances.
     */
    private static ExpressNoticeInfoService mInstance = new ExpressNoticeInfoService();
    private final static String TAG = ExpressNoticeInfoService.class.getName();

    public static ExpressNoticeInfoService getInstance() {

        return mInstance;
    }

    /**
     * Request body for createExpressNotice; as a non-static inner class, each instance holds a
     * reference to the service that created it.
     */
    public class ReqExpressNoticeParam {

        public String userMobileNumber;
        public String cvsId;
        public String expressNumber;
        public String expressName;
        public String message;
    }

    /**
     * Description: 创建物流通知信息。
     */
    public void createExpressNotice(String userMobileNumber, String cvsId,
                                    String expressNumber, String expressName,
                                    String message, final NetServiceListener<ExpressNoticeCreateResultInfo> lst) {

        // Only cvsId is required; when it is null the method returns before any request and the
        // listener is never called, so a caller waiting for a callback gets none. Other fields may
        // be null and are copied as given.
        if (null == cvsId) {

            return;
        }

        // Filled field by field and passed to requestData as the body of the POST.
        final ReqExpressNoticeParam reqInfo = new ReqExpressNoticeParam();
        reqInfo.userMobileNumber = userMobileNumber;
        reqInfo.cvsId = cvsId;
        reqInfo.expressNumber = expressNumber;
        reqInfo.expressName = expressName;
        reqInfo.message = message;

        // The path skips makeNewUri, so no query string is added and all data travels in reqInfo.
        String _uri = "/api/createExpressNotice";
        requestData(Request.Method.POST, reqInfo, _uri, lst, new ObjParser<ExpressNoticeCreateResultInfo>() {
            @Override
            public void parseSuccess(String data, NetServiceListener<ExpressNoticeCreateResultInfo> lst) {
                if (null != data) {

                    try {
                        ExpressNoticeCreateResultInfo info = BaseConfigureService.mapper.readValue(data, ExpressNoticeCreateResultInfo.class);

                        // Only result code 1000 is treated as success.
                        if (info.getResultInfo().getCode() == 1000L) {

                            if (null != lst) {

                                lst.successListener(info);
                            }
                        } else {

                            LogUtil.log(TAG, "error msg : " + info.getResultInfo().getMsg());

                            if (null != lst) {

                                if (null != lst) {

                                    // The error carries the server message and the result code
                                    // narrowed from long to int, so a code beyond the int range
                                    // wraps.
                                    RespError error = new RespError(info.getResultInfo().getMsg(), (int) (long) info
                                            .getResultInfo().getCode());
                                    lst.errorListener(error);
                                }
                            }
                        }

                    } catch (Exception e) {

                        // Reached on malformed data, on a missing result info, or when either
                        // listener call above throws; each case is reported as castDataError.
                        if (null != lst) {

                            lst.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                } else {

                    if (null != lst) {

                        try {
                            // Should this call throw, the catch makes the same call once more.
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
     * Body for deleteExpressNotice; only userId is checked before sending, so noticeId may be
     * null.
     */
    public class ReqDeleteParam {

        public String userId;
        public String noticeId;
    }

    /**
     * Description: 删除通知信息。
     */
    public void deleteExpressNotice(String userId, String noticeId, final NetServiceListener<BaseRespObj> lst) {

        // A null userId ends the call here with no request and no callback.
        if (null == userId) {

            return;
        }

        final ReqDeleteParam reqInfo = new ReqDeleteParam();
        reqInfo.userId = userId;
        reqInfo.noticeId = noticeId;
        String _uri = "/api/deleteExpressNotice";

        requestData(Request.Method.POST, reqInfo, _uri, lst, new ObjParser<BaseRespObj>() {
            @Override
            public void parseSuccess(String data, NetServiceListener<BaseRespObj> lst) {

                if (null != data) {

                    try {
                        // BaseRespObj is sufficient here because only getResultInfo is inspected.
                        BaseRespObj info = BaseConfigureService.mapper.readValue(data, BaseRespObj.class);

                        if (info.getResultInfo().getCode() == 1000L) {

                            if (null != lst) {

                                lst.successListener(info);
                            }
                        } else {

                            LogUtil.log(TAG, "error msg : " + info.getResultInfo().getMsg());

                            if (null != lst) {

                                if (null != lst) {

                                    RespError error = new RespError(info.getResultInfo().getMsg(), (int) (long) info
                                            .getResultInfo().getCode());
                                    lst.errorListener(error);
                                }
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
     * Description: 获取用户通知信息。
     */
    public void getExpressNoticeList(String userId, String pageNumber, String pageCount,
                                     final NetServiceListener<ExpressNoticeListResultInfo> lst) {

        // userId is the only checked argument; when it is null the call ends with no callback.
        if (null == userId) {

            return;
        }

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", userId);
        // pageNumber and pageCount are strings passed through unchanged, so the caller sets the
        // page size, e.g. passing "10" sends pageCount=10 instead of the fixed 20 the event calls
        // use.
        paramMap.put("pageNumber", pageNumber);
        paramMap.put("pageCount", pageCount);


        String _uri = "/api/getExpressNoticeList";
        String _url = makeNewUri(_uri, paramMap);

        // A GET with a null body; all arguments travel in the URL built by makeNewUri.
        requestData(Request.Method.GET, null, _url, lst, new ObjParser<ExpressNoticeListResultInfo>() {
            @Override
            public void parseSuccess(String data, NetServiceListener<ExpressNoticeListResultInfo> lst) {
                if (null != data) {

                    try {
                        ExpressNoticeListResultInfo info = BaseConfigureService.mapper.readValue(data, ExpressNoticeListResultInfo.class);

                        if (info.getResultInfo().getCode() == 1000L) {

                            if (null != lst) {

                                lst.successListener(info);
                            }
                        } else {

                            LogUtil.log(TAG, "error msg : " + info.getResultInfo().getMsg());

                            if (null != lst) {

                                if (null != lst) {

                                    RespError error = new RespError(info.getResultInfo().getMsg(), (int) (long) info
                                            .getResultInfo().getCode());
                                    lst.errorListener(error);
                                }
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
