/*
 * Shows the wallet fragment in the presenter's container under the wallet title, with the back
 * button routed to onBackPressed.
 */
package com.dl.squirrelbd.ui;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.fragment.MyWalletFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;

public class MyWalletActivity extends BasePresenterActivity<NaviBar> {
    //返回按钮事件
    Callback<Integer> backListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            // Unlike the screens that check the back stack, back here always goes through
            // onBackPressed.
            onBackPressed();
        }
    };
    /**
     * Created fresh on each initView call and kept as a reference to the fragment being shown.
     */
    private MyWalletFragment walletFragment;
    @Override
    protected void initView() {
        walletFragment = MyWalletFragment.newInstance();
        fragmentManager.beginTransaction()
            .replace(presenter.getContainerId(), walletFragment)
            .commit();

        presenter.setListener(backListener);

        presenter.setTitle(getResources().getString(R.string.me_wallet_text));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

}
