/*
 * Base for paged order lists: it turns list scroll events into next-page loads, tracks the page
 * number and a loading flag, and subscribes to the event bus while the fragment is resumed.
 * Subclasses override doLoad to fetch the page held in page, and call finishLoading and
 * showListStatus from their callbacks. viewPager and pageIndex let toasts appear only when this
 * fragment is the visible tab. The order action callbacks are empty by default, except
 * goBuyOrderClicked.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.PayOrderInfo;
import com.dl.squirrelbd.callback.OrderActionListener;
import com.dl.squirrelbd.ui.PayActivity;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.ListPageView;
import com.dl.squirrelbd.util.ToastUtils;

public abstract class OrderBaseFragment<V extends ListPageView> extends BasePresenterFragment<V> implements OrderActionListener {

    protected ViewPager viewPager = null;
    protected int pageIndex = 0;
    protected boolean loading;
    protected int page;
    protected String tag;

    Callback<ListenerCallBackBean> scrollListener = new Callback<ListenerCallBackBean>() {

        @Override
        public void accept(ListenerCallBackBean bean) {
            if (bean != null && "list_scroll".equals(bean.getKey())) {
                AbsListView view = (AbsListView) bean.getContent();
                // Loads more only when the list has scrolled past its first row and its last row
                // is visible.
                if (view.getFirstVisiblePosition() != 0 && (view.getLastVisiblePosition() == view.getCount() - 1)) {
                    loadNextPage();
                }
            }
        }
    };

    protected void doLoad() {
    }

    protected void finishLoading() {
        loading = false;
        if (presenter != null) {
            presenter.setFooterVisibility(View.GONE);
            presenter.recycleResources();
        }
    }

    protected void loadNextPage() {
        // The loading flag blocks a second request while one is running; finishLoading clears it.
        if (presenter != null && !loading) {
            presenter.registerList();
            loading = true;
            page++;
            doLoad();
        }
    }

    @Override
    public void afterResume() {
        // Sticky registration also delivers the latest sticky event at once; beforePause
        // unregisters the fragment.
        eventBus.registerSticky(this);
    }

    @Override
    protected void releasePresenter() {
        viewPager = null;
        super.releasePresenter();
    }

    @Override
    public void beforePause() {
        eventBus.unregister(this);
    }

    protected boolean isCurrentPage() {
        return viewPager != null && viewPager.getCurrentItem() == pageIndex;
    }

    /**
     * An empty first page shows "no data". An empty later page shows "no more" and moves the page
     * counter back, so the next scroll asks for the same page again. Example: an empty page 3 sets
     * page to 2.
     */
    protected void showListStatus(int page) {
        if (page == 0) {
            ToastUtils.showToastIf(getString(R.string.no_data), isCurrentPage());
        } else {
            ToastUtils.showToastIf(getString(R.string.no_more), isCurrentPage());
            if (this.page != 0) {
                this.page--;
            }
        }
    }

    @Override
    public void confirmOrderClicked(String orderNo, int orderType) {
    }

    @Override
    public void deleteOrderClicked(String orderNo, int orderType) {
    }

    @Override
    public void deleteOrderClicked(String orderNo, int orderType, String reason) {
    }

    @Override
    public void canceOrderClicked(String orderNo, int orderType) {
    }

    @Override
    public void canceOrderClicked(String orderNo, int orderType, String reason) {
    }

    @Override
    public void returnOrderMoneyClicked(String orderNo) {

    }

    @Override
    public void returnOrderGoodsClicked(String orderNo, String reason) {

    }

    @Override
    public void confirmOrderWareClicked(String orderNo, int orderType) {

    }

    @Override
    public void itemClicked(int position, int orderType) {

    }

    /**
     * Opens PayActivity with the order info and the order type as extras.
     */
    @Override
    public void goBuyOrderClicked(PayOrderInfo payOrderInfo, int orderType) {
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("orderInfo", payOrderInfo);
        intent.putExtra("order_type", orderType);
        startActivity(intent);
    }

}
