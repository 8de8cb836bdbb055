/*
 * First step of resetting the payment password: the user enters a verification code sent to the
 * session phone, which is shown masked. A confirm tap with a non-blank code calls
 * validateVerifyCode. On success it posts a "reset2" ContentPayload carrying the code for the next
 * step. The send-code button is started when the view is bound and stopped before the presenter is
 * released.
 */
package com.dl.squirrelbd.ui.fragment;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.WalletService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.PaymentResetVerifyCodePage;
import com.dl.squirrelbd.util.ToastUtils;

public class WalletPaymentPasswordResetFragment extends BasePresenterFragment<PaymentResetVerifyCodePage> {

    /**
     * Only the confirm id is handled; the code is trimmed, so an entry of only spaces counts as
     * empty and shows a toast.
     */
    Callback<Integer> verifyCodeListener = new Callback<Integer>() {
        @Override
        public void accept(Integer id) {
            switch (id) {
                case R.id.bank_card_add_ok:
                    if(!presenter.getCode().trim().isEmpty()) {
                        submitVerifyCode(presenter.getCode().trim());
                    } else {
                        ToastUtils.showShortToast("验证码不能为空");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The progress dialog is dismissed in both callbacks; a failure toasts the server message and
     * posts nothing.
     */
    private void submitVerifyCode(final String code) {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        WalletService.getInstance().validateVerifyCode(code, new BaseNetService.NetServiceListener<BaseRespObj>() {
            @Override
            public void successListener(BaseRespObj response) {
                handleSuccess(response);
            }

            public void handleSuccess(BaseRespObj response) {
                OrderPayloads.ContentPayload payload = new OrderPayloads.ContentPayload("reset2");
                payload.setData(code);
                eventBus.post(payload);
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLongToast(error.getMessage());
                ProgressFragment.getInstance().dismiss();
            }
        });
    }

    public static WalletPaymentPasswordResetFragment newInstance() {
        return new WalletPaymentPasswordResetFragment();
    }

    @Override
    protected Class<PaymentResetVerifyCodePage> getPresenterClass() {
        return PaymentResetVerifyCodePage.class;
    }

    @Override
    protected void releasePresenter() {
        // Stops the button before super releases the presenter, while the presenter is still
        // reachable.
        presenter.getSendCodeButton().stop();
        super.releasePresenter();
    }

    @Override
    protected void onBindVu() {
        presenter.setListener(verifyCodeListener);
        // Show the phone number with its middle digits masked
        presenter.setPhone(UserSession.getInstance().getUser().getMobileNumber().substring(0, 3) + "****"
                + UserSession.getInstance().getUser().getMobileNumber().substring(7));

        presenter.getSendCodeButton().start();
    }
}
