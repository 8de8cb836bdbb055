/*
 * Shows the result screen after a withdrawal (type 0) or a top-up (type 1). A caller fills the
 * public fields, and onBindVu is the only method that reads them, so they must be set before the
 * view binds. onBindVu pushes the bank text and amount into the CashResultView presenter and sets
 * labels, title and result image through setType. Type 0 then adds the card image from extraValue
 * and the hint text. Any other type replaces the bank text with a payment-method icon and label
 * chosen by payWay.
 */
package com.dl.squirrelbd.ui.fragment;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.CashResultView;

public class CostResultFragment extends BasePresenterFragment<CashResultView> {
    public static CostResultFragment newInstance() {
        return new CostResultFragment();
    }

    public int type = -1;
    //0标示提现 1标示充值

    public String bankValue = "";
    //银行卡底部文字

    public String priceValue = "";
    //金额文字

    public String hintString = "";
    //底部文字

    public String extraValue = "";
    //银行卡图标Url

    public int payWay = -1;

    @Override
    protected Class<CashResultView> getPresenterClass() {
        return CashResultView.class;
    }

    @Override
    protected void onBindVu() {
        super.onBindVu();
        presenter.setBankValue(bankValue);
        presenter.setPriceValue(priceValue);
        // setType sets labels and a title only for type 0 or 1, so the default -1 gets just
        // setResultImage(-1).
        setType(type);
        presenter.setCallback(finishListener);
        if (type == 0) {
            presenter.setBankImageUrl(extraValue);
            setHintString(hintString);
        } else {
            // A payWay other than 0 or 1 sets no image here and keeps the bankValue text set
            // above.
            if (payWay == 0) {
                presenter.setBankImage(R.drawable.icon_wx_pay);
                presenter.setBankValue("微信支付");
            } else if (payWay == 1) {
                presenter.setBankImage(R.drawable.icon_ali_pay);
                presenter.setBankValue("支付宝支付");
            }
        }
    }

    public void setBankValue(String value) {
        presenter.setBankValue(value);
    }

    public void setHintString(String value) {
        presenter.setSuccessText(value);
    }

    public void setPriceValue(String value) {
        presenter.setPriceValue(value);
    }

    public void setType(int type) {
        if (type == 0) {
            presenter.setBankName("银行卡：");
            presenter.setPriceName("金额：");
            presenter.setTitle("提现已申请");
        } else if (type == 1) {
            presenter.setBankName("充值方式：");
            presenter.setPriceName("充值金额：");
            presenter.setTitle("充值成功");
        }
        presenter.setResultImage(type);
    }

    Callback<Integer> finishListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            // Closes the whole hosting activity, not only this fragment.
            getActivity().finish();
        }
    };
}
