/*
 * Runs a payment confirmation screen and swaps it for a success screen when the bus reports that
 * payment succeeded. initView turns the intent's payKey, plus payParam for three of the layouts,
 * into the payment fragment's arguments. onEventMainThread, active during the sticky registration,
 * shows the success fragment with the posted detail, changes the title and hides the left button.
 * Back finishes the activity directly.
 */
package com.dl.squirrelbd.ui;

import android.os.Bundle;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.FlowInfo;
import com.dl.squirrelbd.bean.LifeRecharge;
import com.dl.squirrelbd.bean.PhoneRecharge;
import com.dl.squirrelbd.bean.SuccessDetail;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.fragment.OtherPaymentFragment;
import com.dl.squirrelbd.ui.fragment.OtherPaymentOverFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;
import com.dl.squirrelbd.util.OrderStatusUtils;

public class OtherPaymentActivity extends BasePresenterActivity<NaviBar> {
    /**
     * Selects which payment layout the fragment uses and which parcelable type the payParam extra
     * carries.
     */
    public enum ShowLayout {ADDCOST, PHONECHARGES, LIFEPAYMENT, PHONEFLOW};
    //返回按钮事件
    Callback<Integer> backListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            finish();
        }
    };

    @Override
    protected void registerEvents(){
        eventBus.registerSticky(this);
    }

    @Override
    protected void unregisterEvents() {
        eventBus.unregister(this);
    }

    @Override
    protected void initView() {
        ShowLayout payKey = (ShowLayout) getIntent().getSerializableExtra("payKey");
        OtherPaymentFragment otherPaymentFragment = OtherPaymentFragment.newInstance();
        Bundle bundle = new Bundle();
        // payKey is forwarded even when null, so the fragment sees the same value the intent had.
        bundle.putSerializable("payKey",payKey);
        // PHONECHARGES, LIFEPAYMENT and PHONEFLOW add a payParam, each with its own parcelable type.
        // ADDCOST and a missing payKey pass payKey alone.
        if (payKey == ShowLayout.ADDCOST) {

        } else if (payKey == ShowLayout.PHONECHARGES) {
            PhoneRecharge param = getIntent().getParcelableExtra("payParam");
            bundle.putParcelable("payParam", param);
        } else if (payKey == ShowLayout.LIFEPAYMENT) {
            LifeRecharge param = getIntent().getParcelableExtra("payParam");
            bundle.putParcelable("payParam", param);
        } else if (payKey == ShowLayout.PHONEFLOW) {
            FlowInfo param = getIntent().getParcelableExtra("payParam");
            bundle.putParcelable("payParam", param);
        }
        otherPaymentFragment.setArguments(bundle);
        fragmentManager.beginTransaction()
            .replace(presenter.getContainerId(), otherPaymentFragment)
            .commit();
        presenter.setListener(backListener);
        presenter.setTitle(getResources().getString(R.string.sure_payment));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    public void onEventMainThread(OrderPayloads.Payload payload) {
        if ("PaySuccess".equals(payload.getKey())) {
            // The data must be a SuccessDetail, or the cast throws ClassCastException; a null
            // value passes the cast.
            SuccessDetail successDetail = (SuccessDetail) payload.getData();
            OtherPaymentOverFragment otherPaymentOverFragment = OtherPaymentOverFragment.newInstance();
            otherPaymentOverFragment.setSuccessDetail(successDetail);
            // The success screen replaces the form without the back stack, so no fragment history
            // leads back to the payment form.
            fragmentManager.beginTransaction()
                .replace(presenter.getContainerId(), otherPaymentOverFragment)
                .commit();

            presenter.setTitle(OrderStatusUtils.getString(R.string.pay_success, new Object[0]));
            // Hides the navigation bar's left button on the success screen; an "Activityfinish"
            // payload still triggers onBackPressed.
            presenter.hideLeftButton();
        }else if("Activityfinish".equals(payload.getKey())){
            onBackPressed();
        }
    }
}
