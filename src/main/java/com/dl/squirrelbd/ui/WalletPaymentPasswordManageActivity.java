/*
 * Runs a six-digit payment-password entry screen in one of three modes, modify, reset or set,
 * taken from the "key_type" extra. Each NumKeyboard press edits a hidden EditText that is never
 * shown, and updateDots mirrors its length onto six TextViews. At the sixth digit input locks and
 * onPasswordEntered moves a small state machine held in oldPassword and newPassword. Modify first
 * sends the RSA-encrypted old password for validation; every mode then asks for the new password
 * twice, compares the plain entries, encrypts and submits through WalletService. Error callbacks
 * clear the dots, which also unlocks input, and reset the stage fields so entry restarts.
 */
package com.dl.squirrelbd.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.CvsUserInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.WalletService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.customerview.NumKeyboard;
import com.dl.squirrelbd.ui.fragment.ProgressFragment;
import com.dl.squirrelbd.util.CryptoUtil;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.SBDConstants;
import com.dl.squirrelbd.util.ToastUtils;

public class WalletPaymentPasswordManageActivity extends FragmentActivity {

    TextView passwordTypeTextView;

    TextView textOneView;

    TextView textTwoView;

    TextView textThreeView;

    TextView textFourView;

    TextView textFiveView;

    TextView textSixView;

    LinearLayout passwordLayout;

    ImageButton navLeftButton;

    ImageButton navRightButton;

    private EditText hiddenInput;   // 用于真正接收输入文本
    private boolean inputEnabled = true; // 标志位，防止重复触发

    /**
     * Stage fields: null means that stage has not been entered yet. oldPassword only ever holds
     * ciphertext. newPassword holds the plain first entry until the second entry matches it, and
     * then its encrypted form.
     */
    private String oldPassword = null;
    private String newPassword = null;
    private String confirmPassword = null;
    /**
     * Only reset and set modes read this from the "key_id" extra; set mode replaces it with its
     * ciphertext just before submitting.
     */
    private String paymentId;

    TextView titleTextView;

    private SBDConstants.PaymentType paymentType;

