/*
 * Shows the shop introduction by putting ShopIntroductionFragment into the NaviBar container,
 * where the bar's button finishes. The activity also registers as a sticky subscriber, so a String
 * event can close it.
 */
package com.dl.squirrelbd.ui;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.fragment.ShopIntroductionFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;

public class ShopIntroductionActivty extends BasePresenterActivity<NaviBar> {


    private static final String TAG = ShopIntroductionActivty.class.getSimpleName();

    @Override
    protected void registerEvents() {
        eventBus.registerSticky(this);
    }

    @Override
    protected void unregisterEvents() {
        eventBus.unregister(this);
    }

    @Override
    protected void initView() {
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), ShopIntroductionFragment.newInstance()).commit();
        presenter.setListener(naviListener);
        presenter.setTitle(getResources().getString(R.string.me_shop_text));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }


    // NaviBar观察者
    Callback<Integer> naviListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
                finish();
        }
    };

    /**
     * Any String event finishes the screen whatever its text, and as a sticky subscriber it can
     * also receive one posted before registration.
     */
    public void onEventMainThread(String event) {
                finish();
    }

}
