/*
 * Sends Cvs account and ware requests to the server and hands parsed beans to a
 * NetServiceListener. Five calls go through the inherited requestData with an ObjParser. Some POST
 * or GET a small request object, while others GET with arguments that makeNewUri places in the
 * URI. Their parser reads the reply with the shared mapper, treats result code 1000 as success,
 * turns other codes into a RespError with the server's message and code, and reports a null body
 * or parse failure as castDataError. The two upload calls instead flatten a request object into a
 * map with a local Jackson mapper, pair it with an image path, and queue a FileUploadRequest on
 * NetworkClient with their own RespListener. One eagerly created instance is shared through
 * getInstance.
 */
package com.dl.squirrelbd.netservice;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.CvsBalanceResultInfo;
import com.dl.squirrelbd.bean.CvsDetailResultInfo;
import com.dl.squirrelbd.bean.CvsDistanceResultInfo;
import com.dl.squirrelbd.bean.CvsUserInfo;
import com.dl.squirrelbd.bean.CvsWareInfo;
import com.dl.squirrelbd.bean.CvsWareResultInfo;
import com.dl.squirrelbd.network.FileUploadRequest;
import com.dl.squirrelbd.network.NetworkClient;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.network.RespListener;
import com.dl.squirrelbd.util.LogUtil;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CvsUserService extends BaseNetService {
    private static final String TAG = CvsUserService.class.getName();
    /**
     * Created at class load; getInstance returns this one object to every caller.
     */
    private static CvsUserService mInstance = new CvsUserService();

    /**
     * Body for deleteCvsWare, naming the Cvs and the ware to remove.
     */
    public class ReqDeleteParam {
        public String cvsId;
        public String cvsWareId;
    }

    /**
     * Source of the form fields in addCvsWare; after flattening, cvsWareInfo becomes a nested map,
     * and it is left out entirely when null.
     */
    public class ReqCvsAddInfo {
        public String cvsId;
        public CvsWareInfo cvsWareInfo;
    }

    /**
     * Body for getCvsInfoList; coordinates are floats, and pageCount is always set to 20 by that
     * method.
     */
    public class ReqCvsInfoListParam {
        public float longitude;
        public float latitude;
        public int pageNumber;
        public int pageCount;
    }

    /**
     * Text part of updateCvsDetailInfo; the shop image is not in this object but is sent as a
     * separate file parameter.
     */
    public class ReqCvsDetailInfo {
        public String cvsId;
        public String shopDesc;
    }

    /**
     * Wraps the user info so it sits one level down, under the field cvsInfo, in the request
     * object.
     */
    public class ReqCvsInfoParam {
        public CvsUserInfo cvsInfo;
    }

    public static CvsUserService getInstance() {
        return mInstance;
    }

    /**
     * Posts the whole CvsUserInfo to /api/updateCvs; a success delivers only the BaseRespObj
     * result info, not an updated user.
     */
    public void updateCvsUserInfo(CvsUserInfo cvsInfo, final NetServiceListener<BaseRespObj> listener) {
        ReqCvsInfoParam reqParam = new ReqCvsInfoParam();
        reqParam.cvsInfo = cvsInfo;

        String mstrUrl = "/api/updateCvs";
        requestData(Request.Method.POST, reqParam, mstrUrl, listener, new ObjParser<BaseRespObj>() {
            @Override
            public void parseSuccess(String responsestring, NetServiceListener<BaseRespObj> listener) {
                try {
                    if (responsestring != null) {
                        BaseRespObj buddyInfoResp = mapper.readValue(responsestring, BaseRespObj.class);
                        // Result code 1000 is the only success value; anything else is reported
                        // with the server's message and code.
                        if (buddyInfoResp.getResultInfo().getCode().longValue() == 1000L) {
                            if (listener != null)
                                listener.successListener(buddyInfoResp);
                        } else {
                            listener.errorListener(new RespError(buddyInfoResp.getResultInfo().getMsg(), buddyInfoResp.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        if (listener != null)
                            listener.errorListener(BaseNetService.castDataError);
                    }
                } catch (Exception ex) {
                    if (listener != null)
                        listener.errorListener(BaseNetService.castDataError);
                }
            }
        });

    }

    /**
     * Requests one page of Cvs entries near a point. The page size is fixed at 20, so nPageNum 3
     * asks for the third block of twenty.
     */
    public void getCvsInfoList(float longitude, float latitude, int nPageNum,
                   final NetServiceListener<CvsDistanceResultInfo> listener) {
        ReqCvsInfoListParam reqParam = new ReqCvsInfoListParam();
        reqParam.longitude = longitude;
        reqParam.latitude = latitude;
        reqParam.pageNumber = nPageNum;
        reqParam.pageCount = 20;
        String mstrUrl = "/api/getCvsInfoList";
        // The paging and coordinates travel in the request object handed to requestData, not in
        // the URI as getCvsWareList does.
        requestData(Request.Method.GET, reqParam, mstrUrl, listener, new ObjParser<CvsDistanceResultInfo>() {
            @Override
            public void parseSuccess(String responsestring, NetServiceListener<CvsDistanceResultInfo> listener) {
                try {
                    if (responsestring != null) {
                        CvsDistanceResultInfo buddyParam = mapper.readValue(responsestring, CvsDistanceResultInfo.class);
                        if (buddyParam.getResultInfo().getCode().longValue() == 1000L) {
                            if (listener != null)
                                listener.successListener(buddyParam);
                        } else {
                            listener.errorListener(new RespError(buddyParam.getResultInfo().getMsg(), buddyParam.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        if (listener != null)
                            listener.errorListener(BaseNetService.castDataError);
                    }
                } catch (Exception ex) {
                    if (listener != null)
                        listener.errorListener(BaseNetService.castDataError);
                }
            }
        }
        );
    }

    /**
     * Lists one page of a Cvs's wares. The ints are turned into query strings, for example
     * nPageNum 3 becomes "3" and the page size becomes "20".
     */
    public void getCvsWareList(String cvsId, int nPageNum,
                                final NetServiceListener<CvsWareResultInfo> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("cvsId", cvsId);
        params.put("pageNumber", String.valueOf(nPageNum));
        params.put("pageCount", String.valueOf(20));

        requestData(Request.Method.GET, null, makeNewUri("/api/getCvsWareList", params), listener, new ObjParser<CvsWareResultInfo>() {
            @Override
            public void parseSuccess(String responsestring, NetServiceListener<CvsWareResultInfo> listener) {
                try {
                    if (responsestring != null) {
                        CvsWareResultInfo buddyParam = mapper.readValue(responsestring, CvsWareResultInfo.class);
                        if (buddyParam.getResultInfo().getCode().longValue() == 1000L) {
                            if (listener != null)
                                listener.successListener(buddyParam);
                        } else {
                            listener.errorListener(new RespError(buddyParam.getResultInfo().getMsg(), buddyParam.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        if (listener != null)
                            listener.errorListener(BaseNetService.castDataError);
                    }
                } catch (Exception ex) {
                    if (listener != null)
                        listener.errorListener(BaseNetService.castDataError);
                }
            }
        });
}

    /**
     * Removes one ware; either id missing ends the call with no request and no listener callback.
     */
    public void deleteCvsWare(String cvsId, String cvsWareId,
                           final NetServiceListener<BaseRespObj> listener) {

        if(cvsId == null || cvsWareId == null) return;

        ReqDeleteParam reqParam = new ReqDeleteParam();
        reqParam.cvsId = cvsId;
        reqParam.cvsWareId = cvsWareId;
        String mstrUrl = "/api/deleteCvsWare";

        requestData(Request.Method.POST, reqParam, mstrUrl, listener, new ObjParser<BaseRespObj>() {
            @Override
            public void parseSuccess(String responsestring, NetServiceListener<BaseRespObj> listener) {
                try {
                    if (responsestring != null) {
                        BaseRespObj buddyInfoResp = mapper.readValue(responsestring, BaseRespObj.class);
                        if (buddyInfoResp.getResultInfo().getCode().longValue() == 1000L) {
                            if (listener != null)
                                listener.successListener(buddyInfoResp);
                        } else {
                            // Logs the server's message, then forwards it with the code in a
                            // RespError.
                            LogUtil.e(TAG, "error msg : " + buddyInfoResp.getResultInfo().getMsg());
                            if (listener != null)
                                if (listener != null)
                                    listener.errorListener(new RespError(buddyInfoResp.getResultInfo().getMsg(), buddyInfoResp.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        if (listener != null)
                            listener.errorListener(BaseNetService.castDataError);
                    }
                } catch (Exception ex) {
                    if (listener != null)
                        listener.errorListener(BaseNetService.castDataError);
                }
            }
        });
    }

    /**
     * Reads the balance for one Cvs by GET, with cvsId as the only query parameter.
     */
    public void getCvsBalance(String cvsId, final NetServiceListener<CvsBalanceResultInfo> listener)
    {
        Map<String, String> params = new HashMap<>();
        params.put("cvsId", cvsId);

        requestData(Request.Method.GET, null, makeNewUri("/api/getCvsBalance", params), listener, new ObjParser<CvsBalanceResultInfo>() {
            @Override
            public void parseSuccess(String responsestring, NetServiceListener<CvsBalanceResultInfo> listener) {
                try {
                    if (responsestring != null) {
                        CvsBalanceResultInfo buddyParam = mapper.readValue(responsestring, CvsBalanceResultInfo.class);
                        if (buddyParam.getResultInfo().getCode().longValue() == 1000L) {
                            if (listener != null)
                                listener.successListener(buddyParam);
                        } else {
                            listener.errorListener(new RespError(buddyParam.getResultInfo().getMsg(), buddyParam.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        if (listener != null)
                            listener.errorListener(BaseNetService.castDataError);
                    }
                } catch (Exception ex) {
                    if (listener != null)
                        listener.errorListener(BaseNetService.castDataError);
                }
            }
        });

    }

    /**
     * Uploads a new ware with its image. Upload calls bypass requestData, so this method flattens
     * the body into form fields itself and parses the reply in its own RespListener.
     */
    public void addCvsWare(String cvsId, CvsWareInfo wareInfo, String imagePath,
                           final NetServiceListener<BaseRespObj> listener) {
        ReqCvsAddInfo reqParam = new ReqCvsAddInfo();
        reqParam.cvsId = cvsId;
        reqParam.cvsWareInfo = wareInfo;
        // A local mapper, separate from the shared BaseNetService.mapper, so its settings affect
        // only this flattening. NON_NULL drops null fields from the form, so a ware with no name
        // sends no name key.
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(
                DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
                false);
        mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        LinkedHashMap params = null;
        try {
            // Round-trips reqParam through JSON into a LinkedHashMap, giving field-name keys in
            // serialized order; cvsId "c1" with a non-null ware yields {cvsId=c1,
            // cvsWareInfo={...}}.
            String json = mapper.writeValueAsString(reqParam);
            params = mapper.readValue(json, LinkedHashMap.class);
        } catch (Exception ex) {
            // If serialization fails, the method logs and returns before any request is queued,
            // and the listener is never called.
            LogUtil.e(TAG, "error");
            return;
        }
        // Network errors are forwarded to the listener unchanged; only successful transport
        // replies are parsed.
        RespListener respListener = new RespListener()
        {
            @Override
            public void onErrorResponse(RespError error) {
                if(listener != null)
                    listener.errorListener(error);
            }

            @Override
            public void onSuccessResponse(String responsestring) {
                try {
                    if (responsestring != null) {
                        // Qualified as BaseNetService.mapper because the plain name mapper here
                        // would refer to the local variable declared above, not the shared mapper.
                        BaseRespObj detailResultInfo = BaseNetService.mapper.readValue(responsestring, BaseRespObj.class);
                        if (detailResultInfo.getResultInfo().getCode().longValue() == 1000L) {
                            if (listener != null)
                                listener.successListener(detailResultInfo);
                        } else {
                            listener.errorListener(new RespError(detailResultInfo.getResultInfo().getMsg(), detailResultInfo.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        if (listener != null)
                            listener.errorListener(castDataError);
                    }
                } catch (Exception ex) {
                    if (listener != null)
                        listener.errorListener(castDataError);
                }
            }
        };

        // Maps the form field name to a local image path; this endpoint expects the file under
        // wareImgFile.
        Map<String, String> fileparams = new HashMap<>();
        fileparams.put("wareImgFile", imagePath);
        String mstrUrl = "/api/addCvsWare";

        // Carries method, file fields, text fields, path and callback; the reply arrives later
        // through respListener once NetworkClient runs the queued upload.
        FileUploadRequest uploadRequest = new FileUploadRequest(Request.Method.POST, fileparams, params, mstrUrl, respListener);
        NetworkClient.getInstance().addUploadRequest(uploadRequest);
    }

    /**
     * Updates the shop description and image with the same flatten, upload and parse steps as
     * addCvsWare, but the reply is parsed as a CvsDetailResultInfo.
     */
    public void updateCvsDetailInfo(String cvsId, String shopDesc, String imgPath,
                           final NetServiceListener<CvsDetailResultInfo> listener) {
        ReqCvsDetailInfo reqParam = new ReqCvsDetailInfo();
        reqParam.cvsId = cvsId;
        reqParam.shopDesc = shopDesc;

        // Configured like the mapper in addCvsWare; with NON_NULL a null shopDesc is left out of
        // the form fields instead of being sent empty.
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(
                DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
                false);
        mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        LinkedHashMap params = null;
        try {
            String json = mapper.writeValueAsString(reqParam);
            params = mapper.readValue(json, LinkedHashMap.class);
        } catch (Exception ex) {
            LogUtil.e(TAG, "error");
            return;
        }
        RespListener respListener = new RespListener()
        {
            @Override
            public void onErrorResponse(RespError error) {
                if(listener != null)
                    listener.errorListener(error);
            }

            @Override
            public void onSuccessResponse(String responsestring) {
                try {
                    if (responsestring != null) {
                        // Parsed as CvsDetailResultInfo, so a success hands the caller the detail
                        // data rather than only the result code.
                        CvsDetailResultInfo detailResultInfo = BaseNetService.mapper.readValue(responsestring, CvsDetailResultInfo.class);
                        if (detailResultInfo.getResultInfo().getCode().longValue() == 1000L) {
                            if (listener != null)
                                listener.successListener(detailResultInfo);
                        } else {
                            listener.errorListener(new RespError(detailResultInfo.getResultInfo().getMsg(), detailResultInfo.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        if (listener != null)
                            listener.errorListener(castDataError);
                    }
                } catch (Exception ex) {
                    if (listener != null)
                        listener.errorListener(castDataError);
                }
            }
        };

        Map<String, String> fileparams = new HashMap<>();
        // The image path is sent under the field name shopImage, the name this endpoint receives
        // the file by.
        fileparams.put("shopImage", imgPath);
        String mstrUrl = "/api/updateCvsDetailInfo";

        FileUploadRequest uploadRequest = new FileUploadRequest(Request.Method.POST, fileparams, params, mstrUrl, respListener);
        NetworkClient.getInstance().addUploadRequest(uploadRequest);
    }
}
