/*
 * Runs a payment screen whose content and request path depend on the ShowLayout passed as
 * "payKey". onBindVu reads the arguments once, fills the view holder and keeps the order data for
 * the phone, life or flow case in a field that the pay methods read later. clickListener records
 * the chosen method in paymentMethod and, on the apply button, calls submitPayment, which routes
 * by layout and method. Alipay and WeChat Pay ask the server for an order and hand its result to
 * AlipayHelper or WxPayHelper. Balance payment first runs PaymentFlow for a password and then
 * sends a balance request, and each payment request shows the shared ProgressFragment and
 * dismisses it in both of its callbacks.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.AlipayResultInfo;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.CreateFlowOrderResultInfo;
import com.dl.squirrelbd.bean.FlowInfo;
import com.dl.squirrelbd.bean.LifeRecharge;
import com.dl.squirrelbd.bean.PaySuccessDetailResultInfo;
import com.dl.squirrelbd.bean.PhoneInfoDetailResultInfo;
import com.dl.squirrelbd.bean.PhoneRecharge;
import com.dl.squirrelbd.bean.WxPayResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.FlowService;
import com.dl.squirrelbd.netservice.RechargeService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.LoginActivity;
import com.dl.squirrelbd.ui.OtherPaymentActivity;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.OtherPaymentViewHolder;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.AlipayHelper;
import com.dl.squirrelbd.util.PaymentFlow;
import com.dl.squirrelbd.util.ToastUtils;
import com.dl.squirrelbd.util.WxPayHelper;

import java.math.BigDecimal;

/**
 * Payment screen for four flows, chosen by the "payKey" argument: adding funds (ADDCOST), phone
 * recharge (PHONECHARGES), life payment (LIFEPAYMENT) and mobile data (PHONEFLOW). The three
 * recharge flows read their order data from "payParam".
 */
public class OtherPaymentFragment extends BasePresenterFragment<OtherPaymentViewHolder> {

    /**
     * Which of the four flows this screen runs. It is set once from the "payKey" argument in
     * onBindVu and read by submitPayment to pick the request.
     */
    private OtherPaymentActivity.ShowLayout showLayout;
    // 1 = Alipay, 2 = balance, 3 = WeChat Pay, -1 = none chosen
    private int paymentMethod = -1;
    /**
     * Session id sent with the recharge and add-funds requests. Both afterResume and onBindVu
     * re-read it, so requests use the session's id as of the latest call of either.
     */
    private String userId;
    /**
     * Only the field that matches showLayout is filled from "payParam"; the other two stay null.
     * That is why each pay method for a flow returns early when its own field is null.
     */
    private PhoneRecharge phoneRecharge;
    private LifeRecharge lifeRecharge;
    private FlowInfo flowInfo;

    public static OtherPaymentFragment newInstance() {
        return new OtherPaymentFragment();
    }

    @Override
    protected Class<OtherPaymentViewHolder> getPresenterClass() {
        return OtherPaymentViewHolder.class;
    }

    @Override
    protected void afterResume() {
        // Re-reads the id each time this hook runs, so a login started from submitPayment can show
        // up in later requests.
        userId = UserSession.getInstance().getDisplayCvsId();
    }

