/*
 * Volley request that sends a string body as UTF-8 JSON and hands the raw NetworkResponse,
 * unparsed, to a listener. NetworkClient builds one per BaseRequest and passes in BaseRequest's
 * listener factories.
 */
package com.dl.squirrelbd.network;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dl.squirrelbd.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class VolleyRequest extends Request<NetworkResponse> {
    private final static String TAG = VolleyRequest.class.getSimpleName();
    private Response.Listener<NetworkResponse> respListener;
    private final Map<String, String> mHeaders;
    private String mRequestBody;

    public VolleyRequest(int method, String url, Map<String, String> headers, String reqBody
            , Response.Listener<NetworkResponse> respListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.respListener = respListener;
        mHeaders = headers;
        mRequestBody = reqBody;
        setShouldCache(false);
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        if (respListener != null) {
            respListener.onResponse(response);
        }
    }

    @Override
    public byte[] getBody() {
        byte[] bytes = null;
        try {
            TextUtils.isEmpty(mRequestBody);
            if (mRequestBody != null) {
                bytes = mRequestBody.getBytes(NetworkConst.DEFAULT_ENCODING);
            }
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.d("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody,
                    NetworkConst.DEFAULT_ENCODING);
        }
        return bytes;
    }

    @Override
    public String getBodyContentType() {

        // Always JSON, even for requests without a body.
        return "application/json";
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Falls back to Volley's default empty map when no headers were given.
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    public byte[] getPostBody() {
        // Delegates so that both body hooks send the same bytes and content type.
        return getBody();
    }

    @Override
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        Response<NetworkResponse> parsed;
        try {
            parsed = Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            LogUtil.log("parseNetworkResponse", "parse exception" + e.toString());
            parsed = null;
        }
        return parsed;
    }
}
