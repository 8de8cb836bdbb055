/*
 * Shows the current shop's express-delivery notices in pages of 10; the shop id is the display cvs
 * id from UserSession. onBindVu resets page and list, shows a progress dialog and loads page 0.
 * Each pull on express_notification_pullview bumps page and loads the next page without the
 * dialog. Results are appended to noticeList, the list the adapter holds, and an empty page turns
 * load-more off. A failed pull load rolls page back.
 */
package com.dl.squirrelbd.ui.fragment;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.bean.ExpressNotice;
import com.dl.squirrelbd.bean.ExpressNoticeListResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.ExpressNoticeInfoService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.adapter.ExpressNoticeAdapter;
import com.dl.squirrelbd.ui.views.ExpressNotificationListViewHolder;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;

//快递通知

public class ExpressNotificationFragment extends BasePresenterFragment<ExpressNotificationListViewHolder> {

    public static ExpressNotificationFragment newInstance() {
        return new ExpressNotificationFragment();
    }

    /**
     * Sent to the service as a string, together with page.
     */
    private final int pageSize = 10;
    private String shopkeeperId;
    private int page;
    private final String tag = ExpressNotificationFragment.class.getName();
    private ExpressNoticeAdapter adapter;
    private ArrayList<ExpressNotice> noticeList;

    @Override
    protected Class<ExpressNotificationListViewHolder> getPresenterClass() {
        return ExpressNotificationListViewHolder.class;
    }

    @Override
    protected void onBindVu() {

        page = 0;
        shopkeeperId = UserSession.getInstance().getDisplayCvsId();

        presenter.setListener(pullListener);

        // The list is cleared rather than replaced, so an adapter built on an earlier bind still
        // points at the same list.
        if (noticeList == null) {
            noticeList = new ArrayList();
        } else {
            noticeList.clear();
        }
        if (adapter == null) {
            // The adapter is built once, with the shop id read on the first bind.
            adapter = new ExpressNoticeAdapter(getActivity(), shopkeeperId, noticeList);
        }

        presenter.setAdapter(adapter);
        ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), tag);
        loadNotices(shopkeeperId, String.valueOf(page), String.valueOf(pageSize), true);

    }

    Callback<Integer> pullListener = new Callback<Integer>() {
        @Override
        public void accept(Integer id) {
            switch (id) {
                case R.id.express_notification_pullview:
                    // page is incremented before the request, so the first pull asks for page 1.
                    loadNotices(shopkeeperId, String.valueOf(++page), String.valueOf(pageSize), false);
                    break;
                default:
                    break;
            }
        }
    };

    //加载快递通知
    private void loadNotices(String shopkeeperId, String page, String number, final boolean hasProgressBar) {
        ExpressNoticeInfoService.getInstance().getExpressNoticeList(shopkeeperId, page, number, new BaseNetService.NetServiceListener<ExpressNoticeListResultInfo>() {
            public void onNoticesLoaded(ExpressNoticeListResultInfo resultInfo) {
                // Only the initial load shows the dialog, so only it dismisses one.
                if (hasProgressBar) {
                    ProgressFragment.getInstance().dismiss();
                }

                if (resultInfo.getNoticeList() != null && !resultInfo.getNoticeList().isEmpty()) {
                    noticeList.addAll(noticeList.size(), resultInfo.getNoticeList());
                    adapter.notifyDataSetChanged();
                    presenter.finishRefresh();
                } else {
                    // An empty page counts as the end: load-more is turned off and page keeps the
                    // number just requested.
                    presenter.disableLoadMore();
                }

            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showShortToast(getString(R.string.express_order_load_failed));
                if (hasProgressBar) {
                    ProgressFragment.getInstance().dismiss();
                } else {
                    // Qualified because the parameter page shadows the field. Only pull loads roll
                    // back, so a failed pull from 2 to 3 returns page to 2 and the next pull asks
                    // for 3 again; a failed initial load leaves page at 0.
                    ExpressNotificationFragment.this.page--;
                    presenter.finishRefresh();
                }
            }

            @Override
            public void successListener(ExpressNoticeListResultInfo data) {
                onNoticesLoaded(data);
            }
        });
    }
}
