/*
 * Shows details for a mobile card passed in the launching intent, and starts the order
 * confirmation screen when an order payload arrives. initView copies the card parcelable from the
 * intent into the fragment's arguments under the same key. onEventMainThread, active while the
 * sticky registration lasts, turns an OrderTypePayload into FirmOrderActivity extras. setBaseTitle
 * lets callers change the title.
 */
package com.dl.squirrelbd.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.MobileCardInfo;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.fragment.NumberInfoFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;

public class NumberInfoActivity extends BasePresenterActivity<NaviBar> {

    //返回按钮事件
    Callback<Integer> backListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            if(fragmentManager.getBackStackEntryCount() == 0){
                finish();
            }else{
                onBackPressed();
            }
        }
    };

    @Override
    protected void registerEvents() {
        eventBus.registerSticky(this);
    }

    @Override
    protected void unregisterEvents() {
        eventBus.unregister(this);
    }

    @Override
    protected void initView() {
        // If the extra is missing, item is null and the fragment receives a null card.
        MobileCardInfo item = (MobileCardInfo) getIntent().getParcelableExtra("mobile_card_item");

        Bundle bundle = new Bundle();
        bundle.putParcelable("mobile_card_item",item);
        NumberInfoFragment targetFragment = NumberInfoFragment.newInstance();
        targetFragment.setArguments(bundle);

        fragmentManager.beginTransaction()
            .replace(presenter.getContainerId(), targetFragment)
            .commit();

        presenter.setListener(backListener);
        presenter.setTitle(getResources().getString(R.string.number_info_title));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    public void onEventMainThread(OrderPayloads.Payload payload) {

        // Only OrderTypePayload is handled; other payloads have no effect.
        if (payload instanceof OrderPayloads.OrderTypePayload) {
            Intent intent = new Intent(this, FirmOrderActivity.class);

            intent.putExtra("order_payment_type", ((OrderPayloads.OrderTypePayload) payload).getPaymentType());
            intent.putExtra("order_type", ((OrderPayloads.OrderTypePayload) payload).getOrderType());
            // Payment type, order type and product list travel as three separate extras under the
            // order_* keys.
            intent.putParcelableArrayListExtra("order_product_list", ((OrderPayloads.OrderTypePayload) payload).getProducts());

            startActivity(intent);

        }
    }

    /**
     * Public, so callers outside the class can replace the navigation bar title.
     */
    public void setBaseTitle(String title) {
        presenter.setTitle(title);
    }

}
