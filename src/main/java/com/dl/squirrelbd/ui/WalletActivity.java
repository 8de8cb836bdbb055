/*
 * Hosts the wallet fragment under a navigation bar titled with the wallet text. Taps on the bar's
 * back control go through onBackPressed, so they act the same as the device back key.
 */
package com.dl.squirrelbd.ui;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.fragment.WalletFragment;
import com.dl.squirrelbd.ui.views.NaviBar;
import com.dl.squirrelbd.ui.views.ValueCallback2;

public class WalletActivity extends BasePresenterActivity<NaviBar>{

    private WalletFragment fragment;

    ValueCallback2<Integer> backCallback = new ValueCallback2<Integer>() {
        @Override
        public void accept(Integer integer) {
            onBackPressed();
        }
    };

    @Override
    protected void initView() {
        // A new fragment replaces whatever the container held each time the view is set up.
        fragment = WalletFragment.newInstance();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();
        presenter.setListener(backCallback);
        presenter.setTitle(getResources().getString(R.string.me_wallet_text));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }
}
