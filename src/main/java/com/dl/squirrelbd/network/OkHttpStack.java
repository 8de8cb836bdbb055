package com.dl.squirrelbd.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Volley transport over OkHttp: each Volley request is sent with one shared OkHttpClient and the
 * reply is handed back as the HttpResponse Volley reads.
 */
public class OkHttpStack implements HttpStack {

    private final OkHttpClient client = new OkHttpClient();

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        OkHttpClient call = client.clone();
        call.setConnectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        call.setReadTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        call.setWriteTimeout(timeoutMs, TimeUnit.MILLISECONDS);

        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder();
        builder.url(request.getUrl());
        Map<String, String> headers = new HashMap<String, String>(request.getHeaders());
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // A header without a value (City-Code before a city is chosen) is not sent.
            if (header.getValue() != null) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        byte[] body = request.getBody();
        RequestBody requestBody = body == null ? null
                : RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
        switch (request.getMethod()) {
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete();
                break;
            case Request.Method.PUT:
                builder.put(requestBody == null ? RequestBody.create(null, new byte[0]) : requestBody);
                break;
            default:
                builder.post(requestBody == null ? RequestBody.create(null, new byte[0]) : requestBody);
                break;
        }

        Response response = call.newCall(builder.build()).execute();
        BasicHttpResponse httpResponse = new BasicHttpResponse(new BasicStatusLine(
                new ProtocolVersion("HTTP", 1, 1), response.code(), response.message()));
        ResponseBody responseBody = response.body();
        BasicHttpEntity entity = new BasicHttpEntity();
        entity.setContent(responseBody.byteStream());
        entity.setContentLength(responseBody.contentLength());
        if (responseBody.contentType() != null) {
            entity.setContentType(responseBody.contentType().toString());
        }
        httpResponse.setEntity(entity);
        Headers responseHeaders = response.headers();
        for (int i = 0; i < responseHeaders.size(); i++) {
            httpResponse.addHeader(responseHeaders.name(i), responseHeaders.value(i));
        }
        return httpResponse;
    }
}
