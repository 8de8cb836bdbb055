/*
 * Runs the payment-password settings screen. It decides which options to show, displays the
 * no-password payment limit, and turns option taps into ContentPayload events on eventBus. If the
 * session user has no payment password yet, loadPaymentInfo asks the server and sets the options
 * from its answer. Otherwise the modify option is shown straight away and the limit comes from
 * fragment arguments. paymentMoney holds a locally known limit and takes precedence over the
 * server value when the no-password option is tapped.
 */
package com.dl.squirrelbd.ui.fragment;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.PaymentInfo;
import com.dl.squirrelbd.bean.PaymentInfoResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.WalletService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.PaymentPasswordView;
import com.dl.squirrelbd.util.ToastUtils;

import java.math.BigDecimal;

public class WalletPaymentPasswordFragment extends BasePresenterFragment<PaymentPasswordView> {

    private static final String TAG = WalletPaymentPasswordFragment.class.getName();

    /**
     * Server answer from loadPaymentInfo; it stays null when the session already reports a payment
     * password, because the load is skipped then.
     */
    private PaymentInfo paymentInfo = null;
    /**
     * Locally known limit, set from arguments or setVisibilatyMoney; null means none, for example
     * after setVisibilatyMoney("").
     */
    private BigDecimal paymentMoney = null;

    /**
     * Shows the progress dialog; both callbacks dismiss it, so it closes on success and on failure
     * alike.
     */
    private void loadPaymentInfo() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        WalletService.getInstance().getPaymentInfo(new BaseNetService.NetServiceListener<PaymentInfoResultInfo>() {
            @Override
            public void successListener(PaymentInfoResultInfo response) {
                handleSuccess(response);
            }

            public void handleSuccess(PaymentInfoResultInfo response) {
                paymentInfo = response.getPaymentInfo();
                // Server says a password exists: the set option is swapped for modify and the
                // limit is shown, e.g. a limit of 50 reads "50/元", or closed when the limit is
                // off.
                if(paymentInfo.getIsSetPaymentPassword()) {
                    presenter.setModifyPasswordVisible(true);
                    presenter.setSetPasswordVisible(false);
                    presenter.setTopLineVisible(true);

                    if(paymentInfo.getIsSetNonPayment()) {
                        presenter.setNonPaymentStatus(paymentInfo.getNonPaymentMoney().toPlainString() + "/元");
                    } else {
                        presenter.setNonPaymentStatus("已关闭");
                    }
                } else {
                    // No password: only the set option is shown, and the limit status is left as
                    // it was.
                    presenter.setSetPasswordVisible(true);
                    presenter.setTopLineVisible(true);
                }
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLongToast(error.getMessage());
                ProgressFragment.getInstance().dismiss();
            }
        });
    }

    /**
     * Maps each tapped option to a ContentPayload key: "modify" with data "1", "reset", "non_pay"
     * with an amount, and "set"; other ids do nothing.
     */
    private Callback<Integer> optionListener = new Callback<Integer>() {
        @Override
        public void accept(Integer id) {
            switch (id) {
                case R.id.modify_payment_password:
                    OrderPayloads.ContentPayload payload = new OrderPayloads.ContentPayload("modify");
                    payload.setData("1");
                    eventBus.post(payload);
                    break;
                case R.id.forget_payment_password:
                    payload = new OrderPayloads.ContentPayload("reset");
                    eventBus.post(payload);
                    break;
                case R.id.non_payment_password:
                    // The no-password option needs a payment password on the session user;
                    // otherwise a short toast asks the user to set one first.
                    if(UserSession.getInstance().getUser().getIsSetPaymentPassword()) {
                        payload = new OrderPayloads.ContentPayload("non_pay");
                        // Amount order is paymentMoney, then the server limit if it is enabled,
                        // else "0.00". Example: the session already has a password, so paymentInfo
                        // is null; with paymentMoney also null, the payload carries "0.00".
                        if(paymentMoney == null) {
                            if(paymentInfo != null && paymentInfo.getIsSetNonPayment()) {
                                payload.setData(paymentInfo.getNonPaymentMoney().toPlainString());
                            } else {
                                payload.setData("0.00");
                            }
                        } else {
                            payload.setData(paymentMoney.toPlainString());
                        }
                        eventBus.post(payload);
                    } else {
                        ToastUtils.showShortToast("请先设置支付密码");
                    }
                    break;
                case R.id.set_payment_password:
                    payload = new OrderPayloads.ContentPayload("set");
                    eventBus.post(payload);
                    break;
                default:
                    break;
            }
        }
    };

    public static WalletPaymentPasswordFragment newInstance() {
        return new WalletPaymentPasswordFragment();
    }

    @Override
    protected Class<PaymentPasswordView> getPresenterClass() {
        return PaymentPasswordView.class;
    }

    @Override
    protected void afterResume() {
        // Runs on every resume, so the options are rechecked against the session user each time
        // the page comes back.
        if (!UserSession.getInstance().getUser().getIsSetPaymentPassword()) {
            loadPaymentInfo();
        } else {
            presenter.setModifyPasswordVisible(true);
            presenter.setSetPasswordVisible(false);
            presenter.setTopLineVisible(true);
        }
    }

    @Override
    protected void onBindVu() {
        super.onBindVu();
        ((PaymentPasswordView)presenter).setListener(optionListener);
        // Same decision as in afterResume; in the already-set branch, the limit shown comes from
        // the arguments.
        if (!UserSession.getInstance().getUser().getIsSetPaymentPassword()) {
            loadPaymentInfo();
        } else {
            presenter.setModifyPasswordVisible(true);
            presenter.setSetPasswordVisible(false);
            presenter.setTopLineVisible(true);
            // Without arguments the status shows as closed. When openPaymentPassword is true,
            // canclePaymentMoney must be a decimal string, or BigDecimal throws.
            if(getArguments() != null && getArguments().getBoolean("openPaymentPassword", false)) {
                paymentMoney = new BigDecimal(getArguments().getString("canclePaymentMoney"));
                presenter.setNonPaymentStatus(paymentMoney.toPlainString() + "/元");
            } else {
                presenter.setNonPaymentStatus("已关闭");
            }
        }
    }

    /**
     * Called with a limit string. "" clears paymentMoney and shows closed; "20.5" stores 20.5 and
     * shows "20.5/元". A non-decimal string makes BigDecimal throw NumberFormatException. The
     * presenter must already be bound.
     */
    public void setVisibilatyMoney(String visibilatyMoney) {
        if("".equals(visibilatyMoney)) {
            paymentMoney = null;
            presenter.setNonPaymentStatus("已关闭");
        } else {
            paymentMoney = new BigDecimal(visibilatyMoney);
            presenter.setNonPaymentStatus(visibilatyMoney + "/元");
        }
    }
}
