package com.dl.squirrelbd.wallet;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.BankCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The bank cards: the list, adding a card in three steps with an SMS code, unbinding one
 * with the payment password.
 */
public class BankCardTest extends WalletTestBase {

    /** As the wallet's bank-card row opens it. */
    private static BankCardActivity openCards() throws Exception {
        BankCardActivity cards = launch(BankCardActivity.class);
        waitUntil(() -> screenText(cards).contains("招商银行"));
        return cards;
    }

    /** Page 1 filled in and sent to the server's check. */
    private static void enterCard(BankCardActivity cards, String number, String owner) throws Exception {
        click(cards, R.id.bank_card_list_add_button);
        settle();
        type(cards, R.id.bank_card_add1_et_card_num, number);
        type(cards, R.id.bank_card_add1_et_owner, owner);
        click(cards, R.id.bank_card_add_next);
    }

    /** A new card of the shop keeper's taken through the three pages, the SMS code typed in. */
    private static void fillNewCard(BankCardActivity cards, String number) throws Exception {
        enterCard(cards, number, "王小明");
        waitUntil(() -> cards.findViewById(R.id.bank_card_add2_et_type) != null);

        click(cards, R.id.bank_card_add2_et_type);
        pick("中国工商银行");
        type(cards, R.id.bank_card_add2_et_card_num, "13900000002");
        assertFalse(cards.findViewById(R.id.bank_card_add_next).isEnabled());
        click(cards, R.id.bank_card_add2_agreement_cb);
        click(cards, R.id.bank_card_add_next);
        settle();
        assertTrue(screenText(cards).contains("13900000002"));

        click(cards, R.id.bank_card_signcode_time_button);
        waitUntil(() -> backend.smsCodes.containsKey("13900000002"));
        type(cards, R.id.wallet_bank_card_add_card_signcode, backend.smsCodes.get("13900000002"));
    }

    @Test
    public void addCardWithSmsCode() throws Exception {
        givePaymentPassword("135790");
        login();
        BankCardActivity cards = openCards();
        fillNewCard(cards, "6222021234567890123");
        click(cards, R.id.bank_card_add_ok);
        waitUntil(() -> "银行卡绑定成功".equals(latestToast()));
        waitUntil(() -> screenText(cards).contains("中国工商银行"));
        assertTrue(screenText(cards).contains("0123"));
        assertEquals(2, backend.data.get("bankCards").size());
        assertEquals("6222021234567890123", backend.data.get("bankCards").get(1).get("accountNum").asText());
    }

    /** The card list, as the wallet's bank-card row opens it, with a new card filled in and sent. */
    private static ActivityController<BankCardActivity> sendNewCard() throws Exception {
        givePaymentPassword("135790");
        login();
        ActivityController<BankCardActivity> screen = Robolectric.buildActivity(BankCardActivity.class).setup();
        waitUntil(() -> screenText(screen.get()).contains("招商银行"));
        fillNewCard(screen.get(), "6222021234567890123");
        click(screen.get(), R.id.bank_card_add_ok);
        return screen;
    }

    @Test
    public void aCardBoundWhileTheScreenIsAwayIsListedOnReturn() throws Exception {
        ActivityController<BankCardActivity> screen = sendNewCard();
        screen.pause().saveInstanceState(new Bundle()).stop();
        waitUntil(() -> "银行卡绑定成功".equals(latestToast()));
        screen.restart().resume();
        waitUntil(() -> screenText(screen.get()).contains("中国工商银行"));
    }

    @Test
    public void aCardBoundAfterTheScreenIsClosedIsStillReportedBound() throws Exception {
        ActivityController<BankCardActivity> screen = sendNewCard();
        screen.pause().stop().destroy();
        waitUntil(() -> backend.data.get("bankCards").size() == 2);
        settle();
        assertEquals("银行卡绑定成功", latestToast());
    }

    @Test
    public void cardIsCheckedAndCodeMustMatch() throws Exception {
        givePaymentPassword("135790");
        login();
        BankCardActivity cards = openCards();
        enterCard(cards, "6225880123456789", "王小明");
        waitUntil(() -> "该银行卡已绑定".equals(latestToast()));
        type(cards, R.id.bank_card_add1_et_card_num, "6222021234567890123");
        type(cards, R.id.bank_card_add1_et_owner, "李四");
        click(cards, R.id.bank_card_add_next);
        waitUntil(() -> "持卡人须为店主本人".equals(latestToast()));
        assertTrue(cards.findViewById(R.id.bank_card_add2_et_type) == null);

        type(cards, R.id.bank_card_add1_et_owner, "王小明");
        click(cards, R.id.bank_card_add_next);
        waitUntil(() -> cards.findViewById(R.id.bank_card_add2_et_type) != null);
        click(cards, R.id.bank_card_add2_et_type);
        pick("中国银行");
        type(cards, R.id.bank_card_add2_et_card_num, "13900000002");
        click(cards, R.id.bank_card_add_next);
        settle();
        click(cards, R.id.bank_card_signcode_time_button);
        waitUntil(() -> backend.smsCodes.containsKey("13900000002"));
        type(cards, R.id.wallet_bank_card_add_card_signcode, "000000".equals(backend.smsCodes.get("13900000002")) ? "111111" : "000000");
        click(cards, R.id.bank_card_add_ok);
        waitUntil(() -> "验证码错误".equals(latestToast()));
        assertTrue(cards.findViewById(R.id.bank_card_add_ok) != null);
        assertEquals(1, backend.data.get("bankCards").size());
    }

    @Test
    public void unbindWithPaymentPassword() throws Exception {
        givePaymentPassword("135790");
        login();
        BankCardActivity cards = openCards();
        ListView list = (ListView) cards.findViewById(R.id.bank_card_listview);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        popup().getContentView().findViewById(R.id.unbind_text).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.notice_sure_button).performClick();

        keyIn(popup().getContentView(), "111111");
        waitUntil(() -> "支付密码错误".equals(latestToast()));
        assertEquals(1, backend.data.get("bankCards").size());

        keyIn(popup().getContentView(), "135790");
        waitUntil(() -> "银行卡已解除绑定".equals(latestToast()));
        assertFalse(screenText(cards).contains("招商银行"));
        assertEquals(0, backend.data.get("bankCards").size());
    }
}
