package com.dl.squirrelbd.ui.fragment;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BankInfo;
import com.dl.squirrelbd.bean.BankListResultInfo;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.NameAndCodeItem;
import com.dl.squirrelbd.netservice.BankService;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.BankCardActivity;
import com.dl.squirrelbd.ui.dialog.InstitutionsDialog;
import com.dl.squirrelbd.ui.views.BankCardAddPage2;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Second step of adding a bank card: the card's bank, picked from the server's bank list, and the
 * mobile number the bank keeps for the card. Next moves the wizard to page 3 with "bankId" and
 * "tel".
 */
public class BankCardAdd2Fragment extends BasePresenterFragment<BankCardAddPage2> {
    private static final String TAG = BankCardAdd2Fragment.class.getSimpleName();

    /**
     * The banks are loaded on the first tap on the type row and kept for later taps.
     */
    private List<NameAndCodeItem> bankItems;
    private int bankId = -1;

    public static BankCardAdd2Fragment newInstance() {
        return new BankCardAdd2Fragment();
    }

    @Override
    protected Class<BankCardAddPage2> getPresenterClass() {
        return BankCardAddPage2.class;
    }

    @Override
    protected void onBindVu() {
        presenter.setListener(clickListener);
    }

    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void accept(Integer id) {
            if (id == R.id.bank_card_add2_et_type) {
                if (bankItems == null) {
                    loadBanks();
                } else {
                    showBankChooser();
                }
            } else if (id == R.id.bank_card_add_next) {
                if (!presenter.isPhoneValid()) {
                    ToastUtils.showShortToast("请输入正确的手机号码");
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("bankId", String.valueOf(bankId));
                data.put("tel", presenter.getPhone());
                BankCardActivity.CardEventMessage message = new BankCardActivity.CardEventMessage(BankCardActivity.FragmentState.ADDPAGE3);
                message.setData(data);
                eventBus.post(message);
            }
        }
    };

    private void loadBanks() {
        ProgressFragment.getInstance().show(getFragmentManager(), TAG);
        BankService.getInstance().getBankList(new BaseNetService.NetServiceListener<BankListResultInfo>() {
            @Override
            public void successListener(BankListResultInfo result) {
                ProgressFragment.getInstance().dismiss();
                bankItems = new ArrayList<>();
                for (BankInfo bank : result.getBankList()) {
                    NameAndCodeItem item = new NameAndCodeItem();
                    item.setCode(String.valueOf(bank.getBankId()));
                    item.setName(bank.getBankName());
                    bankItems.add(item);
                }
                showBankChooser();
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(error.getMessage());
            }
        });
    }

    private void showBankChooser() {
        if (bankItems.isEmpty()) {
            return;
        }
        InstitutionsDialog dialog = new InstitutionsDialog(getActivity(), bankItems);
        dialog.setTitle(R.string.hint_card_type);
        dialog.setCallback(bankListener);
        dialog.show();
    }

    private Callback<ListenerCallBackBean> bankListener = new Callback<ListenerCallBackBean>() {
        @Override
        public void accept(ListenerCallBackBean bean) {
            NameAndCodeItem item = (NameAndCodeItem) bean.getContent();
            bankId = Integer.parseInt(item.getCode());
            presenter.setType(item.getName());
        }
    };

    /**
     * Forgets the chosen bank and empties the page for a new attempt.
     */
    public void clearData() {
        bankId = -1;
        if (presenter != null) {
            presenter.reset();
        }
    }
}
