/*
 * Shows the details of one mall order passed in the arguments and runs the actions offered by its
 * adapter. onBindVu wraps the order in a one-element list for OrderSellerItemAdapter and passes
 * this fragment as its OrderActionListener. The click callbacks lead to cancel, refund,
 * confirm-receipt and delete requests, to the pay screen, or to the return-goods screen. On
 * success, each status request writes the server's new status into both the local list and the
 * static OrderMallFragment.sellerOrderList, so the order list screen shows the change. Delete
 * removes the order from the shared list and closes the activity.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.OrderProductItem;
import com.dl.squirrelbd.bean.OrderStatusResponse;
import com.dl.squirrelbd.bean.PayOrderInfo;
import com.dl.squirrelbd.bean.ReceiveOrder;
import com.dl.squirrelbd.bean.SellerOrderInfo;
import com.dl.squirrelbd.callback.OrderActionListener;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.SellerOrderInfoService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.OrderDetailActivity;
import com.dl.squirrelbd.ui.PayActivity;
import com.dl.squirrelbd.ui.adapter.OrderSellerItemAdapter;
import com.dl.squirrelbd.ui.views.OrderDetailViewHolder;
import com.dl.squirrelbd.util.AlipayHelper;
import com.dl.squirrelbd.util.ToastUtils;
import com.dl.squirrelbd.util.WxPayHelper;

import java.util.ArrayList;

/**
 * 商城订单_商城订单详情Fragment
 */
public class OrderSellerDetailFragment extends BasePresenterFragment<OrderDetailViewHolder> implements OrderActionListener {

    public static OrderSellerDetailFragment newInstance() {
        return new OrderSellerDetailFragment();
    }

    @Override
    protected Class<OrderDetailViewHolder> getPresenterClass() {
        return OrderDetailViewHolder.class;
    }

    private OrderSellerItemAdapter itemAdapter;
    /**
     * Filled from the session's display id in onBindVu and sent as the first argument of every
     * order request.
     */
    private String userToken;
    private SellerOrderInfo sellerOrderInfo;
    /**
     * Holds just the order from the arguments, so the adapter shows a single order.
     */
    private ArrayList<SellerOrderInfo> sellerOrders = new ArrayList<SellerOrderInfo>();

    @Override
    protected void onBindVu() {
        userToken = UserSession.getInstance().getDisplayCvsId();
        // The order arrives as a Parcelable under "sellerOrderInfo"; the same key is reused when
        // the return-goods screen is opened.
        sellerOrderInfo = getArguments().getParcelable("sellerOrderInfo");
        sellerOrders.add(sellerOrderInfo);
        itemAdapter = new OrderSellerItemAdapter(getActivity(), sellerOrders,this);
        presenter.bindOrderInfo(sellerOrderInfo);
        presenter.setAdapter(itemAdapter);
    }

    /**
     * 取消订单请求
     * @param orderId
     */
    private void cancelOrder(final String orderId) {
        // On success the status from the response is set on every order with this id, first in the
        // local list and then in the shared list.
        SellerOrderInfoService.getInstance().cancelOrder(userToken, orderId, new BaseNetService.NetServiceListener<OrderStatusResponse>() {
            @Override
            public void successListener(OrderStatusResponse orderStatusResponse) {
                /*改变fragment界面中的数据集合*/
                for (int i = 0; i < sellerOrders.size(); i++) {
                    if (orderId.equals(sellerOrders.get(i).getOrderId())) {
                        sellerOrders.get(i).setStatus(orderStatusResponse.getStatus());
                    }
                }
                /*改变父界面OrderMallFragment中的sellerOrderList集合数据*/
                for (int i=0;i<OrderMallFragment.sellerOrderList.size();i++){
                    if(orderId.equals(OrderMallFragment.sellerOrderList.get(i).getOrderId())){
                        OrderMallFragment.sellerOrderList.get(i).setStatus(orderStatusResponse.getStatus());
                    }
                }
                itemAdapter.setOrders(sellerOrders);
                itemAdapter.notifyDataSetChanged();
                // The adapter is refreshed even when the fragment is detached. Only the toast is
                // skipped, since getString needs an attached fragment.
                if (!isAdded()) return;
                ToastUtils.showLongToast(getString(R.string.success_cancel));
            }

            @Override
            public void errorListener(RespError e) {
                ToastUtils.showLongToast(e.getMessage());
            }
        });
    }

