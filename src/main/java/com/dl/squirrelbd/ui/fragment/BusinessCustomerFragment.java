/*
 * Shows a paged list of business customers and opens the apply screen for the tapped one. onBindVu
 * resets to page 0, attaches the adapter and requests the first page under a progress dialog.
 * Pull-to-load-more bumps pageIndex and requests the next page, and an error undoes the bump.
 * Replies are posted on the event bus rather than applied directly. setBusinessCustomerList then
 * replaces the list on page 0 or appends to it on later pages.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;
import android.os.Parcelable;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BusinessCustomerInfo;
import com.dl.squirrelbd.bean.BusinessCustomerListResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.BusinessCustomerService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.BusinessCustomerApplyActivity;
import com.dl.squirrelbd.ui.adapter.BusinessCustomerAdapter;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.BusinessCustomerView;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessCustomerFragment extends BasePresenterFragment<BusinessCustomerView> {
    private static final String TAG = BusinessCustomerFragment.class.getName();

    private List<BusinessCustomerInfo> customerList;
    private BusinessCustomerAdapter customerAdapter;

    /**
     * Zero-based page to request; it also tells setBusinessCustomerList whether to replace the
     * rows or append to them.
     */
    int pageIndex;

    public BusinessCustomerFragment() {
        customerList = new ArrayList<>();
        pageIndex = 0;
    }

    public static BusinessCustomerFragment newInstance() {
        BusinessCustomerFragment fragment = new BusinessCustomerFragment();
        return  fragment;
    }

    @Override
    protected Class<BusinessCustomerView> getPresenterClass() {
        return BusinessCustomerView.class;
    }

    /**
     * Each bind resets the page and clears the list, so a rebuilt view starts again from the first
     * page.
     */
    @Override
    protected void onBindVu() {
        presenter.setRefreshCallback(loadMoreListener);
        presenter.setItemClickCallback(itemClickListener);

        pageIndex = 0;
        customerList.clear();
        customerAdapter = new BusinessCustomerAdapter(customerList);

        presenter.setAdapter(customerAdapter);
        presenter.setupList(getActivity());

        ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), TAG);
        requestCustomerList(true);
    }

    Callback<Integer> loadMoreListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            // Only the load-more event from the customer pull view advances the page.
            if (integer == R.id.system_message_business_customer_pull_view) {
                pageIndex++;
                requestCustomerList(false);
            }
        }
    };

    Callback<Integer> itemClickListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            Intent intent = new Intent(getActivity(), BusinessCustomerApplyActivity.class);
            // The tapped customer goes as a Parcelable under "key_object", the key
            // BusinessCustomerApplyFragment reads in onBindVu.
            intent.putExtra("key_object", (Parcelable) customerList.get(integer));
            startActivity(intent);
        }
    };

    /**
     * showProgress is true only for the first load; it decides whether the progress dialog or the
     * pull-refresh indicator is stopped when the reply arrives.
     */
    private void requestCustomerList(final boolean showProgress) {
        BusinessCustomerService.getInstance().getBusinessCustomerList(pageIndex, new BaseNetService.NetServiceListener(){
            @Override
            public void successListener(Object network) {
                handleCustomerList((BusinessCustomerListResultInfo)network);

            }
            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLongToast(error.getMessage());
                if (showProgress) {
                    ProgressFragment.getInstance().dismiss();
                }else {
                    // Rolls back the increment from loadMoreListener, so the next pull asks for
                    // the same page again.
                    pageIndex--;
                    presenter.stopRefresh();
                }
            }

            public void handleCustomerList(BusinessCustomerListResultInfo businessCustomerListResultInfo){
                if (showProgress) {
                    ProgressFragment.getInstance().dismiss();
                }else {
                    presenter.stopRefresh();
                }
                // The page goes out on the event bus as a "businessCustomerList" payload instead
                // of going into the adapter here.
                OrderPayloads.Payload payload = new OrderPayloads.Payload("businessCustomerList");
                payload.setData(businessCustomerListResultInfo.getBusinessCustomerList());
                eventBus.post(payload);
            }
        });
    }

    public void setBusinessCustomerList(List<BusinessCustomerInfo> businessCustomerList) {
        // A page with fewer than 10 customers is treated as the last one: 10 items keep load-more
        // enabled, and 7 turn it off.
        presenter.setPullLoadEnabled(businessCustomerList.size() >= 10);

        // Page 0 replaces the earlier rows; later pages are appended to the same list the adapter
        // holds.
        if (pageIndex == 0) {
            customerList.clear();
        }
        for (BusinessCustomerInfo businessCustomerInfo : businessCustomerList) {
            customerList.add(businessCustomerInfo);
        }
        customerAdapter.notifyDataSetChanged();
    }
}