    @Override
    protected void onBindVu() {
        // Balance is preselected. In ADDCOST the balance option is hidden and submitPayment
        // answers method 2 with the choose-a-method notice, so the user has to pick Alipay or
        // WeChat Pay there.
        paymentMethod=2;
        userId = UserSession.getInstance().getDisplayCvsId();
        // If the value matches none of the four branches below, only the layout is shown and the
        // click callback is set.
        showLayout = (OtherPaymentActivity.ShowLayout) getArguments().getSerializable("payKey");
        presenter.showLayout(showLayout);
        if (showLayout == OtherPaymentActivity.ShowLayout.ADDCOST) {
            presenter.setBalanceVisible(false);
            presenter.setApplyText(getString(R.string.add_cost_apply));
        } else if (showLayout == OtherPaymentActivity.ShowLayout.PHONECHARGES) {
            presenter.setPayChannelVisible(true);
            phoneRecharge = getArguments().getParcelable("payParam");
            presenter.setPhoneChargesNumber(phoneRecharge.getNumber());
            // The amount is shown with the R.string.yuan text appended, e.g. an amount of 50 shows
            // as 50 followed by that suffix.
            presenter.setPhoneChargesPrice(phoneRecharge.getAmount() + getString(R.string.yuan));
            // The holder details for the number arrive asynchronously, and the mobile info panel
            // is filled in loadPhoneInfo's callback.
            loadPhoneInfo();
        } else if (showLayout == OtherPaymentActivity.ShowLayout.LIFEPAYMENT) {
            presenter.setPayChannelVisible(true);
            lifeRecharge = getArguments().getParcelable("payParam");
            presenter.setLifeNumber(lifeRecharge.getRechargeAccount());
            presenter.setLifePrice(lifeRecharge.getRechargeAmount() + getString(R.string.yuan));
            // The life type code becomes its label through getLifeTypeName, which can give null
            // for an unknown code.
            presenter.setLifeCategory(getLifeTypeName(lifeRecharge.getType()));
        } else if (showLayout == OtherPaymentActivity.ShowLayout.PHONEFLOW) {
            presenter.setPayChannelVisible(false);
            // A FlowInfo: the package's label (facevalue) and its price with the unit (trafficvalue).
            flowInfo = getArguments().getParcelable("payParam");
            presenter.setPhoneChargesNumber(flowInfo.getPhoneNumber());
            presenter.setPhoneChargesPrice(flowInfo.getFacevalue() + " " + flowInfo.getTrafficvalue());
        }
        // Clicks reach submitPayment only through this callback, so the fields above are set
        // before any payment can start.
        presenter.setCallback(clickListener);
    }

    /**
     * Maps the life type code to a label: 1 is water, 2 is electricity and 3 is gas. Any other
     * code yields null.
     */
    private String getLifeTypeName(int type) {
        if (type == 1) {
            return getString(R.string.life_water);
        }
        if (type == 2) {
            return getString(R.string.life_electricity);
        }
        if (type == 3) {
            return getString(R.string.life_gas);
        }
        return null;
    }

    /**
     * Starts PaymentFlow for a balance payment of amount. PaymentFlow reports its outcome as one
     * string: one of its ACTION_ constants or the entered password. The constants are tested
     * first, and anything else is treated as the password. ACTION_GOON continues without a
     * password, so pay receives null and the balance request is sent with a null password.
     */
    private void startBalancePayment(BigDecimal amount, final Callback<String> pay) {
        PaymentFlow.start(getFragmentManager(), getActivity(), amount, presenter.getView(),
                new PaymentFlow.PaymentCallback() {
                    @Override
                    public void onResult(String password) {
                        if(PaymentFlow.ACTION_SET.equals(password)){
                            ToastUtils.showLongToast("请您先设置支付密码");
                        }else if(PaymentFlow.ACTION_CANCEL.equals(password)){
                            ToastUtils.showShortToast("您已取消支付");
                        }else {
                            // ACTION_GOON is turned into null here, so the pay callback never
                            // receives the constant itself.
                            pay.accept(PaymentFlow.ACTION_GOON.equals(password) ? null : password);
                        }
                    }
                });
    }

    /**
     * Balance payment for a phone recharge. The password is null when PaymentFlow goes on without
     * one (ACTION_GOON).
     */
    private void payPhoneBalance(String password) {
        // Returns silently when the screen is not in the phone flow, because phoneRecharge was
        // never set.
        if (phoneRecharge == null) return;
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        RechargeService.getInstance().cvsRechargePhoneBalance(userId, phoneRecharge.getNumber(), phoneRecharge.getAmount(), password,
                new BaseNetService.NetServiceListener<PaySuccessDetailResultInfo>() {

                    @Override
                    public void successListener(PaySuccessDetailResultInfo result) {
                        ProgressFragment.getInstance().dismiss();
                        // The result is not shown here. It goes out on eventBus as a "PaySuccess"
                        // payload that carries the server's success detail.
                        OrderPayloads.Payload payload = new OrderPayloads.Payload("PaySuccess");
                        payload.setData(result.getSuccessDetail());
                        eventBus.post(payload);
                    }

                    @Override
                    public void errorListener(RespError error) {
                        ProgressFragment.getInstance().dismiss();
                        ToastUtils.showLongToast(error.getMessage());
                    }
                });
    }