    /**
     * 申请退款请求
     * @param orderId
     */
    private void requestRefund(final String orderId) {
        // Same flow as cancelOrder, but it sends a refund request and shows the refund message.
        SellerOrderInfoService.getInstance().applyRefund(userToken, orderId, new BaseNetService.NetServiceListener<OrderStatusResponse>() {
            @Override
            public void successListener(OrderStatusResponse orderStatusResponse) {
                /*改变fragment界面中的数据集合*/
                for (int i = 0; i < sellerOrders.size(); i++) {
                    if (orderId.equals(sellerOrders.get(i).getOrderId())) {
                        sellerOrders.get(i).setStatus(orderStatusResponse.getStatus());
                    }
                }
                /*改变父界面OrderMallFragment中的sellerOrderList集合数据*/
                for (int i=0;i<OrderMallFragment.sellerOrderList.size();i++){
                    if(orderId.equals(OrderMallFragment.sellerOrderList.get(i).getOrderId())){
                        OrderMallFragment.sellerOrderList.get(i).setStatus(orderStatusResponse.getStatus());
                    }
                }
                itemAdapter.setOrders(sellerOrders);
                itemAdapter.notifyDataSetChanged();
                // As in cancelOrder, both lists are updated before the attached check, so a
                // detached fragment still changes the shared data.
                if (!isAdded()) return;
                ToastUtils.showLongToast(getString(R.string.success_return_money));
            }

            @Override
            public void errorListener(RespError e) {
                ToastUtils.showLongToast(e.getMessage());
            }
        });
    }

    /**
     * 确认收货请求
     * @param orderId
     */
    private void confirmReceipt(final String orderId) {
        // Besides the order status, the response carries per-item statuses that are copied into
        // the shared order's items.
        SellerOrderInfoService.getInstance().receiveOrder(userToken, orderId, new BaseNetService.NetServiceListener<ReceiveOrder>() {
            @Override
            public void successListener(ReceiveOrder receiveOrder) {
                /*改变fragment界面中的数据集合*/
                for (int i = 0; i < sellerOrders.size(); i++) {
                    if (orderId.equals(sellerOrders.get(i).getOrderId())) {
                        sellerOrders.get(i).setStatus(receiveOrder.getStatus());
                    }
                }
                /*改变父界面OrderMallFragment中的sellerOrderList集合数据*/
                for (int i=0;i<OrderMallFragment.sellerOrderList.size();i++){
                    if(orderId.equals(OrderMallFragment.sellerOrderList.get(i).getOrderId())){
                        OrderMallFragment.sellerOrderList.get(i).setStatus(receiveOrder.getStatus());
                        /*同步更新订单中各商品的状态*/
                        ArrayList<OrderProductItem> modifyList = OrderMallFragment.sellerOrderList.get(i).getProductItemList();
                        // Matches items by product id against every entry in the response. For
                        // example, if the shared order holds A and B and the response lists only A
                        // with a new status, A takes that status and B keeps its own.
                        for (int j=0;j<modifyList.size();j++){
                            for (int k=0;k<receiveOrder.getItemList().size();k++){
                                if(modifyList.get(j).getProductId().equals(receiveOrder.getItemList().get(k).getProductId())){
                                    modifyList.get(j).setStatus(receiveOrder.getItemList().get(k).getStatus());
                                }
                            }
                        }
                    }
                }
                // Item statuses are copied only into the shared list's order; the local list gets
                // the order status alone.
                itemAdapter.setOrders(sellerOrders);
                itemAdapter.notifyDataSetChanged();
                if (!isAdded()) return;
                ToastUtils.showLongToast(getString(R.string.success_recever));
            }

            @Override
            public void errorListener(RespError e) {
                ToastUtils.showLongToast(e.getMessage());
            }
        });
    }

