package com.dl.squirrelbd.ui.fragment;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.netservice.BankService;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.BankCardActivity;
import com.dl.squirrelbd.ui.views.BankCardAddFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * First step of adding a bank card: the card number and the holder's name. Next has the server
 * check the card, then moves the wizard to page 2 with "accountName" and "accountNum".
 */
public class BankCardAdd1Fragment extends BasePresenterFragment<BankCardAddFragment> {
    private static final String TAG = BankCardAdd1Fragment.class.getSimpleName();

    public static BankCardAdd1Fragment newInstance() {
        return new BankCardAdd1Fragment();
    }

    @Override
    protected Class<BankCardAddFragment> getPresenterClass() {
        return BankCardAddFragment.class;
    }

    @Override
    protected void onBindVu() {
        presenter.setClickListener(nextListener);
    }

    Callback<Integer> nextListener = new Callback<Integer>() {
        @Override
        public void accept(Integer id) {
            if (id == R.id.bank_card_add_next) {
                checkCard(presenter.getCardNumber(), presenter.getOwnerName());
            }
        }
    };

    /**
     * A refused card stays on this page with the server's message.
     */
    private void checkCard(final String accountNum, final String accountName) {
        ProgressFragment.getInstance().show(getFragmentManager(), TAG);
        BankService.getInstance().checkBankCard(accountNum, accountName, new BaseNetService.NetServiceListener<BaseRespObj>() {
            @Override
            public void successListener(BaseRespObj result) {
                ProgressFragment.getInstance().dismiss();
                Map<String, String> data = new HashMap<>();
                data.put("accountName", accountName);
                data.put("accountNum", accountNum);
                BankCardActivity.CardEventMessage message = new BankCardActivity.CardEventMessage(BankCardActivity.FragmentState.ADDPAGE2);
                message.setData(data);
                eventBus.post(message);
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(error.getMessage());
            }
        });
    }

    /**
     * Empties both fields for a new attempt; before the page is first shown there is nothing to
     * empty.
     */
    public void clearData() {
        if (presenter != null) {
            presenter.clearInputs();
        }
    }
}
