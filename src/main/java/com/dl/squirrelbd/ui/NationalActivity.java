/*
 * Shows the same-city listing fragment with its page_type argument set to the national page type.
 * It uses a buy-phone presenter instead of the navigation bar, and sets no back listener or title.
 */
package com.dl.squirrelbd.ui;

import android.os.Bundle;

import com.dl.squirrelbd.ui.fragment.SameCityFragment;
import com.dl.squirrelbd.ui.views.BuyPhoneView;
import com.dl.squirrelbd.util.SBDConstants;

public class NationalActivity extends BasePresenterActivity<BuyPhoneView> {
    @Override
    protected void initView() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("page_type", SBDConstants.MainPageType.kNational);
        SameCityFragment targetFragment = SameCityFragment.newInstance();
        targetFragment.setArguments(bundle);
        fragmentManager.beginTransaction()
            .replace(presenter.getContainerId(), targetFragment)
            .commit();
    }

    @Override
    protected Class<BuyPhoneView> getPresenterClass() {
        return BuyPhoneView.class;
    }

}
