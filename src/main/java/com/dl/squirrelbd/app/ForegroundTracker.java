/*
 * Turns the stream of activity resume and pause callbacks into app-level foreground and background
 * events. init registers the single tracker with the Application. After that, each resume marks
 * the app foreground at once, while each pause schedules a check 500 ms later, and the app counts
 * as background only if no activity has resumed by then. Listeners hear only a change of state, so
 * switching between activities, where a pause is quickly followed by a resume, fires nothing.
 */
package com.dl.squirrelbd.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.dl.squirrelbd.util.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Set once by init; getInstance refuses to return it before then.
     */
    private static ForegroundTracker instance;

    private static final String TAG = ForegroundTracker.class.getSimpleName();
    /**
     * True from the first resume until a delayed check finds the app still paused; listeners are
     * called only when this flips.
     */
    private boolean inForeground = false;
    /**
     * True between a pause and the next resume; the delayed check reports background only if this
     * is still true when it runs.
     */
    private boolean paused = true;
    /**
     * Built in the constructor, so delayed checks run on the looper of the thread that called
     * init.
     */
    private Handler handler = new Handler();
    /**
     * Copy-on-write, so a listener can be added while another callback is iterating the list
     * without a ConcurrentModificationException.
     */
    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<ForegroundListener>();
    /**
     * The most recently scheduled background check, kept so a later resume or pause can cancel it;
     * null until the first pause.
     */
    private Runnable pendingCheck;

    public static interface ForegroundListener {
        public void onForeground();

        public void onBackground();
    }

    private ForegroundTracker() {
    }

    /**
     * Throws IllegalStateException until init has run once.
     */
    public static ForegroundTracker getInstance() {
        if (instance == null) {
            throw new IllegalStateException(
                    "Foreground is not initialised - invoke " +
                            "at least once with parameterised init/get");
        }
        return instance;
    }


    /**
     * Only the first call creates and registers the tracker; later calls, even with another
     * Application, do nothing.
     */
    public static void init(Application app) {
        if (instance == null) {
            instance = new ForegroundTracker();
            app.registerActivityLifecycleCallbacks(instance);
        }
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    public boolean isInForeground() {
        return inForeground;
    }

    /**
     * Cancels any pending background check, so a pause followed by a resume within 500 ms leaves
     * the state untouched. Listeners are told only if the app was in background before. Each
     * listener runs in its own try block, so one that throws does not stop the others.
     */
    @Override
    public void onActivityResumed(Activity activity) {

        paused = false;
        //判断是否已在前台
        boolean wasBackground = !inForeground;
        inForeground = true;
        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
        }
        if (wasBackground) {
            //切换到前台
            LogUtil.log(TAG, "went foreground");
            for (ForegroundListener l : listeners) {
                try {
                    l.onForeground();
                } catch (Exception e) {
                    LogUtil.logError(TAG, "Listener threw exception!", e);
                }
            }
            
        } else {
            LogUtil.log(TAG, "still foreground");
        }
    }

    /**
     * Replaces any earlier pending check with a new one 500 ms out. Example: activity A pauses at
     * t=0 and B resumes at t=200; the resume removes the check, so nothing fires. If nothing
     * resumes, then at t=500 inForeground and paused are both true and background listeners run
     * once.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
        }
        handler.postDelayed(pendingCheck = new Runnable() {
            @Override
            public void run() {
                // Both flags must hold: paused being false means a resume came in between, and
                // inForeground being false means background was already reported.
                if (inForeground && paused) {
                    // stayed in
                    // background
                    inForeground = false;
                    //切换到后台
                    LogUtil.log(TAG, "went background");
                    for (ForegroundListener l : listeners) {
                        try {
                            l.onBackground();
                        } catch (Exception e) {
                            LogUtil.logError(TAG,
                                    "Listener threw exception!", e);
                        }
                    }
                } else {
                    LogUtil.log(TAG, "still foreground");
                }
            }
        }, 500);
    }

    /**
     * The remaining lifecycle callbacks take no part in the foreground decision.
     */
    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity,
                                  Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity,
                                            Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
