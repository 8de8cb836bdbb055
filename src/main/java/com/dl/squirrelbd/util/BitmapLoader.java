package com.dl.squirrelbd.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a picture from the network in the calling thread, so it is called off the main thread.
 */
public class BitmapLoader {

    /**
     * A path without a host is taken as the server's (CommonUtils.toFullUrl). Null when the URL is
     * empty or the picture cannot be loaded or decoded.
     */
    public static Bitmap loadBitmap(String url) {
        String fullUrl = CommonUtils.toFullUrl(url);
        if (fullUrl == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(fullUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtil.e("BitmapLoader", "load failed: " + fullUrl);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
