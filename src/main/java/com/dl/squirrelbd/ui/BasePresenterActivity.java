/*
 * Base class for screens whose layout comes from a view class V. onCreate builds V by reflection,
 * inflates it, sets it as the content and then calls initView. The lifecycle methods are final, so
 * subclasses plug in through hooks: registerEvents runs in onResume, unregisterEvents in onPause,
 * and onStopped and onDestroyed run at those stages. Touch-down events that come within 500 ms of
 * the last accepted one are dropped.
 */
package com.dl.squirrelbd.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;

import com.dl.squirrelbd.ui.views.PageView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public abstract class BasePresenterActivity<V extends PageView> extends FragmentActivity {

    protected V presenter;

    protected FragmentManager fragmentManager;
    protected EventBus eventBus;

    protected void registerEvents() {
    }

    protected void unregisterEvents() {
    }

    protected abstract Class<V> getPresenterClass();

    /**
     * Example: a tap at 1000 ms is accepted and recorded. A tap at 1300 ms gives a difference of
     * 300, so it is rapid and not recorded. A tap at 1600 ms gives 600, so it passes and 1600
     * becomes the new mark. A negative difference from a clock change also passes.
     */
    private boolean isRapidTap() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD >= 0 && timeD <= 500) {
            return true;
        }

        lastClickTime = time;
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isRapidTap()) {//avoid rapid click pass
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void initView() {
    }

    protected void onStopped() {
    }

@Override
    protected void onStop() {
        super.onStop();
        onStopped();
    }


    /**
     * Subclasses return true to consume back, in which case onBackPressed skips the default pop or
     * finish.
     */
    public boolean handleBackPressed() {
        return false;
    }

    protected void onDestroyed() {
    }

    @Override
    public final void onBackPressed() {
        if (!handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        eventBus = EventBus.getDefault();
        try {
            // getPresenterClass must name a class with an accessible no-argument constructor. If
            // it does not, the stack trace is printed and the screen is left with no content, a
            // null presenter and no initView call.
            presenter = getPresenterClass().newInstance();
            presenter.inflate(getLayoutInflater(), null);
            setContentView(presenter.getView());
            initView();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onDestroy() {
        onDestroyed();
        // Cleared after onDestroyed, so late async callbacks can test presenter for null to detect
        // a destroyed screen.
        presenter = null;
        super.onDestroy();
    }

    /**
     * Starts at 0, so the first tap is never treated as rapid.
     */
    private long lastClickTime;

    @Override
    protected final void onPause() {
        unregisterEvents();
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        registerEvents();
    }
}
