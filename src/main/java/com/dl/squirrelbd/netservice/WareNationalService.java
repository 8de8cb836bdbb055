/*
 * Fetches nationwide brand, category, commodity detail, commodity description and paged commodity
 * lists through the requestData helper inherited from BaseNetService, using one eagerly built
 * shared instance. Each public method picks an HTTP method and a path. The two detail calls add
 * query parameters through makeNewUri, and the POST list call sends a ReqInfoParam body; each
 * method also supplies an anonymous ObjParser. Every parser reads the response text into a typed
 * result with the shared mapper, treats result code 1000 as success and reports every other
 * outcome to the listener as an error. No method returns data; results arrive only through
 * listener callbacks.
 */
package com.dl.squirrelbd.netservice;

import android.text.TextUtils;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.CityWideBrandResultInfo;
import com.dl.squirrelbd.bean.CityWideCategoryResultInfo;
import com.dl.squirrelbd.bean.FilterInfo;
import com.dl.squirrelbd.bean.WareDetailResultInfo;
import com.dl.squirrelbd.bean.WareNationalDescriptionResultInfo;
import com.dl.squirrelbd.bean.WareNationalInfoListResultInfo;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class WareNationalService extends BaseNetService {

    /**
     * The log tag holds the fully qualified class name, because getName is used rather than
     * getSimpleName.
     */
    private static final String TAG = WareNationalService.class.getName();

    /**
     * The one shared service object, set once by the static initializer below and not reassigned
     * anywhere in this class.
     */
    private static WareNationalService mInstance;


    static {
        // Built when the class is initialised, so the first call to getInstance already gets a
        // ready object without any locking.
        mInstance = new WareNationalService();
    }

    /**
     * Request body for the POST list call. As a non-static inner class, each instance can only be
     * created through a service instance and keeps a reference to it. The constructor fills
     * filterInfo and searchWord so neither starts null, while the int fields stay 0 until a caller
     * sets them.
     */
    public class ReqInfoParam {
        public int pageNumber;
        public int pageCount;
        public FilterInfo filterInfo;
        /**
         * getNationalWareList never sets this, so it keeps its default of 0 there.
         */
        public int wareType;
        public String searchWord;
        public ReqInfoParam() {
            filterInfo = new FilterInfo();
            searchWord = "";
        }
    }

    public static WareNationalService getInstance() {
        return mInstance;
    }

    /**
     * Requests the nationwide brand list with a GET that has no body and no query parameters. The
     * outcome is delivered to the listener through the parser below rather than returned.
     */
    public void getNationalBrandList(NetServiceListener<CityWideBrandResultInfo> listener) {
        requestData(Request.Method.GET, null, "/api/getNationwideBrandList", listener, new ObjParser<CityWideBrandResultInfo>() {
            @Override
            public void parseSuccess(String data, NetServiceListener<CityWideBrandResultInfo> mRefreshResponseInfoListener) {
                // Every failure inside this block lands in the catch below. That includes a parse
                // failure and a NullPointerException from the chained getters when the result
                // section or its code is missing.
                try {
                    // A null body skips parsing and is reported exactly like unparseable data,
                    // with castDataError.
                    if (data != null) {
                        CityWideBrandResultInfo resultInfo = BaseConfigureService.mapper.readValue(data, CityWideBrandResultInfo.class);
                        // The code is compared through longValue, and 1000 is the only success
                        // value. For example, a code of 1005 goes to the else branch and reaches
                        // the listener as RespError(msg, 1005).
                        if (resultInfo.getResultInfo().getCode().longValue() == 1000L) {
                            // The listener may be null; the response is still parsed and checked,
                            // but no one is told the result.
                            if (mRefreshResponseInfoListener != null) {
                                mRefreshResponseInfoListener.successListener(resultInfo);
                            }
                        } else {
                            // Server-reported failures are logged with the server's message first.
                            // Null-body and parse failures below are not logged.
                            LogUtil.error(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
                            if (mRefreshResponseInfoListener != null) {
                                // RespError receives the code narrowed by intValue, so a code
                                // outside int range would wrap.
                                mRefreshResponseInfoListener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
                            }
                        }
                    } else {
                        if (mRefreshResponseInfoListener != null) {
                            mRefreshResponseInfoListener.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                } catch (Exception ioe) {
                    // The exception itself is dropped; the listener only sees the shared
                    // castDataError, not the cause.
                    if (mRefreshResponseInfoListener != null) {
                        mRefreshResponseInfoListener.errorListener(BaseConfigureService.castDataError);
                    }
                }

            }
        });
    }

    /**
     * Same flow as getNationalBrandList, but for the nationwide commodity category list, parsed
     * into CityWideCategoryResultInfo.
     */
    public void getNationalCategoryList(NetServiceListener<CityWideCategoryResultInfo> listener) {
        requestData(Request.Method.GET, null, "/api/geNationwideCommodityCategoryList", listener, new ObjParser<CityWideCategoryResultInfo>() {
            @Override
            public void parseSuccess(String data, NetServiceListener<CityWideCategoryResultInfo> mRefreshResponseInfoListener) {
                try {
                    if (data != null) {
                        CityWideCategoryResultInfo resultInfo = BaseConfigureService.mapper.readValue(data, CityWideCategoryResultInfo.class);
                        if (resultInfo.getResultInfo().getCode().longValue() == 1000L) {
                            if (mRefreshResponseInfoListener != null) {
                                mRefreshResponseInfoListener.successListener(resultInfo);
                            }
                        } else {
                            LogUtil.error(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
                            if (mRefreshResponseInfoListener != null) {
                                mRefreshResponseInfoListener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
                            }
                        }
                    } else {
                        if (mRefreshResponseInfoListener != null) {
                            mRefreshResponseInfoListener.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                } catch (Exception ioe) {
                    if (mRefreshResponseInfoListener != null) {
                        mRefreshResponseInfoListener.errorListener(BaseConfigureService.castDataError);
                    }
                }

            }
        });
    }

    /**
     * Looks up one commodity's description. wareId goes into the query map under the key
     * commodityId, and makeNewUri joins it onto the path before the GET is sent.
     */
    public void getNationalWareDetailDescription(String wareId, NetServiceListener<WareNationalDescriptionResultInfo> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("commodityId", wareId);
        String url = makeNewUri("/api/getCommodityDescription", params);
        requestData(Request.Method.GET, null, url, listener, new ObjParser<WareNationalDescriptionResultInfo>() {

            @Override
            public void parseSuccess(String data, NetServiceListener<WareNationalDescriptionResultInfo> mRefreshResponseInfoListener) {
                try {
                    if (data != null) {
                        WareNationalDescriptionResultInfo resultInfo = BaseConfigureService.mapper.readValue(data, WareNationalDescriptionResultInfo.class);
                        if (resultInfo.getResultInfo().getCode().longValue() == 1000L) {
                            if (mRefreshResponseInfoListener != null) {
                                mRefreshResponseInfoListener.successListener(resultInfo);
                            }
                        } else {
                            LogUtil.error(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
                            if (mRefreshResponseInfoListener != null) {
                                mRefreshResponseInfoListener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
                            }
                        }
                    } else {
                        if (mRefreshResponseInfoListener != null) {
                            mRefreshResponseInfoListener.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                } catch (Exception ioe) {
                    if (mRefreshResponseInfoListener != null) {
                        mRefreshResponseInfoListener.errorListener(BaseConfigureService.castDataError);
                    }
                }

            }
        });
    }

    /**
     * Fetches nationwide commodity detail, using the same commodityId query key as the description
     * call. The response is parsed into WareDetailResultInfo.
     */
    public void getNationalWareDetailInfo(String wareId, NetServiceListener<WareDetailResultInfo> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("commodityId", wareId);
        String url = makeNewUri("/api/getNationwideCommodityDetail", params);
        requestData(Request.Method.GET, null, url, listener, new ObjParser<WareDetailResultInfo>() {
            @Override
            public void parseSuccess(String data, NetServiceListener<WareDetailResultInfo> mRefreshResponseInfoListener) {
                try {
                    if (data != null) {
                        WareDetailResultInfo resultInfo = BaseConfigureService.mapper.readValue(data, WareDetailResultInfo.class);
                        if (resultInfo.getResultInfo().getCode().longValue() == 1000L) {
                            if (mRefreshResponseInfoListener != null) {
                                mRefreshResponseInfoListener.successListener(resultInfo);
                            }
                        } else {
                            LogUtil.error(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
                            if (mRefreshResponseInfoListener != null) {
                                mRefreshResponseInfoListener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
                            }
                        }
                    } else {
                        if (mRefreshResponseInfoListener != null) {
                            mRefreshResponseInfoListener.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                } catch (Exception ioe) {
                    if (mRefreshResponseInfoListener != null) {
                        mRefreshResponseInfoListener.errorListener(BaseConfigureService.castDataError);
                    }
                }

            }
        });
    }

    /**
     * Requests one page of nationwide commodities with a POST whose body is a ReqInfoParam. The
     * page size is fixed at 20 and wareType is left at 0; filterKey and filterId go into the
     * body's FilterInfo unchanged.
     */
    public void getNationalWareList(String searchWord, int pageNumber, String filterKey, long filterId, NetServiceListener<WareNationalInfoListResultInfo> listener) {
        ReqInfoParam param = new ReqInfoParam();
        param.filterInfo.setFilterKey(filterKey);
        param.filterInfo.setFilterValue(filterId);
        param.pageNumber = pageNumber;
        param.pageCount = 20;
        // TextUtils.isEmpty is true for both null and "", so in either case the constructor's
        // empty string stays and searchWord is never null. For example, null gives "" and "tea"
        // gives "tea".
        if (!TextUtils.isEmpty(searchWord)) {
            param.searchWord = searchWord;
        }
        // The param object is handed to requestData as the request body; how it is encoded is left
        // to that helper.
        requestData(Request.Method.POST, param, "/api/getNationwideCommodityList", listener, new ObjParser<WareNationalInfoListResultInfo>() {
            @Override
            public void parseSuccess(String data, NetServiceListener<WareNationalInfoListResultInfo> mRefreshResponseInfoListener) {
                try {
                    if (data != null) {
                        WareNationalInfoListResultInfo resultInfo = BaseConfigureService.mapper.readValue(data, WareNationalInfoListResultInfo.class);
                        if (resultInfo.getResultInfo().getCode().longValue() == 1000L) {
                            if (mRefreshResponseInfoListener != null) {
                                mRefreshResponseInfoListener.successListener(resultInfo);
                            }
                        } else {
                            LogUtil.error(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
                            if (mRefreshResponseInfoListener != null) {
                                mRefreshResponseInfoListener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
                            }
                        }
                    } else {
                        if (mRefreshResponseInfoListener != null) {
                            mRefreshResponseInfoListener.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                } catch (Exception ioe) {
                    if (mRefreshResponseInfoListener != null) {
                        mRefreshResponseInfoListener.errorListener(BaseConfigureService.castDataError);
                    }
                }

            }
        });
    }
}
