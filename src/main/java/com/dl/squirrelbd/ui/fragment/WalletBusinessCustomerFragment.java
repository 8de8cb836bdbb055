/*
 * Shows the paged reward list for the source name "BusinessCustomer". Requests run on a fresh
 * thread each time. The listener's result travels over the event bus under its own key and is
 * applied on the main thread while the fragment is registered. UpdataAdapter reloads page 0 with a
 * visible footer, and a pull on the list fetches pageIndex plus one. The shared pageIndex and
 * loading fields decide, when a result or error comes back, whether rows are replaced or appended
 * and which progress indicator to stop.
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

public class WalletBusinessCustomerFragment extends BasePresenterFragment<WalletListPage> {

    private WareRewardAdapter adapter = new WareRewardAdapter();

    private ViewPager viewPager = null;
    public WalletBusinessCustomerFragment setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }
    /**
     * The toast gate is pager item 4, so error messages appear only while this tab is the one on
     * screen, and never once the pager is cleared or was never set.
     */
    private boolean isRewardTabSelected() {
        return viewPager != null && viewPager.getCurrentItem() == 4;
    }

    public static WalletBusinessCustomerFragment newInstance() {
        return new WalletBusinessCustomerFragment();
    }

    /**
     * Page index for the next request, starting at 0; a delivered list replaces the rows when it
     * is 0 and is appended otherwise.
     */
    int pageIndex = 0;
    /**
     * Set only by UpdataAdapter; the first result or error clears it and hides the footer, and
     * later callbacks stop the pull refresh instead.
     */
    boolean loading = false;

    public void UpdataAdapter() {
        if (presenter != null) {
            loading = true;
            presenter.setFooterVisibility(View.VISIBLE);
            pageIndex = 0;
            UpdataList();
        }
    }

    public void UpdataBroadbandRewardList(List<RewardInfo> resultInfo) {
        if (presenter != null) {
            // Fewer than 20 rows means this was the last page, so load-more is switched off;
            // exactly 20 leaves it on for another pull.
            presenter.setLoadMoreEnabled(resultInfo.size() >= 20);
            // Reads pageIndex at delivery, so a reset to page 0 made after a request went out
            // makes its result replace the rows.
            if (pageIndex == 0)
                adapter.setRewards(resultInfo);
            else
                for (RewardInfo reward:resultInfo) {
                    adapter.addReward(reward);
                }
            adapter.notifyDataSetChanged();
        }
    }

    public void UpdataList() {

        // The request runs off the calling thread. pageIndex is read when the thread is started,
        // not when it runs.
        final int requestPage = pageIndex;
        Thread loadingThread = new Thread(){
            @Override
            public void run() {
                super.run();
                SmallTreasuriesService.getInstance().getBroadbandRewardList("BusinessCustomer",requestPage,rewardListener);
            }
        };

        loadingThread.start();

    }

    /**
     * Results are reposted as an event instead of being written to the adapter here, which leaves
     * all adapter changes to the main-thread handler.
     */
    BaseNetService.NetServiceListener<RewardResultInfo> rewardListener = new BaseNetService.NetServiceListener<RewardResultInfo>() {

        void handleRewardResult(RewardResultInfo result) {
            if(presenter != null) {
                if (loading) {
                    loading = false;
                    presenter.setFooterVisibility(View.GONE);
                } else {
                    presenter.stopRefresh();
                }
                // This key must match the one tested in onEventMainThread; the broadband fragment
                // posts under a different key, so each fragment only takes its own lists.
                OrderPayloads.Payload payload = new OrderPayloads.Payload("UpdataBusinessCustomerRewardList");
                payload.setData(result.getRewardList());
                eventBus.post(payload);
            }
        }

        @Override
        public void successListener(RewardResultInfo o) {
            handleRewardResult(o);
        }

        @Override
        public void errorListener(RespError error) {
            if(presenter != null) {
                if (loading) {
                    loading = false;
                    presenter.setFooterVisibility(View.GONE);
                } else {
                    presenter.stopRefresh();
                    // Undoes the increment made by the pull, so a retry asks for the page that
                    // failed, e.g. a failed page 3 sets the index back to 2 and the next pull
                    // requests 3 again.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                }
                ToastUtils.showToastIf(error.getMessage(), isRewardTabSelected());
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
            presenter.setAdapter(adapter);
            presenter.setRefreshListener(loadMoreListener);

            // Loads page 0 as soon as the view is wired to the adapter and the refresh listener.
            UpdataAdapter();
        }
    }

    @Override
    public void onDestroy() {
        // After this, isRewardTabSelected is false, so no error toast appears.
        viewPager = null;
        super.onDestroy();
    }

    Callback<Integer> loadMoreListener = new Callback<Integer>() {
        @Override
        public void accept(Integer obj) {
            // Pulls from any other view id do nothing.
            if (obj == R.id.system_message_pulliew) {
                pageIndex ++;
                UpdataList();
            }
        }
    };

    public void onEventMainThread(OrderPayloads.Payload payload) {
        if ("UpdataBusinessCustomerRewardList".equals(payload.getKey())) {
            UpdataBroadbandRewardList((List<RewardInfo>)payload.getData());
        }
    }
}
