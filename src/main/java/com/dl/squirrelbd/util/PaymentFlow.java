package com.dl.squirrelbd.util;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.dl.squirrelbd.bean.PaymentInfo;
import com.dl.squirrelbd.bean.PaymentInfoResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.WalletService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.fragment.ProgressFragment;
import com.dl.squirrelbd.ui.views.Callback;

import java.math.BigDecimal;

/**
 * Gate before a balance payment: reads the shop's payment settings and answers whether to set a
 * payment password first, to pay without one (password-free limit), or with the password the
 * user enters in the password popup.
 */
public class PaymentFlow {

    /** No payment password is set yet. */
    public static final String ACTION_SET = "action_set";
    /** Password-free payment covers the amount; pay with no password. */
    public static final String ACTION_GOON = "action_goon";
    /** The settings could not be read, or the user closed the password popup. */
    public static final String ACTION_CANCEL = "action_cancel";

    /**
     * Receives one of the ACTION_ constants or the entered password, RSA-encrypted as every
     * payment password is sent.
     */
    public interface PaymentCallback {
        void onResult(String result);
    }

    /**
     * The progress dialog is up while the settings load and again when the answer is
     * ACTION_GOON or a password, so the payment request that follows runs under it and its
     * callbacks dismiss it; it is down for ACTION_SET, ACTION_CANCEL and while the popup shows.
     */
    public static void start(final FragmentManager fragmentManager, final Activity activity, final BigDecimal amount,
                             final View parentView, final PaymentCallback callback) {
        ProgressFragment.getInstance().show(fragmentManager, null);
        WalletService.getInstance().getPaymentInfo(new BaseNetService.NetServiceListener<PaymentInfoResultInfo>() {
            @Override
            public void successListener(PaymentInfoResultInfo result) {
                PaymentInfo paymentInfo = result.getPaymentInfo();
                if (!paymentInfo.getIsSetPaymentPassword()) {
                    ProgressFragment.getInstance().dismiss();
                    callback.onResult(ACTION_SET);
                } else if (paymentInfo.getIsSetNonPayment() && amount.compareTo(paymentInfo.getNonPaymentMoney()) <= 0) {
                    callback.onResult(ACTION_GOON);
                } else {
                    ProgressFragment.getInstance().dismiss();
                    askPassword(fragmentManager, activity, parentView, callback);
                }
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(error.getMessage());
                callback.onResult(ACTION_CANCEL);
            }
        });
    }

    private static void askPassword(FragmentManager fragmentManager, Activity activity, View parentView,
                                    PaymentCallback callback) {
        PasswordListener listener = new PasswordListener(fragmentManager, callback);
        listener.popup = PopupUtils.showPasswordPopup(activity, parentView, listener);
    }

    /**
     * The popup stays open until six digits are entered; it is then closed, and the "dismiss" it
     * reports on closing is not taken as a cancel.
     */
    private static class PasswordListener implements Callback<String> {
        private FragmentManager fragmentManager;
        private PaymentCallback callback;
        private PopupUtils.PasswordPopupWindow popup;
        private boolean answered;

        PasswordListener(FragmentManager fragmentManager, PaymentCallback callback) {
            this.fragmentManager = fragmentManager;
            this.callback = callback;
        }

        @Override
        public void accept(String value) {
            if (answered) {
                return;
            }
            answered = true;
            if ("dismiss".equals(value)) {
                callback.onResult(ACTION_CANCEL);
                return;
            }
            popup.dismiss();
            String password = null;
            try {
                password = CryptoUtil.encryptRsa(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ProgressFragment.getInstance().show(fragmentManager, null);
            callback.onResult(password);
        }
    }
}
