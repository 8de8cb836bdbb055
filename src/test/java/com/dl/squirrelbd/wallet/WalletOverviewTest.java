package com.dl.squirrelbd.wallet;

import android.app.Activity;
import android.content.Intent;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.BankCardActivity;
import com.dl.squirrelbd.ui.WalletCashActivity;
import com.dl.squirrelbd.ui.WalletPaymentPasswordSetActivity;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet overview (as the Mine tab's wallet row opens it) and its gates to withdrawal
 * and the bank cards.
 */
public class WalletOverviewTest extends WalletTestBase {

    private static Activity openWallet() throws Exception {
        Activity wallet = launch(screen("MyWalletActivity"));
        waitUntil(() -> screenText(wallet).contains("1000.50"));
        return wallet;
    }

    private static String next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void overviewLeadsToWithdrawal() throws Exception {
        ObjectNode income = ((ArrayNode) backend.data.get("incomes")).addObject();
        income.put("id", 3).put("incomeSource", 3).put("incomeType", 1).put("name", "话费 13912345678")
                .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("orderPrice", 100).put("reward", 1.5);
        givePaymentPassword("135790");
        login();
        Activity wallet = openWallet();
        assertTrue(screenText(wallet).contains("￥ 1.50"));
        assertTrue(screenText(wallet).contains("1张"));

        click(wallet, R.id.KeepMoney);
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WalletCashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(new BigDecimal("1000.50"), intent.getSerializableExtra("balance"));
    }

    @Test
    public void withdrawalAndCardsNeedAPaymentPassword() throws Exception {
        login();
        Activity wallet = openWallet();
        click(wallet, R.id.KeepMoney);
        assertEquals(WalletPaymentPasswordSetActivity.class.getName(), next(wallet));
        click(wallet, R.id.bankcard_layout);
        assertEquals(WalletPaymentPasswordSetActivity.class.getName(), next(wallet));
    }

    @Test
    public void withdrawalNeedsABoundCard() throws Exception {
        givePaymentPassword("135790");
        ((ArrayNode) backend.data.get("bankCards")).removeAll();
        login();
        Activity wallet = openWallet();
        assertTrue(screenText(wallet).contains("0张"));
        click(wallet, R.id.KeepMoney);
        assertEquals(BankCardActivity.class.getName(), next(wallet));
    }
}
