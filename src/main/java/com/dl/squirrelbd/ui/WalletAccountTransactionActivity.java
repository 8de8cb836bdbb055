/*
 * Shows wallet account transactions with a filter. The NaviBar right button opens
 * WalletAccountTransactionSelectorActivity for a result, passing the current Condition. On a
 * RESULT_OK return, the condition's often, begin, end and project values are pushed into the
 * transaction fragment, its list is cleared and data is reloaded under a progress dialog. Any
 * other bar button finishes.
 */
package com.dl.squirrelbd.ui;

import android.app.Activity;
import android.content.Intent;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.fragment.ProgressFragment;
import com.dl.squirrelbd.ui.fragment.WalletAccountTransactionFragment;
import com.dl.squirrelbd.ui.fragment.WalletAccountTransactionSelectorFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;

public class WalletAccountTransactionActivity extends BasePresenterActivity<NaviBar> {

    private static final String TAG = WalletAccountTransactionActivity.class.getSimpleName();
    private WalletAccountTransactionFragment transactionFragment;
    /**
     * Last chosen filter. It is null until a selector result or setCondition supplies one, and
     * then the selector starts with no "condition" extra.
     */
    private WalletAccountTransactionSelectorFragment.Condition condition;

    @Override
    protected void initView() {
        presenter.setListener(new Callback<Integer>() {
            @Override
            public void accept(Integer integer) {
                if (integer == R.id.navi_right_button) {
                    Intent intent = new Intent(WalletAccountTransactionActivity.this, WalletAccountTransactionSelectorActivity.class);
                    if (condition != null) {
                        intent.putExtra("condition", condition);
                    }
                    // Request code 1 is not checked on return, so any result is taken as a
                    // selector result.
                    startActivityForResult(intent, 1);
                } else {
                    finish();
                }
            }
        });
        presenter.showRightButton(R.drawable.income_detail_icon);
        presenter.setTitle(getString(R.string.wallet_account_transaction_title));
        if (transactionFragment == null) {
            transactionFragment = WalletAccountTransactionFragment.newInstance();
        }
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), transactionFragment).commit();
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data replaces the condition, even when the result code is not RESULT_OK.
        if (data != null) {
            condition = (WalletAccountTransactionSelectorFragment.Condition) data.getSerializableExtra("condition");
        }
        if (resultCode == Activity.RESULT_OK) {
            ProgressFragment.getInstance().show(getSupportFragmentManager(), TAG);
            // Recreates the fragment if it was never built, so the reload below has a target.
            if (transactionFragment == null) {
                transactionFragment = WalletAccountTransactionFragment.newInstance();
                fragmentManager.beginTransaction().replace(presenter.getContainerId(), transactionFragment).commit();
            }
            // The list is cleared first, so rows from the previous filter are not kept when
            // getListData adds the new ones.
            transactionFragment.clearList();
            transactionFragment.setOften(condition.often);
            transactionFragment.setBegin(condition.begin);
            transactionFragment.setEnd(condition.end);
            transactionFragment.setProject(condition.project);
            transactionFragment.getListData(true, condition.often, condition.begin, condition.end, condition.project);
        }
    }

    public void setCondition(WalletAccountTransactionSelectorFragment.Condition condition) {
        this.condition = condition;
    }
}
