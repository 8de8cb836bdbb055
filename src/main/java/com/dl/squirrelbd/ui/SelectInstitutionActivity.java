/*
 * Shows institution selection by putting a new InstitutionSelectFragment into the BuyPhoneView
 * container.
 */
package com.dl.squirrelbd.ui;

import com.dl.squirrelbd.ui.fragment.InstitutionSelectFragment;
import com.dl.squirrelbd.ui.views.BuyPhoneView;

/**
 * 选择机构
 */
public class SelectInstitutionActivity extends BasePresenterActivity<BuyPhoneView> {

    @Override
    protected void initView() {
        InstitutionSelectFragment  fragment = InstitutionSelectFragment.newInstance();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();
    }

    @Override
    protected Class<BuyPhoneView> getPresenterClass() {
        return BuyPhoneView.class;
    }
}
