/*
 * Fetches system notices for a user over GET: getNoticeList asks for one page of notices of a
 * given numeric type, and getNoticeContent asks for one notice by id. Both place their values in a
 * parameter map, turn it into a URI with makeNewUri and pass requestData a parser. Result code
 * 1000 is the only success, other codes become a RespError with the server's message and code, and
 * a null reply or any exception becomes castDataError. getNoticeContent parses a
 * NoticeContentResultInfo but hands its listener only the content string.
 */
package com.dl.squirrelbd.netservice;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.NoticeContentResultInfo;
import com.dl.squirrelbd.bean.SystemNoticeListResultInfo;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class SystemNoticeService extends BaseNetService
{

    private static final String TAG = SystemNoticeService.class.getName();
    /**
     * Eagerly created shared instance, returned by getInstance on every call.
     */
    private static SystemNoticeService mInstance = new SystemNoticeService();

    public static SystemNoticeService getInstance()
    {
        return mInstance;
    }

    /**
     * Type and page are ints converted with String.valueOf, and the page size is fixed at 20, so
     * type 2 and page 1 send type "2", pageNumber "1" and pageCount "20"; userId is not checked
     * for null.
     */
    public void getNoticeList(String userId, int type, int page, NetServiceListener<SystemNoticeListResultInfo> listener)
    {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", userId);
        param.put("type", String.valueOf(type));
        int pageNumber = page;
        int pageCount = 20;
        param.put("pageNumber", String.valueOf(pageNumber));
        param.put("pageCount", String.valueOf(pageCount));

        requestData(Request.Method.GET, null, makeNewUri("/api/getSystemNoticeList", param), listener, new ObjParser<SystemNoticeListResultInfo>()
        {
            @Override
            public void parseSuccess(String str, NetServiceListener<SystemNoticeListResultInfo> listener)
            {
                if (str != null)
                {
                    try
                    {
                        SystemNoticeListResultInfo resp = mapper.readValue(str, SystemNoticeListResultInfo.class);
                        if (resp.getResultInfo().getCode() == 1000L)
                        {
                            if (listener != null)
                            {
                                // The whole list result goes to the listener on code 1000.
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
     * noticeId is a long turned into its decimal string for the URI, next to the unchecked userId.
     */
    public void getNoticeContent(String userId, long noticeId, NetServiceListener<String> listener)
    {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", userId);
        param.put("noticeId", String.valueOf(noticeId));

        // The parser is typed for String because the listener receives only the notice content,
        // not the parsed response.
        requestData(Request.Method.GET, null, makeNewUri("/api/getSystemNoticeContent", param), listener, new ObjParser<String>()
        {
            @Override
            public void parseSuccess(String str, NetServiceListener<String> listener)
            {
                if (str != null)
                {
                    try
                    {
                        NoticeContentResultInfo resp = mapper.readValue(str, NoticeContentResultInfo.class);
                        if (resp.getResultInfo().getCode() == 1000L)
                        {
                            if (listener != null)
                            {
                                // Only getContent is passed on; the result info is not forwarded
                                // once the code check has passed.
                                listener.successListener(resp.getContent());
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
                        // Any exception, including a missing result info or code, ends as
                        // castDataError.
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
