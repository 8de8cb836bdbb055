/*
 * Describes one JSON request (its method, URL, headers, body and RespListener) and turns Volley's
 * outcomes into RespListener calls. NetworkClient reads the getters to build a VolleyRequest and
 * hands it the Volley listeners made by getSuccessListener and getReqErrorListener. The success
 * listener stores the raw response, so getJsonString and getRspHeaders return null until a
 * response has arrived. Each outcome reaches the RespListener as one callback and is dropped when
 * no listener was given: a 2xx body, a non-2xx status, a null response or a Volley error.
 */
package com.dl.squirrelbd.network;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.dl.squirrelbd.util.LogUtil;
import com.dl.squirrelbd.util.SBDConstants;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class BaseRequest {

    private final static String TAG = BaseRequest.class.getSimpleName();
    /**
     * Shared by all instances. Unknown JSON properties are ignored, a single value is accepted
     * where an array is expected, and null fields are left out when serializing.
     */
    protected static ObjectMapper mapper = new ObjectMapper();

    static {
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    /**
     * Set only by the success listener; getJsonString reads its data as UTF-8 text.
     */
    private NetworkResponse response;

    private Map<String, String> mHeaders;
    private RespListener mListener;
    private String mRequestBody;

    private String mUri;
    private String mBaseUrl;

    private int method;

    public BaseRequest(int method, String reqBody, String uri, RespListener listener) {
        mUri = uri;
        mListener = listener;
        // The base URL comes from app constants, and setmBaseUrl can replace it before getUrl is
        // called.
        mBaseUrl = SBDConstants.BASE_URL;
        mHeaders = new HashMap<>();
        mRequestBody = reqBody;
        this.method = method;
    }

    /**
     * Recreates the map if it is absent; a repeated key replaces its earlier value.
     */
    public void addHeaderValue(String key, String value) {
        if (mHeaders == null) {
            mHeaders = new HashMap<>();
        }
        mHeaders.put(key, value);
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * Returns the map itself, not a copy, so callers that change it change this request's headers.
     */
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public String getJsonString() {
        if (response == null)
            return null;
        return new String(response.data, Charset.forName("UTF-8"));
    }

    public RespListener getListener() {
        return mListener;
    }

    public int getMethod() {
        return method;
    }

    public Response.ErrorListener getReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Without an HTTP response only the messages can be logged; otherwise the status,
                // headers and UTF-8 body are logged too.
                if (error.networkResponse == null) {
                    LogUtil.log(TAG, "error.getLocalizedMessage() : " + error.getLocalizedMessage());
                    LogUtil.log(TAG, "error.getMessage() : " + error.getMessage());
                } else {
                    LogUtil.log(TAG, "response http status code : " + error.networkResponse.statusCode);
                    LogUtil.log(TAG, "response header : " + error.networkResponse.headers.toString());
                    LogUtil.log(TAG, "response data : " + new String(error.networkResponse.data, Charset.forName("UTF-8")));

                    LogUtil.log(TAG, "error message : " + error.getLocalizedMessage());

                }

                // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
                // before NetworkError or it would map to NETWORK_ERROR_CODE. For example, a
                // NoConnectionError yields 105, and any unmatched error keeps 10000.
                int errorCode = NetworkConst.UNKOWN_ERR_CODE;
                if (error instanceof TimeoutError) {
                    errorCode = NetworkConst.TIME_OUT;
                } else if (error instanceof ServerError) {
                    errorCode = NetworkConst.SERVER_ERROR_CODE;
                } else if (error instanceof ParseError) {
                    errorCode = NetworkConst.PARSE_ERROR_CODE;
                } else if (error instanceof NoConnectionError) {
                    errorCode = NetworkConst.NO_CONNECTION_ERROR_CODE;
                } else if (error instanceof NetworkError) {
                    errorCode = NetworkConst.NETWORK_ERROR_CODE;
                }

                RespError respErr = new RespError(error.getMessage(), errorCode);
                if (mListener != null) {
                    mListener.onErrorResponse(respErr);
                }
            }
        };
    }

    public String getRequestBody() {
        return mRequestBody;
    }

    public Map<String, String> getRspHeaders() {
        if (response == null)
            return null;
        return response.headers;
    }

    public Response.Listener<NetworkResponse> getSuccessListener() {
        return new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                if (networkResponse != null) {
                    response = networkResponse;
                    int statusCode = networkResponse.statusCode;
                    // Only 200 through 299 inclusive count as success. For example, 204 delivers
                    // its body text, which may be empty, while 304 goes to the error path.
                    if (statusCode >= 200 && statusCode <= 299) {
                        String strTmp = getJsonString();
                        if (mListener != null) {
                            mListener.onSuccessResponse(strTmp);
                        }
                    } else {
                        RespError error = parseErrorInfo(networkResponse);
                        if (mListener != null) {
                            mListener.onErrorResponse(error);
                        }
                    }
                } else {
                    RespError error = new RespError("response is null", NetworkConst.UNKOWN_ERR_CODE);
                    if (mListener != null) {
                        mListener.onErrorResponse(error);
                    }
                }
            }
        };
    }

    public String getUrl() {

        String returnUrl = "";
        // A null base URL yields an empty URL. A uri starting with "http", which also covers
        // "https", is used unchanged; otherwise it is appended with no separator added, so a base
        // ending in "/api" plus "/list" gives ".../api/list". mUri must be non-null here.
        if (mBaseUrl == null) {
            return "";
        }
        if (mUri.startsWith("http")) {
            returnUrl = mUri;
        } else {
            returnUrl = mBaseUrl.concat(mUri);
            LogUtil.log(TAG, "request url:" + returnUrl);
        }

        return returnUrl;
    }

    /**
     * Ignores the response and always returns an empty message with UNKOWN_ERR_CODE, so every
     * non-2xx status reports 10000.
     */
    private RespError parseErrorInfo(NetworkResponse networkResponse) {
        return new RespError("", NetworkConst.UNKOWN_ERR_CODE);
    }

    public void setRequestBody(String requestBody) {
        this.mRequestBody = requestBody;
    }

    /**
     * Setting null makes getUrl return an empty string.
     */
    public void setmBaseUrl(String mBaseUrl) {
        this.mBaseUrl = mBaseUrl;
    }
}
