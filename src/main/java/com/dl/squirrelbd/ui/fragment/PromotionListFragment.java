/*
 * Shows a paged list of promotions and opens the QR code screen for a tapped item. onBindVu resets
 * the page counter and the backing list, wires the adapter and the callbacks, and loads page 0
 * behind a progress dialog. Each pull on the list view increments page and loads the next page
 * without the dialog. Loaded pages are not applied directly: they are posted on the event bus as a
 * "promotionList" payload, and setPromotionList appends them to promotionList, which the adapter
 * shares, clearing it first when page is 0.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.PromotionInfo;
import com.dl.squirrelbd.bean.PromotionListResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.PromotionService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.QRcodeScanActivity;
import com.dl.squirrelbd.ui.adapter.PromotionAdapter;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.PromotionListView2;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PromotionListFragment extends BasePresenterFragment<PromotionListView2> {

    private static final String TAG = PromotionListFragment.class.getName();

    private PromotionAdapter adapter;

    /**
     * Shared with the adapter created in onBindVu, so it is cleared and filled in place rather
     * than replaced, and notifyDataSetChanged refreshes the view.
     */
    private List<PromotionInfo> promotionList = new ArrayList<>();

    /**
     * Index of the last page requested: the pull callback increments it before loading, and a
     * failed pull load decrements it again.
     */
    int page = 0;

//  初始页为0
    private void loadPromotions(final boolean showProgress)
    {
        PromotionService.getInstance().getPromotionList(page,new BaseNetService.NetServiceListener(){
            @Override
            public void successListener(Object obj) {
                PromotionListResultInfo info = (PromotionListResultInfo)obj;
                // The first load shows the progress dialog, while pull loads use the view's
                // refresh indicator, so only the one that was started is stopped.
                if(showProgress)
                    ProgressFragment.getInstance().dismiss();
                else
                    presenter.stopRefresh();
                OrderPayloads.Payload payload = new OrderPayloads.Payload("promotionList");
                payload.setData(info.getPromotionList());
                eventBus.post(payload);
            }

            @Override
            public void errorListener(RespError respError) {
                ToastUtils.showLongToast(respError.getMessage());
                if(showProgress)
                    ProgressFragment.getInstance().dismiss();
                else {
                    presenter.stopRefresh();
                    // Undoing the increment from the pull callback means the next pull asks for
                    // the same page again, e.g. a failed load of page 2 leaves page at 1.
                    page--;
                }
            }
        });
    }

    @Override
    protected Class<PromotionListView2> getPresenterClass() {
        return PromotionListView2.class;
    }

    public static PromotionListFragment newInstance() {
        PromotionListFragment fragment = new PromotionListFragment();
        return fragment;
    }

    Callback<Integer> pullListener = new Callback<Integer>(){
        @Override
        public void accept(Integer integer) {
            if(integer==R.id.system_message_promotion_pull_view){
                page++;
                loadPromotions(false);
            }
        }
    };

    Callback<Integer> itemClickListener = new Callback<Integer>(){
        @Override
        public void accept(Integer position) {
            Intent intent = new Intent(getActivity(),QRcodeScanActivity.class);
            // The clicked position is used as an index into promotionList, and that promotion's id
            // goes to the scan screen under "promotionId".
            intent.putExtra("promotionId",promotionList.get(position).getPromotionId());
            getActivity().startActivity(intent);
        }
    };

    @Override
    protected void onBindVu() {
        presenter.setRefreshCallback(pullListener);
        presenter.setItemClickCallback(itemClickListener);
        // Resetting page and clearing the list makes a rebind start again from the first page
        // instead of appending to earlier results.
        page = 0;
        promotionList.clear();
        adapter = new PromotionAdapter(promotionList);
        presenter.setAdapter(adapter);
        presenter.initPullList(getActivity());
        ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(),TAG);
        loadPromotions(true);
    }

//    接收服务端加载的推广列表
    public void setPromotionList(List<PromotionInfo> list) {
        // A page of 20 or more items keeps loading enabled; a shorter page, e.g. 7 items, is taken
        // as the last one and turns pulling to load off.
        presenter.setPullLoadEnabled(list.size()>=20);
        // Reset the page list if first page
        if (page == 0) {
            promotionList.clear();
        }

        for (PromotionInfo promotionInfo : list) {
            promotionList.add(promotionInfo);
        }
        adapter.notifyDataSetChanged();
    }
}
