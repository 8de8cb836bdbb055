/*
 * Runs a bank-card screen: a card list plus a three-page wizard for binding a new card. Each page
 * posts a CardEventMessage. onEventMainThread stores its fields and shows the page named by its
 * state, and the ADDPAGE3_SENDING state sends all collected fields to BankService.bindBandCard and
 * returns to the list on success. Page fragments are created once and reused, so their input
 * survives going back unless clearData is asked for. Navigation does not use the fragment back
 * stack; fragmentState records the page, and goBack steps from it.
 */
package com.dl.squirrelbd.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.netservice.BankService;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.fragment.BankCardAdd1Fragment;
import com.dl.squirrelbd.ui.fragment.BankCardAdd2Fragment;
import com.dl.squirrelbd.ui.fragment.BankCardAdd3Fragment;
import com.dl.squirrelbd.ui.fragment.BankCardListFragment;
import com.dl.squirrelbd.ui.fragment.ProgressFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.ToastUtils;

import java.io.Serializable;
import java.util.Map;

public class BankCardActivity extends BasePresenterActivity<NaviBar> {

    private static final String tag = BankCardActivity.class.getSimpleName();

    /**
     * ADDPAGE3_SENDING only ever arrives in a message. fragmentState holds one of the other four
     * values, because only the show methods assign it.
     */
    public enum FragmentState {
        CARDLIST, ADDPAGE1, ADDPAGE2, ADDPAGE3, ADDPAGE3_SENDING
    }

    /**
     * These are filled by successive messages: accountName and accountNum by ADDPAGE2, bankId and
     * tel by ADDPAGE3, and idCode by ADDPAGE3_SENDING. The bind request reads all of them, so the
     * messages must arrive in that order.
     */
    private int bankId;
    private String tel, accountNum, accountName, idCode;

    // currently displayed page, used for back handling.
    private FragmentState fragmentState = FragmentState.CARDLIST;
    /**
     * Created lazily and kept for the activity's life, so returning to a page shows the same
     * instance with its entered data.
     */
    BankCardListFragment cardListFragment;
    BankCardAdd1Fragment addPage1Fragment;
    BankCardAdd2Fragment addPage2Fragment;
    BankCardAdd3Fragment addPage3Fragment;

    @Override
    protected void registerEvents() {
        eventBus.registerSticky(this);
    }

    @Override
    protected void unregisterEvents() {
        eventBus.unregister(this);
    }

