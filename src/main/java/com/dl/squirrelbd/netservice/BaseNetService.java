/*
 * Serializes request objects to JSON with a shared Jackson mapper, wraps non-empty bodies in an
 * encrypted "jsonBody" envelope, adds city, token and app-version headers, and queues the request
 * on the singleton NetworkClient. Replies arrive through an anonymous RespListener that hands the
 * raw string to an ObjParser, which is expected to call the NetServiceListener itself. Transport
 * errors are remapped by code to localized messages before they reach that same listener.
 * requestData and requestDataForTest follow identical steps and differ only in the request class
 * they build. makeNewUri builds GET query strings.
 */
package com.dl.squirrelbd.netservice;

import android.text.TextUtils;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.network.BaseRequest;
import com.dl.squirrelbd.network.BaseRequestForTest;
import com.dl.squirrelbd.network.NetworkClient;
import com.dl.squirrelbd.network.NetworkConst;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.network.RespListener;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.TokenUtil;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BaseNetService {

    protected static ObjectMapper mapper = new ObjectMapper(); // can reuse, share globally
    /**
     * Shared error instances passed to listeners; castDataError is reported both when a request
     * object cannot be serialized and when response handling throws.
     */
    protected static RespError invalidParamError;
    protected static RespError castDataError;
    protected static RespError timeoutError;

    static {
        // Unknown JSON properties are ignored, so extra server fields do not make response parsing
        // fail; a single value is also accepted where an array is expected.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        // Null fields are left out of serialized request bodies instead of being sent as JSON
        // null.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        invalidParamError = new RespError("invalid param error", NetworkConst.UNKOWN_ERR_CODE);
        castDataError = new RespError("cast data error", NetworkConst.UNKOWN_ERR_CODE);
        timeoutError = new RespError("connect server timeout", NetworkConst.TIME_OUT);
    }

    /**
     * Caller-facing callback; in requestData, errorListener receives either castDataError or a
     * RespError remapped by code in onErrorResponse.
     */
    public interface NetServiceListener<T> {
        public void successListener(T result);

        public void errorListener(RespError error);
    }

    /**
     * Turns the raw response string into T and reports through the listener on its own;
     * requestData only invokes it, so a parser that never calls successListener leaves the caller
     * with no result.
     */
    public interface ObjParser<T> {
        public void parseSuccess(String responseString, NetServiceListener<T> listener);
    }

    /**
     * A null map returns uri unchanged; otherwise each entry is URL-encoded as key=value& after a
     * '?', e.g. "/list" with {"page":"2"} gives "/list?page=2"; parameter order follows the map's
     * iteration order, and keys and values must be non-null because URLEncoder.encode rejects
     * null.
     */
    public String makeNewUri(String uri, Map<String, String> getMethodParamMap) {
        StringBuilder encodedParams = null;
        if (getMethodParamMap != null) {
            encodedParams = new StringBuilder(uri);
            encodedParams.append("?");
            final String encoding = "UTF-8";
            try {
                for (Map.Entry<String, String> entry : getMethodParamMap.entrySet()) {
                    encodedParams.append(URLEncoder.encode(entry.getKey(), encoding));
                    encodedParams.append('=');
                    encodedParams.append(URLEncoder.encode(entry.getValue(), encoding));
                    encodedParams.append('&');
                }
            } catch (UnsupportedEncodingException uee) {
                // UTF-8 support is required on every Java platform, so this wrap into an unchecked
                // exception is not expected to run.
                throw new RuntimeException("Encoding not supported: " + encoding, uee);
            }
            // Drops the trailing '&'; with an empty map it drops the lone '?' instead, giving back
            // the original uri.
            encodedParams.deleteCharAt(encodedParams.length() - 1);
            uri = encodedParams.toString();
        }
        return uri;
    }

    /**
     * A null requestBody sends no body; if serialization throws, the listener gets castDataError
     * and no request is sent.
     */
    public <T> void requestData(int method, Object requestBody, String url, final NetServiceListener<T> listener, final ObjParser<T> parse) {
        String reqBody = null;
        if (requestBody != null) {
            try {
                reqBody = mapper.writeValueAsString(requestBody);
            } catch (Exception e) {
                if (listener != null) {
                    listener.errorListener(castDataError);
                }
                return;
            }
        }
        // Delegates to the String overload, adapting its raw callbacks to the parser and the typed
        // listener.
        requestData(method, reqBody, url, new RespListener() {
            @Override
            public void onSuccessResponse(String response) {
                try {
                    if (parse != null) {
                        parse.parseSuccess(response, listener);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.errorListener(castDataError);
                    }
                }
            }

            @Override
            public void onErrorResponse(RespError error) {
                // Each known code is replaced by a localized message with the same code; any code
                // not listed passes through unchanged.
                switch (error.getCode()) {
                    case NetworkConst.TIME_OUT:
                        error = new RespError(OrderStatusUtils.getString(R.string.network_time_out, new Object[0]), NetworkConst.TIME_OUT);
                        break;
                    case NetworkConst.NETWORK_ERROR_CODE:
                        error = new RespError(OrderStatusUtils.getString(R.string.network_error_message, new Object[0]), NetworkConst.NETWORK_ERROR_CODE);
                        break;
                    case NetworkConst.PARSE_ERROR_CODE:
                        error = new RespError(OrderStatusUtils.getString(R.string.network_error_parse, new Object[0]), NetworkConst.PARSE_ERROR_CODE);
                        break;
                    case NetworkConst.NO_CONNECTION_ERROR_CODE:
                        error = new RespError(OrderStatusUtils.getString(R.string.network_error_no_connection, new Object[0]), NetworkConst.NO_CONNECTION_ERROR_CODE);
                        break;
                    case NetworkConst.SERVER_ERROR_CODE:
                        error = new RespError(OrderStatusUtils.getString(R.string.network_error_server, new Object[0]), NetworkConst.SERVER_ERROR_CODE);
                        break;
                    case NetworkConst.UNKOWN_ERR_CODE:
                        // For an unknown code, a non-empty message from the lower layer is kept,
                        // and the generic localized text is used only when that message is null or
                        // empty.
                        if (error.getMessage() != null && !error.getMessage().isEmpty()) {
                            error = new RespError(error.getMessage(), NetworkConst.UNKOWN_ERR_CODE);
                        } else {
                            error = new RespError(OrderStatusUtils.getString(R.string.network_error_unkown, new Object[0]), NetworkConst.UNKOWN_ERR_CODE);
                        }
                        break;
                }
                // With a null listener, errors are dropped without any notice.
                if (listener != null) {
                    listener.errorListener(error);
                }
            }
        });
    }

    /**
     * A non-empty body is encrypted with TokenUtil.encryptText and sent as
     * {"jsonBody":"<encrypted>"}; a null or empty body is passed on as is.
     */
    public void requestData(int method, String requestBody, String url, final RespListener listener) {
        if (!TextUtils.isEmpty(requestBody)){
            Map<String,String> map = new HashMap<>();
            map.put("jsonBody", TokenUtil.encryptText(requestBody));
            ObjectMapper objectMapper=new ObjectMapper();
            try {
                requestBody = objectMapper.writeValueAsString(map);
            }catch (JsonProcessingException e){
                e.printStackTrace();
            }
        }
        BaseRequest request = new BaseRequest(method, requestBody, url, listener);
        // City-Code is sent as null when the session has no city selected.
        String cityCode = null;
        if(UserSession.getInstance().getCity()!=null){
            cityCode = UserSession.getInstance().getCity().getCode();
        }
        request.addHeaderValue("City-Code",cityCode);
        // A new token is generated for each request rather than reused.
        request.addHeaderValue("token", TokenUtil.generateToken());
        request.addHeaderValue("AppVersion", CommonUtils.getVersionName());
        // Queued on the shared client; the listener is called when the request completes or fails.
        NetworkClient.getInstance().addRequest(request);
    }
    /**
     * Same flow as the typed requestData, except that the serialized body is printed to standard
     * output and sending goes through requestDataForTest.
     */
    public <T> void requestDataForTest(int method, Object requestBody, String url, final NetServiceListener<T> listener, final ObjParser<T> parse) {
        String reqBody = null;
        if (requestBody != null) {
            try {
                reqBody = mapper.writeValueAsString(requestBody);
                System.out.println("reqBody  == "+reqBody );
            } catch (Exception e) {
                if (listener != null) {
                    listener.errorListener(castDataError);
                }
                return;
            }
        }

        requestDataForTest(method, reqBody, url, new RespListener() {
            @Override
            public void onSuccessResponse(String response) {
                try {
                    if (parse != null) {
                        parse.parseSuccess(response, listener);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.errorListener(castDataError);
                    }
                }
            }

            @Override
            public void onErrorResponse(RespError error) {
                switch (error.getCode()) {
                    case NetworkConst.TIME_OUT:
                        error = new RespError(OrderStatusUtils.getString(R.string.network_time_out, new Object[0]), NetworkConst.TIME_OUT);
                        break;
                    case NetworkConst.NETWORK_ERROR_CODE:
                        error = new RespError(OrderStatusUtils.getString(R.string.network_error_message, new Object[0]), NetworkConst.NETWORK_ERROR_CODE);
                        break;
                    case NetworkConst.PARSE_ERROR_CODE:
                        error = new RespError(OrderStatusUtils.getString(R.string.network_error_parse, new Object[0]), NetworkConst.PARSE_ERROR_CODE);
                        break;
                    case NetworkConst.NO_CONNECTION_ERROR_CODE:
                        error = new RespError(OrderStatusUtils.getString(R.string.network_error_no_connection, new Object[0]), NetworkConst.NO_CONNECTION_ERROR_CODE);
                        break;
                    case NetworkConst.SERVER_ERROR_CODE:
                        error = new RespError(OrderStatusUtils.getString(R.string.network_error_server, new Object[0]), NetworkConst.SERVER_ERROR_CODE);
                        break;
                    case NetworkConst.UNKOWN_ERR_CODE:
                        if (error.getMessage() != null && !error.getMessage().isEmpty()) {
                            error = new RespError(error.getMessage(), NetworkConst.UNKOWN_ERR_CODE);
                        } else {
                            error = new RespError(OrderStatusUtils.getString(R.string.network_error_unkown, new Object[0]), NetworkConst.UNKOWN_ERR_CODE);
                        }
                        break;
                }
                if (listener != null) {
                    listener.errorListener(error);
                }
            }
        });
    }

    /**
     * Same envelope and headers as the String overload of requestData, but builds a
     * BaseRequestForTest instead of a BaseRequest.
     */
    public void requestDataForTest(int method, String requestBody, String url, final RespListener listener) {
        if (!TextUtils.isEmpty(requestBody)){
            Map<String,String> map = new HashMap<>();
            map.put("jsonBody", TokenUtil.encryptText(requestBody));
            ObjectMapper objectMapper=new ObjectMapper();
            try {
                requestBody = objectMapper.writeValueAsString(map);
            }catch (JsonProcessingException e){
                e.printStackTrace();
            }
        }
        BaseRequestForTest request = new BaseRequestForTest(method, requestBody, url, listener);
        String cityCode = null;
        if(UserSession.getInstance().getCity()!=null){
            cityCode = UserSession.getInstance().getCity().getCode();
        }
        request.addHeaderValue("City-Code",cityCode);
        request.addHeaderValue("token", TokenUtil.generateToken());
        request.addHeaderValue("AppVersion", CommonUtils.getVersionName());

        NetworkClient.getInstance().addRequest(request);
    }
}