    /**
     * Balance payment for a mobile-data package, sent by its product id (the server's face value).
     * As in payPhoneBalance, the password may be null.
     */
    private void payFlowBalance(String password) {
        if (flowInfo == null) return;
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        // Unlike the recharge calls, this one sends no userId but does pass paymentMethod.
        // submitPayment lets that value reach here only as 2.
        FlowService.getInstance().createFlowOrder(flowInfo.getPhoneNumber(), flowInfo.getTrafficprodid(), paymentMethod, password,
                new BaseNetService.NetServiceListener<CreateFlowOrderResultInfo>() {

                    @Override
                    public void successListener(CreateFlowOrderResultInfo result) {
                        ProgressFragment.getInstance().dismiss();
                        OrderPayloads.Payload payload = new OrderPayloads.Payload("PaySuccess");
                        payload.setData(result.getSuccessDetail());
                        eventBus.post(payload);
                    }

                    @Override
                    public void errorListener(RespError error) {
                        ProgressFragment.getInstance().dismiss();
                        ToastUtils.showLongToast(error.getMessage());
                    }
                });
    }

    /**
     * Balance payment for a life recharge. As in payPhoneBalance, the password may be null.
     */
    private void payLifeBalance(String password) {
        if (lifeRecharge == null) return;
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        RechargeService.getInstance().cvsRechargeLifeBalance(
                userId,
                lifeRecharge.getRechargeAccount(),
                lifeRecharge.getRechargeAmount(),
                lifeRecharge.getType(),
                lifeRecharge.getProvinceId(),
                lifeRecharge.getCityId(),
                lifeRecharge.getUnitId(),
                password,
                new BaseNetService.NetServiceListener<BaseRespObj>() {

                    @Override
                    public void successListener(BaseRespObj result) {
                        // Unlike the phone and flow balance paths, success posts no event. It
                        // shows the payment-success toast, dismisses the dialog and finishes the
                        // activity.
                        ToastUtils.showLongToast(getString(R.string.payment_success));
                        ProgressFragment.getInstance().dismiss();
                        getActivity().finish();
                    }

                    @Override
                    public void errorListener(RespError error) {
                        ProgressFragment.getInstance().dismiss();
                        ToastUtils.showLongToast(error.getMessage());
                    }
                });
    }

