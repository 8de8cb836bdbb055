/*
 * Hosts the wallet income detail fragment under a BuyPhoneView bar.
 */
package com.dl.squirrelbd.ui;

import com.dl.squirrelbd.ui.fragment.WalletIncomeDetailFragment;
import com.dl.squirrelbd.ui.views.BuyPhoneView;

public class WalletIncomeDetailActivity extends BasePresenterActivity<BuyPhoneView> {

    WalletIncomeDetailFragment fragment;

    @Override
    protected void initView() {
        fragment = WalletIncomeDetailFragment.newInstance();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();
    }

    @Override
    protected Class<BuyPhoneView> getPresenterClass() {
        return BuyPhoneView.class;
    }

    /**
     * While the fragment's list is hidden, back returns it to its main view and reports the press
     * handled; otherwise, or before the fragment exists, it returns false.
     */
    @Override
    public boolean handleBackPressed() {
        if (fragment != null) {
            if (!fragment.listVisible) {
                fragment.showMain();
                return true;
            }
        }
        return false;
    }
}
