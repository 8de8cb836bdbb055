package com.dl.squirrelbd.wallet;

import android.app.Activity;
import android.content.Intent;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.WalletAccountTransactionActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ledger of the wallet's balance, with the filter screen.
 */
public class AccountTransactionTest extends WalletTestBase {

    /** Opens the filter from the title bar, picks in it, and brings its answer back. */
    private static void filter(WalletAccountTransactionActivity ledger, int row, String entry) throws Exception {
        click(ledger, R.id.navi_right_button);
        Intent request = shadowOf(ledger).peekNextStartedActivity();
        Activity selector = follow(ledger);
        waitUntil(() -> screenText(selector).contains("全部"));
        click(selector, row);
        pick(entry);
        click(selector, R.id.wallet_ats_ok);
        assertTrue(selector.isFinishing());
        shadowOf(ledger).receiveResult(request, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    @Test
    public void ledgerListsMovesAndFiltersByProject() throws Exception {
        login();
        WalletAccountTransactionActivity ledger = launch(WalletAccountTransactionActivity.class);
        waitUntil(() -> screenText(ledger).contains("商城订单付款"));
        assertTrue(screenText(ledger).contains("¥1000.50"));

        filter(ledger, R.id.wallet_a_t_s_project, "收益");
        waitUntil(() -> !screenText(ledger).contains("商城订单付款") && screenText(ledger).contains("号卡销售佣金"));
        assertTrue(screenText(ledger).contains("宽带办理佣金"));
        assertTrue(screenText(ledger).contains("¥80.50"));
        assertFalse(screenText(ledger).contains("银行转账加款"));
    }

    @Test
    public void recentPeriodLeavesOlderMovesOut() throws Exception {
        login();
        WalletAccountTransactionActivity ledger = launch(WalletAccountTransactionActivity.class);
        waitUntil(() -> screenText(ledger).contains("商城订单付款"));
        filter(ledger, R.id.wallet_a_t_s_often_date, "近一周");
        waitUntil(() -> !screenText(ledger).contains("商城订单付款"));
        assertFalse(screenText(ledger).contains("号卡销售佣金"));
    }
}
