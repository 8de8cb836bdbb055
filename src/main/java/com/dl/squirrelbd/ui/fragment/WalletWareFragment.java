/*
 * Shows the paged goods reward list for the displayed store id in the pager tab at index 0.
 * UpdataAdapter reloads from page 0 with the footer shown. A pull from the list view increments
 * pageIndex and fetches the next page through getGoodsRewardList on a new thread.
 * wareRewardListener ends the footer or pull state and posts the rows under
 * "UpdataWareRewardList". onEventMainThread hands those rows to UpdataWareRewardList, which
 * replaces or appends adapter rows. Event delivery is registered in afterResume and dropped in
 * beforePause.
 */
package com.dl.squirrelbd.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.WareRewardInfo;
import com.dl.squirrelbd.bean.WareRewardResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.SmallTreasuriesService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.adapter.RewardAdapter;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.WalletListPage;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.List;

public class WalletWareFragment extends BasePresenterFragment<WalletListPage> {
    private RewardAdapter wareAdapter = new RewardAdapter();
    private ViewPager viewPager = null;
    /**
     * Zero-based page to ask for next; page 0 replaces the list, later pages append.
     */
    int pageIndex = 0;
    /**
     * True while a full reload runs; it makes the callbacks hide the footer instead of calling
     * stopRefresh.
     */
    boolean refreshing = false;

    // True when this page is the one currently shown in the pager
    private boolean isSelected() {
        return viewPager != null && viewPager.getCurrentItem() == 0;
    }

    /**
     * Load-more only: e.g. pageIndex 2 becomes 3 and the fourth page is requested; other ids do
     * nothing.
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

    public static WalletWareFragment newInstance() {
        return new WalletWareFragment();
    }

    /**
     * Ignored until the presenter is bound; resetting to page 0 makes the answer replace the
     * existing rows.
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
     * The store id and pageIndex are both read on the new thread when it runs.
     */
    public void UpdataList() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String cvsId = UserSession.getInstance().getDisplayCvsId();
                SmallTreasuriesService.getInstance().getGoodsRewardList(cvsId, pageIndex, wareRewardListener);
            }
        }.start();
    }

    /**
     * Example: page 0 with 20 rows replaces the list and keeps load-more on; page 1 with 4 rows
     * appends them and turns load-more off.
     */
    public void UpdataWareRewardList(List<WareRewardInfo> wareRewards) {
        if (presenter != null) {
            // A full page of 20 means more may follow
            presenter.setLoadMoreEnabled(wareRewards.size() >= 20);
            if (pageIndex == 0) {
                wareAdapter.setRewards(wareRewards);
            } else {
                for (WareRewardInfo wareRewardInfo : wareRewards) {
                    wareAdapter.addReward(wareRewardInfo);
                }
            }
            wareAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One listener serves both full reloads and load-more; the refreshing flag tells them apart.
     */
    private BaseNetService.NetServiceListener<WareRewardResultInfo> wareRewardListener = new BaseNetService.NetServiceListener<WareRewardResultInfo>() {
        @Override
        public void successListener(WareRewardResultInfo response) {
            handleSuccess(response);
        }

        public void handleSuccess(WareRewardResultInfo response) {
            if (presenter != null) {
                if (refreshing) {
                    refreshing = false;
                    presenter.setFooterVisibility(View.GONE);
                } else {
                    presenter.stopRefresh();
                }
                // Sent through eventBus; only onEventMainThread with this key turns it into
                // adapter rows.
                OrderPayloads.Payload payload = new OrderPayloads.Payload("UpdataWareRewardList");
                payload.setData(response.getWareRewardList());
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
                    // Rolls back a failed load-more so the same page is asked for on the next
                    // pull.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                }
                // Shown only while the pager shows this tab.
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
            presenter.setAdapter(wareAdapter);
            presenter.setupRefresh(getActivity());
            presenter.setRefreshListener(pullListener);
            UpdataAdapter();
        }
    }

    @Override
    public void onDestroy() {
        // Without the pager, isSelected is false, so later errors raise no toast.
        viewPager = null;
        super.onDestroy();
    }

    public void onEventMainThread(OrderPayloads.Payload event) {
        if("UpdataWareRewardList".equals(event.getKey())) {
            // The cast assumes the posted data is a list of WareRewardInfo.
            List<WareRewardInfo> wareRewards = (List<WareRewardInfo>) event.getData();
            UpdataWareRewardList(wareRewards);
        }
    }

    /**
     * Returns this for chaining after newInstance.
     */
    public WalletWareFragment setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

}
