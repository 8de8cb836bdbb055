/*
 * Changes the user's password. When the view holder calls back, validateInputs reads the three
 * fields in order and returns the first problem as a message, or an empty string when all of them
 * pass. Only then is resetPassword sent with the session id and the old and new passwords, and
 * success shows a toast and posts a "PasswordModify" payload on eventBus.
 */
package com.dl.squirrelbd.ui.fragment;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.LoginService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.PasswordViewHolder;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.ToastUtils;

public class PasswordFragment extends BasePresenterFragment<PasswordViewHolder> {
    private static final String TAG = PasswordFragment.class.getName();
    /**
     * These are filled by validateInputs as a side effect and then read by the request.
     * confirmPassword is only compared, not sent.
     */
    String oldPassword;
    String newPassword;
    String confirmPassword;
    public static PasswordFragment newInstance() {
        return new PasswordFragment();
    }

    @Override
    protected Class<PasswordViewHolder> getPresenterClass() {
        return PasswordViewHolder.class;
    }

    public String getUserId() {
        return UserSession.getInstance().getDisplayCvsId();
    }

    @Override
    protected void onBindVu() {
        presenter.setCallback(submitListener);

    }


    ValueCallback2<Integer> submitListener=new ValueCallback2<Integer>() {
        @Override
        public void accept(Integer id) {
        // The clicked id is not checked, so any callback from the view holder triggers validation
        // and submission.
        String error = validateInputs();
        if (!error.isEmpty()) {
            ToastUtils.showLongToast(error);
        } else {
            // The dialog is dismissed in both callbacks, so it stays up only while the request
            // runs.
            ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), TAG);
            LoginService.getInstance().resetPassword(getUserId(), oldPassword, newPassword, new BaseNetService.NetServiceListener<BaseRespObj>() {
                @Override
                public void successListener(BaseRespObj baseRespObj) {
                    ProgressFragment.getInstance().dismiss();
                    ToastUtils.showShortToast(getResources().getString(R.string.me_password_message));
                    eventBus.post(new OrderPayloads.Payload("PasswordModify"));
                }

                @Override
                public void errorListener(RespError respError) {
                    ProgressFragment.getInstance().dismiss();
                    ToastUtils.showLongToast(respError.getMessage());
                }

            });
        }
    }
    };
    /**
     * Stops at the first failure, so later fields are not read; with an empty old password,
     * newPassword keeps its previous value. Example: a new password "abc" with the confirmation
     * "abd" yields the mismatch message.
     */
    private String validateInputs() {
        String error = "";
        oldPassword = presenter.getOldPassword();
        if (oldPassword.isEmpty()) {
            error = "请输入旧密码";
        } else {
            newPassword = presenter.getNewPassword();
            if (newPassword.isEmpty()) {
                error = "请输入新密码";
            } else {
                confirmPassword = presenter.getConfirmPassword();
                if (confirmPassword.isEmpty()) {
                    error = "请输入确认密码";
                } else if (!newPassword.equals(confirmPassword)) {
                    error = "确认密码不正确，请重新输入";
                }
            }
        }
        return error;
    }
}
