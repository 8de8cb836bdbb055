/*
 * Runs the payment password settings flow: a WalletPaymentPasswordFragment set up from the
 * launching intent, with set, reset and non-payment fragments pushed over it on the back stack.
 * Fragments drive it by posting OrderPayloads.ContentPayload events. Each event's key picks a
 * fragment to push, a WalletPaymentPasswordManageActivity to start, a back step, or a money value
 * to pass down. Back from the bar or the device key pops the stack unless the shown fragment is
 * the non-payment one, and finishes on an empty stack. Result code 9 from a manage screen is
 * stored and turned into one back step at the next registerEvents.
 */
package com.dl.squirrelbd.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.fragment.WalletNonPaymentPasswordSetFragment;
import com.dl.squirrelbd.ui.fragment.WalletPaymentPasswordFragment;
import com.dl.squirrelbd.ui.fragment.WalletPaymentPasswordResetFragment;
import com.dl.squirrelbd.ui.fragment.WalletPaymentPasswordSetFragment;
import com.dl.squirrelbd.ui.views.NaviBar;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.SBDConstants;

import java.util.Arrays;
import java.util.Iterator;

public class WalletPaymentPasswordActivity extends BasePresenterActivity<NaviBar> {

    private WalletPaymentPasswordFragment fragment;
    private boolean openPaymentPassword;
    private String cancelPaymentMoney;
    /**
     * The two request codes must differ so onActivityResult can tell which manage screen replied.
     */
    private int resetRequestCode = 1;
    private int setRequestCode = 2;

    ValueCallback2<Integer> backCallback = new ValueCallback2<Integer>() {
        @Override
        public void accept(Integer integer) {
            CommonUtils.hideKeyboard(getCurrentFocus());
            // With an empty back stack the activity finishes. Otherwise the fragment shown in the
            // container decides: WalletNonPaymentPasswordSetFragment handles its
            // own back through setNonPaymentSwitchAndMoney, and any other fragment goes to
            // onBackPressed.
            if (fragmentManager.getBackStackEntryCount() != 0) {
                // The list holds only the fragment now in the container, which may be null; it is
                // used only if visible.
                android.support.v4.app.Fragment fragment = null;
                for (android.support.v4.app.Fragment nowFragment : Arrays.asList(fragmentManager.findFragmentById(presenter.getContainerId()))) {
                    if (nowFragment != null && nowFragment.isVisible()) {
                        fragment = nowFragment;
                    }
                }
                // Example: after a "non_pay" event the stack has one entry and the container holds
                // WalletNonPaymentPasswordSetFragment, so its setNonPaymentSwitchAndMoney runs
                // instead of a pop.
                if (fragment instanceof WalletNonPaymentPasswordSetFragment) {
                    ((WalletNonPaymentPasswordSetFragment) fragment).setNonPaymentSwitchAndMoney();
                } else {
                    onBackPressed();
                }
            } else {
                finish();
            }
        }
    };

    @Override
    protected void registerEvents() {
        eventBus.registerSticky(this);
        // The flag is cleared before going back so the step happens once per stored result.
        if (resultPending) {
            resultPending = false;
            onBackPressed();
        }
    }

    @Override
    protected void unregisterEvents() {
        eventBus.unregister(this);
    }

    @Override
    protected void initView() {
        openPaymentPassword = getIntent().getBooleanExtra("openPaymentPassword", false);
        // The extra is read under "canclePaymentMoney" and passed on under that same key; a
        // missing extra gives null.
        cancelPaymentMoney = getIntent().getStringExtra("canclePaymentMoney");
        Bundle bundle = new Bundle();
        bundle.putBoolean("openPaymentPassword", openPaymentPassword);
        bundle.putString("canclePaymentMoney", cancelPaymentMoney);
        fragment = WalletPaymentPasswordFragment.newInstance();
        // Arguments are set before the commit, so the fragment holds both values from its
        // creation.
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();
        presenter.setListener(backCallback);
        presenter.setTitle(getResources().getString(R.string.wallet_payment_password));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 9 does anything, and both request codes then set the same flag; other
        // codes and the data intent are ignored.
        if (requestCode == resetRequestCode) {
            switch (resultCode) {
                case 9:
                    resultPending = true;
                    break;
            }
        } else if (requestCode == setRequestCode) {
            switch (resultCode) {
                case 9:
                    resultPending = true;
                    break;
            }
        }
    }

