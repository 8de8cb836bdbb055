/*
 * Lists the goods of one event, page by page, with a countdown to the event's start or end.
 * onBindVu reads "event_id" from the arguments and loads page 0. Reaching the last row calls
 * loadNextPage, which bumps page and loads again, guarded by the loading flag that finishLoading
 * clears. Each non-empty response is appended to goodsList, the list the adapter shows, and starts
 * a new CountdownTimer from the event's viewTime. When that timer reports 0, its listener chains a
 * second timer over eventDuration. releasePresenter stops the current timer.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.EventGoodInfo;
import com.dl.squirrelbd.bean.EventGoodResultInfo;
import com.dl.squirrelbd.bean.EventInfo;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.EventService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.ProductInfoActivity;
import com.dl.squirrelbd.ui.adapter.EventGoodAdapter;
import com.dl.squirrelbd.ui.views.EventGoodsListViewHolder;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.util.SBDConstants;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.CountdownTimer;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EventGoodsFragment extends BasePresenterFragment<EventGoodsListViewHolder> {

    public static EventGoodsFragment newInstance() {
        return new EventGoodsFragment();
    }

    /**
     * Grows across pages and is the list that both the adapter and the tap handler index by row
     * position.
     */
    private List<EventGoodInfo> goodsList = new ArrayList<>();
    private EventGoodAdapter adapter;
    private int eventId;
    private EventInfo eventInfo;
    private int page;
    /**
     * Set only by loadNextPage, so the first load from onBindVu runs without it.
     */
    private boolean loading;
    private CountdownTimer countdown;

    @Override
    protected Class<EventGoodsListViewHolder> getPresenterClass() {
        return EventGoodsListViewHolder.class;
    }

    @Override
    protected void releasePresenter() {
        // The timer was built around the presenter's time view, so it is stopped before the
        // presenter reference is dropped.
        if (countdown != null) {
            countdown.stop();
            countdown = null;
        }

        presenter = null;
    }

    @Override
    public void onBindVu() {
        page = 0;
        // Bundle.getInt returns 0 when "event_id" is absent.
        eventId = getArguments().getInt("event_id");
        loadGoods(eventId, 0);
        adapter = new EventGoodAdapter(goodsList);
        presenter.setAdapter(adapter);
        presenter.setListener(itemListener);
    }

    private void loadGoods(int eventId, final int extra) {
        // The blocking progress dialog appears only for the first page; later pages use the list
        // indicator shown by attachList.
        if (page == 0) {
            ProgressFragment.getInstance().show(getFragmentManager(), null);
        }
        EventService.getInstance().getEventGoodsList(eventId, extra, page, new BaseNetService.NetServiceListener<EventGoodResultInfo>() {
            public void onEventGoodsLoaded(EventGoodResultInfo result) {
                finishLoading();
                eventInfo = result.getEventInfo();
                // eventInfo is refreshed from every response, empty or not, and the tap handler
                // reads it for the event id.
                if (result.getEventGoodList() != null && !result.getEventGoodList().isEmpty()) {
                    presenter.setTimeVisible(true);
                    // Status 0 means not started and 1 means in progress; any other status keeps
                    // the previous title.
                    if (eventInfo.getStatus() == 0)
                        presenter.setPurchasingTitle(OrderStatusUtils.getString(R.string.event_purchasing_title_no_start));
                    else if (eventInfo.getStatus() == 1)
                        presenter.setPurchasingTitle(OrderStatusUtils.getString(R.string.event_purchasing_title_going));
                    // Stops the old timer so only one timer drives the time view after each load.
                    if (countdown != null) {
                        countdown.stop();
                    }
                    // viewTime must parse as a long, or NumberFormatException is thrown; the
                    // status is passed as the timer's mode.
                    countdown = new CountdownTimer(presenter.getPurchasingTimeView(), Long.parseLong(eventInfo.getViewTime()), eventInfo.getStatus());
                    countdown.setListener(countdownListener);
                    countdown.start();
                    // Appends, so with pages 0 and 1 loaded the list holds both in order.
                    goodsList.addAll(result.getEventGoodList());
                    adapter.setGoods(goodsList);
                    // Rebate display is on only when displayKind is 1.
                    adapter.setShowRebate(eventInfo.getDisplayKind() == 1 ? true : false);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty first page hides the timer. An empty later page rolls page back, so
                    // after an empty page 3 the next bottom hit asks for page 3 again.
                    if (page == 0) {
                        presenter.setTimeVisible(false);
                        ToastUtils.showLongToast(getString(R.string.no_data));
                    } else {
                        ToastUtils.showLongToast(getString(R.string.no_more));
                        if (page != 0) {
                            page--;
                        }
                    }
                }
            }

            @Override
            public void errorListener(RespError error) {
                finishLoading();
                // A failed request rolls page back the same way, so the same page is retried.
                if (page != 0) {
                    page--;
                }
                ToastUtils.showLongToast(error.getMessage());
            }

            @Override
            public void successListener(EventGoodResultInfo data) {
                onEventGoodsLoaded(data);
            }
        });
    }

    /**
     * Receives the kind of countdown that just finished. Type 0 means the wait for the start is
     * over, so a new timer in mode 1 counts down eventDuration and is stored in countdown so
     * releasePresenter can stop it. Type 1 shows the ended text, and type 2 does nothing.
     */
    Callback<Integer> countdownListener = new Callback<Integer>() {
        @Override
        public void accept(Integer type) {
            if (type == 0) {//活动未开始
                countdown = new CountdownTimer(presenter.getPurchasingTimeView(), Long.parseLong(eventInfo.getEventDuration()), 1);
                countdown.setListener(countdownListener);
                countdown.start();
            } else if (type == 1) {//结束了
                presenter.setPurchasingTime("已结束");
            } else if (type == 2) {//活动进行中
            }
        }
    };

    Callback<ListenerCallBackBean> itemListener = new Callback<ListenerCallBackBean>() {
        @Override
        public void accept(ListenerCallBackBean lcb) {
            if (lcb != null) {
                handleCallback(lcb);
            }
        }
    };

    private void handleCallback(ListenerCallBackBean lbc) {
        String type = lbc.getKey();
        if ("list_item".equals(type)) {
            // For "list_item" the content holds the tapped row position, which indexes goodsList.
            int position = (int) lbc.getContent();
            Intent intent = new Intent(getActivity(), ProductInfoActivity.class);
            intent.putExtra("ware_id", String.valueOf(goodsList.get(position).getCommodityId()));
            intent.putExtra("page_type", SBDConstants.MainPageType.kEvent);
            intent.putExtra("event_id", eventInfo.getEventId());
            startActivity(intent);
        } else if ("list_scroll".equals(type)) {
            AbsListView listView = (AbsListView) lbc.getContent();
            // Loads more only when the last row of the list is visible.
            if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                loadNextPage();
            }
        }
    }

    /**
     * The page number moves forward and a request is sent only when no request is in flight, so
     * repeated bottom hits neither skip nor repeat pages.
     */
    private void loadNextPage() {
        // Runs on every bottom hit, even while a request is still in flight.
        presenter.attachList();
        if (!loading) {
            loading = true;
            page++;
            loadGoods(eventId, 0);
        }
    }

    /**
     * Shared by the success and error paths; the null check covers a response that arrives after
     * releasePresenter has cleared the presenter.
     */
    private void finishLoading() {
        ProgressFragment.getInstance().dismiss();
        loading = false;
        if (presenter != null) {
            presenter.detachList();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //不保存状态
    }
}
