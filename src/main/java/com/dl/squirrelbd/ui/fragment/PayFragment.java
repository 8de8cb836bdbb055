/*
 * Pays an existing order through Alipay or WeChat Pay. onBindVu reads the "orderInfo" and
 * "order_type" arguments, keeps the order id and type, and shows the total and, when it is
 * non-zero, the postage. On the pay button, submitPayment reads the checked radio id from the view
 * holder and asks OrderService for a payment order. Its result goes to AlipayHelper or WxPayHelper
 * together with the order type and id.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.res.Configuration;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.AlipayResultInfo;
import com.dl.squirrelbd.bean.PayOrderInfo;
import com.dl.squirrelbd.bean.WxPayResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.OrderService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.views.PayViewHolder;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.AlipayHelper;
import com.dl.squirrelbd.util.ToastUtils;
import com.dl.squirrelbd.util.WxPayHelper;

public class PayFragment extends BasePresenterFragment<PayViewHolder> {
    /**
     * Both afterResume and onBindVu re-read this from the session, so each request uses the id
     * from the latest call of either.
     */
    private String userId;
    private String orderId;
    private int orderType;
    public static PayFragment newInstance() {
        return new PayFragment();
    }

    @Override
    protected Class<PayViewHolder> getPresenterClass() {
        return PayViewHolder.class;
    }

    @Override
    protected void afterResume() {
        userId = UserSession.getInstance().getDisplayCvsId();
    }
    @Override
    public void onBindVu() {
        PayOrderInfo orderInfo = (PayOrderInfo) getArguments().getParcelable("orderInfo");
        // The order type is sent to the server and is also handed to the payment helper on
        // success.
        orderType=getArguments().getInt("order_type");
        userId = UserSession.getInstance().getDisplayCvsId();
        orderId=orderInfo.getOrderId();
        // A postage of 0 leaves the shipment line unset.
        if (orderInfo.getPostage() != 0){
            presenter.setShipment(getString(R.string.post_age_left) + orderInfo.getPostage() + getString(R.string.post_age_right));
        }
        presenter.setRealPay(getString(R.string.pay_money)+ orderInfo.getTotalPrice());
        presenter.setCallback(clickListener);
    }

    ValueCallback2<Integer> clickListener = new ValueCallback2<Integer>() {
        @Override
        public void accept(Integer id) {
            onPayOptionSelected(id);
        }
    };

    /**
     * Only the pay button id is handled. Any other id falls through the switch with no effect.
     */
    private void onPayOptionSelected(Integer id) {
        switch (id) {

            case R.id.firm_order_pay_button:
                submitPayment();
                break;

        }
    }
    private void submitPayment() {
        // -1 means that no radio button is checked. The progress dialog is shown only after this
        // check, so the early return needs no dismiss.
        if (presenter.getCheckedPaymentId() == -1) {
            ToastUtils.showLongToast(getString(R.string.choose_payment_method));
            return;
        } else {
            ProgressFragment.getInstance().show(getFragmentManager(), null);
            if (presenter.getCheckedPaymentId() == R.id.alipay_radio) {
                payWithAlipay();
            }else  if(presenter.getCheckedPaymentId() == R.id.wxpay_radio){
                payWithWxpay();
            }
        }
    }

    private void payWithAlipay(){
        OrderService.getInstance().orderAliPay(userId, orderId,orderType,
                new BaseNetService.NetServiceListener<AlipayResultInfo>() {
                    @Override
                    public void successListener(AlipayResultInfo result) {
                        ProgressFragment.getInstance().dismiss();
                        AlipayHelper.startPay(getActivity(),result.getAliPayRequestString());
                        // The helper receives the order type and id after startPay is called.
                        // payWithWxpay does the same for WxPayHelper.
                        AlipayHelper.setOrderType(orderType);
                        AlipayHelper.setOrderId(orderId);
                    }

                    @Override
                    public void errorListener(RespError error) {
                        ProgressFragment.getInstance().dismiss();
                        ToastUtils.showLongToast(error.getMessage());
                    }
                });
    }

    private void payWithWxpay(){
        OrderService.getInstance().orderWxPay(userId, orderId,orderType,
                new BaseNetService.NetServiceListener<WxPayResultInfo>() {

            @Override
            public void successListener(WxPayResultInfo result) {
                ProgressFragment.getInstance().dismiss();
                WxPayHelper.launchPay(getActivity(),result.getWxPayParams());
                WxPayHelper.setSourceType(orderType);
                WxPayHelper.setOrderId(orderId);
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(error.getMessage());
            }
        });
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
