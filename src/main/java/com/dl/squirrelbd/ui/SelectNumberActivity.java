/*
 * Shows number-segment selection by putting a new SelectNumberFragment into the NaviBar container
 * under its title string; the bar's button finishes.
 */
package com.dl.squirrelbd.ui;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.fragment.SelectNumberFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;

/**
 * 选择号段
 */
public class SelectNumberActivity extends BasePresenterActivity<NaviBar>{

    // NaviBar观察者
    Callback<Integer> naviListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            finish();
        }
    };

    @Override
    protected void initView() {
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), SelectNumberFragment.newInstance()).commit();
        presenter.setListener(naviListener);
        presenter.setTitle(getResources().getString(R.string.select_phonenum_title));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }
}
