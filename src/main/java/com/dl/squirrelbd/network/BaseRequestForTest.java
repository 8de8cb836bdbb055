/*
 * Does the same job as BaseRequest but starts from a fixed base URL of its own. It redeclares
 * every field and overrides every public method with the same logic, so all state lives in the
 * subclass fields. The copies that super() fills in the parent are never read through this class.
 * NetworkClient uses it through the same getters and listener factories; the base URL, log tag,
 * mapper and field copies are what set it apart.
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
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class BaseRequestForTest extends BaseRequest {

    private final static String TAG = BaseRequestForTest.class.getSimpleName();
    /**
     * Hides BaseRequest.mapper with an identically configured instance; code using this class's
     * mapper name gets this one.
     */
    protected static ObjectMapper mapper = new ObjectMapper();

    static {
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    /**
     * Every field below shadows the parent's same-named field. The overrides read and write only
     * these copies, and the parent's copies filled by super() are read by nothing here.
     */
    private NetworkResponse response;

    private Map<String, String> mHeaders;
    private RespListener mListener;
    private String mRequestBody;

    private String mUri;
    private String mBaseUrl;

    private int method;

    public BaseRequestForTest(int method, String reqBody, String uri, RespListener listener) {
        super(method, reqBody, uri, listener);
        mUri = uri;
        mListener = listener;
        // Replaces the constant base URL that super() stored in the parent's copy; setmBaseUrl can
        // change it again.
        mBaseUrl = "http://192.168.0.213:8080/SquirrelWeb";
        mHeaders = new HashMap<>();
        mRequestBody = reqBody;
        this.method = method;
    }

    @Override
    public void addHeaderValue(String key, String value) {
        if (mHeaders == null) {
            mHeaders = new HashMap<>();
        }
        // Headers go into this class's map, the one getHeaders returns, not the parent's.
        mHeaders.put(key, value);
    }

    @Override
    public String getBaseUrl() {
        return mBaseUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Override
    public String getJsonString() {
        // Null until the success listener has stored a response.
        if (response == null)
            return null;
        return new String(response.data, Charset.forName("UTF-8"));
    }

    @Override
    public RespListener getListener() {
        return mListener;
    }

    @Override
    public int getMethod() {
        return method;
    }

    @Override
    public Response.ErrorListener getReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse == null) {
                    LogUtil.log(TAG, "error.getLocalizedMessage() : " + error.getLocalizedMessage());
                    LogUtil.log(TAG, "error.getMessage() : " + error.getMessage());
                } else {
                    LogUtil.log(TAG, "response http status code : " + error.networkResponse.statusCode);
                    LogUtil.log(TAG, "response header : " + error.networkResponse.headers.toString());
                    LogUtil.log(TAG, "response data : " + new String(error.networkResponse.data, Charset.forName("UTF-8")));

                    LogUtil.log(TAG, "error message : " + error.getLocalizedMessage());

                }

                // Order matters: Volley's NoConnectionError extends NetworkError, so it is checked
                // first. For example, a TimeoutError maps to TIME_OUT (60000), and an unlisted
                // error stays at 10000.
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

    @Override
    public String getRequestBody() {
        return mRequestBody;
    }

    @Override
    public Map<String, String> getRspHeaders() {
        if (response == null)
            return null;
        return response.headers;
    }

    @Override
    public Response.Listener<NetworkResponse> getSuccessListener() {
        return new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                if (networkResponse != null) {
                    // Stored before the status check so that getJsonString and getRspHeaders see
                    // it even when an error is reported.
                    response = networkResponse;
                    int statusCode = networkResponse.statusCode;
                    // A status from 200 to 299 delivers the body as UTF-8 text; any other status,
                    // such as 404, goes through parseErrorInfo.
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

    @Override
    public String getUrl() {

        String returnUrl = "";
        if (mBaseUrl == null) {
            return "";
        }
        // An absolute uri beginning with "http" bypasses the base URL. A relative one, such as
        // "/login", is appended directly, so the separator must come from the uri.
        if (mUri.startsWith("http")) {
            returnUrl = mUri;
        } else {
            returnUrl = mBaseUrl.concat(mUri);
            LogUtil.log(TAG, "request url:" + returnUrl);
        }

        return returnUrl;
    }

    /**
     * This class's private copy always yields an empty message and UNKOWN_ERR_CODE.
     */
    private RespError parseErrorInfo(NetworkResponse networkResponse) {
        return new RespError("", NetworkConst.UNKOWN_ERR_CODE);
    }

    @Override
    public void setRequestBody(String requestBody) {
        this.mRequestBody = requestBody;
    }

    @Override
    public void setmBaseUrl(String mBaseUrl) {
        // Changes only this class's field, the one getUrl reads; null makes getUrl return an empty
        // string.
        this.mBaseUrl = mBaseUrl;
    }
}
