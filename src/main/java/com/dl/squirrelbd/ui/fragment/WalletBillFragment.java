/*
 * Shows a paged list of bill reward entries, fetched from SmallTreasuriesService on a background
 * thread. rewardCallback receives the results and posts them as an OrderPayloads.Payload on the
 * event bus. onEventMainThread, registered only between afterResume and beforePause, then fills or
 * extends the adapter. pageIndex and isRefreshing are shared between these steps: UpdataAdapter
 * restarts at page 0 as a refresh, while a pull moves to the next page.
 */
package com.dl.squirrelbd.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.RewardInfo;
import com.dl.squirrelbd.bean.RewardResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.SmallTreasuriesService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.adapter.WareRewardAdapter;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.WalletListPage;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.List;

public class WalletBillFragment extends BasePresenterFragment<WalletListPage> {
    private WareRewardAdapter billAdapter = new WareRewardAdapter();
    private ViewPager viewPager = null;
    int pageIndex = 0;
    boolean isRefreshing = false;
    /**
     * A pull on the list view loads the next page.
     */
    Callback<Integer> pullListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            if (integer == R.id.system_message_pulliew) {
                pageIndex++;
                UpdataList();
            }
        }
    };


    /**
     * Error toasts are shown only while the pager shows item 2.
     */
    private boolean isRewardTab() {
        return viewPager != null
                && viewPager.getCurrentItem() == 2;
    }

    private BaseNetService.NetServiceListener<RewardResultInfo> rewardCallback = new BaseNetService.NetServiceListener() {
        public void onRewardLoaded(RewardResultInfo rewardResultInfo) {
            if (null != presenter) {
                // A refresh started by UpdataAdapter ends by hiding the footer; a pull ends by
                // stopping the pull indicator.
                if (isRefreshing) {
                    isRefreshing = false;
                    presenter.setFooterVisibility(View.GONE);
                } else {
                    presenter.stopRefresh();
                }
                // The request is started from a worker thread; routing the list through the bus
                // lets onEventMainThread apply it on the main thread.
                OrderPayloads.Payload payload = new OrderPayloads.Payload("UpdataBillRewardList");
                payload.setData(rewardResultInfo.getRewardList());
                eventBus.post(payload);
            }
        }

        @Override
        public void errorListener(RespError error) {
            if (null != presenter) {
                if (isRefreshing) {
                    isRefreshing = false;
                    presenter.setFooterVisibility(View.GONE);
                } else {
                    presenter.stopRefresh();
                    // A failed pull rolls pageIndex back, so the next pull asks for the same page
                    // again.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                }
                ToastUtils.showToastIf(error.getMessage(), isRewardTab());
            }
        }

        @Override
        public void successListener(Object object) {
            onRewardLoaded((RewardResultInfo) object);
        }
    };

    public static WalletBillFragment newInstance() {
        return new WalletBillFragment();
    }

    public void UpdataAdapter() {
        if (null != presenter) {
            isRefreshing = true;
            presenter.setFooterVisibility(View.VISIBLE);
            pageIndex = 0;
            UpdataList();
        }
    }

    /**
     * 更新流水号列表
     *
     * @param rewards 流水号信息列表
     */
    public void UpdataBillRewardList(List<RewardInfo> rewards) {
        if (null != presenter) {
            // A page of 20 or more entries enables loading more; a page of 7 entries, for example,
            // turns it off.
            presenter.setLoadMoreEnabled(rewards.size() >= 20);
            // Page 0 replaces the list, and later pages append to it.
            if (pageIndex == 0) {
                billAdapter.setRewards(rewards);
            } else {
                for (RewardInfo reward : rewards) {
                    billAdapter.addReward(reward);
                }
            }
            billAdapter.notifyDataSetChanged();
        }
    }

    public void UpdataList() {
        // The request runs on a new thread and reads pageIndex when that thread runs.
        new Thread() {
            @Override
            public void run() {
                super.run();
                SmallTreasuriesService.getInstance().getBillRewardList(pageIndex, rewardCallback);
            }
        }.start();
    }

    @Override
    protected Class<WalletListPage> getPresenterClass() {
        return WalletListPage.class;
    }

    @Override
    protected void afterResume() {
        eventBus.registerSticky(this);
    }

    @Override
    protected void beforePause() {
        eventBus.unregister(this);
    }

    @Override
    protected void onBindVu() {
        super.onBindVu();
        if (null != presenter) {
            presenter.setupRefresh(getActivity());
            presenter.setAdapter(billAdapter);
            presenter.setRefreshListener(pullListener);
            UpdataAdapter();
        }
    }


    @Override
    public void onDestroy() {
        viewPager = null;
        super.onDestroy();
    }

    public void onEventMainThread(OrderPayloads.Payload payload) {
        if ("UpdataBillRewardList".equals(payload.getKey())) {
            UpdataBillRewardList((List<RewardInfo>) payload.getData());
        }
    }

    public WalletBillFragment setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }
}
