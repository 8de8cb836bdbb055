/*
 * Fetches city-level brand, category, ware detail, ware description and paged ware lists, plus
 * phone brand pages, phone detail and filtered phone lists. All of these go through the
 * requestData helper inherited from BaseNetService, on one eagerly created shared instance. The
 * GET calls either carry no parameters or pass a wareId or paging values through makeNewUri. The
 * two list calls POST a ReqInfoParam body built from the caller's search word, page number and
 * filter. Each call supplies an anonymous ObjParser that reads the response with the shared
 * mapper, treats result code 1000 as success and sends every other outcome to the listener's error
 * callback.
 */
package com.dl.squirrelbd.netservice;

import android.text.TextUtils;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.CityWideBrandResultInfo;
import com.dl.squirrelbd.bean.CityWideCategoryResultInfo;
import com.dl.squirrelbd.bean.FilterInfo;
import com.dl.squirrelbd.bean.PhoneBrandResultInfo;
import com.dl.squirrelbd.bean.WareBaseInfoListResultInfo;
import com.dl.squirrelbd.bean.WareDescriptionResultInfo;
import com.dl.squirrelbd.bean.WareDetailResultInfo;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class WareService extends BaseNetService {

    /**
     * The log tag is the fully qualified class name, since getName is used.
     */
    private static final String TAG = WareService.class.getName();

    /**
     * The shared service object, assigned only in the static block below.
     */
    private static WareService mInstance;


    static {
        // Created during class initialisation, so getInstance never needs a null check or a lock.
        mInstance = new WareService();
    }

    /**
     * POST body for getCityWareList and getPhoneList. It is an inner class, so it can only be
     * built through a service instance and holds a reference to it. The constructor guarantees a
     * non-null FilterInfo and an empty search word; every int field starts at 0.
     */
    public class ReqInfoParam {
        public int pageNumber;
        /**
         * Both list methods set this to 20; nothing else in this class sets it.
         */
        public int pageCount;
        public FilterInfo filterInfo;
        /**
         * Only getPhoneList sets this; getCityWareList sends it as 0.
         */
        public int wareType;
        /**
         * Defaults to "", and list methods replace it only with a non-empty search word.
         */
        public String searchWord;
        public ReqInfoParam() {
            filterInfo = new FilterInfo();
            searchWord = "";
        }
    }

    public static WareService getInstance() {
        return mInstance;
    }

    /**
     * Requests the city brand list with a GET and no parameters. On code 1000, the parsed
     * CityWideBrandResultInfo is handed to the listener.
     */
    public void getCityBrandList(NetServiceListener<CityWideBrandResultInfo> listener) {
        requestData(Request.Method.GET, null, "/api/getCityBrandList", listener, new ObjParser<CityWideBrandResultInfo>() {
            @Override
            public void parseSuccess(String data, NetServiceListener<CityWideBrandResultInfo> mRefreshResponseInfoListener) {
                // The whole parse-and-dispatch sequence sits in one try. A malformed body, or a
                // response without a result section or code, therefore becomes castDataError
                // instead of escaping the parser; the missing section or code throws
                // NullPointerException on the chained getters.
                try {
                    if (data != null) {
                        CityWideBrandResultInfo resultInfo = BaseConfigureService.mapper.readValue(data, CityWideBrandResultInfo.class);
                        // Only a code of exactly 1000 counts as success, compared through
                        // longValue. A body with code 1000 goes to successListener with the parsed
                        // object. A body with code 2001 is logged and forwarded as RespError
                        // carrying that message and 2001.
                        if (resultInfo.getResultInfo().getCode().longValue() == 1000L) {
                            if (mRefreshResponseInfoListener != null) {
                                mRefreshResponseInfoListener.successListener(resultInfo);
                            }
                        } else {
                            LogUtil.error(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
                            if (mRefreshResponseInfoListener != null) {
                                // The server's message and the code narrowed to int become the
                                // RespError that the listener receives.
                                mRefreshResponseInfoListener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
                            }
                        }
                    } else {
                        // A null body is not parsed at all and reaches the listener as the shared
                        // castDataError, not as a new RespError.
                        if (mRefreshResponseInfoListener != null) {
                            mRefreshResponseInfoListener.errorListener(BaseConfigureService.castDataError);
                        }
                    }
                } catch (Exception ioe) {
                    // The caught exception is discarded here, and only the listener learns that
                    // parsing failed.
                    if (mRefreshResponseInfoListener != null) {
                        mRefreshResponseInfoListener.errorListener(BaseConfigureService.castDataError);
                    }
                }

            }
        });
    }

    /**
     * Same flow as getCityBrandList, for the city ware category list, parsed into
     * CityWideCategoryResultInfo.
     */
    public void getCityCategoryList(NetServiceListener<CityWideCategoryResultInfo> listener) {
        requestData(Request.Method.GET, null, "/api/getCityWareCategoryList", listener, new ObjParser<CityWideCategoryResultInfo>() {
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
     * Fetches one city ware's detail with a GET. Unlike the nationwide service, the id travels
     * under the query key wareId; the map is turned into the request URL by makeNewUri.
     */
    public void getCityWareDetailInfo(String wareId, NetServiceListener<WareDetailResultInfo> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("wareId", wareId);
        String url = makeNewUri("/api/getCityWareDetailInfo", params);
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
     * Posts a ReqInfoParam for one page of city wares, 20 per page. filterKey and filterId are
     * written into its FilterInfo as given, and wareType stays at 0.
     */
    public void getCityWareList(String searchWord, int pageNumber, String filterKey, long filterId, NetServiceListener<WareBaseInfoListResultInfo> listener) {
        ReqInfoParam param = new ReqInfoParam();
        param.filterInfo.setFilterKey(filterKey);
        param.filterInfo.setFilterValue(filterId);
        param.pageNumber = pageNumber;
        param.pageCount = 20;
        // A null or empty search word keeps the constructor's "", so the body always carries a
        // string in searchWord.
        if (!TextUtils.isEmpty(searchWord)) {
            param.searchWord = searchWord;
        }
        // The same param object built above is passed as the body; its encoding is left to
        // requestData.
        requestData(Request.Method.POST, param, "/api/getCityWareList", listener, new ObjParser<WareBaseInfoListResultInfo>() {
            @Override
            public void parseSuccess(String data, NetServiceListener<WareBaseInfoListResultInfo> mRefreshResponseInfoListener) {
                try {
                    if (data != null) {
                        WareBaseInfoListResultInfo resultInfo = BaseConfigureService.mapper.readValue(data, WareBaseInfoListResultInfo.class);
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
     * Requests one page of phone brands with a GET. Page number and size travel in the query map
     * rather than a body, so both ints are turned into text first. With pageNumber 3, the map
     * holds pageNumber "3" and pageCount "20".
     */
    public void getPhoneBrandList(int pageNumber, NetServiceListener<PhoneBrandResultInfo> listener) {
        Map<String, String> params = new HashMap<String, String>();
        // String.valueOf always renders ASCII digits, whatever the default locale.
        params.put("pageNumber", String.valueOf(pageNumber));
        // The page size matches the 20 used by the POST list calls.
        params.put("pageCount", String.valueOf(20));
        String url = makeNewUri("/api/getPhoneBrandList", params);
        requestData(Request.Method.GET, null, url, listener, new ObjParser<PhoneBrandResultInfo>() {
            @Override
            public void parseSuccess(String data, NetServiceListener<PhoneBrandResultInfo> mRefreshResponseInfoListener) {
                try {
                    if (data != null) {
                        // The response is read into PhoneBrandResultInfo, and the same code-1000
                        // check as the other parsers decides between success and error.
                        PhoneBrandResultInfo resultInfo = BaseConfigureService.mapper.readValue(data, PhoneBrandResultInfo.class);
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
     * Phone detail is parsed into the same WareDetailResultInfo as the city detail call and also
     * sends the id under wareId.
     */
    public void getPhoneDetailInfo(String wareId, NetServiceListener<WareDetailResultInfo> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("wareId", wareId);
        String url = makeNewUri("/api/getPhoneDetailInfo", params);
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
     * The only list call that sets wareType. The caller's value goes into the body next to the
     * paging and filter fields, and everything else matches getCityWareList.
     */
    public void getPhoneList(int wareType, String searchWord, int pageNumber, String filterKey, long filterId, NetServiceListener<WareBaseInfoListResultInfo> listener) {
        ReqInfoParam param = new ReqInfoParam();
        param.filterInfo.setFilterKey(filterKey);
        param.filterInfo.setFilterValue(filterId);
        param.pageNumber = pageNumber;
        param.pageCount = 20;
        param.wareType = wareType;
        // Both null and "" leave searchWord as the constructor's empty string; any other text
        // replaces it.
        if (!TextUtils.isEmpty(searchWord)) {
            param.searchWord = searchWord;
        }
        // Posted to the phone list path, with a parser shaped like getCityWareList's that produces
        // WareBaseInfoListResultInfo.
        requestData(Request.Method.POST, param, "/api/getPhoneList", listener, new ObjParser<WareBaseInfoListResultInfo>() {
            @Override
            public void parseSuccess(String data, NetServiceListener<WareBaseInfoListResultInfo> mRefreshResponseInfoListener) {
                try {
                    if (data != null) {
                        WareBaseInfoListResultInfo resultInfo = BaseConfigureService.mapper.readValue(data, WareBaseInfoListResultInfo.class);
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
     * Fetches a ware description into WareDescriptionResultInfo. The id is sent under the query
     * key wareId and joined onto the path by makeNewUri.
     */
    public void getWareDetailDescription(String wareId, NetServiceListener<WareDescriptionResultInfo> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("wareId", wareId);
        String url = makeNewUri("/api/getWareDetailInfo", params);
        requestData(Request.Method.GET, null, url, listener, new ObjParser<WareDescriptionResultInfo>() {
            @Override
            public void parseSuccess(String data, NetServiceListener<WareDescriptionResultInfo> mRefreshResponseInfoListener) {
                try {
                    if (data != null) {
                        WareDescriptionResultInfo resultInfo = BaseConfigureService.mapper.readValue(data, WareDescriptionResultInfo.class);
                        if (resultInfo.getResultInfo().getCode().longValue() == 1000L) {
                            if (mRefreshResponseInfoListener != null) {
                                mRefreshResponseInfoListener.successListener(resultInfo);
                            }
                        } else {
                            // A non-1000 code is logged before it is passed on, so server-side
                            // refusals leave a trace in the log and parse failures do not.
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
                    // The listener gets the shared castDataError for any exception in parsing or
                    // dispatch, the same value used for a null body.
                    if (mRefreshResponseInfoListener != null) {
                        mRefreshResponseInfoListener.errorListener(BaseConfigureService.castDataError);
                    }
                }

            }
        });
    }

}
