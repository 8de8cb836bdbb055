/*
 * Shows the broadband application fragment under a nav bar with a fixed title. The back action
 * always closes the screen, even if fragments are stacked.
 */
package com.dl.squirrelbd.ui;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.fragment.BroadBandFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;

public class BroadBandActivity extends BasePresenterActivity<NaviBar> {
    @Override
    protected void initView() {
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), BroadBandFragment.newInstance()).commit();
        presenter.setListener(backListener);
        presenter.setTitle(getResources().getString(R.string.broadband_apply));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    Callback<Integer> backListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            finish();
        }
    };

}
