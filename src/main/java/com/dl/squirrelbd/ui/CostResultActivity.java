/*
 * Shows a result page built from intent extras. The "type" extra picks the layout: 0 takes the
 * bank, icon and optional hint with the title "提现详情", 1 takes the "cType" payment way, and all
 * types take the price. Any type other than 0 gets the title "充值详情".
 */
package com.dl.squirrelbd.ui;

import android.content.Intent;

import com.dl.squirrelbd.ui.fragment.CostResultFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;

public class CostResultActivity extends BasePresenterActivity<NaviBar> {

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Defaults to -1 when absent, so neither branch sets its fields and the page gets the
        // non-zero title.
        int type = intent.getIntExtra("type", -1);
        String bank = intent.getStringExtra("bank");
        String price = intent.getStringExtra("price");
        String hint = intent.getStringExtra("hint");
        String icon = intent.getStringExtra("icon");
        int cType = intent.getIntExtra("cType", 0);
        CostResultFragment costResultFragment = CostResultFragment.newInstance();
        // Values go straight into the fragment's fields before the commit, so they are in place
        // when it builds its view.
        costResultFragment.type = type;
        if (type == 0) {
            costResultFragment.bankValue = bank;
            costResultFragment.extraValue = icon;
            // A null hint leaves the fragment's own default hint untouched.
            if (hint != null)
                costResultFragment.hintString = hint;
        } else if (type == 1) {
            costResultFragment.payWay = cType;
        }
        costResultFragment.priceValue = price;
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), costResultFragment).commit();
        presenter.setListener(backListener);
        if (type == 0) {
            presenter.setTitle("提现详情");
        } else {
            presenter.setTitle("充值详情");
        }
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    Callback<Integer> backListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            if (fragmentManager.getBackStackEntryCount() == 0)
                finish();
            else
                onBackPressed();
        }
    };
}
