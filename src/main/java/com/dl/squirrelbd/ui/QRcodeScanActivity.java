/*
 * Opens the QR code scan screen for one promotion. The intent's "promotionId" int is forwarded in
 * the arguments of QRcodeScanFragment, which fills the NaviBar container. The bar's button
 * finishes the activity.
 */
package com.dl.squirrelbd.ui;

import android.os.Bundle;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.fragment.QRcodeScanFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;

public class QRcodeScanActivity extends BasePresenterActivity<NaviBar> {

    private QRcodeScanFragment scanFragment;

    @Override
    protected void initView() {
        // Without the extra the id defaults to -1, and that value is forwarded unchanged.
        int promotionDetailId = getIntent().getIntExtra("promotionId",-1);
        if (scanFragment == null) {
            scanFragment = QRcodeScanFragment.newInstance();
        }
        Bundle args = new Bundle();
        args.putInt("promotionId", promotionDetailId);
        scanFragment.setArguments(args);
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), scanFragment).commit();
        presenter.setListener(naviListener);
        presenter.setTitle(getResources().getString(R.string.promotion_scan_title));
    }

    // NaviBar观察者
    Callback<Integer> naviListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            finish();
        }
    };

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }
}
