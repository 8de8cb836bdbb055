/*
 * Shows city selection by putting a new SelectCityFragment into the BuyPhoneView container.
 */
package com.dl.squirrelbd.ui;

import com.dl.squirrelbd.ui.fragment.SelectCityFragment;
import com.dl.squirrelbd.ui.views.BuyPhoneView;

/**
 * 选择城市
 */
public class SelectCityActivity extends BasePresenterActivity<BuyPhoneView>{

    @Override
    protected void initView() {
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), SelectCityFragment.newInstance()).commit();
    }

    @Override
    protected Class<BuyPhoneView> getPresenterClass() {
        return BuyPhoneView.class;
    }
}
