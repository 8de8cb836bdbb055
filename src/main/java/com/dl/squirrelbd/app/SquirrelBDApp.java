/*
 * Application subclass that sets up app-wide services at process start and reacts to the app
 * entering and leaving the foreground. onCreate registers itself with ForegroundTracker, then
 * configures the image loader, the map SDK, a location client and the push service. While the app
 * is in foreground, a receiver for connectivity changes stays registered and shows a toast when no
 * network is connected; going to background unregisters it. Location fixes pass through an inner
 * forwarder to the LocationCallback last set, and startLocation configures and starts the client.
 */
package com.dl.squirrelbd.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.util.LogUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.Map;

public class SquirrelBDApp extends Application implements ForegroundTracker.ForegroundListener {

    private static final String TAG = SquirrelBDApp.class.getSimpleName();

    /**
     * Set in onCreate; getAppContext returns null before that.
     */
    private static SquirrelBDApp instance;
    private LocationForwarder locationForwarder;
    /**
     * Receives forwarded location fixes; replaced by each setLocationCallback call.
     */
    private LocationCallback locationCallback;
    private String storedValue;
    /**
     * A fresh instance is made on every foreground event; onBackground unregisters whichever one
     * is current.
     */
    private NetworkCheckReceiver networkReceiver;
    public static Map<String, Long> keyTimes;
    public LocationClient locationClient;

    /**
     * Keeps at most 2 MB (2 * 1024 * 1024 bytes) of images in memory and 10 MB on disk. Disk files
     * are named by MD5, loader threads run two below normal priority, and queued tasks are served
     * newest first (LIFO). denyCacheImageMultipleSizesInMemory keeps one size of each image in
     * memory.
     */
    private void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .discCacheSize(10 * 1024 * 1024)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static Context getAppContext() {
        return SquirrelBDApp.instance;
    }

    /**
     * The tracker reports only changes of state, so foreground and background calls alternate and
     * each unregister in onBackground matches the registration made here.
     */
    @Override
    public void onForeground() {
        networkReceiver = new NetworkCheckReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    public void setLocationCallback(LocationCallback locationCallback) {
        this.locationCallback = locationCallback;

    }

    public void setStoredValue(String storedValue) {
        this.storedValue = storedValue;
    }

    @Override
    public void onBackground() {
        unregisterReceiver(networkReceiver);
    }

    /**
     * Requests high-accuracy fixes in gcj02 coordinates with address details, then starts the
     * client after a one-second delay. The Handler is created on the calling thread, so this needs
     * a thread with a Looper, such as the main thread.
     */
    public void startLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                locationClient.start();
            }
        }, 1000);
    }

    public String getStoredValue() {
        return storedValue;
    }

    /**
     * ForegroundTracker.init must run before getInstance, which throws otherwise. debug is fixed
     * at false, so LogUtil receives false here.
     */
    @Override
    public void onCreate() {

        super.onCreate();
        boolean debug = false;
        LogUtil.setDebug(debug);
        ForegroundTracker.init(this);
        ForegroundTracker.getInstance().addListener(this);

        SquirrelBDApp.instance = this;
        Log.d(TAG, "Squirrel DB App onCreate...");
        // Passes the static instance as the context, which is why it is assigned just above.
        initImageLoader(instance);
        SDKInitializer.initialize(this);
        // The forwarder is registered right after the client is built, so every fix the client
        // later delivers goes through LocationForwarder.
        locationClient = new LocationClient(getApplicationContext());
        locationForwarder = new LocationForwarder();
        locationClient.registerLocationListener(locationForwarder);

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

    }

    /**
     * Implemented by code that wants location fixes and set through setLocationCallback.
     */
    public interface LocationCallback {
        public void onReceiveLocation(BDLocation location);
    }


    /**
     * Registered only at runtime by onForeground, so it hears connectivity changes only while the
     * app is in foreground. No active network, or one that is not connected, shows the network_err
     * toast; a connected one is only logged.
     */
    public class NetworkCheckReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    Log.d(TAG, "get network connection : " + info.getTypeName());
                } else {
                    Toast.makeText(context, R.string.network_err, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Passes each fix straight to the callback read at delivery time, so a later
     * setLocationCallback call takes effect from the next fix.
     */
    public class LocationForwarder implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            SquirrelBDApp.this.locationCallback.onReceiveLocation(location);
        }
    }
}
