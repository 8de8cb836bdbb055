/*
 * Shows a paged list of number rewards for the displayed store id inside a pager tab.
 * UpdataAdapter starts a full reload: it resets pageIndex to 0 and shows the footer. A pull from
 * the list view increments pageIndex and fetches the next page. Each request runs on a new thread.
 * numberRewardListener ends the footer or pull state, then posts the rows on eventBus under
 * "UpdataNumberRewardList", where onEventMainThread passes them to UpdataNumberRewardList to
 * replace or append adapter rows. The fragment registers for events in afterResume and unregisters
 * in beforePause.
 */
package com.dl.squirrelbd.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.NumberRewardInfo;
import com.dl.squirrelbd.bean.NumberRewardResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.SmallTreasuriesService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.adapter.NumberRewardAdapter;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.WalletListPage;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.List;

public class WalletNumberFragment extends BasePresenterFragment<WalletListPage> {
    private NumberRewardAdapter numberRewardAdapter = new NumberRewardAdapter();
    private ViewPager viewPager = null;
    /**
     * Zero-based page requested next; page 0 replaces the adapter rows, any higher page appends to
     * them.
     */
    int pageIndex = 0;
    /**
     * True while a full reload started by UpdataAdapter is in flight, which tells the callbacks to
     * hide the footer instead of stopping the pull-refresh state.
     */
    boolean refreshing = false;

    // True when this page is the one currently shown in the pager
    private boolean isSelected() {
        return viewPager != null && viewPager.getCurrentItem() == 1;
    }

    /**
     * Load-more handler; other ids are ignored. Example: with the first page shown, a pull moves
     * pageIndex from 0 to 1 and requests page 1, which is then appended.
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

    public static WalletNumberFragment newInstance() {
        return new WalletNumberFragment();
    }

    /**
     * Does nothing before the presenter exists. Resetting pageIndex to 0 makes the answer replace
     * the existing rows.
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
     * The request runs on a new thread, and pageIndex is read when that thread runs, not when
     * UpdataList is called.
     */
    public void UpdataList() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String cvsId = UserSession.getInstance().getDisplayCvsId();
                SmallTreasuriesService.getInstance().getNumberRewardList(cvsId, pageIndex, numberRewardListener);
            }
        }.start();
    }

    /**
     * Called from onEventMainThread. Example: page 0 with 20 rows replaces the list and keeps
     * load-more on; page 1 with 13 rows appends them and turns load-more off.
     */
    public void UpdataNumberRewardList(List<NumberRewardInfo> numberRewards) {
        if (presenter != null) {
            // A full page of 20 means more may follow
            presenter.setLoadMoreEnabled(numberRewards.size() >= 20);
            if (pageIndex == 0) {
                numberRewardAdapter.setRewards(numberRewards);
            } else {
                for (NumberRewardInfo numberRewardInfo : numberRewards) {
                    numberRewardAdapter.addReward(numberRewardInfo);
                }
            }
            numberRewardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One listener serves both full reloads and load-more; the refreshing flag decides which
     * progress indicator to end.
     */
    private BaseNetService.NetServiceListener<NumberRewardResultInfo> numberRewardListener = new BaseNetService.NetServiceListener<NumberRewardResultInfo>() {
        @Override
        public void successListener(NumberRewardResultInfo response) {
            handleSuccess(response);
        }

        public void handleSuccess(NumberRewardResultInfo response) {
            if (presenter != null) {
                if (refreshing) {
                    refreshing = false;
                    presenter.setFooterVisibility(View.GONE);
                } else {
                    presenter.stopRefresh();
                }
                // The rows go through eventBus instead of straight into the adapter; only this
                // fragment's onEventMainThread matches this key.
                OrderPayloads.Payload payload = new OrderPayloads.Payload("UpdataNumberRewardList");
                payload.setData(response.getNumberRewardList());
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
                    // A failed load-more steps pageIndex back so the next pull retries the same
                    // page, e.g. a failure on page 2 leaves pageIndex at 1; a failed full reload
                    // leaves it unchanged.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                }
                // The error toast appears only while this tab is on screen, so failures in hidden
                // tabs stay quiet.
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
            presenter.setAdapter(numberRewardAdapter);
            presenter.setRefreshListener(pullListener);
            UpdataAdapter();
        }
    }

    @Override
    public void onDestroy() {
        // Drops the pager reference, so isSelected answers false from then on.
        viewPager = null;
        super.onDestroy();
    }

    public void onEventMainThread(OrderPayloads.Payload event) {
        // Other payload keys are ignored; the cast assumes whatever was posted under this key is a
        // list of NumberRewardInfo.
        if("UpdataNumberRewardList".equals(event.getKey())) {
            List<NumberRewardInfo> numberRewards = (List<NumberRewardInfo>) event.getData();
            UpdataNumberRewardList(numberRewards);
        }
    }

    /**
     * Returns this so it can chain after newInstance; without a pager, isSelected is always false
     * and no error toast is shown.
     */
    public WalletNumberFragment setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }
}