    /**
     * 删除订单请求
     * @param orderId
     */
    private void deleteOrder(final String orderId){
        // On success the order leaves the shared list, a message is shown and the screen closes.
        SellerOrderInfoService.getInstance().deleteOrder(userToken, orderId, new BaseNetService.NetServiceListener<BaseRespObj>() {
            @Override
            public void successListener(BaseRespObj baseRespObj) {
                for (int i=0;i<OrderMallFragment.sellerOrderList.size();i++){
                    if(OrderMallFragment.sellerOrderList.get(i).getOrderId().equals(orderId)){
                        OrderMallFragment.sellerOrderList.remove(OrderMallFragment.sellerOrderList.get(i));
                    }
                }
                // The shared list is changed before this check; only the toast and closing the
                // activity need an attached fragment.
                if (!isAdded()) return;
                ToastUtils.showLongToast(getString(R.string.success_delete));
                getActivity().finish();
            }

            @Override
            public void errorListener(RespError e) {
                ToastUtils.showLongToast(e.getMessage());
            }
        });
    }

    /**
     * 选择单个商品点击操作
     * @param groupPosition
     * @param childPosition
     */
    @Override
    public void itemClicked(int groupPosition, int childPosition) {

    }

    /**
     * 商城订单-----确认订单按钮
     * @param orderId
     * @param sellerType
     */
    @Override
    public void confirmOrderClicked(String orderId, int sellerType) {

    }

    @Override
    public void goBuyOrderClicked(PayOrderInfo orderInfo,int type) {
        // Both payment helpers are given the current activity before the pay screen starts.
        AlipayHelper.setSecondaryActivity(getActivity());
        WxPayHelper.setPayActivity(getActivity());
        Intent intent = new Intent(getActivity(), PayActivity.class);
        // PayActivity receives the order under "orderInfo" and the order type under "order_type".
        intent.putExtra("orderInfo", orderInfo);
        intent.putExtra("order_type", type);
        startActivity(intent);
    }

    /**
     * 商城订单-----取消订单按钮
     * @param orderId
     * @param sellerType
     */
    @Override
    public void canceOrderClicked(String orderId, int sellerType) {
        // sellerType is ignored; only the order id reaches the request.
        cancelOrder(orderId);
    }
    @Override
    public void canceOrderClicked(String orderId, int sellerType, String specifyString){

    }

    /**
     * 商城订单-----删除订单按钮
     * @param orderId
     * @param sellerType
     */
    @Override
    public void deleteOrderClicked(String orderId, int sellerType) {
        // Deleting ends in getActivity().finish() on success, so this screen closes.
        deleteOrder(orderId);
    }
    @Override
    public void deleteOrderClicked(String orderId, int sellerType, String specifyString){

    }

    /**
     * 商城订单-----申请退款按钮
     * @param orderId
     */
    @Override
    public void returnOrderMoneyClicked(String orderId) {
        // Starts the refund request with no prompt in this class.
        requestRefund(orderId);
    }

    /**
     * 商城订单-----确认收货按钮
     * @param orderId
     * @param sellerType
     */
    @Override
    public void confirmOrderWareClicked(String orderId, int sellerType) {
        // sellerType is ignored here as well.
        confirmReceipt(orderId);
    }

    /**
     * 商城订单-----申请退货按钮
     * @param orderId
     * @param productId
     */
    @Override
    public void returnOrderGoodsClicked(String orderId,String productId) {
        Intent intent = new Intent(getActivity(),OrderDetailActivity.class);
        // OrderDetailActivity is opened in return-goods mode with both ids, the whole order and
        // its item list.
        intent.putExtra("order_detail_key",OrderDetailActivity.OrderDetailType.ORDER_RETURN_GOODS);
        intent.putExtra("order_return_order_id",orderId);
        intent.putExtra("order_return_product_id",productId);
        intent.putExtra("sellerOrderInfo", sellerOrderInfo);
        intent.putExtra("sellerOrderInfoItemList",sellerOrderInfo.getProductItemList());
        // Started through the activity with request code 4, so the result goes to the host
        // activity's onActivityResult and not to this fragment's.
        getActivity().startActivityForResult(intent, 4);
    }
}
