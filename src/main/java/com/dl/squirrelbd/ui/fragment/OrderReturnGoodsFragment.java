/*
 * Collects the quantity and reason for returning one product of a mall order and submits them. The
 * submit callback checks the fields in order: count present, count a positive integer, reason
 * present. It then calls applyReturn with the order and product ids from the fragment arguments.
 * On success it copies the new item status into the matching order of the static
 * OrderMallFragment.sellerOrderList. It then puts the product id, the status and that order into
 * an intent, sets result code 4 and closes the activity.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.OrderProductItem;
import com.dl.squirrelbd.bean.ReturnGoodsResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.SellerOrderInfoService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.ReturnGoodsViewHolder;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;

/**
 * 商城订单_申请退货Fragment
 */
public class OrderReturnGoodsFragment extends BasePresenterFragment<ReturnGoodsViewHolder>{
    public static OrderReturnGoodsFragment newInstance(){
        return new OrderReturnGoodsFragment();
    }

    @Override
    protected Class<ReturnGoodsViewHolder> getPresenterClass() {
        return ReturnGoodsViewHolder.class;
    }

    /**
     * Filled from the session's display id in onBindVu and sent as the first argument of
     * applyReturn.
     */
    private String userToken;
    @Override
    protected void onBindVu() {
        userToken = UserSession.getInstance().getDisplayCvsId();
        // The presenter calls submitListener back when the user submits, so the session value must
        // be read before this point.
        presenter.setCallback(submitListener);
    }

    Callback<Integer> submitListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            // An empty count is rejected first, before any parsing.
            if(TextUtils.isEmpty(presenter.getGoodsCount())){
                ToastUtils.showLongToast(getString(R.string.order_returngoods_count_notice));
            }else{
                int goodsCount;
                try{
                    // Text that does not parse becomes 0 and gets the same error as a non-positive
                    // count. For example, "abc" and "-2" both show the count error, while "3" goes
                    // on to the reason check.
                    goodsCount = Integer.valueOf(presenter.getGoodsCount());
                }catch (NumberFormatException e){
                    e.printStackTrace();
                    goodsCount = 0;
                }
                if(goodsCount<=0){
                    ToastUtils.showLongToast(getString(R.string.order_returngoods_count_error));
                }else{
                    if(TextUtils.isEmpty(presenter.getReason())){
                        ToastUtils.showLongToast(getString(R.string.order_returngoods_reason_notice));
                    }else{
                        // Both ids are read from the fragment arguments under these keys. The
                        // final orderId is later used to find the order in the shared list.
                        final String orderId = getArguments().getString("order_return_order_id");
                        final String productId = getArguments().getString("order_return_product_id");
                        // The progress dialog is dismissed in both the success and the error
                        // callback.
                        ProgressFragment.getInstance().show(getFragmentManager(),null);
                        // The count text is parsed again here; it already passed the
                        // positive-integer check above.
                        SellerOrderInfoService.getInstance().applyReturn(userToken, orderId, productId, Integer.valueOf(presenter.getGoodsCount()), presenter.getReason(), new BaseNetService.NetServiceListener<ReturnGoodsResultInfo>() {
                            @Override
                            public void successListener(ReturnGoodsResultInfo returnGoodsResultInfo) {
                                ProgressFragment.getInstance().dismiss();
                                ToastUtils.showLongToast(getString(R.string.order_returngoods_success));
                                Intent intent = new Intent();
                                // This productId shadows the argument one and comes from the
                                // server's returned item, so the search below matches on what the
                                // server reports.
                                String productId = returnGoodsResultInfo.getOrderProductItem().getProductId();
                                int status = returnGoodsResultInfo.getOrderProductItem().getStatus();
                                intent.putExtra("product_id", productId);
                                intent.putExtra("product_status", status);
                                /*对集合中某些项目属性进行更改*/
                                for (int i=0;i<OrderMallFragment.sellerOrderList.size();i++){
                                    ArrayList<OrderProductItem> itemList = OrderMallFragment.sellerOrderList.get(i).getProductItemList();
                                    for (int j=0;j<itemList.size();j++){
                                        // The order-id test sits inside the item loop, so it runs
                                        // once per item. Only items of the order with this id are
                                        // compared by product id.
                                        if(OrderMallFragment.sellerOrderList.get(i).getOrderId().equals(orderId)){
                                            if(itemList.get(j).getProductId().equals(productId)){
                                                itemList.get(j).setStatus(status);
                                                // On a match the changed order and its item list are
                                                // put into the intent; if several items match, the
                                                // last match wins.
                                                intent.putExtra("sellerOrderInfo",OrderMallFragment.sellerOrderList.get(i));
                                                intent.putExtra("sellerOrderInfoItemList", itemList);
                                            }
                                        }
                                    }
                                }
                                // Result code 4 carries product_id and product_status, plus the
                                // order and its item list when a match was found.
                                getActivity().setResult(4,intent);
                                getActivity().finish();
                            }

                            @Override
                            public void errorListener(RespError respError) {
                                ProgressFragment.getInstance().dismiss();
                                // On failure the screen stays open with the input kept, and the
                                // server message is shown.
                                ToastUtils.showLongToast(respError.getMessage());
                            }
                        });
                    }
                }
            }
        }
    };
}
