/*
 * Shows shop settings by putting ShopSettingFragment into the NaviBar container, where the bar's
 * button finishes. The activity also registers as a sticky subscriber, so a String event closes
 * it.
 */
package com.dl.squirrelbd.ui;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.fragment.ShopSettingFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;

public class ShopSettingActivty extends BasePresenterActivity<NaviBar> {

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
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), ShopSettingFragment.newInstance()).commit();
        presenter.setListener(naviListener);
        presenter.setTitle(getResources().getString(R.string.me_shop_setting_text));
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
     * Any String event finishes the screen regardless of its content.
     */
    public void onEventMainThread(String event) {
                finish();
    }
}
