/*
 * Shows the outcome of a finished payment and closes the flow on request. setSuccessDetail stores
 * the SuccessDetail, onBindVu copies its money, product and payment text into the view holder, and
 * any non-null callback posts an "Activityfinish" payload on eventBus.
 */
package com.dl.squirrelbd.ui.fragment;

import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.SuccessDetail;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.OtherPaymentOverViewHolder;
import com.dl.squirrelbd.ui.views.ValueCallback2;

public class OtherPaymentOverFragment extends BasePresenterFragment<OtherPaymentOverViewHolder>{


    public static OtherPaymentOverFragment newInstance() {
        return new OtherPaymentOverFragment();
    }

    private SuccessDetail successDetail;

    @Override
    protected Class<OtherPaymentOverViewHolder> getPresenterClass() {
        return OtherPaymentOverViewHolder.class;
    }


    /**
     * setSuccessDetail must run before this for the details to appear. If nothing was stored, only
     * the callback is set.
     */
    @Override
    public void onBindVu() {
        if (successDetail!=null) {
            presenter.setMoney(successDetail.getMoney());
            presenter.setGoodsContent(successDetail.getProductInfo());
            presenter.setPaymentContent(successDetail.getPayDetail());
        }
        presenter.setCallback(clickListener);
    }

    ValueCallback2<ListenerCallBackBean> clickListener =new ValueCallback2<ListenerCallBackBean>() {
        @Override
        public void accept(ListenerCallBackBean wrapper) {
            if (wrapper != null) {
                OrderPayloads.Payload payload = new OrderPayloads.Payload("Activityfinish");
                eventBus.post(payload);
            }
        }
    };

    public void setSuccessDetail(SuccessDetail successDetail) {
        this.successDetail = successDetail;
    }
}