    private PopupWindow popupWindow = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wallet_setting_password);

        // Stays null if the extra is missing, in which case none of the mode branches here or in
        // onPasswordEntered match.
        paymentType = (SBDConstants.PaymentType) getIntent().getSerializableExtra("key_type");

        navLeftButton = (ImageButton) findViewById(R.id.navi_left_button);
        navLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                finish();
            }
        });

        navRightButton = (ImageButton) findViewById(R.id.navi_right_button);
        navRightButton.setVisibility(View.GONE);

        titleTextView = (TextView)findViewById(R.id.navi_title_textview);

        passwordTypeTextView = (TextView)findViewById(R.id.password_type_text);

        textOneView = (TextView)findViewById(R.id.text_one);
        textTwoView = (TextView)findViewById(R.id.text_two);
        textThreeView = (TextView)findViewById(R.id.text_three);
        textFourView = (TextView)findViewById(R.id.text_four);
        textFiveView = (TextView)findViewById(R.id.text_five);
        textSixView = (TextView)findViewById(R.id.text_six);

        passwordLayout = (LinearLayout)findViewById(R.id.layout_id);

        NumKeyboard numKeyboard = (NumKeyboard) findViewById(R.id.pop_num_keyboard);

        // Key codes: -1 deletes the digit before the cursor, -2 clears everything, and any other
        // value is a digit inserted at the cursor.
        numKeyboard.setOnNumButtonClickListener(new NumKeyboard.OnNumButtonClickListener() {
            @Override
            public void onNumButtonClick(int value) {

                // Presses are dropped while a full entry is being handled; clearDots is the only
                // place that sets this flag back to true.
                if (!inputEnabled) return;

                Editable et = hiddenInput.getText();
                int cursorPos = hiddenInput.getSelectionStart();

                if (value == -1) {  // 删除键
                    // The guard keeps an empty buffer or a cursor at position 0 from deleting out
                    // of range.
                    if (et != null && et.length() > 0 && cursorPos > 0) {
                        et.delete(cursorPos - 1, cursorPos);
                        // Passing false makes updateDots blank the slot just past the new length,
                        // e.g. going from 3 digits to 2 clears the third dot.
                        updateDots(false, hiddenInput.getText().toString());
                    }
                } else if (value == -2) {  // 清空键
                    hiddenInput.setText("");
                    clearDots();
                } else {  // 数字键
                    et.insert(cursorPos, String.valueOf(value));
                    updateDots(true, hiddenInput.getText().toString());
                    // 达到6位时锁定输入并回调
                    if (hiddenInput.getText().toString().length() == 6) {
                        inputEnabled = false;
                        onPasswordEntered(hiddenInput.getText().toString());
                    }
                }
            }
        });

        if (paymentType == SBDConstants.PaymentType.kModify) {
            titleTextView.setText(OrderStatusUtils.getString(R.string.wallet_modify_payment_password));
            passwordTypeTextView.setText(OrderStatusUtils.getString(R.string.wallet_payment_validate));
        } else if (paymentType == SBDConstants.PaymentType.kReset) {
            titleTextView.setText(OrderStatusUtils.getString(R.string.wallet_reset_payment_password));
            passwordTypeTextView.setText(OrderStatusUtils.getString(R.string.wallet_payment_set));
            paymentId = getIntent().getStringExtra("key_id");
        } else if (paymentType == SBDConstants.PaymentType.kSet) {
            titleTextView.setText(OrderStatusUtils.getString(R.string.wallet_set_payment_password));
            passwordTypeTextView.setText(OrderStatusUtils.getString(R.string.wallet_payment_one_set));
            paymentId = getIntent().getStringExtra("key_id");
        }

        // Built in code and never added to the layout, so it serves only as the text buffer for
        // the on-screen keyboard; the system keyboard is kept off below.
        hiddenInput = new EditText(this);
        hiddenInput.setInputType(InputType.TYPE_NULL);  // 禁止系统键盘
    }

    /**
     * Called once per complete six-digit entry. Which of oldPassword and newPassword is still null
     * decides what this entry stands for in the current mode.
     */
    private void onPasswordEntered(String password) {
        if (paymentType == SBDConstants.PaymentType.kModify) {
            if (oldPassword == null) {
                try {
                    // Only the encrypted form is kept; it is sent for validation now and reused as
                    // the old password by submitModifyPassword.
                    oldPassword = CryptoUtil.encryptRsa(password);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLongToast("密码加密错误,请重试！");
                    return;
                }
                // Input stays locked while this request is pending; its success and error
                // callbacks both call clearDots, which unlocks it.
                validateOldPassword(oldPassword);
            }
            else if(newPassword == null) {
                // Kept in plain text so the next entry can be compared with equals.
                newPassword = password;
                // 切换UI到确认新密码
                passwordTypeTextView.setText(OrderStatusUtils.getString(R.string.wallet_payment_set_again));
                clearDots();
            }
            else if(confirmPassword == null) {
                // On a match the first entry is encrypted and submitted. On a mismatch only the
                // new password is dropped, so the validated oldPassword stays set and the user
                // goes back to the first new-password prompt, not to validation.
                if(newPassword.equals(password)) {
                    try {
                        newPassword = CryptoUtil.encryptRsa(newPassword);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showLongToast("密码加密错误,请重试！");
                        return;
                    }
                    submitModifyPassword();
                } else {
                    ToastUtils.showShortToast("两次输入不一致，重新输入");
                    passwordTypeTextView.setText(OrderStatusUtils.getString(R.string.wallet_payment_set));
                    newPassword = null;
                    confirmPassword = null;
                    clearDots();
                }
            }
        } else if (paymentType == SBDConstants.PaymentType.kReset) {
            if(newPassword == null) {
                newPassword = password;
                // 切换UI到确认新密码
                passwordTypeTextView.setText(OrderStatusUtils.getString(R.string.wallet_payment_set_again));
                clearDots();
            }
            else if(confirmPassword == null) {
                if(newPassword.equals(password)) {
                    try {
                        newPassword = CryptoUtil.encryptRsa(newPassword);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showLongToast("密码加密错误,请重试！");
                        return;
                    }
                    // newPassword now holds ciphertext, which is what resetPaymentPassword
                    // receives.
                    submitResetPassword();
                } else {
                    ToastUtils.showShortToast("两次输入不一致，重新输入");
                    passwordTypeTextView.setText(OrderStatusUtils.getString(R.string.wallet_payment_set));
                    newPassword = null;
                    confirmPassword = null;
                    clearDots();
                }
            }
        } else if (paymentType == SBDConstants.PaymentType.kSet) {
            titleTextView.setText(OrderStatusUtils.getString(R.string.wallet_set_payment_password));
            passwordTypeTextView.setText(OrderStatusUtils.getString(R.string.wallet_payment_one_set));
            paymentId = getIntent().getStringExtra("key_id");
            if(newPassword == null) {
                newPassword = password;
                // 切换UI到确认新密码
                passwordTypeTextView.setText(OrderStatusUtils.getString(R.string.wallet_payment_set_again));
                clearDots();
            }
            else if(confirmPassword == null) {
                if(newPassword.equals(password)) {
                    try {
                        newPassword = CryptoUtil.encryptRsa(newPassword);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showLongToast("密码加密错误,请重试！");
                        return;
                    }
                    submitSetPassword();
                } else {
                    ToastUtils.showShortToast("两次输入不一致，重新输入");
                    // A mismatch in set mode goes back to the set-mode first prompt, not the reset
                    // prompt.
                    passwordTypeTextView.setText(OrderStatusUtils.getString(R.string.wallet_payment_one_set));
                    newPassword = null;
                    confirmPassword = null;
                    clearDots();
                }
            }
        }
    }

    /**
     * Encrypts paymentId and sends it with the already encrypted new password. On success it marks
     * the session user as having a payment password and returns result code 9, which
     * WalletPaymentPasswordSetActivity checks for.
     */
    private void submitSetPassword() {
        ProgressFragment.getInstance().show(getSupportFragmentManager(), null);
        try {
            // paymentId is overwritten with its ciphertext, the form setPaymentPassword receives.
            paymentId = CryptoUtil.encryptRsa(paymentId);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLongToast("密码加密错误,请重试！");
            return;
        }
        WalletService.getInstance().setPaymentPassword(paymentId, newPassword, new BaseNetService.NetServiceListener() {
            public void handleSuccess(BaseRespObj data) {
                ToastUtils.showLongToast("设置支付密码成功");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Updates the flag on the session's user and stores the object back through
                // setUser.
                CvsUserInfo cvsUserInfo = UserSession.getInstance().getUser();
                cvsUserInfo.setIsSetPaymentPassword(true);
                UserSession.getInstance().setUser(cvsUserInfo);
                setResult(9);
                finish();
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLongToast(error.getMessage());
                clearDots();
                // All stage fields are reset, so the next full entry is taken as a first
                // new-password entry again.
                oldPassword = null;
                newPassword = null;
                confirmPassword = null;
                passwordTypeTextView.setText(OrderStatusUtils.getString(R.string.wallet_payment_one_set));
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void successListener(Object data) {
                // successListener only casts the response to BaseRespObj and forwards it to
                // handleSuccess; the other listeners in this class do the same.
                handleSuccess((BaseRespObj) data);
            }
        });
    }

    /**
     * Asks the server whether the encrypted old password is correct. On success the prompt moves
     * to the new password while oldPassword stays set, so the next full entry fills newPassword.
     */
    private void validateOldPassword(String oldPassword) {
        ProgressFragment.getInstance().show(getSupportFragmentManager(), null);
        WalletService.getInstance().validatePaymentPassword(oldPassword, new BaseNetService.NetServiceListener() {
            public void handleSuccess(BaseRespObj data) {
                // 切换UI到输入新密码
                passwordTypeTextView.setText(OrderStatusUtils.getString(R.string.wallet_payment_set));
                clearDots();
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLongToast(error.getMessage());
                clearDots();
                // Qualified with the activity because the parameter shadows the field; clearing
                // the field makes the next full entry count as the old password again.
                WalletPaymentPasswordManageActivity.this.oldPassword = null;
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void successListener(Object data) {
                handleSuccess((BaseRespObj) data);
            }
        });
    }

    /**
     * Sends paymentId exactly as read from the "key_id" extra, with the encrypted new password,
     * and returns result code 9 on success.
     */
    private void submitResetPassword() {
        ProgressFragment.getInstance().show(getSupportFragmentManager(), null);
        WalletService.getInstance().resetPaymentPassword(paymentId, newPassword, new BaseNetService.NetServiceListener() {
            public void handleSuccess(BaseRespObj data) {
                ToastUtils.showLongToast("重置支付密码成功");
                setResult(9);
                finish();
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLongToast(error.getMessage());
                clearDots();
                // Only the new-password stage restarts; reset mode never uses oldPassword.
                newPassword = null;
                confirmPassword = null;
                passwordTypeTextView.setText(OrderStatusUtils.getString(R.string.wallet_payment_set));
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void successListener(Object data) {
                handleSuccess((BaseRespObj) data);
            }
        });
    }

    /**
     * Sends both encrypted passwords; on success the activity finishes without setting a result
     * code.
     */
    private void submitModifyPassword() {
        ProgressFragment.getInstance().show(getSupportFragmentManager(), null);
        WalletService.getInstance().modifyPaymentPassword(oldPassword, newPassword, new BaseNetService.NetServiceListener() {
            public void handleSuccess(BaseRespObj data) {
                ToastUtils.showLongToast("支付密码修改成功");
                finish();
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLongToast(error.getMessage());
                clearDots();
                // A failure restarts the whole flow from old-password validation, which matches
                // the prompt text set below.
                oldPassword = null;
                newPassword = null;
                confirmPassword = null;
                passwordTypeTextView.setText(OrderStatusUtils.getString(R.string.wallet_payment_validate));
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void successListener(Object data) {
                handleSuccess((BaseRespObj) data);
            }
        });
    }

    /**
     * Blanks all six dots, empties the hidden buffer and re-enables the keyboard. Each stage
     * change and each error callback goes through here.
     */
    private void clearDots() {
        setTextOne("");
        setTextTwo("");
        setTextThree("");
        setTextFour("");
        setTextFive("");
        setTextSix("");
        hiddenInput.setText("");

        // 重新启用键盘输入
        inputEnabled = true;
    }

    public void setBaseTitle(String title) {
        titleTextView.setText(title);
    }

    public void setPasswordTypeText(String title) {
        passwordTypeTextView.setText(title);
    }

    public void setTextFive(String text) {
        textFiveView.setText(text);
    }

    public void setTextFour(String text) {
        textFourView.setText(text);
    }

    public void setTextOne(String text) {
        textOneView.setText(text);
    }

    public void setTextSix(String text) {
        textSixView.setText(text);
    }

    public void setTextThree(String text) {
        textThreeView.setText(text);
    }

    public void setTextTwo(String text) {
        textTwoView.setText(text);
    }

    // 更新圆点显示，满6位时锁定输入并处理密码
    public void inputOver(boolean isShow, String passwordContent) {

        // Same steps as the digit branch of the keyboard listener: update the dots, then lock
        // input and handle the entry once it has six characters.
        updateDots(isShow,passwordContent);
        // 达到6位时锁定输入并回调
        if (passwordContent.length() == 6) {
            inputEnabled = false;
            onPasswordEntered(passwordContent);
        }
    }

    // 按当前输入长度显示或清除对应位置的圆点
    private void updateDots(boolean isShow, String number) {
        // Adding lights the slot equal to the new length (length 4 lights the fourth dot).
        // Removing blanks the slot one past it (length 4 blanks the fifth). Lengths outside these
        // cases change nothing.
        if (isShow){
            switch (number.length()) {
                case 1:
                    setTextOne(OrderStatusUtils.getString(R.string.circle_dot));
                    break;
                case 2:
                    setTextTwo(OrderStatusUtils.getString(R.string.circle_dot));
                    break;
                case 3:
                    setTextThree(OrderStatusUtils.getString(R.string.circle_dot));
                    break;
                case 4:
                    setTextFour(OrderStatusUtils.getString(R.string.circle_dot));
                    break;
                case 5:
                    setTextFive(OrderStatusUtils.getString(R.string.circle_dot));
                    break;
                case 6:
                    setTextSix(OrderStatusUtils.getString(R.string.circle_dot));
                    break;
            }
        } else {
            switch (number.length()) {
                case 0:
                    setTextOne("");
                    break;
                case 1:
                    setTextTwo("");
                    break;
                case 2:
                    setTextThree("");
                    break;
                case 3:
                    setTextFour("");
                    break;
                case 4:
                    setTextFive("");
                    break;
                case 5:
                    setTextSix("");
                    break;
            }
        }
    }
}
