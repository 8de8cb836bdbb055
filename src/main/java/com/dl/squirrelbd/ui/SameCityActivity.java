/*
 * Shows the nearby-stock page by putting a new SameCityFragment into the BuyPhoneView container,
 * with its "page_type" argument set to the kSameCity constant; no title or listener is set here.
 */
package com.dl.squirrelbd.ui;

import android.os.Bundle;

import com.dl.squirrelbd.ui.fragment.SameCityFragment;
import com.dl.squirrelbd.ui.views.BuyPhoneView;
import com.dl.squirrelbd.util.SBDConstants;

/**
 * 附近有货
 */
public class SameCityActivity extends BasePresenterActivity<BuyPhoneView> {

    @Override
    protected void initView() {
        Bundle args = new Bundle();
        args.putSerializable("page_type", SBDConstants.MainPageType.kSameCity);
        SameCityFragment sameCityFragment = SameCityFragment.newInstance();
        sameCityFragment.setArguments(args);
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), sameCityFragment).commit();
    }

    @Override
    protected Class<BuyPhoneView> getPresenterClass() {
        return BuyPhoneView.class;
    }
}
