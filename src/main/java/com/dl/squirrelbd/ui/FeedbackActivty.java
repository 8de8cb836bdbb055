/*
 * Shows the feedback fragment under a navigation bar. The screen closes on any navigation bar
 * callback, or when a String event arrives on the event bus.
 */
package com.dl.squirrelbd.ui;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.fragment.FeedbackFragment;
import com.dl.squirrelbd.ui.views.NaviBar;
import com.dl.squirrelbd.ui.views.ValueCallback2;

public class FeedbackActivty extends BasePresenterActivity<NaviBar>{

    private static final String TAG = FeedbackActivty.class.getSimpleName();

    @Override
    protected void registerEvents() {
        eventBus.registerSticky(this);
    }

    @Override
    protected void unregisterEvents() {
        eventBus.unregister(this);
    }

    /**
     * Any String posted on the bus ends this screen, whatever its content. Because registration is
     * sticky, a String that was already posted as sticky can close the screen as soon as it
     * registers.
     */
    public void onEventMainThread(String payload) {
        finish();
    }


    ValueCallback2<Integer> finishListener =  new ValueCallback2<Integer>() {

        @Override
        public void accept(Integer elem) {
            finish();
        }
    };

    @Override
    protected void initView() {
        // A new fragment is built on every initView call; none is kept in a field.
        FeedbackFragment goodsFragment = FeedbackFragment.newInstance();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), goodsFragment).commit();
        presenter.setListener(finishListener);
        presenter.setTitle(getResources().getString(R.string.settings_feedback));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }


}
