/*
 * Hosts WalletPaymentPasswordSetFragment under a NaviBar and, when a "set2" payload arrives on the
 * sticky event bus, opens WalletPaymentPasswordManageActivity in set mode. That screen returns
 * result code 9 on success. onActivityResult only records it, and the back step runs later in
 * registerEvents.
 */
package com.dl.squirrelbd.ui;

import android.content.Intent;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.fragment.WalletPaymentPasswordSetFragment;
import com.dl.squirrelbd.ui.views.NaviBar;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.SBDConstants;

/**
 * ClassName: WalletPaymentPasswordSetActivity
 * Description: 钱包设置支付密码Activity
 */
public class WalletPaymentPasswordSetActivity extends BasePresenterActivity<NaviBar> {

    private WalletPaymentPasswordSetFragment walletFragment;
    /**
     * The same request code is passed to startActivityForResult and checked in onActivityResult.
     */
    private int requestCode = 2;
    ValueCallback2<Integer> resultCallback = new ValueCallback2<Integer>() {

        @Override
        public void accept(Integer type) {
            // With no fragments on the back stack the activity closes; otherwise it goes back
            // through onBackPressed.
            if (fragmentManager.getBackStackEntryCount() == 0) {
                finish();
            } else {
                onBackPressed();
            }
        }
    };
    /**
     * Set when the manage screen reports result code 9, and consumed once in registerEvents.
     */
    private boolean pendingResult = false;


    @Override
    protected void initView() {
        walletFragment = WalletPaymentPasswordSetFragment.newInstance();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), walletFragment).commit();
        presenter.setListener(resultCallback);
        presenter.setTitle(getResources().getString(R.string.wallet_set_payment_password));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    @Override
    protected void registerEvents() {
        eventBus.registerSticky(this);
        if (pendingResult) {
            pendingResult = false;
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            switch (resultCode) {
                case 9:
                    pendingResult = true;
                    break;
            }
        }
    }

    public void onEventMainThread(OrderPayloads.ContentPayload event) {
        // "other" does nothing, "set2" passes the payload data as "key_id", and "back" steps back.
        if ("other".equals(event.getKey())) {

        } else if ("set2".equals(event.getKey())) {
            Intent intent = new Intent(this, WalletPaymentPasswordManageActivity.class);
            intent.putExtra("key_type", SBDConstants.PaymentType.kSet);
            intent.putExtra("key_id", event.getData().toString());
            startActivityForResult(intent, requestCode);
        } else if ("back".equals(event.getKey())) {
            onBackPressed();
        }
    }

    @Override
    protected void unregisterEvents() {
        eventBus.unregister(this);
    }
}
