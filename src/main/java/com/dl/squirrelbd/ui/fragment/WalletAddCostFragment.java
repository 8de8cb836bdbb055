/*
 * Tops up the wallet: it shows the current balance, lets the user pick WeChat Pay or Alipay, and
 * on the next button starts the matching payment order through RechargeService. The balance comes
 * from the constructor, its saved arguments or setBalance, and onBindVu shows it as a hint after
 * making WeChat the default type. For any other payType, a password popup is shown and the amount
 * is sent to BankService.keepMoney, which lowers the shown balance on success. handleBack lets the
 * host close that popup before anything else.
 */
package com.dl.squirrelbd.ui.fragment;

import android.os.Bundle;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.bean.AlipayResultInfo;
import com.dl.squirrelbd.bean.BankCardInfoo;
import com.dl.squirrelbd.bean.CostResultBean;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.NameAndCodeItem;
import com.dl.squirrelbd.bean.WxPayResultInfo;
import com.dl.squirrelbd.netservice.BankService;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.RechargeService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.dialog.InstitutionsDialog;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.AddCostView2;
import com.dl.squirrelbd.util.AlipayHelper;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.PopupUtils;
import com.dl.squirrelbd.util.PopupUtils.PasswordPopupWindow;
import com.dl.squirrelbd.util.ToastUtils;
import com.dl.squirrelbd.util.WxPayHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WalletAddCostFragment extends BasePresenterFragment<AddCostView2> {


    private static final String logTag = WalletAddCostFragment.class.getSimpleName();
    private BigDecimal balance;

    /**
     * Leaves balance null. onBindVu calls balance.toString(), so setBalance must run before
     * binding when this constructor is used, unless the arguments hold it (a restored instance).
     */
    public WalletAddCostFragment() {
    }

    /**
     * Also saves the balance in the arguments under "balance", so an instance recreated through
     * the empty constructor can read it back in onBindVu.
     */
    public WalletAddCostFragment(BigDecimal balance) {
        this.balance = balance;
        Bundle args = new Bundle();
        args.putSerializable("balance", balance);
        setArguments(args);
    }

    /**
     * Handles the pay-type selector and the next button. presenter.isValid checks the amount
     * before any payment path runs.
     */
    private Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {

            if (integer == R.id.keep_money_bank_card_selector) {
                showPayTypeDialog();
            } else if (integer == R.id.wallet_cash_next) {
                if (presenter.isValid()) {
                    // -2 and -3 are the codes that initPayTypes gives the WeChat and Alipay items.
                    if (payType == -2) {
                        payWithWechat();
                    } else if (payType == -3) {
                        payWithAlipay();
                    } else {
                        // The keyboard is hidden so it does not cover the password popup.
                        CommonUtils.hideKeyboard(getActivity().getCurrentFocus());
                        paymentDialog = PopupUtils.showPasswordPopup(
                                getActivity(),
                                presenter.getView(),
                                new Callback<String>() {
                                    @Override
                                    public void accept(String s) {
                                        // The popup reports "dismiss" when it closes without a
                                        // password; any other string is taken as the entered
                                        // password.
                                        if (!s.equals("dismiss")) {
                                            ProgressFragment.getInstance().show(getFragmentManager(), logTag);
                                            // The typed amount is floored to two decimals, so
                                            // 12.349 becomes 12.34, and it is submitted with
                                            // payType passed as the bank id.
                                            BigDecimal amount = new BigDecimal(((AddCostView2) presenter).getAmount())
                                                    .setScale(2, BigDecimal.ROUND_FLOOR);

                                            submitKeepMoney(payType, amount, s);
                                        }
                                    }
                                });
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.wallet_cash_price_wrong));
                }
            }
        }
    };
    private PasswordPopupWindow paymentDialog;

    /**
     * Sends the keep-money request. On success it closes the popup and the progress dialog, shows
     * a success toast and lowers the local balance by the amount, updating the hint only while the
     * view is bound. On failure the popup is cleared so the password can be typed again.
     */
    private void submitKeepMoney(int bankId, BigDecimal amount, String payPwd) {
        BankService.getInstance().keepMoney(
                bankId, amount, payPwd,
                new BaseNetService.NetServiceListener() {
                    public void onKeepMoneySuccess(CostResultBean dotResultInfo) {
                        paymentDialog.dismiss();
                        ProgressFragment.getInstance().dismiss();
                        ToastUtils.showShortToast("提现申请成功");
                        balance = balance.subtract(amount);
                        if (null != presenter) {
                            presenter.setBalanceHint(balance.toString());
                        }
                    }

                    @Override
                    public void errorListener(RespError error) {
                        ToastUtils.showShortToast("提现失败");
                        paymentDialog.clear();
                        ProgressFragment.getInstance().dismiss();
                    }

                    @Override
                    public void successListener(Object object) {
                        onKeepMoneySuccess((CostResultBean) object);
                    }
                });
    }

    private List<NameAndCodeItem> payTypeItems;
    private int payType;
    private List<BankCardInfoo> bankCards;
    /**
     * Stores the chosen item's code and name. The codes are numeric strings from initPayTypes, so
     * parseInt succeeds. Only -2 and -3 change the icon.
     */
    private Callback<ListenerCallBackBean> payTypeListener = new Callback<ListenerCallBackBean>() {
        @Override
        public void accept(ListenerCallBackBean listenerCallBackBean) {
            NameAndCodeItem item = (NameAndCodeItem) listenerCallBackBean.getContent();

            payType = Integer.parseInt(item.getCode());
            payTypeName = item.getName();
            presenter.setCardText(payTypeName);

            if (payType == -2) {
                presenter.setCardIcon(R.drawable.icon_wx_pay);
            } else if (payType == -3) {
                presenter.setCardIcon(R.drawable.icon_ali_pay);
            }
        }
    };
    private String payTypeName;

    /**
     * Builds the two fixed choices and preselects WeChat (-2), so the next button works without
     * opening the dialog. It needs a bound presenter, because it sets the card icon and text.
     */
    private void initPayTypes() {
        payTypeItems = new ArrayList<>();
        NameAndCodeItem item = new NameAndCodeItem();
        item.setCode("-2");
        item.setName("微信支付");
        payTypeItems.add(item);

        NameAndCodeItem item1 = new NameAndCodeItem();
        item1.setCode("-3");
        item1.setName("支付宝支付");
        payTypeItems.add(item1);
        payType = -2;
        presenter.setCardIcon(R.drawable.icon_wx_pay);
        presenter.setCardText("微信支付");
    }

    private void showPayTypeDialog() {
        if (payTypeItems == null || payTypeItems.isEmpty()) {
            return;
        }
        InstitutionsDialog dialog = new InstitutionsDialog(getActivity(), payTypeItems);
        dialog.setTitle("选择充值方式");
        dialog.setCallback(payTypeListener);
        dialog.show();
    }



    /**
     * Reads the amount as a float and rejects, with a toast, text that does not parse and values
     * of zero or less. It then requests a WeChat order for the UserSession display cvs id and
     * hands the returned parameters to WxPayHelper.
     */
    private void payWithWechat(){
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        float pay = 0f;
        try{
            pay = Float.valueOf(presenter.getAmount());
        }catch(NumberFormatException e){
            e.printStackTrace();
            ToastUtils.showLongToast(getString(R.string.payment_amount_error_notice));
            return;
        }
        if (pay <= 0) {
            ToastUtils.showLongToast(getString(R.string.payment_amount_error_notice));
            return;
        }
        RechargeService.getInstance().createWXpayMoneyOrder(UserSession.getInstance().getDisplayCvsId(), pay, new BaseNetService.NetServiceListener() {
            public void onWxPayInfo(WxPayResultInfo wxPayResultInfo) {
                ProgressFragment.getInstance().dismiss();
                WxPayHelper.launchPay(getActivity(), wxPayResultInfo.getWxPayParams());
                WxPayHelper.setSourceType(4);
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(error.getMessage());
            }

            @Override
            public void successListener(Object object) {
                onWxPayInfo((WxPayResultInfo) object);
            }
        });
    }


    /**
     * Follows the same flow as payWithWechat, but the order comes from createAlipayMoneyOrder and
     * its request string goes to AlipayHelper.
     */
    private void payWithAlipay(){
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        float pay = 0f;
        try{
            pay = Float.valueOf(presenter.getAmount());
        }catch(NumberFormatException e){
            e.printStackTrace();
            ToastUtils.showLongToast(getString(R.string.payment_amount_error_notice));
            return;
        }
        if (pay <= 0) {
            ToastUtils.showLongToast(getString(R.string.payment_amount_error_notice));
            return;
        }
        RechargeService.getInstance().createAlipayMoneyOrder(UserSession.getInstance().getDisplayCvsId(), pay, new BaseNetService.NetServiceListener() {
            public void onAlipayInfo(AlipayResultInfo alipayResultInfo) {
                ProgressFragment.getInstance().dismiss();
                AlipayHelper.startPay(getActivity(), alipayResultInfo.getAliPayRequestString());
                AlipayHelper.setOrderType(4);
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(error.getMessage());
            }

            @Override
            public void successListener(Object object) {
                onAlipayInfo((AlipayResultInfo) object);
            }
        });
    }

    public static WalletAddCostFragment newInstance() {
        return new WalletAddCostFragment();
    }

    public static WalletAddCostFragment newInstance(BigDecimal balance) {
        return new WalletAddCostFragment(balance);
    }

    @Override
    protected Class<AddCostView2> getPresenterClass() {
        return AddCostView2.class;
    }

    /**
     * 当弹出键盘中, 返回键会消耗事件让键盘消失
     */
    public boolean handleBack() {
        // Returns true when the back press was used to close an open password popup; false lets
        // the caller handle back normally.
        if (paymentDialog != null && paymentDialog.isShowing()) {
            paymentDialog.dismiss();
            return true;
        }
        return false;
    }

    @Override
    protected void onBindVu() {
        ((AddCostView2) presenter).setListener(clickListener);
        bankCards = new ArrayList<>();
        initPayTypes();
        // A balance already set by the constructor or setBalance is kept; otherwise it is read
        // from the saved arguments.
        if (balance == null && getArguments() != null) {
            balance = (BigDecimal) getArguments().getSerializable("balance");
        }
        presenter.setBalanceHint(balance.toString());
    }


    /**
     * Stores the new balance. If the view is not bound yet, onBindVu shows it later.
     */
    public void setBalance(BigDecimal balance) {
        this.balance = balance;
        if (null != presenter) {
            presenter.setBalanceHint(this.balance.toString());
        }
    }
}
