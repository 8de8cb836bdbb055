/*
 * Hosts the shared buy fragment with page type kPart in its arguments, in a BuyPhoneView layout.
 * It sets no back listener and subscribes to no events.
 */
package com.dl.squirrelbd.ui;

import android.os.Bundle;

import com.dl.squirrelbd.ui.fragment.BuyPhoneFragment;
import com.dl.squirrelbd.ui.views.BuyPhoneView;
import com.dl.squirrelbd.util.SBDConstants;

public class BuyPartActivity extends BasePresenterActivity<BuyPhoneView> {

    @Override
    protected void initView() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("page_type", SBDConstants.MainPageType.kPart);
        BuyPhoneFragment buyPhoneFragment = BuyPhoneFragment.newInstance();
        buyPhoneFragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), buyPhoneFragment).commit();
    }

    @Override
    protected Class<BuyPhoneView> getPresenterClass() {
        return BuyPhoneView.class;
    }
}
