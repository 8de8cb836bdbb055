/*
 * Shows the goods attached to one placard. On bind it reads the placard id from the arguments,
 * hands a WareAdapter over goodsList and the action listener to the presenter, and fetches the
 * goods through ProsterService behind a progress dialog. A successful fetch either fills goodsList
 * and refreshes the adapter or asks the presenter for the empty view. A tapped row opens
 * ProductInfoActivity for that ware. onBindVu needs arguments to be set, since getArguments is
 * used without a null check.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.WareBaseInfo;
import com.dl.squirrelbd.bean.WareNationalInfoListResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.ProsterService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.ProductInfoActivity;
import com.dl.squirrelbd.ui.adapter.WareAdapter;
import com.dl.squirrelbd.ui.presenter.BuyProsterGoodsPresenter;
import com.dl.squirrelbd.ui.presenter.ActionListener;
import com.dl.squirrelbd.util.SBDConstants;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyProsterGoodsFragment extends BasePresenterFragment<BuyProsterGoodsPresenter> {


    /**
     * The same list object is given to goodsAdapter and is indexed by tapped row positions, so its
     * order must match the rows shown.
     */
    private List<WareBaseInfo> goodsList = new ArrayList<>();
    private WareAdapter goodsAdapter;

    /**
     * Null callbacks are dropped here, so onListenerCallBack can read the key without a check.
     */
    ActionListener<ListenerCallBackBean> listener = new ActionListener<ListenerCallBackBean>() {
        @Override
        public void onAction(ListenerCallBackBean data) {
            if (data != null) {
                BuyProsterGoodsFragment.this.onListenerCallBack(data);
            }
        }
    };

    private int placardId;

    public static BuyProsterGoodsFragment newInstance() {
        BuyProsterGoodsFragment fragment = new BuyProsterGoodsFragment();
        return fragment;
    }


    @Override
    protected Class<BuyProsterGoodsPresenter> getPresenterClass() {
        return BuyProsterGoodsPresenter.class;
    }

    /**
     * Saves nothing, so no list state is written to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onBindVu() {
        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 when "key_id" is absent, so the placard id then falls back to 0.
        placardId = bundle.getInt("key_id");

        goodsAdapter = new WareAdapter(goodsList);
        // Adapter and listener are set before the load starts, because handleGoodsList drives the
        // presenter and notifies goodsAdapter.
        presenter.setAdapter(goodsAdapter);
        presenter.setListener(listener);

        loadPlacardGoods();
    }

    private void onListenerCallBack(ListenerCallBackBean data) {
        // The content is a row position into goodsList; for example, position 2 sends the ware id
        // of the third item.
        if ("list_item".equals(data.getKey())) {
            int position = (int) data.getContent();
            Intent intent = new Intent(getActivity(), ProductInfoActivity.class);
            intent.putExtra("ware_id", goodsList.get(position).getWareId());
            intent.putExtra("page_type", SBDConstants.MainPageType.kProster);
            startActivity(intent);
        }
    }

    /**
     * 加载海报对应的商品
     */
    private void loadPlacardGoods() {
        // The success path dismisses the dialog in handleGoodsList and the error path dismisses it
        // directly, so either outcome closes it.
        ProgressFragment.getInstance().show(getFragmentManager(),null);
        ProsterService.getInstance().getPlacardCommodityList(placardId, new BaseNetService.NetServiceListener<WareNationalInfoListResultInfo>() {
            @Override
            public void successListener(WareNationalInfoListResultInfo data) {
                handleGoodsList(data);
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showShortToast(error.getMessage());
            }
        });
    }

    private void handleGoodsList(WareNationalInfoListResultInfo data) {
        ProgressFragment.getInstance().dismiss();
        // A null or empty commodity list shows the empty state and leaves goodsList unchanged.
        if (data.getCommodityList() == null || data.getCommodityList().isEmpty()) {
            presenter.showEmpty();
        } else {
            presenter.showContent();
            // Appends to whatever goodsList already holds, and setWares receives that same list
            // object.
            goodsList.addAll(data.getCommodityList());
            goodsAdapter.setWares(goodsList);
            goodsAdapter.notifyDataSetChanged();
        }
    }

}
