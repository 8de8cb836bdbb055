/*
 * Shows the bank cards for the session's display cvs id as a selectable list and publishes the
 * chosen card on the event bus as a "bankcard_selected" payload. onBindVu creates the adapter,
 * registers the selection callback and starts loading. A progress fragment is shown before the
 * request and dismissed on either outcome, with an error toast on failure.
 */
package com.dl.squirrelbd.ui.fragment;

import com.dl.squirrelbd.bean.BankCardInfoo;
import com.dl.squirrelbd.bean.BankCardResultInfo;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.RechargeService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.adapter.BankCardSelectAdapter;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.BankCardsPage;
import com.dl.squirrelbd.util.ToastUtils;

public class BankCardsListFragment extends BasePresenterFragment<BankCardsPage> {
    private BankCardSelectAdapter adapter;

    public static BankCardsListFragment newInstance() {
        return new BankCardsListFragment();
    }

    @Override
    protected Class<BankCardsPage> getPresenterClass() {
        return BankCardsPage.class;
    }

    /**
     * 绑定UI各项事件
     */
    @Override
    protected void onBindVu() {
        // The adapter starts empty and receives cards only when the request succeeds.
        adapter = new BankCardSelectAdapter();
        presenter.setAdapter(adapter);
        presenter.setItemListener(cardSelectListener);
        loadBankCards();
    }

    /**
     * 选择银行卡
     */
    Callback<ListenerCallBackBean> cardSelectListener = new Callback<ListenerCallBackBean>() {
        @Override
        public void accept(ListenerCallBackBean listenerCallBackBean) {
            // A null selection is ignored, so no payload is posted.
            if(null != listenerCallBackBean) {
                // The content must be a BankCardInfoo, otherwise this cast throws
                // ClassCastException.
                BankCardInfoo card = (BankCardInfoo)listenerCallBackBean.getContent();
                // Listeners tell this payload apart by the "bankcard_selected" key, and the card
                // travels as the payload data.
                OrderPayloads.ContentPayload payload = new OrderPayloads.ContentPayload("bankcard_selected");
                payload.setData(card);
                eventBus.post(payload);
            }
        }
    };

    /**
     * 加载银行卡
     */
    private void loadBankCards() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        // The list is requested for the display cvs id held by UserSession, not for a cvs id
        // passed in.
        RechargeService.getInstance().getBankCardList(UserSession.getInstance().getDisplayCvsId(),new BaseNetService.NetServiceListener<BankCardResultInfo>() {
            @Override
            public void successListener(BankCardResultInfo bankCardResultInfo) {
                ProgressFragment.getInstance().dismiss();
                adapter.addBankCards(bankCardResultInfo.getBankCardList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(error.getMessage());
            }
        });
    }
}