    public void onEventMainThread(OrderPayloads.ContentPayload payloads) {
        // Key "other" and any unlisted key leave the screen unchanged. Keys "set2", "reset2",
        // "non_pay" and "visibilatyMoney" call toString on the payload data, so they need non-null
        // data.
        if (!"other".equals(payloads.getKey())) {
            if ("modify".equals(payloads.getKey())) {
                Intent intent = new Intent(this, WalletPaymentPasswordManageActivity.class);
                // Modify starts the manage screen without asking for a result, so its outcome
                // never reaches onActivityResult.
                intent.putExtra("key_type", SBDConstants.PaymentType.kModify);
                startActivity(intent);
            } else if ("set".equals(payloads.getKey())) {
                // Each pushed fragment gets a back stack entry named by its class, so back pops it
                // off again.
                fragmentManager.beginTransaction().replace(presenter.getContainerId(), WalletPaymentPasswordSetFragment.newInstance())
                        .addToBackStack(WalletPaymentPasswordSetFragment.class.getName()).commit();
            } else if ("set2".equals(payloads.getKey())) {
                Intent intent = new Intent(this, WalletPaymentPasswordManageActivity.class);
                intent.putExtra("key_type", SBDConstants.PaymentType.kSet);
                // The payload data becomes the "key_id" extra; the reply comes back under
                // setRequestCode.
                intent.putExtra("key_id", payloads.getData().toString());
                startActivityForResult(intent, setRequestCode);
            } else if ("reset".equals(payloads.getKey())) {
                fragmentManager.beginTransaction().replace(presenter.getContainerId(), WalletPaymentPasswordResetFragment.newInstance())
                        .addToBackStack(WalletPaymentPasswordResetFragment.class.getName()).commit();
            } else if ("reset2".equals(payloads.getKey())) {
                Intent intent = new Intent(this, WalletPaymentPasswordManageActivity.class);
                intent.putExtra("key_type", SBDConstants.PaymentType.kReset);
                intent.putExtra("key_id", payloads.getData().toString());
                // Same as "set2" but with the reset type and resetRequestCode.
                startActivityForResult(intent, resetRequestCode);
            } else if ("non_pay".equals(payloads.getKey())) {
                Bundle bundle = new Bundle();
                // The payload value reaches the non-payment fragment as its "nonPayMoney"
                // argument.
                bundle.putString("nonPayMoney", payloads.getData().toString());
                WalletNonPaymentPasswordSetFragment fragment = WalletNonPaymentPasswordSetFragment.newInstance();
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment)
                        .addToBackStack(WalletNonPaymentPasswordSetFragment.class.getName()).commit();
            } else  if ("back".equals(payloads.getKey())) {
                onBackPressed();
            } else if ("visibilatyMoney".equals(payloads.getKey())) {
                // The settings fragment below the back stack receives the value.
                Iterator<android.support.v4.app.Fragment> iterator = Arrays.<android.support.v4.app.Fragment>asList(fragment).iterator();
                // The iterator walks a one-element list of the field fragment from initView, so at
                // most that fragment gets the value.
                while (iterator.hasNext()) {
                    android.support.v4.app.Fragment childFragment = iterator.next();
                    if (childFragment instanceof WalletPaymentPasswordFragment) {
                        ((WalletPaymentPasswordFragment) childFragment).setVisibilatyMoney(payloads.getData().toString());
                        break;
                    }
                }
            }
        }
    }

    // Set when a password manage screen returns result code 9; handled in registerEvents()
    private boolean resultPending = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same back rules as backCallback but without hiding the keyboard; the loop stops at the
        // first visible fragment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            android.support.v4.app.Fragment fragment = null;
            if (fragmentManager.getBackStackEntryCount() != 0) {
                for (android.support.v4.app.Fragment nowFragment : Arrays.asList(fragmentManager.findFragmentById(presenter.getContainerId()))) {
                    if (nowFragment != null && nowFragment.isVisible()) {
                        fragment = nowFragment;
                        break;
                    }
                }
                if (fragment instanceof WalletNonPaymentPasswordSetFragment) {
                    ((WalletNonPaymentPasswordSetFragment) fragment).setNonPaymentSwitchAndMoney();
                } else {
                    onBackPressed();
                }
            } else {
                finish();
            }
            // Every back key returns false after this handling, and the superclass handler is
            // skipped.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
