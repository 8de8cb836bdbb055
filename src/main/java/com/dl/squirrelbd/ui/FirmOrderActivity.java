/*
 * Hosts the order confirmation fragment and copies four extras from the launching intent into its
 * arguments: payment type, order type, page type and product list. The navigation bar's back
 * callback finishes the screen or pops a fragment, depending on the back stack. When a started
 * activity returns an address, onActivityResult hands it to the fragment. That fragment must
 * already exist, and initView creates it.
 */
package com.dl.squirrelbd.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.AddressInfo;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.fragment.FirmOrderFragment;
import com.dl.squirrelbd.ui.views.NaviBar;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.SBDConstants;

import java.util.ArrayList;

public class FirmOrderActivity extends BasePresenterActivity<NaviBar>{


    @Override
    protected void registerEvents() {
        eventBus.registerSticky(this);
    }

    @Override
    protected void unregisterEvents() {
        eventBus.unregister(this);
    }

    /**
     * Empty handler; order payloads delivered while registered are ignored here.
     */
    public void onEventMainThread(OrderPayloads.Payload event) {
    }

    FirmOrderFragment orderFragment = null;

    /**
     * With an empty back stack only the order screen is showing, so the activity finishes.
     * Deeper entries are popped instead.
     */
    ValueCallback2<Integer> backListener =  new ValueCallback2<Integer>() {

        @Override
        public void accept(Integer elem) {
            if(fragmentManager.getBackStackEntryCount() == 0){
                finish();
            }else{
                onBackPressed();
            }
        }
    };

    @Override
    protected void initView() {
        presenter.setListener(backListener);
        // Any of these extras may be absent, and then null is copied into the bundle unchanged.
        // The casts assume the sender stored these exact enum types.
        SBDConstants.OrderPaymentType paymentType = (SBDConstants.OrderPaymentType) getIntent().getSerializableExtra("order_payment_type");
        SBDConstants.OrderType orderType = (SBDConstants.OrderType) getIntent().getSerializableExtra("order_type");
        SBDConstants.MainPageType pageType = (SBDConstants.MainPageType) getIntent().getSerializableExtra("page_type");
        ArrayList<Parcelable> productList = getIntent().getParcelableArrayListExtra("order_product_list");
        Bundle b=new Bundle();
        b.putSerializable("order_payment_type", paymentType);
        b.putSerializable("order_type", orderType);
        b.putSerializable("page_type", pageType);
        b.putParcelableArrayList("order_product_list", productList);
        // The fragment is kept in a field because onActivityResult needs the same instance that is
        // showing.
        if (orderFragment == null) {
            orderFragment = FirmOrderFragment.newInstance();
        }
        orderFragment.setArguments(b);
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), orderFragment).commit();
        presenter.setTitle(getResources().getString(R.string.firm_order));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry data and have request code 100 are used; resultCode is not
        // checked. The address is read from the addressInfo extra, the same key MasterActivity
        // uses when it returns a chosen address.
        if (data != null && requestCode == 100) {
            @SuppressWarnings("deprecation")
            AddressInfo addr = data.getParcelableExtra("addressInfo");
            orderFragment.setResultAddressValue(addr);
        }

    }
}
