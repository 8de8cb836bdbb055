/*
 * Volley request that sends form fields and files as one multipart/form-data body built with
 * OkHttp's MultipartBuilder, and hands the raw NetworkResponse to a listener unparsed. Nested maps
 * and lists in the parameters are flattened into bracketed field names and written as text parts.
 * Files follow as parts whose media type comes from their extension. One random boundary, chosen
 * in the constructor, is used by both getBody and getBodyContentType, so the two stay consistent
 * however often Volley calls them.
 */
package com.dl.squirrelbd.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dl.squirrelbd.util.LogUtil;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okio.Buffer;

public class MultiPartRequest extends Request<NetworkResponse> {

    private static final String TAG = MultiPartRequest.class.getSimpleName();
    private static final String PROTOCOL_CHARSET = "utf-8";
    private final Map<String, String> mHeaders;
    private final LinkedHashMap<String, Object> mParams;
    private final Map<String, File> mFileMap;
    private Response.Listener<NetworkResponse> respListener;
    /**
     * Fixed per instance so that the Content-Type header and every body built from this request
     * match.
     */
    private String mBoundary;

    public MultiPartRequest(int method, String url, Map<String, String> headers,
                            LinkedHashMap<String, Object> params, Map<String, File> fileMap,
                            Response.Listener<NetworkResponse> respListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.respListener = respListener;
        mHeaders = headers;
        mParams = params;
        mFileMap = fileMap;
        setShouldCache(false);
        mBoundary = UUID.randomUUID().toString();
    }

    /**
     * Maps a file name's extension, taken after the last dot and compared case-insensitively, to
     * an image type. "photo.JPG" gives image/jpeg and "scan.png" gives image/png. Any other or
     * missing extension, such as "notes" or "a.pdf", falls back to image/png.
     */
    private String getMediaType(String path) {

        String extName = "";
        if (path.length() > 0 && path != null) {
            int i = path.lastIndexOf(".");
            if (i > -1 && i < path.length()) {
                extName = path.substring(i + 1);
            }
        }

        String mediaType = null;
        if ("png".equalsIgnoreCase(extName)) {
            mediaType = String.format("image/%s", "png");
        } else if ("jpg".equalsIgnoreCase(extName)) {
            mediaType = String.format("image/%s", "jpeg");
        } else if ("jpeg".equalsIgnoreCase(extName)) {
            mediaType = String.format("image/%s", "jpeg");
        }

        if (mediaType == null)
            mediaType = String.format("image/%s", "png");
        return mediaType;
    }

    /**
     * Recursively flattens a value into key/string pairs. A map entry becomes key[sub], or just
     * sub at the top level where key is null; each list element becomes key[]; anything else
     * becomes one pair via toString. For example, {user={name=a}, ids=[1, 2]} yields user[name]=a,
     * ids[]=1, ids[]=2. A null leaf value throws NullPointerException.
     */
    private List<QueryStringPair> queryParamsFromKeyAndValue(String key, Object value) {
        List<QueryStringPair> parameters = new ArrayList<>();
        if (value instanceof HashMap<?, ?>) {
            // Any HashMap is accepted, not only a LinkedHashMap. Its iteration order decides
            // field order.
            Map<?, ?> dictionary = (Map<?, ?>) value;

            for (Object objKey : dictionary.entrySet()) {

                @SuppressWarnings("rawtypes")
                Map.Entry entry = (Map.Entry) objKey;

                Object nestedValue = entry.getValue();
                if (key != null) {
                    String nestedKey = String.format("%s[%s]", key,
                            entry.getKey());
                    parameters.addAll(queryParamsFromKeyAndValue(nestedKey,
                            nestedValue));
                } else {
                    String nestedKey = String.format("%s", entry.getKey());
                    parameters.addAll(queryParamsFromKeyAndValue(nestedKey, nestedValue));
                }
            }
        } else if (value instanceof ArrayList<?>) {
            ArrayList<?> array = (ArrayList<?>) value;
            for (int i = 0; i < array.size(); i++) {
                Object nestedValue = array.get(i);
                String nestedKey = String.format("%s[]", key);
                parameters.addAll(queryParamsFromKeyAndValue(nestedKey, nestedValue));
            }
        } else {
            parameters.add(new QueryStringPair(key, value.toString()));
        }
        return parameters;
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        if (respListener != null) {
            respListener.onResponse(response);
        }
    }

    @Override
    public byte[] getBody() {

        // Build multipart request body
        MultipartBuilder mb = new MultipartBuilder(mBoundary).type(MultipartBuilder.FORM);
        if (mParams != null) {
            // A null key means the top-level map keys are used bare, without brackets.
            List<QueryStringPair> array = queryParamsFromKeyAndValue(null, mParams);
            for (int i = 0; i < array.size(); i++) {
                QueryStringPair qp = array.get(i);
                if (qp != null) {
                    LogUtil.log(TAG, "param key : " + qp.key + " value : " + qp.value);
                    // Each flattened pair becomes a plain text part, in the order the flattening
                    // produced.
                    mb.addFormDataPart(qp.key, qp.value);
                }
            }
        }

        if (mFileMap != null) {
            for (Map.Entry<String, File> entry : mFileMap.entrySet()) {
                // Entries without a File are skipped. A File part is read from disk only when the
                // body is written below.
                if (entry != null && entry.getValue() != null) {
                    LogUtil.log(TAG, "entry key : " + entry.getKey() + " value : "
                            + entry.getValue().toString());
                    File path = entry.getValue();
                    String filename = path.getName();
                    RequestBody fileBody = RequestBody.create(MediaType.parse(getMediaType
                            (filename)), path);
                    // The form field name comes from the map key, and the filename comes from the
                    // file's own name rather than its full path.
                    Headers header = Headers.of("Content-Disposition", String.format("form-data; " +
                            "name=\"%s\"; filename=\"%s\"", entry.getKey(), filename));
                    mb.addPart(header, fileBody);
                }
            }
        }

        // A build failure aborts the request rather than sending a partial body. Copy failures
        // are only printed.
        Buffer buffer = new Buffer();
        try {
            RequestBody body = mb.build();
            body.writeTo(buffer);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Copies the Okio buffer into a byte array for Volley.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            buffer.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] content = out.toByteArray();
        LogUtil.log(TAG, "body content : " + content.toString());
        return content;
    }

    @Override
    public String getBodyContentType() {
        // Must use the same boundary as getBody, or the server cannot split the parts.
        return String.format("multipart/form-data; boundary=%s", mBoundary);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (mHeaders != null) {
            // only header names are logged, values such as the token stay out of the log
            LogUtil.log(TAG, "request header" + mHeaders.keySet());
        }
        // Without supplied headers, Volley's default empty map is used.
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    public byte[] getPostBody() {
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

    /**
     * Inner class holding one flattened field name and its text value.
     */
    public class QueryStringPair {

        public String key;
        public String value;

        public QueryStringPair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
