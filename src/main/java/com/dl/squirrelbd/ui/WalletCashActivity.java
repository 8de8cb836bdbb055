/*
 * Hosts the cash fragment for a wallet balance from the "balance" extra, under a bar titled with
 * the keep-money text. Back presses from the bar or the back key go to closeFragmentOrFinish,
 * where the fragment handles back first. The activity finishes only when the fragment returns
 * false from handleBack.
 */
package com.dl.squirrelbd.ui;

import android.view.KeyEvent;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.fragment.WalletCashFragment;
import com.dl.squirrelbd.ui.views.NaviBar;
import com.dl.squirrelbd.ui.views.ValueCallback2;

import java.math.BigDecimal;

public class WalletCashActivity extends BasePresenterActivity<NaviBar> {

    private WalletCashFragment fragment;
    private BigDecimal balance;

    ValueCallback2<Integer> backCallback = new ValueCallback2<Integer>() {
        @Override
        public void accept(Integer integer) {
            closeFragmentOrFinish();
        }
    };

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
        // A repeat count of 0 makes a held back key act once. Back keys are consumed by returning
        // true; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            closeFragmentOrFinish();
        }
        // For back this returns true without calling the superclass, so repeated back events are
        // consumed even though they trigger nothing.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initView() {
        handleBackPressed();
        presenter.setListener(backCallback);
        presenter.setTitle(getResources().getString(R.string.wallet_keep_money_text));
        balance = (BigDecimal) getIntent().getSerializableExtra("balance");
        // Requires the extra; a scale of 2 with no rounding mode turns 7 into 7.00 but throws
        // ArithmeticException for 7.001.
        balance = balance.setScale(2);
        fragment = WalletCashFragment.newInstance(balance);
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }


}
