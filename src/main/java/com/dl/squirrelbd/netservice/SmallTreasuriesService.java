/*
 * Requests paged reward lists over GET. Each method builds a parameter map, turns it into a URI
 * with makeNewUri on one of three list paths, and hands requestData a parser for the expected
 * result type. Page size is fixed at 20 in every method, and the caller's page is converted with
 * String.valueOf, so page 3 becomes pageNumber "3" next to pageCount "20". The two getRewardList
 * calls differ only in the type value: one is fixed to a comma-joined list of four names, the
 * other is supplied by the caller. The remaining two send the caller's id as cvsId.
 */
package com.dl.squirrelbd.netservice;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.NumberRewardResultInfo;
import com.dl.squirrelbd.bean.RewardResultInfo;
import com.dl.squirrelbd.bean.WareRewardResultInfo;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds only a log tag and the shared instance to what BaseNetService provides; no method here
 * checks its arguments for null.
 */
public class SmallTreasuriesService extends BaseNetService
{

    private static final String TAG = SmallTreasuriesService.class.getName();
    /**
     * Built when the class loads; getInstance returns this same object every time.
     */
    private static SmallTreasuriesService mInstance = new SmallTreasuriesService();

    public static SmallTreasuriesService getInstance()
    {
        return mInstance;
    }

    /**
     * The type filter is fixed, so this method always asks for the same four types and the caller
     * chooses only the page.
     */
    public void getBillRewardList(int page, NetServiceListener<RewardResultInfo> listener)
    {
        Map<String, String> param = new HashMap<String, String>();
        // The four names travel as one comma-joined value under a single type key, not as repeated
        // keys.
        param.put("type", "Water,Electricity,Coal,Phone");
        // Each method declares its own page size of 20, so changing it here affects only this
        // method.
        int pageCount = 20;
        // The page is passed through unchanged, with no check for zero or negative values.
        int pageNumber = page;
        param.put("pageCount", String.valueOf(pageCount));
        param.put("pageNumber", String.valueOf(pageNumber));

        requestData(Request.Method.GET, null, makeNewUri("/api/getRewardList", param), listener, new ObjParser<RewardResultInfo>()
        {
            @Override
            public void parseSuccess(String str, NetServiceListener<RewardResultInfo> listener)
            {
                if (str != null)
                {
                    try
                    {
                        // A reply whose result info or code is missing throws here or on the next
                        // line and is reported through the catch as castDataError.
                        RewardResultInfo resp = mapper.readValue(str, RewardResultInfo.class);
                        // Code 1000 is the only value treated as success; any other code is logged
                        // and forwarded as an error.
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
                                    // Non-success codes keep the server's message and code,
                                    // narrowed with intValue, so callers can tell them apart from
                                    // castDataError.
                                    listener.errorListener(new RespError(resp.getResultInfo().getMsg(), resp.getResultInfo().getCode().intValue()));
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Parse failures and exceptions thrown from successListener both end here
                        // and give the listener castDataError.
                        if (listener != null)
                        {
                            listener.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                }
                else
                {
                    // With no listener, a null reply is ignored without any callback.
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
     * Same path and page handling as getBillRewardList, but the caller chooses the type; a null
     * type is put into the map as is.
     */
    public void getBroadbandRewardList(String type, int page, NetServiceListener<RewardResultInfo> listener)
    {
        Map<String, String> param = new HashMap<String, String>();
        param.put("type", type);
        int pageCount = 20;
        int pageNumber = page;
        param.put("pageCount", String.valueOf(pageCount));
        param.put("pageNumber", String.valueOf(pageNumber));

        requestData(Request.Method.GET, null, makeNewUri("/api/getRewardList", param), listener, new ObjParser<RewardResultInfo>()
        {
            @Override
            public void parseSuccess(String str, NetServiceListener<RewardResultInfo> listener)
            {
                if (str != null)
                {
                    try
                    {
                        RewardResultInfo resp = mapper.readValue(str, RewardResultInfo.class);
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
     * Asks a separate path for number rewards, sending the caller's id under the key cvsId; the
     * reply is parsed as NumberRewardResultInfo.
     */
    public void getNumberRewardList(String id, int page, NetServiceListener<NumberRewardResultInfo> listener)
    {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cvsId", id);
        int pageCount = 20;
        int pageNumber = page;
        param.put("pageCount", String.valueOf(pageCount));
        param.put("pageNumber", String.valueOf(pageNumber));

        requestData(Request.Method.GET, null, makeNewUri("/api/getNumberRewardList", param), listener, new ObjParser<NumberRewardResultInfo>()
        {
            @Override
            public void parseSuccess(String str, NetServiceListener<NumberRewardResultInfo> listener)
            {
                if (str != null)
                {
                    try
                    {
                        NumberRewardResultInfo resp = mapper.readValue(str, NumberRewardResultInfo.class);
                        if (resp.getResultInfo().getCode() == 1000L)
                        {
                            if (listener != null)
                            {
                                // On code 1000 the parsed NumberRewardResultInfo goes to the
                                // listener unchanged.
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
     * Same request shape as getNumberRewardList, but the path is /api/getWareRewardList and the
     * result type is WareRewardResultInfo.
     */
    public void getGoodsRewardList(String id, int page, NetServiceListener<WareRewardResultInfo> listener)
    {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cvsId", id);
        int pageCount = 20;
        int pageNumber = page;
        param.put("pageCount", String.valueOf(pageCount));
        param.put("pageNumber", String.valueOf(pageNumber));

        requestData(Request.Method.GET, null, makeNewUri("/api/getWareRewardList", param), listener, new ObjParser<WareRewardResultInfo>()
        {
            @Override
            public void parseSuccess(String str, NetServiceListener<WareRewardResultInfo> listener)
            {
                if (str != null)
                {
                    try
                    {
                        // Parsed as WareRewardResultInfo; on code 1000 the listener gets this
                        // object itself.
                        WareRewardResultInfo resp = mapper.readValue(str, WareRewardResultInfo.class);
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
                        // Any exception in parsing or in the success callback is reported as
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
