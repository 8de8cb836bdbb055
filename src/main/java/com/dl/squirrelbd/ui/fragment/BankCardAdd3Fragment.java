package com.dl.squirrelbd.ui.fragment;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.BankCardActivity;
import com.dl.squirrelbd.ui.views.BankCardAddPage3;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Last step of adding a bank card: the SMS code sent to the card's mobile number (the page's own
 * button asks for it). OK hands the code to BankCardActivity as "idCode", which binds the card.
 */
public class BankCardAdd3Fragment extends BasePresenterFragment<BankCardAddPage3> {

    private String tel;

    public static BankCardAdd3Fragment newInstance(String tel) {
        BankCardAdd3Fragment fragment = new BankCardAdd3Fragment();
        fragment.tel = tel;
        return fragment;
    }

    @Override
    protected Class<BankCardAddPage3> getPresenterClass() {
        return BankCardAddPage3.class;
    }

    @Override
    protected void onBindVu() {
        presenter.setListener(okListener);
        presenter.setPhone(tel);
    }

    Callback<Integer> okListener = new Callback<Integer>() {
        @Override
        public void accept(Integer id) {
            if (id == R.id.bank_card_add_ok) {
                if (presenter.getCode().trim().isEmpty()) {
                    ToastUtils.showShortToast("验证码不能为空");
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("idCode", presenter.getCode().trim());
                BankCardActivity.CardEventMessage message = new BankCardActivity.CardEventMessage(BankCardActivity.FragmentState.ADDPAGE3_SENDING);
                message.setData(data);
                eventBus.post(message);
            }
        }
    };

    /**
     * Kept for the page's next showing when it is not on screen.
     */
    public void setTel(String tel) {
        this.tel = tel;
        if (presenter != null) {
            presenter.setPhone(tel);
        }
    }

    public void clearData() {
        if (presenter != null) {
            presenter.clearCode();
        }
    }
}
