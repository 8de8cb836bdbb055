/*
 * Stand-in for the Baidu location SDK (a device service; no jar is served). start() delivers one
 * position to the registered listeners on the main thread. The position is a setting: the system
 * properties baidu.location.latitude, .longitude, .city and .cityCode.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        final BDLocation location = new BDLocation(
                Double.parseDouble(System.getProperty("baidu.location.latitude", "31.2304")),
                Double.parseDouble(System.getProperty("baidu.location.longitude", "121.4737")),
                System.getProperty("baidu.location.city", "上海市"),
                System.getProperty("baidu.location.cityCode", "310100"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
