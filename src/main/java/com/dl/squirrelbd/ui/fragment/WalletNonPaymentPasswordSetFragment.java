/*
 * Lets the user switch payments without a password on or off, choose their amount and save it once
 * the payment password is entered. onBindVu reads the current amount from the "nonPayMoney"
 * argument into originalMoney; the switch and the amount buttons then set selectedMoney, which
 * showSelectedMoney mirrors in the view. setNonPaymentSwitchAndMoney either posts a "back" event
 * when nothing changed or opens the password popup, whose entry goes to savePassword. A successful
 * save posts the new amount, or an empty string when switched off, on the event bus.
 */
package com.dl.squirrelbd.ui.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.WalletService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.NonPayPasswordView;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.CryptoUtil;
import com.dl.squirrelbd.util.PopupUtils;
import com.dl.squirrelbd.util.ToastUtils;

import java.math.BigDecimal;

public class WalletNonPaymentPasswordSetFragment extends BasePresenterFragment<NonPayPasswordView> {
    private static final String TAG = WalletNonPaymentPasswordSetFragment.class.getName();

    /**
     * originalMoney is the amount when the screen opened, with 0 meaning off. selectedMoney stays
     * null until the switch or a button sets it, and 0.00 means switched off.
     */
    private BigDecimal originalMoney = null;
    private BigDecimal selectedMoney = null;

    /**
     * Maps each amount button id to its fixed amount with two decimals; other ids change nothing.
     */
    private ValueCallback2<Integer> moneyClickListener = new ValueCallback2<Integer>() {
        @Override
        public void accept(Integer value) {
            switch (value) {
                case R.id.money_200: {
                    selectedMoney = new BigDecimal("200.00");
                    showSelectedMoney(selectedMoney);
                }
                break;
                case R.id.money_300: {
                    selectedMoney = new BigDecimal("300.00");
                    showSelectedMoney(selectedMoney);
                }
                break;
                case R.id.money_500: {
                    selectedMoney = new BigDecimal("500.00");
                    showSelectedMoney(selectedMoney);
                }
                break;
                case R.id.money_800: {
                    selectedMoney = new BigDecimal("800.00");
                    showSelectedMoney(selectedMoney);
                }
                break;
                case R.id.money_1000: {
                    selectedMoney = new BigDecimal("1000.00");
                    showSelectedMoney(selectedMoney);
                }
                break;
            }

        }
    };

    CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Turning on restores the amount the screen opened with, if one was set, or starts at
            // 200; turning off hides the choices and selects 0.00.
            if (isChecked) {
                presenter.setSectionVisibility(View.VISIBLE);
                if (originalMoney.intValue() != 0) {
                    selectedMoney = originalMoney;
                    showSelectedMoney(originalMoney);
                } else {
                    selectedMoney = new BigDecimal("200.00");
                    showSelectedMoney(selectedMoney);
                }
            } else {
                presenter.setSectionVisibility(View.GONE);
                selectedMoney = new BigDecimal("0.00");
            }
        }
    };

    PopupUtils.PasswordPopupWindow passwordDialog = null;

    /**
     * Encrypts the entered password with RSA and sends it with the on flag and the amount. If
     * encryption throws, the stack trace is printed and null is sent in place of the password.
     */
    private void savePassword(final String password) {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        String encryptedPassword = null;
        try {
            encryptedPassword = CryptoUtil.encryptRsa(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any amount below 1 reads as off, since intValue drops the fraction.
        boolean open = selectedMoney.intValue() == 0 ? false : true;
        WalletService.getInstance().setNonPaymentSwitchAndMoney(encryptedPassword, open, selectedMoney.toPlainString(), new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object response) {
                BaseRespObj baseRespObj = (BaseRespObj) response;
                handleSetResult(baseRespObj);

            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLongToast(error.getMessage());
                // Clearing the popup input lets the user enter the password again.
                passwordDialog.clear();
                ProgressFragment.getInstance().dismiss();
            }

            public void handleSetResult(BaseRespObj baseRespObj) {
                ToastUtils.showShortToast("设置成功");
                if (passwordDialog != null) {
                    passwordDialog.dismiss();
                }
                // Other screens learn the new amount from this event; an empty string means
                // switched off.
                OrderPayloads.ContentPayload payload = new OrderPayloads.ContentPayload("visibilatyMoney");
                if (selectedMoney.intValue() == 0) {
                    payload.setData("");
                } else {
                    payload.setData(selectedMoney.toPlainString());
                }
                eventBus.post(payload);

                ProgressFragment.getInstance().dismiss();
            }
        });
    }

    /**
     * Highlights the button whose whole-number amount matches; any other amount, such as 250, only
     * clears all highlights.
     */
    private void showSelectedMoney(BigDecimal money) {
        if (money != null) {
            presenter.resetBackgrounds();
            if (money.intValue() == 200) {
                presenter.selectMoney(R.id.money_200);
            } else if (money.intValue() == 300) {
                presenter.selectMoney(R.id.money_300);
            } else if (money.intValue() == 500) {
                presenter.selectMoney(R.id.money_500);
            } else if (money.intValue() == 800) {
                presenter.selectMoney(R.id.money_800);
            } else if (money.intValue() == 1000) {
                presenter.selectMoney(R.id.money_1000);
            }
        }
    }

    public static WalletNonPaymentPasswordSetFragment newInstance() {
        return new WalletNonPaymentPasswordSetFragment();
    }

    @Override
    protected Class<NonPayPasswordView> getPresenterClass() {
        return NonPayPasswordView.class;
    }

    @Override
    protected void onBindVu() {
        super.onBindVu();
        presenter.setListener(moneyClickListener);
        presenter.setSwitchListener(switchListener);
        // Throws if the argument is missing or not a number. The switch listener reads
        // originalMoney, which is set here before the switch is checked.
        originalMoney = new BigDecimal(getArguments().getString("nonPayMoney"));
        if (originalMoney.intValue() != 0) {
            presenter.setSwitchChecked(true);
            showSelectedMoney(originalMoney);
        }
    }

    public void setNonPaymentSwitchAndMoney() {
        // only ask for the password when the amount actually changed
        if (selectedMoney == null || selectedMoney.intValue() == originalMoney.intValue()) {
            OrderPayloads.ContentPayload payload = new OrderPayloads.ContentPayload("back");
            eventBus.post(payload);
        } else {
            passwordDialog = PopupUtils.showPasswordPopup(getActivity(), presenter.getView(), new ValueCallback2<String>() {
                @Override
                public void accept(String value) {
                    // The popup reports "dismiss" when it is closed without a password, and that
                    // also leaves the screen.
                    if ("dismiss".equals(value)) {
                        OrderPayloads.ContentPayload payload = new OrderPayloads.ContentPayload("back");
                        eventBus.post(payload);
                    } else {
                        savePassword(value);
                    }

                }
            });
        }
    }
}
