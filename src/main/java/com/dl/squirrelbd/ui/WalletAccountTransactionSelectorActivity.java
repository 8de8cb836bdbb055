/*
 * Shows a filter fragment for wallet account transactions and returns a Condition to the caller
 * under the "condition" extra. A Condition arriving on the event bus ends the screen with
 * RESULT_OK. The bar's back control and the back key both end it with RESULT_CANCELED, still
 * carrying the fragment's current Condition. A Condition passed in the launching intent seeds the
 * fragment before it is placed in the container.
 */
package com.dl.squirrelbd.ui;

import android.content.Intent;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.fragment.WalletAccountTransactionSelectorFragment;
import com.dl.squirrelbd.ui.fragment.WalletAccountTransactionSelectorFragment.Condition;
import com.dl.squirrelbd.ui.views.NaviBar;
import com.dl.squirrelbd.ui.views.ValueCallback2;

public class WalletAccountTransactionSelectorActivity extends BasePresenterActivity<NaviBar> {

    private WalletAccountTransactionSelectorFragment fragment;

    @Override
    protected void registerEvents() {
       // Sticky registration also delivers a Condition posted before this screen registered, so
       // such an event can finish it at once.
       eventBus.registerSticky(this);

    }

    @Override
    protected void unregisterEvents() {
        eventBus.unregister(this);
    }

    @Override
    protected void initView() {
        // Stays null when the intent has no "condition" extra, and the fragment then keeps its own
        // starting state.
        Condition condition = null;
        if (getIntent() != null) {
            condition = (Condition) getIntent().getSerializableExtra("condition");
        }

        presenter.setListener(new ValueCallback2<Integer>() {
            @Override
            public void accept(Integer integer) {
                if (fragment != null) {
                Intent data = new Intent();
                data.putExtra("condition", fragment.getCondition());
                setResult(RESULT_CANCELED, data);
                }
                finish();
            }
        });

        presenter.setTitle(getString(R.string.wallet_account_transaction_selector_title));
        if (fragment == null) {
            fragment = WalletAccountTransactionSelectorFragment.newInstance();
        }
        if (condition!= null)
        fragment.initData(condition);
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    @Override
    public boolean handleBackPressed() {
        if (fragment != null) {
            Intent data = new Intent();
            data.putExtra("condition", fragment.getCondition());
            setResult(RESULT_CANCELED, data);
        }
        finish();
        return true;
    }

    public void onEventMainThread(Condition condition) {
        Intent data = new Intent();
        data.putExtra("condition", condition);
        setResult(RESULT_OK, data);

        finish();
    }
}