    private void submitPayment() {
        if (paymentMethod == -1) {
            ToastUtils.showLongToast(getString(R.string.choose_payment_method));
            return;
        }
        // Logged-out users are sent to LoginActivity and nothing is paid. They have to press apply
        // again after logging in.
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            if (showLayout == OtherPaymentActivity.ShowLayout.ADDCOST) {
                // Only emptiness is checked here. createAlipayOrder and createWxpayOrder do the
                // parsing and the range check.
                if (TextUtils.isEmpty(presenter.getAmount())) {
                    ToastUtils.showLongToast(getString(R.string.payment_amount_null_notice));
                } else {
                    // The checks are separate ifs, but paymentMethod holds one of 1, 2 or 3 at
                    // this point, so exactly one branch runs.
                    if (paymentMethod == 1) {
                        createAlipayOrder();
                    }
                    if (paymentMethod == 3) {
                        createWxpayOrder();
                    }
                    if (paymentMethod == 2) {
                        ToastUtils.showLongToast(getString(R.string.choose_payment_method));
                    }
                }
            } else if (showLayout == OtherPaymentActivity.ShowLayout.PHONECHARGES) {
                if (paymentMethod == 1) {
                    payPhoneAlipay();
                }
                if (paymentMethod == 2) {
                    // PaymentFlow gets the phone amount as a BigDecimal for display and checking,
                    // and the password it yields is passed on to payPhoneBalance.
                    startBalancePayment(new BigDecimal(phoneRecharge.getAmount()), new Callback<String>() {
                        @Override
                        public void accept(String password) {
                            payPhoneBalance(password);
                        }
                    });
                }
                if (paymentMethod == 3) {
                    payPhoneWxpay();
                }
            } else if (showLayout == OtherPaymentActivity.ShowLayout.LIFEPAYMENT) {
                if (paymentMethod == 1) {
                    payLifeAlipay();
                }
                if (paymentMethod == 2) {
                    // The life amount goes through String.valueOf, so BigDecimal parses its
                    // printed decimal form, e.g. 30.5 stays 30.5.
                    startBalancePayment(new BigDecimal(String.valueOf(lifeRecharge.getRechargeAmount())), new Callback<String>() {
                        @Override
                        public void accept(String password) {
                            payLifeBalance(password);
                        }
                    });
                }
                if (paymentMethod == 3) {
                    payLifeWxpay();
                }
            } else if (showLayout == OtherPaymentActivity.ShowLayout.PHONEFLOW) {
                // In this flow only balance (2) starts a payment. The pay channel was hidden in
                // onBindVu, and any other method value does nothing here.
                if (paymentMethod == 2) {
                    // The price comes with its unit, as "30元".
                    startBalancePayment(new BigDecimal(flowInfo.getTrafficvalue().replace("元", "")), new Callback<String>() {
                        @Override
                        public void accept(String password) {
                            payFlowBalance(password);
                        }
                    });
                }
            }
        }
    }


    /**
     * Asks the server for an Alipay request string for this phone recharge and passes it to
     * AlipayHelper.startPay.
     */
    private void payPhoneAlipay() {
        if (phoneRecharge == null) return;
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        RechargeService.getInstance().cvsRechargePhoneAlipay(userId, phoneRecharge.getNumber(), phoneRecharge.getAmount(), new BaseNetService.NetServiceListener<AlipayResultInfo>() {

            @Override
            public void successListener(AlipayResultInfo result) {
                ProgressFragment.getInstance().dismiss();
                AlipayHelper.startPay(getActivity(),result.getAliPayRequestString());
                // The order type is set after startPay is called. It is the fixed 4 used by every
                // Alipay path in this class, whereas PayFragment passes its own order_type.
                AlipayHelper.setOrderType(4);
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(error.getMessage());
            }
        });
    }

    /**
     * WeChat Pay counterpart of payPhoneAlipay. The server's pay parameters go to
     * WxPayHelper.launchPay, and then the source type is set to the same fixed 4.
     */
    private void payPhoneWxpay() {
        if (phoneRecharge == null) return;
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        RechargeService.getInstance().cvsRechargePhoneWXpay(userId, phoneRecharge.getNumber(), phoneRecharge.getAmount(),
                new BaseNetService.NetServiceListener<WxPayResultInfo>() {

                    @Override
                    public void successListener(WxPayResultInfo result) {
                        ProgressFragment.getInstance().dismiss();
                        WxPayHelper.launchPay(getActivity(), result.getWxPayParams());
                        WxPayHelper.setSourceType(4);
                    }

                    @Override
                    public void errorListener(RespError error) {
                        ProgressFragment.getInstance().dismiss();
                        ToastUtils.showLongToast(error.getMessage());
                    }
                });
    }

    /**
     * Same steps as payPhoneAlipay, but the request carries the whole life recharge: account,
     * amount, type and the province, city and unit ids.
     */
    private void payLifeAlipay() {
        if (lifeRecharge == null) return;
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        RechargeService.getInstance().cvsRechargeLifeAlipay(
                userId,
                lifeRecharge.getRechargeAccount(),
                lifeRecharge.getRechargeAmount(),
                lifeRecharge.getType(),
                lifeRecharge.getProvinceId(),
                lifeRecharge.getCityId(),
                lifeRecharge.getUnitId(),
                new BaseNetService.NetServiceListener<AlipayResultInfo>() {

                    @Override
                    public void successListener(AlipayResultInfo result) {
                        ProgressFragment.getInstance().dismiss();
                        AlipayHelper.startPay(getActivity(),result.getAliPayRequestString());
                        AlipayHelper.setOrderType(4);
                    }

                    @Override
                    public void errorListener(RespError error) {
                        ProgressFragment.getInstance().dismiss();
                        ToastUtils.showLongToast(error.getMessage());
                    }
                });
    }

    /**
     * WeChat Pay counterpart of payLifeAlipay, with the same life recharge fields and the same
     * fixed source type 4 after launchPay.
     */
    private void payLifeWxpay() {
        if (lifeRecharge == null) return;
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        RechargeService.getInstance().cvsRechargeLifeWXpay(
                userId,
                lifeRecharge.getRechargeAccount(),
                lifeRecharge.getRechargeAmount(),
                lifeRecharge.getType(),
                lifeRecharge.getProvinceId(),
                lifeRecharge.getCityId(),
                lifeRecharge.getUnitId(),
                new BaseNetService.NetServiceListener<WxPayResultInfo>() {

                    @Override
                    public void successListener(WxPayResultInfo result) {
                        ProgressFragment.getInstance().dismiss();
                        WxPayHelper.launchPay(getActivity(),result.getWxPayParams());
                        WxPayHelper.setSourceType(4);
                    }

                    @Override
                    public void errorListener(RespError error) {
                        ProgressFragment.getInstance().dismiss();
                        ToastUtils.showLongToast(error.getMessage());
                    }
                });
    }

    /**
     * Add-funds order through Alipay. The progress dialog is shown before the amount is parsed, so
     * each early return below has to dismiss it again.
     */
    private void createAlipayOrder() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        float amount;
        try {
            // Float.valueOf accepts forms such as "12.5" (12.5) or "1e2" (100.0) and trims
            // surrounding spaces. Text like "12a" throws and lands in the catch.
            amount = Float.valueOf(presenter.getAmount());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ProgressFragment.getInstance().dismiss();
            ToastUtils.showLongToast(getString(R.string.payment_amount_error_notice));
            return;
        }

        // Zero and negative amounts, e.g. "0" or "-5", get the same notice as text that cannot be
        // parsed.
        if (amount <= 0) {
            ProgressFragment.getInstance().dismiss();
            ToastUtils.showLongToast(getString(R.string.payment_amount_error_notice));
            return;
        }

        RechargeService.getInstance().createAlipayMoneyOrder(userId, amount,
                new BaseNetService.NetServiceListener<AlipayResultInfo>() {

            @Override
            public void successListener(AlipayResultInfo result) {
                ProgressFragment.getInstance().dismiss();
                AlipayHelper.startPay(getActivity(),result.getAliPayRequestString());
                AlipayHelper.setOrderType(4);
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(error.getMessage());
            }
        });
    }

    /**
     * Same parsing and range check as createAlipayOrder. Only the request and the helper that
     * receives the result differ.
     */
    private void createWxpayOrder() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        float amount;
        try {
            amount = Float.valueOf(presenter.getAmount());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ProgressFragment.getInstance().dismiss();
            ToastUtils.showLongToast(getString(R.string.payment_amount_error_notice));
            return;
        }

        if (amount <= 0) {
            ProgressFragment.getInstance().dismiss();
            ToastUtils.showLongToast(getString(R.string.payment_amount_error_notice));
            return;
        }

        RechargeService.getInstance().createWXpayMoneyOrder(userId, amount,
                new BaseNetService.NetServiceListener<WxPayResultInfo>() {

                    @Override
                    public void successListener(WxPayResultInfo result) {
                        ProgressFragment.getInstance().dismiss();
                        WxPayHelper.launchPay(getActivity(),result.getWxPayParams());
                        WxPayHelper.setSourceType(4);
                    }

                    @Override
                    public void errorListener(RespError error) {
                        ProgressFragment.getInstance().dismiss();
                        ToastUtils.showLongToast(error.getMessage());
                    }
                });
    }

    private void loadPhoneInfo() {
        // Unlike the pay methods, this lookup shows no progress dialog.
        if (phoneRecharge == null) return;
        RechargeService.getInstance().getPhoneInfoDetail(phoneRecharge.getNumber(),
                new BaseNetService.NetServiceListener<PhoneInfoDetailResultInfo>() {

                    @Override
                    public void successListener(PhoneInfoDetailResultInfo result) {
                        // The panel is hidden only when all four fields are null or empty. If any
                        // one has text, all four are passed on, empty ones included.
                        if ((result.getUserName() == null || result.getUserName().isEmpty())
                                && (result.getBalance() == null || result.getBalance().isEmpty())
                                && (result.getAddress() == null || result.getAddress().isEmpty())
                                && (result.getOperator() == null || result.getOperator().isEmpty())
                                ) {
                            presenter.setMobileInfoVisible(false);

                        } else {
                            presenter.setMobileInfoVisible(true);
                            presenter.setMobileName(result.getUserName());
                            presenter.setMobileBalance(result.getBalance());
                            presenter.setMobileAddress(result.getAddress());
                            presenter.setMobileOperator(result.getOperator());
                        }
                    }

                    // Failures are ignored: no toast is shown, and the panel keeps whatever
                    // visibility it had.
                    @Override
                    public void errorListener(RespError error) {
                    }
                });
    }


    /**
     * Maps view ids from the view holder. The apply button submits, and each radio button only
     * records its method code without starting a request.
     */
    ValueCallback2<Integer> clickListener = new ValueCallback2<Integer>() {
        @Override
        public void accept(Integer id) {
            if (id == R.id.other_payment_apply_button) {
                submitPayment();
            } else if (id == R.id.alipay_radio) {
                paymentMethod = 1;
            } else if (id == R.id.balance_radio) {
                paymentMethod = 2;
            } else if (id == R.id.wxpay_radio) {
                paymentMethod = 3;
            }
        }
    };

}
