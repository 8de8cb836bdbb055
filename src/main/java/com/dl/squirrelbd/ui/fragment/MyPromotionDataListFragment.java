package com.dl.squirrelbd.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.PromotionDataInfo;
import com.dl.squirrelbd.bean.PromotionDataListResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.PromotionService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.adapter.PromotionAdapter2;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.FullScreenListView;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.ui.views.WalletListView;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPromotionDataListFragment extends BasePresenterFragment<FullScreenListView> {

    private int page;
    private PromotionAdapter2 promotionAdapter;
    private WalletListView loadMoreController;
    private List<PromotionDataInfo> promotions = new ArrayList<>();

    private boolean loading;

    ValueCallback2<ListenerCallBackBean> listener = new ValueCallback2<ListenerCallBackBean>() {
        @Override
        public void accept(ListenerCallBackBean value) {
            if (value != null) {
                handleListenerEvent(value);
            }
        }
    };

    private void handleListenerEvent(ListenerCallBackBean value) {
        if ("list_item".equals(value.getKey())) {
            int index = (Integer) value.getContent();
            if (index == -1) {
                // 下一页
                loadNextPage();
            } else {

                OrderPayloads.Payload payload = new OrderPayloads.Payload("PromotionDetail");
                payload.setData(promotions.get(index).getPromotionId());
                eventBus.post(payload);
            }
        } else if ("list_scroll".equals(value.getKey())) {
            AbsListView view = (AbsListView) value.getContent();
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // 下一页
                loadNextPage();
            }
        }
    }

    /**
     * 获取用户推广数据信息
     */
    private void loadPromotionData() {
        if (page == 0) {
            ProgressFragment.getInstance().show(getFragmentManager(), null);
        }
        PromotionService.getInstance().getPromotionDataList(page, new BaseNetService.NetServiceListener() {

            public void handlePromotionDataList(final PromotionDataListResultInfo data) {
                onLoadFinished();
                if (presenter != null) {
                    if (data.getPromotionDataList() != null && !data.getPromotionDataList().isEmpty()) {
                        presenter.setVisibilityState(View.GONE);
                        loadMoreController.setPullLoadEnabled(data.getPromotionDataList().size() >= 20);
                        promotions.addAll(data.getPromotionDataList());
                        promotionAdapter.setPromotions(promotions);
                        promotionAdapter.notifyDataSetChanged();
                    } else {
                        if (page == 0) {
                            ToastUtils.showLongToast(getString(R.string.no_data));
                            presenter.setVisibilityState(View.VISIBLE);
                        } else {
                            ToastUtils.showLongToast(getString(R.string.no_more));
                            loadMoreController.setPullLoadEnabled(false);
                            if (page != 0) {
                                page--;
                            }
                        }
                    }
                }
            }

            @Override
            public void errorListener(RespError e) {
                onLoadFinished();
                if (page != 0) {
                    page--;
                }
                ToastUtils.showLongToast(e.getMessage());
            }

            @Override
            public void successListener(Object t) {
                handlePromotionDataList((PromotionDataListResultInfo) t);

            }
        });
    }

    private void loadNextPage() {
        if (!loading) {
            loading = true;
            page++;
            loadPromotionData();
        }
    }

    private void onLoadFinished() {
        ProgressFragment.getInstance().dismiss();
        loading = false;
        if (loadMoreController != null)
            loadMoreController.stopRefresh();
    }

    public static MyPromotionDataListFragment newInstance() {
        return new MyPromotionDataListFragment();
    }

    @Override
    protected Class<FullScreenListView> getPresenterClass() {
        return FullScreenListView.class;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Instance state is intentionally not saved.
    }

    @Override
    public void onBindVu() {
        page = 0;
        loadMoreController = new WalletListView();
        presenter.setListPage(loadMoreController);
        loadMoreController.setupList(getActivity());
        loadMoreController.setListener(listener);
        promotionAdapter = new PromotionAdapter2(promotions);
        presenter.setAdapter(promotionAdapter);
        presenter.refreshList();

        loadPromotionData();
    }

}
