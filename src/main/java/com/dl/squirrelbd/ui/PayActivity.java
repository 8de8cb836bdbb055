/*
 * Shows the payment fragment for an order passed in the intent. initView installs the back
 * callback, copies orderInfo and order_type into the fragment's arguments and places the fragment
 * in the presenter's container. After leaving or popping, the back callback passes null to the
 * activity setters of both payment helpers.
 */
package com.dl.squirrelbd.ui;

import android.os.Bundle;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.PayOrderInfo;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.fragment.PayFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;
import com.dl.squirrelbd.util.AlipayHelper;
import com.dl.squirrelbd.util.WxPayHelper;

public class PayActivity extends BasePresenterActivity<NaviBar> {

    /**
     * Created on the first initView call and kept for later ones.
     */
    PayFragment payFragment = null;

    Callback<Integer> backListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            if(fragmentManager.getBackStackEntryCount() == 0){
                finish();
            }else{
                onBackPressed();
            }
            // Runs after whichever branch was taken, so both helpers receive null on every back
            // press.
            AlipayHelper.setSecondaryActivity(null);
            WxPayHelper.setPayActivity(null);
        }
    };

    @Override
    protected void registerEvents() {eventBus.registerSticky(this);}

    @Override
    protected void unregisterEvents() {
        eventBus.unregister(this);
    }

    @Override
    protected void initView() {
        presenter.setListener(backListener);

        PayOrderInfo payOrderInfo = getIntent().getParcelableExtra("orderInfo");
        // When the intent carries no order_type, -1 is forwarded.
        int order_type = getIntent().getIntExtra("order_type", -1);

        Bundle bundle = new Bundle();
        bundle.putParcelable("orderInfo", payOrderInfo);
        bundle.putInt("order_type", order_type);

        if (payFragment == null) {
            payFragment = PayFragment.newInstance();
        }
        payFragment.setArguments(bundle);

        fragmentManager.beginTransaction()
            .replace(presenter.getContainerId(), payFragment)
            .commit();

        presenter.setTitle(getResources().getString(R.string.payment));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    public void onEventMainThread(OrderPayloads.Payload payload){
    }



}
