/*
 * Shows the settings page by putting a new SettingsFragment into the NaviBar container under the
 * settings title; the bar's button finishes.
 */
package com.dl.squirrelbd.ui;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.fragment.SettingsFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;

/**
 * 设置
 */
public class SettingsActivity extends BasePresenterActivity<NaviBar> {

    private static final String TAG = SettingsActivity.class.getSimpleName();

    // NaviBar观察者
    Callback<Integer> naviListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
                finish();
        }
    };

    @Override
    protected void initView() {
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), SettingsFragment.newInstance()).commit();
        presenter.setListener(naviListener);
        presenter.setTitle(getResources().getString(R.string.settings_title));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

}
