/*
 * Fetches one page of product list results from the commodityJd list path through
 * BaseNetService.requestData, using the single instance from getInstance. The anonymous ObjParser
 * maps the response with BaseConfigureService.mapper and calls successListener only for result
 * code 1000. Every failure path reports through errorListener, and nothing is called when the
 * listener is null.
 */
package com.dl.squirrelbd.netservice;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.FilterInfo;
import com.dl.squirrelbd.bean.JDProductListResultInfo;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class JDService extends BaseNetService{
    private static final String TAG = JDService.class.getName();
    private static JDService mInstance = new JDService();

    public static JDService getInstance(){
        return mInstance;
    }

    /**
     * Holds a new FilterInfo, an empty searchWord and zeros for the three ints by default.
     */
    public class ReqInfoParam{
        public FilterInfo filterInfo = new FilterInfo();
        public String searchWord = "";
        public int wareType;
        public int pageNumber;
        public int pageCount;
    }

    /**
     * The query map holds two entries: pageNumber as given, and pageCount. The parsed result goes
     * to the listener passed into parseSuccess, which shadows the captured parameter.
     */
    public void getCommodityJdList(String wareName, int pageNumber, String orderBy, long categoryId
            , final NetServiceListener<JDProductListResultInfo> listener) {
        Map<String, String> m = new HashMap<>();
        m.put("pageNumber", String.valueOf(pageNumber));
        // The page size is always 20. String.valueOf always renders ASCII digits.
        m.put("pageCount", String.valueOf(20));

        requestData(Request.Method.GET, null, makeNewUri("/api/commodityJd/getCommodityJdList", m), listener,
                new ObjParser<JDProductListResultInfo>() {
                    public void parseSuccess(String response, NetServiceListener<JDProductListResultInfo> listener) {
                        try {
                            if (response != null) {
                                JDProductListResultInfo result = BaseConfigureService.mapper.readValue(response, JDProductListResultInfo.class);
                                // A null resultInfo or null code throws at this comparison. Like a
                                // null response or a readValue failure, it ends as the shared
                                // BaseConfigureService.castDataError, and the exception itself is
                                // dropped without a log.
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
