/*
 * Hosts the add-cost fragment for a wallet balance passed in the "balance" extra. The bar's back
 * control and the back key both go to closeFragmentOrFinish. That method lets the fragment handle
 * back first and finishes the activity only when the fragment reports it did nothing.
 */
package com.dl.squirrelbd.ui;

import android.view.KeyEvent;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.fragment.WalletAddCostFragment;
import com.dl.squirrelbd.ui.views.NaviBar;
import com.dl.squirrelbd.ui.views.ValueCallback2;

import java.math.BigDecimal;

public class WalletAddCostActivity extends BasePresenterActivity<NaviBar> {

    private WalletAddCostFragment fragment;
    private BigDecimal balance;

    ValueCallback2<Integer> backCallback = new ValueCallback2<Integer>() {
        @Override
        public void accept(Integer integer) {
            closeFragmentOrFinish();
        }
    };

    /**
     * Expects initView to have created the fragment; handleBack returning false means the fragment
     * had no inner step to undo.
     */
    private void closeFragmentOrFinish() {
        if (!fragment.handleBack())
            finish();
    }

    @Override
    public boolean handleBackPressed() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 makes a held back key act once. Every back key returns true; other
        // keys get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            closeFragmentOrFinish();
        }
        return true;
    }

    @Override
    protected void initView() {
        handleBackPressed();
        presenter.setListener(backCallback);
        presenter.setTitle(getResources().getString(R.string.wallet_add_cost_text));
        balance = (BigDecimal) getIntent().getSerializableExtra("balance");
        // The extra must be present; setScale(2) with no rounding mode pads 12.5 to 12.50 but
        // throws ArithmeticException for a value such as 1.234.
        balance = balance.setScale(2);
        fragment = WalletAddCostFragment.newInstance(balance);
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }
}
