/*
 * Shows the paged promoter reward list in the pager tab at index 5. UpdataAdapter starts a full
 * reload from page 0 with the footer shown, and a pull from the list view fetches the next page.
 * Requests ask getBroadbandRewardList for the "Promoter" category on a new thread. rewardListener
 * ends the footer or pull state and posts the rows under "UpdataPromoterRewardList".
 * onEventMainThread matches that key, and UpdataBroadbandRewardList replaces or appends adapter
 * rows. Events are received from afterResume until beforePause.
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

public class WalletPromoterFragment extends BasePresenterFragment<WalletListPage> {
    private WareRewardAdapter promoterAdapter = new WareRewardAdapter();
    private ViewPager viewPager = null;
    /**
     * Zero-based page to request next; 0 replaces the rows and anything higher appends.
     */
    int pageIndex = 0;
    /**
     * Set during a full reload so the callbacks hide the footer instead of stopping the
     * pull-refresh state.
     */
    boolean refreshing = false;

    // True when this page is the one currently shown in the pager
    private boolean isSelected() {
        return viewPager != null && viewPager.getCurrentItem() == 5;
    }

    /**
     * Example: with page 0 shown, a pull sets pageIndex to 1 and requests the second page; other
     * ids are ignored.
     */
    Callback<Integer> pullListener = new Callback<Integer>() {
        @Override
        public void accept(Integer id) {
            switch (id) {
                case R.id.system_message_pulliew:
                    pageIndex++;
                    UpdataList();
                    break;
                default:
                    break;
            }
        }
    };

    public static WalletPromoterFragment newInstance() {
        return new WalletPromoterFragment();
    }

    /**
     * Does nothing until the presenter exists; resetting pageIndex to 0 makes the answer replace
     * the list.
     */
    public void UpdataAdapter() {
        if(presenter != null) {
            refreshing = true;
            presenter.setFooterVisibility(View.VISIBLE);
            pageIndex = 0;
            UpdataList();
        }
    }

    /**
     * pageIndex decides replace or append; e.g. 20 rows keep load-more on, while 7 rows turn it
     * off.
     */
    public void UpdataBroadbandRewardList(List<RewardInfo> rewards) {
        if (presenter != null) {
            // A full page of 20 means more may follow
            presenter.setLoadMoreEnabled(rewards.size() >= 20);
            if (pageIndex == 0) {
                promoterAdapter.setRewards(rewards);
            } else {
                for (RewardInfo wareRewardInfo : rewards) {
                    promoterAdapter.addReward(wareRewardInfo);
                }
            }
            promoterAdapter.notifyDataSetChanged();
        }
    }

    public void UpdataList() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // No store id is passed here, only the category string and pageIndex, which is
                // read when the thread runs.
                SmallTreasuriesService.getInstance().getBroadbandRewardList("Promoter", pageIndex, rewardListener);
            }
        }.start();
    }

    BaseNetService.NetServiceListener<RewardResultInfo> rewardListener = new BaseNetService.NetServiceListener<RewardResultInfo>() {
        @Override
        public void successListener(RewardResultInfo response) {
            handleSuccess(response);
        }

        public void handleSuccess(RewardResultInfo response) {
            if (presenter != null) {
                if (refreshing) {
                    refreshing = false;
                    presenter.setFooterVisibility(View.GONE);
                } else {
                    presenter.stopRefresh();
                }
                // This key differs from the other tabs' keys, so only this fragment's handler
                // consumes the rows.
                OrderPayloads.Payload payload = new OrderPayloads.Payload("UpdataPromoterRewardList");
                payload.setData(response.getRewardList());
                eventBus.post(payload);
            }
        }

        @Override
        public void errorListener(RespError error) {
            if (presenter != null) {
                if (refreshing) {
                    refreshing = false;
                    presenter.setFooterVisibility(View.GONE);
                } else {
                    presenter.stopRefresh();
                    // A failed load-more steps pageIndex back so the next pull retries that page;
                    // a failed full reload leaves it unchanged.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                }
                // The toast is shown only while this tab is on screen.
                ToastUtils.showToastIf(error.getMessage(), isSelected());
            }
        }
    };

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
        if (presenter != null) {
            presenter.setupRefresh(getActivity());
            presenter.setAdapter(promoterAdapter);
            presenter.setRefreshListener(pullListener);
            UpdataAdapter();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the pager, so isSelected answers false from then on.
        viewPager = null;
        super.onDestroy();
    }

    public void onEventMainThread(OrderPayloads.Payload event) {
        // The cast assumes data posted under this key is a list of RewardInfo.
        if("UpdataPromoterRewardList".equals(event.getKey())) {
            List<RewardInfo> rewards = (List<RewardInfo>) event.getData();
            UpdataBroadbandRewardList(rewards);
        }
    }

    /**
     * Returns this for chaining; without a pager, error toasts never appear.
     */
    public WalletPromoterFragment setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

}