    @Override
    protected void initView() {
        handleBackPressed();

        // The extra "fragmentState" set to ADDPAGE1 opens straight on a cleared first add page. A
        // missing or other value shows the card list.
        Serializable bd = getIntent().getSerializableExtra("fragmentState");
        if (bd != null && (FragmentState)bd == FragmentState.ADDPAGE1) {
            showAddPage1(true);
        } else {
            showCardList();
        }
        presenter.setListener(resultListener);
        presenter.setTitle(getResources().getString(R.string.wallet_bank_card_list_title));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    /**
     * A plain replace with no back-stack entry, so the system back stack stays empty. Only
     * goBack's use of fragmentState moves between pages.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // A bind reply may arrive after the state is saved; the page is then shown on return.
        fragmentTransaction.replace(presenter.getContainerId(), fragment).commitAllowingStateLoss();
    }

    private void showCardList() {
        if (null == cardListFragment) {
            cardListFragment = BankCardListFragment.newInstance();
        }
        showFragment(cardListFragment);
        fragmentState = FragmentState.CARDLIST;
    }

    /**
     * A reused page 1 is cleared only when clearData is true, and page 2 is cleared with it, so a
     * restarted flow starts empty. goBack passes false to keep the input.
     */
    private void showAddPage1(boolean clearData) {
        if (addPage1Fragment == null) {
            addPage1Fragment = BankCardAdd1Fragment.newInstance();
        } else if (clearData) {
            addPage1Fragment.clearData();
            if (addPage2Fragment != null) {
                addPage2Fragment.clearData();
            }
        }
        showFragment(addPage1Fragment);
        fragmentState = FragmentState.ADDPAGE1;
    }

    private void showAddPage2(boolean clearData) {
        if (addPage2Fragment == null) {
            addPage2Fragment = BankCardAdd2Fragment.newInstance();
        } else if (clearData) {
            addPage2Fragment.clearData();
        }
        showFragment(addPage2Fragment);
        fragmentState = FragmentState.ADDPAGE2;
    }

    /**
     * Every visit to page 3 hands it the current tel and clears it, even when going forward from
     * page 2.
     */
    private void showAddPage3() {
        if (addPage3Fragment == null) {
            addPage3Fragment = BankCardAdd3Fragment.newInstance(tel);
        } else {
            addPage3Fragment.setTel(tel);
            addPage3Fragment.clearData();
        }
        showFragment(addPage3Fragment);
        fragmentState = FragmentState.ADDPAGE3;
    }

    /**
     * Returning true makes the base onBackPressed skip the default action. Back handling happens
     * only in onKeyDown and resultListener, both through goBack.
     */
    @Override
    public boolean handleBackPressed() {
        return true;
    }

    /**
     * Steps one page back: page 3 to page 2, page 2 to page 1, and page 1 to the list, without
     * clearing input. On the list, the list fragment handles back first, and the screen finishes
     * only if that returns false.
     */
    private void goBack() {
        switch (fragmentState) {
            case CARDLIST:
                if (cardListFragment != null && !cardListFragment.handleBackPressed()) {
                    finish();
                }
                break;
            case ADDPAGE1:
                showCardList();
                break;
            case ADDPAGE2:
                showAddPage1(false);
                break;
            case ADDPAGE3:
                showAddPage2(false);
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event acts. Every back event, including repeated ones, is consumed;
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Nav-bar back action: it hides the keyboard of the focused view, then steps back like the
     * back key.
     */
    Callback<Integer> resultListener = new Callback<Integer>() {
        @Override
        public void accept(Integer o) {
            CommonUtils.hideKeyboard(getCurrentFocus());
            goBack();
        }
    };

    //////////////////////////// fragment interact:
    public static class CardEventMessage extends OrderPayloads.Payload {

        private FragmentState state;
        private boolean clearData = false;
        private Map<String, String> fields;

        public CardEventMessage(FragmentState state) {
            this.key = "bankCardEvent";
            this.state = state;
        }

        public FragmentState getState() {
            return state;
        }

        public void setData(Map<String, String> data) {
            this.fields = data;

        }

        public void setClearData(boolean clear) {
            clearData = clear;
        }

        public boolean isClearData() {
            return clearData;
        }

        public  Map<String, String> getFields() {
            return fields;
        }
    }

    /**
     * Example: a message with state ADDPAGE3 and fields {"bankId":"3","tel":"…"} stores bankId 3
     * and the tel, then shows page 3. ADDPAGE2, ADDPAGE3 and ADDPAGE3_SENDING read from fields, so
     * those messages need setData.
     */
    public void onEventMainThread(CardEventMessage message) {
        Map<String, String> map = message.getFields();
        switch (message.getState()) {
            case ADDPAGE1:
                showAddPage1(message.isClearData());
                break;
            case ADDPAGE2:
                accountName = map.get("accountName");
                accountNum = map.get("accountNum");
                showAddPage2(message.isClearData());
                break;
            case ADDPAGE3:
                // Integer.parseInt throws NumberFormatException if "bankId" is missing or is not a
                // decimal integer.
                bankId = Integer.parseInt(map.get("bankId"));
                tel = map.get("tel");
                showAddPage3();
                break;
            case ADDPAGE3_SENDING:
                idCode = map.get("idCode");
                // The progress dialog stays up until either the success callback or the error
                // callback dismisses it.
                ProgressFragment.getInstance().show(fragmentManager, tag);
                BankService.getInstance().bindBandCard(bankId, tel, accountNum, accountName, idCode, new BaseNetService.NetServiceListener() {
                    public void handleSuccess(BaseRespObj result) {
                        ProgressFragment.getInstance().dismiss();
                        ToastUtils.showShortToast(getString(R.string.wallet_bank_card_bind_success));
                        // A destroyed screen has no page left to show.
                        if (presenter != null) {
                            showCardList();
                        }
                    }

                    @Override
                    public void errorListener(RespError error) {
                        ProgressFragment.getInstance().dismiss();
                        ToastUtils.showShortToast(error.getMessage());
                    }

                    // The network layer calls this entry, which casts the result to BaseRespObj
                    // and reuses handleSuccess.
                    @Override
                    public void successListener(Object result) {
                        handleSuccess((BaseRespObj) result);
                    }
                });
                break;
        }
    }
}
