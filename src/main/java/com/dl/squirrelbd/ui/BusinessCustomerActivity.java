/*
 * Lists business customers in one fragment. The list arrives as a sticky EventBus payload keyed
 * "businessCustomerList" and is handed straight to the fragment. Because registration is sticky,
 * the last posted list is delivered again on each resume.
 */
package com.dl.squirrelbd.ui;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.fragment.BusinessCustomerFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;

import java.util.List;

public class BusinessCustomerActivity extends BasePresenterActivity<NaviBar> {

    private BusinessCustomerFragment customerFragment = null;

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
        if (customerFragment == null)
            customerFragment = BusinessCustomerFragment.newInstance();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), customerFragment).commit();
        presenter.setListener(backListener);
        presenter.setTitle(getApplicationContext().getString(R.string.business_customer_name));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    public void onEventMainThread(OrderPayloads.Payload payload) {
        if ("businessCustomerList".equals(payload.getKey())) {
            // The raw List cast is unchecked, so its element type is whatever the poster put in.
            customerFragment.setBusinessCustomerList((List) payload.getData());
        }
    }

    Callback<Integer> backListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            if (fragmentManager.getBackStackEntryCount() == 0) {
                finish();
            } else {
                onBackPressed();
            }
        }
    };

}
