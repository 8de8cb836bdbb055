/*
 * Checks the user's login password before a payment password is set. A confirm tap with a
 * non-blank entry calls validateLoginPassword. That method logs in again using the account name
 * stored in preferences and the entered password. A successful login updates the session user and
 * token prefix, then posts a "set2" ContentPayload carrying the password for the next step. A
 * failed login or a missing stored name ends with a toast.
 */
package com.dl.squirrelbd.ui.fragment;

import android.app.Activity;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.CvsUserResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.LoginService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.PaymentLoginPasswordPage;
import com.dl.squirrelbd.util.CryptoUtil;
import com.dl.squirrelbd.util.JsonPreferences;
import com.dl.squirrelbd.util.TokenUtil;
import com.dl.squirrelbd.util.ToastUtils;

public class WalletPaymentPasswordSetFragment extends BasePresenterFragment<PaymentLoginPasswordPage> {

    /**
     * Only the confirm id is handled; the entry is trimmed, so all spaces counts as empty.
     */
    Callback<Integer> passwordListener = new Callback<Integer>() {
        @Override
        public void accept(Integer id) {
            switch (id) {
                case R.id.bank_card_add_ok:
                    if(!presenter.getCode().trim().isEmpty()) {
                        validateLoginPassword(presenter.getCode().trim());
                    } else {
                        ToastUtils.showShortToast("登录密码不能为空");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The progress dialog opens first, and every path below dismisses it: success, failure and the
     * missing-name case.
     */
    private void validateLoginPassword(final String loginPassword) {
        ProgressFragment.getInstance().show(getFragmentManager(), null);

        BaseNetService.NetServiceListener<CvsUserResultInfo> cvsUserListener = new BaseNetService.NetServiceListener<CvsUserResultInfo>() {
            @Override
            public void successListener(CvsUserResultInfo response) {
                handleSuccess(response);
            }

            public void handleSuccess(CvsUserResultInfo response) {
                // The login answer replaces the session user and sets the token prefix before the
                // next step is posted.
                UserSession.getInstance().setUser(response.getCvsInfo());
                TokenUtil.setPrefix(response.getToken());
                ProgressFragment.getInstance().dismiss();

                OrderPayloads.ContentPayload payload = new OrderPayloads.ContentPayload("set2");
                payload.setData(loginPassword);
                eventBus.post(payload);
            }

            @Override
            public void errorListener(RespError error) {
                // The server message is not shown; any failure gives the same retry toast.
                ToastUtils.showLongToast("登录密码验证失败，请重试！");
                ProgressFragment.getInstance().dismiss();
            }
        };

        // Re-login with the stored account name to verify the entered password
        JsonPreferences preferences = JsonPreferences.getInstance("squirrel_cvs", Activity.MODE_PRIVATE);
        byte[] cvsNameBytes = null;
        try {
            // Any failure while reading or decoding the stored name is printed and leaves
            // cvsNameBytes null, which leads to the sign-in-again toast below.
            cvsNameBytes = CryptoUtil.decodeBase64(preferences.getObject("cvs_name", String.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bytes are decoded with the platform default charset.
        String cvsName = cvsNameBytes == null ? null : new String(cvsNameBytes);
        // Null means no usable stored account name, so no request is made and the user is told to
        // sign in again.
        if (cvsName == null) {
            ToastUtils.showLongToast("登录账户已经失效，请退出应用后重新登录，再进行此操作！");
            ProgressFragment.getInstance().dismiss();
        } else {
            LoginService.getInstance().cvsLogin(cvsName, loginPassword, cvsUserListener);
        }
    }


    public static WalletPaymentPasswordSetFragment newInstance() {
        return new WalletPaymentPasswordSetFragment();
    }

    @Override
    protected Class<PaymentLoginPasswordPage> getPresenterClass() {
        return PaymentLoginPasswordPage.class;
    }

    @Override
    protected void releasePresenter() {
        super.releasePresenter();
    }

    @Override
    protected void onBindVu() {
        ((PaymentLoginPasswordPage)presenter).setListener(passwordListener);
    }
}
