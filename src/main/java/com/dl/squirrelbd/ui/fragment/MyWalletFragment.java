package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.WalletBaseInfo;
import com.dl.squirrelbd.bean.WalletBaseInfoResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.WalletService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.BankCardActivity;
import com.dl.squirrelbd.ui.WalletAccountTransactionActivity;
import com.dl.squirrelbd.ui.WalletAddCostActivity;
import com.dl.squirrelbd.ui.WalletCashActivity;
import com.dl.squirrelbd.ui.WalletIncomeDetailActivity;
import com.dl.squirrelbd.ui.WalletPaymentPasswordActivity;
import com.dl.squirrelbd.ui.WalletPaymentPasswordSetActivity;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.ui.views.WalletView;
import com.dl.squirrelbd.util.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MyWalletFragment extends BasePresenterFragment<WalletView> {

    private static final String TAG = MyWalletFragment.class.getName();

    private WalletBaseInfo walletBaseInfo = null;
    private BigDecimal balance;
    private boolean firstLoad = true;

    private void loadWalletInfo() {
        if (firstLoad) {
            ProgressFragment.getInstance().show(getFragmentManager(), null);
        }
        WalletService.getInstance().getWalletBaseInfo(new BaseNetService.NetServiceListener() {

            public void handleWalletBaseInfo(final WalletBaseInfoResultInfo result) {
                walletBaseInfo = result.getWalletBaseInfo();
                if (presenter != null) {
                    DecimalFormat df = new DecimalFormat("0.00");

                    if (walletBaseInfo.getBalance() == null) {
                        balance = new BigDecimal(0.00);
                        presenter.setBalance("0.00");
                    } else {
                        balance = walletBaseInfo.getBalance().setScale(2, RoundingMode.FLOOR);
                        presenter.setBalance(df.format(walletBaseInfo.getBalance()));
                    }
                    if (walletBaseInfo.getTodayRevenue() == null) {
                        presenter.setTodayReward("￥ 0.00");
                    } else {
                        presenter.setTodayReward("￥ " + df.format(walletBaseInfo.getTodayRevenue()));
                    }
                    presenter.setBankCard(walletBaseInfo.getCardCount() + "张");
                    if (firstLoad) {
                        ProgressFragment.getInstance().dismiss();
                    }
                    firstLoad = false;
                }
            }

            @Override
            public void errorListener(RespError e) {
                if (firstLoad) {
                    ToastUtils.showLongToast(e.getMessage());
                    ProgressFragment.getInstance().dismiss();
                }
            }

            @Override
            public void successListener(Object t) {
                handleWalletBaseInfo((WalletBaseInfoResultInfo) t);
            }
        });
    }

    private ValueCallback2<Integer> menuListener = new ValueCallback2<Integer>() {

        @Override
        public void accept(Integer id) {
            switch (id) {
                case R.id.Recharge:
                    Intent intent = new Intent(getActivity(), WalletAddCostActivity.class);
                    intent.putExtra("balance", balance);
                    getActivity().startActivity(intent);
                    break;
                case R.id.KeepMoney:
                    if (walletBaseInfo == null) {
                        ToastUtils.showShortToast("页面加载错误请重新加载当前页面！");
                    } else if (!UserSession.getInstance().getUser().getIsSetPaymentPassword()) {
                        Intent intent2 = new Intent(getActivity(), WalletPaymentPasswordSetActivity.class);
                        getActivity().startActivity(intent2);
                    } else if (walletBaseInfo.getCardCount() < 1) {
                        Intent iIntent = new Intent(getActivity(), BankCardActivity.class);
                        getActivity().startActivity(iIntent);
                    } else {
                        Intent intent3 = new Intent(getActivity(), WalletCashActivity.class);
                        intent3.putExtra("balance", balance);
                        getActivity().startActivity(intent3);
                    }
                    break;
                case R.id.IncomeList:
                    Intent intent4 = new Intent(getActivity(), WalletIncomeDetailActivity.class);
                    getActivity().startActivity(intent4);
                    break;
                case R.id.AccountTransactionList:
                    Intent intent5 = new Intent(getActivity(), WalletAccountTransactionActivity.class);
                    getActivity().startActivity(intent5);
                    break;
                case R.id.bankcard_layout:
                    if (!UserSession.getInstance().getUser().getIsSetPaymentPassword()) {
                        Intent intent6 = new Intent(getActivity(), WalletPaymentPasswordSetActivity.class);
                        getActivity().startActivity(intent6);
                    } else {
                        Intent intent7 = new Intent(getActivity(), BankCardActivity.class);
                        getActivity().startActivity(intent7);
                    }
                    break;
                case R.id.payment_password_layout:
                    if (walletBaseInfo == null) {
                        ToastUtils.showShortToast("页面加载错误请重新加载当前页面！");
                    } else {
                        Intent intent8 = new Intent(getActivity(), WalletPaymentPasswordActivity.class);
                        intent8.putExtra("openPaymentPassword", walletBaseInfo.getOpenPaymentPassword());
                        if (walletBaseInfo.getOpenPaymentPassword())
                            intent8.putExtra("canclePaymentMoney", walletBaseInfo.getCanclePaymentMoney().toPlainString());
                        getActivity().startActivity(intent8);
                    }
                    break;
                default:

                    break;
            }
        }
    };


    public static MyWalletFragment newInstance() {
        return new MyWalletFragment();
    }

    @Override
    protected Class<WalletView> getPresenterClass() {
        return WalletView.class;
    }

    @Override
    protected void afterResume() {
        loadWalletInfo();
    }

    @Override
    protected void onBindVu() {
        super.onBindVu();
        presenter.setListener(menuListener);
    }
}
