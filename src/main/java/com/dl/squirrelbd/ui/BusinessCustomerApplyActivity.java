/*
 * Shows the apply page for one business customer taken from the "key_object" extra. Any
 * PairPayload event then stacks a web-view page with the pair's content wrapped as HTML and
 * changes the title. Back pops the web view or closes the screen.
 */
package com.dl.squirrelbd.ui;

import android.os.Bundle;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BusinessCustomerInfo;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.fragment.BusinessCustomerApplyFragment;
import com.dl.squirrelbd.ui.fragment.WebviewFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.ToastUtils;

public class BusinessCustomerApplyActivity extends BasePresenterActivity<NaviBar> {

    BusinessCustomerApplyFragment applyFragment = null;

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
        // Set before the argument check, so back still works when the page shows only the error
        // toast.
        presenter.setListener(backListener);
        BusinessCustomerInfo customerInfo = getIntent().getParcelableExtra("key_object");
        // A missing customer leaves the container empty and the title unset, with only a long
        // toast to explain why.
        if (customerInfo == null) {
            ToastUtils.showLongToast(OrderStatusUtils.getString(R.string.args_error));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_object", customerInfo);
        if (applyFragment == null) {
            applyFragment = BusinessCustomerApplyFragment.newInstance();
        }
        applyFragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), applyFragment).commit();
        presenter.setTitle(OrderStatusUtils.getString(R.string.product_info_title));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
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

    public void onEventMainThread(OrderPayloads.Payload payload) {
        // Other payload types are ignored. The keyboard is hidden before the page switch so it
        // does not stay over the web view.
        if (payload instanceof OrderPayloads.PairPayload) {
            CommonUtils.hideKeyboard(this.getCurrentFocus());
            WebviewFragment frag = WebviewFragment.newInstance();
            Bundle extras = new Bundle();
            extras.putString("ware_detail", OrderStatusUtils.wrapHtml(((OrderPayloads.PairPayload) payload).getContent()));
            frag.setArguments(extras);
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), frag).addToBackStack(WebviewFragment.class.getName()).commit();
            presenter.setTitle(getResources().getString(R.string.product_introduction));
        }
    }

    /**
     * Public so hosted fragments can set the title back, for example after the web view is popped.
     */
    public void setBaseTitle(String baseTitle) {
        presenter.setTitle(baseTitle);
    }
}
