/*
 * Shows a paged list of events, each with a countdown that ticks once a second. onBindVu builds a
 * WalletListView container, binds an EventAdapter over eventList and loads page 0. Pull-to-load, a
 * row position of -1 or scrolling to the bottom all call loadNextPage. After a non-empty page, a
 * Timer posts countdownTask to handler every second. countdownTask updates each event's viewTime
 * and status in place and then messages handler to redraw, and handler cancels the Timer once no
 * event is still counting. releasePresenter also cancels it.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.EventInfo;
import com.dl.squirrelbd.bean.EventListResultInfo;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.EventService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.EventGoodsActivity;
import com.dl.squirrelbd.ui.adapter.EventAdapter;
import com.dl.squirrelbd.ui.views.EventListViewHolder;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.WalletListView;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EventListFragment extends BasePresenterFragment<EventListViewHolder> {

    public static EventListFragment newInstance() {
        return new EventListFragment();
    }
    private List<EventInfo> eventList = new ArrayList<>();
    private WalletListView listView;
    private EventAdapter adapter;
    private boolean loading;
    private int page;
    private Timer refreshTimer = null;
    /**
     * Handles only what == 1. An arg1 of -1 means no event counted down on this tick, so the Timer
     * is cancelled; the list is redrawn either way.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (msg.arg1 == -1 && refreshTimer != null) {
                    refreshTimer.cancel();
                    refreshTimer = null;
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected Class<EventListViewHolder> getPresenterClass() {
        return EventListViewHolder.class;
    }

    @Override
    protected void releasePresenter() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        presenter = null;
    }

    @Override
    public void onBindVu() {
        page = 0;
        listView = new WalletListView();
        presenter.setAdapterContainer(listView);
        listView.setupList(getActivity());
        listView.setListener(itemListener);
        adapter = new EventAdapter(eventList);
        presenter.setAdapter(adapter);
        presenter.refreshView();
        loadEvents();
    }

    private void loadEvents() {
        if (page == 0) {
            ProgressFragment.getInstance().show(getFragmentManager(), null);
        }
        EventService.getInstance().getEventList(page, new BaseNetService.NetServiceListener<EventListResultInfo>() {
            public void onEventListLoaded(EventListResultInfo result) {
                finishLoading();
                if (result.getEventList() != null && !result.getEventList().isEmpty()) {
                    // Pull-to-load stays on only when the page held at least 20 events: 20 enables
                    // it, while 19 is taken as the last page.
                    listView.setPullLoadEnabled(result.getEventList().size() >= 20 ? true : false);
                    eventList.addAll(result.getEventList());
                    adapter.setEvents(eventList);
                    adapter.notifyDataSetChanged();
                    // The Timer is created once and reused for later pages; after it is cancelled,
                    // the next non-empty page starts a new one.
                    if (refreshTimer == null) {
                        refreshTimer = new Timer();
                        // The first tick comes after 1000 ms, then every 1000 ms. The Timer thread
                        // only posts, so the list is changed on the handler's thread.
                        refreshTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.post(countdownTask);
                            }
                        }, 1000, 1000);
                    }
                } else {
                    // An empty later page rolls page back, so the next load asks for the same
                    // number again.
                    if (page == 0) {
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
                ToastUtils.showLongToast(error.getMessage());
                // A failed request rolls page back the same way.
                if (page != 0) {
                    page--;
                }
            }

            @Override
            public void successListener(EventListResultInfo data) {
                onEventListLoaded(data);
            }
        });
    }

    /**
     * Used only as a Runnable posted to handler, never scheduled on the Timer itself.
     */
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            int vResult = -1;//-1 全部结束，停止计时 0 继续刷新
            for (int i = 0; i < eventList.size(); i++) {
                // viewTime and eventDuration must be numeric strings, or parseLong throws during
                // the tick.
                long viewTime = Long.parseLong(eventList.get(i).getViewTime());
                // Trace for status 0 with viewTime 2: the first tick sets it to 1, the second to
                // 0, and the third switches the event to status 1 and loads the duration. Once the
                // duration runs out, the event becomes status 2 and stays there.
                if (viewTime >= 1) {
                    eventList.get(i).setViewTime(String.valueOf(viewTime - 1));
                    vResult = 0;
                } else {
                    // Any event at 0 whose status is not 0 becomes 2 and leaves vResult alone, so
                    // a tick where every event is at 0 and already started sends -1.
                    if (eventList.get(i).getStatus() == 0) {
                        eventList.get(i).setStatus(1);
                        // The switching tick counts as the first second, so a duration of 3600
                        // becomes a viewTime of 3599.
                        eventList.get(i).setViewTime(String.valueOf(Long.parseLong(eventList.get(i).getEventDuration()) - 1));
                        vResult = 0;
                    } else {
                        eventList.get(i).setStatus(2);
                    }
                }
            }
            Message msg = Message.obtain();
            msg.what = 1;
            msg.arg1 = vResult;
            handler.sendMessage(msg);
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
            int position = (int) lbc.getContent();
            // A position of -1 is treated as a request for more rows, not as a row.
            if (position == -1) {
                loadNextPage();
            } else {
                // Status 2, set by countdownTask when an event runs out, shows the over message
                // instead of opening the goods screen.
                if (2 == eventList.get(position).getStatus()) {
                    ToastUtils.showShortToast(OrderStatusUtils.getString(R.string.event_over));
                } else {
                    Intent intent = new Intent(getActivity(), EventGoodsActivity.class);
                    intent.putExtra("event_id", eventList.get(position).getEventId());
                    startActivity(intent);
                }
            }
        } else if ("list_scroll".equals(type)) {
            AbsListView listView = (AbsListView) lbc.getContent();
            if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                loadNextPage();
            }
        }
    }

    /**
     * The page number moves forward and a request is sent only when no request is in flight.
     */
    private void loadNextPage() {
        if (!loading) {
            loading = true;
            page++;
            loadEvents();
        }
    }

    private void finishLoading() {
        ProgressFragment.getInstance().dismiss();
        loading = false;
        // listView is assigned in onBindVu; the check covers a response that arrives before it.
        if (listView != null) {
            listView.stopRefresh();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //不保存状态
    }
}
