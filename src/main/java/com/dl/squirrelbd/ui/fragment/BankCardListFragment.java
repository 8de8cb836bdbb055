/*
 * Shows the user's bound bank cards and lets a long-pressed card be unbound after a confirmation
 * and a trading password. onBindVu wires the page's add and long-click callbacks, attaches an
 * adapter that shares cardList, shows a progress fragment and fetches the cards. The fetch result
 * is copied into cardList in place, so the adapter sees it. Unbinding runs a popup, then a notice
 * dialog, then a password popup, then a network request that drops the card from cardList on
 * success. Adding a card is handed off by posting an event on the event bus.
 */
package com.dl.squirrelbd.ui.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BankCardInfoo;
import com.dl.squirrelbd.bean.BankCardListResultInfo;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.netservice.BankService;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.BankCardActivity;
import com.dl.squirrelbd.ui.adapter.BankCardAdapter;
import com.dl.squirrelbd.ui.dialog.NoticeWithTitleDialog;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.BankCardListPage;
import com.dl.squirrelbd.util.PopupUtils;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BankCardListFragment extends BasePresenterFragment<BankCardListPage> {
    private static final String TAG = BankCardListFragment.class.getSimpleName();

    /**
     * This same list instance is given to BankCardAdapter, so it is only cleared, filled or
     * trimmed in place; assigning a new list would leave the adapter showing the old one.
     */
    private List<BankCardInfoo> cardList;
    /**
     * Kept in fields so handleBackPressed can close whichever of these popups is open.
     */
    private PopupWindow popupWindow;
    private BankCardAdapter adapter;
    private NoticeWithTitleDialog unbindDialog;
    private PopupUtils.PasswordPopupWindow dialog;

    public static BankCardListFragment newInstance() {
        return new BankCardListFragment();
    }

    public BankCardListFragment() {
        this.cardList = new ArrayList<>();
    }

    @Override
    protected Class<BankCardListPage> getPresenterClass() {
        return BankCardListPage.class;
    }

    @Override
    protected void afterResume() {
        super.afterResume();
    }

    /**
     * 响应物理返回键
     */
    public boolean handleBackPressed() {
        // Closes at most one popup per press, the unbind popup first and then the password popup;
        // true means the press was consumed, false lets the caller handle back as usual.
        boolean ret;
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            ret = true;
        } else if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * 绑定UI各项事件
     */
    @Override
    protected void onBindVu() {
        presenter.setAddListener(addButtonListener);
        // The adapter must exist before loadBankCards, because the success callback calls
        // notifyDataSetChanged on it.
        adapter = new BankCardAdapter(cardList);
        presenter.setAdapter(adapter);
        presenter.setItemLongClickListener(cardItemListener);
        // The progress fragment is dismissed in both the success and the error callback of
        // loadBankCards.
        ProgressFragment.getInstance().show(getFragmentManager(), TAG);
        loadBankCards();
    }

    /**
     * 添加银行卡事件
     */
    Callback<Integer> addButtonListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            // The callback carries a view id, and only the add button's id starts the add flow.
            if(integer == R.id.bank_card_list_add_button) {
                BankCardActivity.CardEventMessage msg = new BankCardActivity.CardEventMessage(BankCardActivity.FragmentState.ADDPAGE1);
                // The event switches the activity to the first add page with the clear-data flag
                // set.
                msg.setClearData(true);
                eventBus.post(msg);
            }
        }
    };

    /**
     * 解绑银行卡事件
     */
    Callback<Integer> cardItemListener = new Callback<Integer>() {
        @Override
        public void accept(final Integer position) {
            // The position is captured at long-press time and used only after the popup, dialog
            // and password steps finish.
            popupWindow = PopupUtils.showUnbindBankCardPopup(getActivity(), presenter.getView(), new View.OnClickListener(){
                @Override
                public void onClick(final View view) {
                    popupWindow.dismiss();
                    unbindDialog = new NoticeWithTitleDialog(getActivity(), getString(R.string.wallet_bank_card_unbind_dialog_title), getString(R.string.wallet_bank_card_unbind_dialog_text), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            unbindDialog.dismiss();
                            dialog = PopupUtils.showPasswordPopup(getActivity(), presenter.getView(), new Callback<String>() {
                                @Override
                                public void accept(String s) {
                                    // Any string other than "dismiss" is treated as the entered
                                    // trading password; "dismiss" ends the chain without a
                                    // request.
                                    if(!s.equals("dismiss")) {
                                        BankCardInfoo card = cardList.get(position);
                                        // The password popup is passed along so the request
                                        // outcome can close it or clear it.
                                        unbindCard(position, card.getCardId(), s, dialog);
                                    }
                                }
                            });
                        }
                    });
                    unbindDialog.show();
                }
            });
        }
    };

    /**
     * 根据position去取消绑定银行卡（带弹窗）
     * @param position
     */
    private void unbindCard(final int position, int cardId, String tradingPassword, final PopupUtils.PasswordPopupWindow dialog) {
        BankService.getInstance().unbindCard(cardId, tradingPassword, new BaseNetService.NetServiceListener<BaseRespObj>() {
            @Override
            public void successListener(BaseRespObj baseRespObj) {
                // On success the password popup closes and the entry at the captured position is
                // removed before the list refreshes.
                dialog.dismiss();
                cardList.remove(position);
                adapter.notifyDataSetChanged();
                ToastUtils.showShortToast(getString(R.string.wallet_bank_card_unbind_success));
            }

            @Override
            public void errorListener(RespError error) {
                // On failure the popup is cleared rather than dismissed, so it stays open.
                dialog.clear();
                ToastUtils.showLongToast(error.getMessage());
            }
        });
    }

    /**
     * 加载银行卡列表
     */
    private void loadBankCards() {
        BankService.getInstance().getBankCardInfoList(new BaseNetService.NetServiceListener<BankCardListResultInfo>() {
            @Override
            public void successListener(BankCardListResultInfo s) {
                // Clearing and refilling keeps the list instance the adapter holds.
                cardList.clear();
                cardList.addAll(s.getBankCardList());
                adapter.notifyDataSetChanged();
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(error.getMessage());
            }
        });
    }

}
