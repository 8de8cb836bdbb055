/*
 * Shows a product's details and acts on payloads from the event bus. initView forwards ware_id,
 * page_type and event_id from the intent to the product fragment. onEventMainThread either starts
 * FirmOrderActivity with order extras or stacks a web view with the product description on top of
 * the details. The back button pops that web view before it finishes the activity. setBaseTitle
 * lets callers outside the class change the title.
 */
package com.dl.squirrelbd.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.fragment.ProductInfoFragment;
import com.dl.squirrelbd.ui.fragment.WebviewFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;
import com.dl.squirrelbd.util.SBDConstants;

public class ProductInfoActivity extends BasePresenterActivity<NaviBar> {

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
    protected void registerEvents() {eventBus.registerSticky(this);}

    @Override
    protected void unregisterEvents() {
        eventBus.unregister(this);
    }

    @Override
    protected void initView() {
        String ware_id = getIntent().getStringExtra("ware_id");
        // A missing event_id is forwarded as -1, and a missing page_type as null.
        int event_id = getIntent().getIntExtra("event_id", -1);
        SBDConstants.MainPageType mainPageType = (SBDConstants.MainPageType) getIntent().getSerializableExtra("page_type");

        Bundle bundle = new Bundle();
        bundle.putString("ware_id", ware_id);
        bundle.putSerializable("page_type", mainPageType);
        bundle.putInt("event_id", event_id);

        ProductInfoFragment productInfoFragment = ProductInfoFragment.newInstance();
        productInfoFragment.setArguments(bundle);
        fragmentManager.beginTransaction()
            .replace(presenter.getContainerId(), productInfoFragment)
            .commit();

        presenter.setListener(backListener);
        presenter.setTitle(getResources().getString(R.string.product_info_title));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    public void onEventMainThread(OrderPayloads.Payload payload) {

        // The branches are tested in order, so a payload that is an instance of more than one
        // checked type takes the first matching branch.
        if (payload instanceof OrderPayloads.OrderTypePayload) {
            Intent intent = new Intent(this, FirmOrderActivity.class);

            intent.putExtra("order_payment_type", ((OrderPayloads.OrderTypePayload) payload).getPaymentType());
            intent.putExtra("order_type", ((OrderPayloads.OrderTypePayload) payload).getOrderType());
            intent.putParcelableArrayListExtra("order_product_list", ((OrderPayloads.OrderTypePayload) payload).getProducts());

            startActivity(intent);

        } else if (payload instanceof OrderPayloads.PairPayload) {
            WebviewFragment webviewFragment = WebviewFragment.newInstance();
            Bundle bundle = new Bundle();

            // The pair's content string becomes the web view's ware_detail argument.
            bundle.putString("ware_detail",((OrderPayloads.PairPayload) payload).getContent());
            webviewFragment.setArguments(bundle);
            // The web view goes on the back stack, so back returns to the product details instead
            // of finishing. This class does not reset the title when that entry is popped.
            fragmentManager.beginTransaction()
                .replace(presenter.getContainerId(), webviewFragment)
                .addToBackStack(WebviewFragment.class.getName())
                .commit();

            presenter.setTitle(getResources().getString(R.string.product_introduction));
        } else if (payload instanceof OrderPayloads.OrderPayload) {
            // Same as the OrderTypePayload branch, with one more extra: the payload's page type
            // goes to the order screen as page_type.
            Intent intent = new Intent(this, FirmOrderActivity.class);

            intent.putExtra("order_payment_type", ((OrderPayloads.OrderPayload) payload).getPaymentType());
            intent.putExtra("order_type", ((OrderPayloads.OrderPayload) payload).getOrderType());
            intent.putExtra("page_type", ((OrderPayloads.OrderPayload) payload).getMainPageType());
            intent.putParcelableArrayListExtra("order_product_list", ((OrderPayloads.OrderPayload) payload).getProducts());

            startActivity(intent);
        }
    }

    public void setBaseTitle(String title){
        presenter.setTitle(title);
    }


}
