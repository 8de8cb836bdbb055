/*
 * Process-wide entry point that checks connectivity, then turns a BaseRequest or FileUploadRequest
 * into a Volley request and queues it on one shared RequestQueue backed by OkHttpStack. When
 * offline, nothing is queued and the request's RespListener gets an immediate NETWORK_ERROR_CODE
 * error on the calling thread. Otherwise the Volley callbacks come from the request's own listener
 * factories, so all results still arrive through its RespListener.
 */
package com.dl.squirrelbd.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.app.SquirrelBDApp;
import com.dl.squirrelbd.util.OrderStatusUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NetworkClient {

    /**
     * Created eagerly when the class loads, so the application context must already be available
     * before first use.
     */
    private static NetworkClient instance = new NetworkClient();

    private RequestQueue requestQueue = null;

    private NetworkClient() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(SquirrelBDApp.getAppContext(), new OkHttpStack());
        }
    }

    public static NetworkClient getInstance() {
        return instance;
    }

    public void addRequest(BaseRequest req) {
        boolean connected = isNetworkConnected();

        if (!connected) {
            RespListener errorResponseListener = req.getListener();
            if (errorResponseListener != null) {
                errorResponseListener.onErrorResponse(new RespError(OrderStatusUtils.getString(R
                        .string.network_err), NetworkConst.NETWORK_ERROR_CODE));
            }
        } else {
            // getUrl is evaluated here, so a base URL changed after this call has no effect on the
            // queued request.
            VolleyRequest request = new VolleyRequest(req.getMethod(),
                    req.getUrl(), req.getHeaders(), req.getRequestBody()
                    , req.getSuccessListener(), req.getReqErrorListener());

            // TIME_OUT (60000) is the timeout in milliseconds; zero retries and a backoff of 1.0
            // mean a single attempt.
            DefaultRetryPolicy retry = new DefaultRetryPolicy(NetworkConst.TIME_OUT, 0, 1.0F);

            request.setRetryPolicy(retry);
            request.setShouldCache(false);
            requestQueue.add(request);
        }
    }

    public void addUploadRequest(FileUploadRequest req) {
        boolean connected = isNetworkConnected();

        if (!connected) {
            RespListener errorResponseListener = req.getListener();
            if (errorResponseListener != null) {
                errorResponseListener.onErrorResponse(new RespError(OrderStatusUtils.getString(R
                        .string.network_err), NetworkConst.NETWORK_ERROR_CODE));
            }
        } else {
            Map<String, File> fileMap = new HashMap<String, File>();
            // getMfilePathList must not be null. Entries with an empty field name or path are
            // skipped, and files are not checked for existence here.
            for (Map.Entry<String, String> entry : req.getMfilePathList().entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    File file = new File(entry.getValue());
                    fileMap.put(entry.getKey(), file);
                }
            }

            MultiPartRequest request = new MultiPartRequest(req.getMethod(),
                    req.getUrl(), req.getHeaders(), req.getParams(), fileMap,
                    req.getSuccessListener(), req.getReqErrorListener());

            DefaultRetryPolicy retry = new DefaultRetryPolicy(NetworkConst.TIME_OUT, 0, 1.0F);

            request.setRetryPolicy(retry);
            // No setShouldCache call is needed here because MultiPartRequest disables caching
            // itself.
            requestQueue.add(request);
        }
    }

    public boolean isNetworkConnected() {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) SquirrelBDApp
                .getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // No active network counts as disconnected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            connected = networkInfo.isConnected();
        }
        return connected;
    }
}
