package com.dl.squirrelbd.wallet;

import android.app.Activity;
import android.content.Intent;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.CostResultActivity;
import com.dl.squirrelbd.ui.WalletCashActivity;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Withdrawing to a bound card, checked against the limits, the balance and the payment
 * password.
 */
public class WithdrawTest extends WalletTestBase {

    /** As MyWalletFragment opens it: the balance, cut to two decimals. */
    private static WalletCashActivity openWithdraw() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletCashActivity.class);
        intent.putExtra("balance", new BigDecimal("1000.50"));
        WalletCashActivity cash = launch(WalletCashActivity.class, intent);
        waitUntil(() -> screenText(cash).contains("招商银行(6789)")
                && screenText(cash).contains("单笔提现10元至5000元"));
        return cash;
    }

    @Test
    public void withdrawToBoundCard() throws Exception {
        givePaymentPassword("135790");
        login();
        WalletCashActivity cash = openWithdraw();
        type(cash, R.id.wallet_cash_price_et, "200");
        click(cash, R.id.wallet_cash_next);
        keyIn(popup().getContentView(), "135790");
        waitUntil(cash::isFinishing);

        Activity result = follow(cash);
        assertTrue(result instanceof CostResultActivity);
        settle();
        assertTrue(screenText(result), screenText(result).contains("预计1-3个工作日到账"));
        assertEquals(new BigDecimal("800.50"), balance());
        assertEquals("提现至招商银行(尾号6789)", backend.data.get("transactions").get(4).get("content").asText());
    }

    @Test
    public void amountOutsideLimitsIsRefused() throws Exception {
        givePaymentPassword("135790");
        ((ObjectNode) backend.data.get("keepMoneyHint")).put("max", 500);
        login();
        WalletCashActivity cash = openWithdraw();
        type(cash, R.id.wallet_cash_price_et, "5");
        click(cash, R.id.wallet_cash_next);
        assertEquals("提现金额不得小于10元。", latestToast());
        type(cash, R.id.wallet_cash_price_et, "600");
        click(cash, R.id.wallet_cash_next);
        assertEquals("提现金额不得大于500元。", latestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void amountOverBalanceIsRefused() throws Exception {
        givePaymentPassword("135790");
        login();
        WalletCashActivity cash = openWithdraw();
        type(cash, R.id.wallet_cash_price_et, "2000");
        click(cash, R.id.wallet_cash_next);
        assertEquals("提现金额不得大于1000.50元。", latestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void centsOverALargeBalanceAreRefused() throws Exception {
        givePaymentPassword("135790");
        ((ObjectNode) backend.data.get("keepMoneyHint")).put("max", 2000000);
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletCashActivity.class);
        intent.putExtra("balance", new BigDecimal("1234567.88"));
        WalletCashActivity cash = launch(WalletCashActivity.class, intent);
        waitUntil(() -> screenText(cash).contains("招商银行(6789)") && screenText(cash).contains("单笔提现10元至5000元"));
        type(cash, R.id.wallet_cash_price_et, "1234567.89");
        click(cash, R.id.wallet_cash_next);
        assertEquals("提现金额不得大于1234567.88元。", latestToast());
    }

    @Test
    public void balanceBelowMinimumCannotBeWithdrawn() throws Exception {
        givePaymentPassword("135790");
        backend.data.put("balance", new BigDecimal("5.00"));
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletCashActivity.class);
        intent.putExtra("balance", new BigDecimal("5.00"));
        WalletCashActivity cash = launch(WalletCashActivity.class, intent);
        waitUntil(() -> screenText(cash).contains("单笔提现10元至5000元"));
        type(cash, R.id.wallet_cash_price_et, "5");
        click(cash, R.id.wallet_cash_next);
        assertEquals("余额过少，不能提现。", latestToast());
    }

    @Test
    public void wrongPaymentPasswordKeepsTheMoney() throws Exception {
        givePaymentPassword("135790");
        login();
        WalletCashActivity cash = openWithdraw();
        type(cash, R.id.wallet_cash_price_et, "200");
        click(cash, R.id.wallet_cash_next);
        keyIn(popup().getContentView(), "000000");
        waitUntil(() -> "支付密码错误".equals(latestToast()));
        assertTrue(popup().isShowing());
        assertFalse(cash.isFinishing());
        assertEquals(new BigDecimal("1000.50"), balance());
        assertEquals(4, backend.data.get("transactions").size());
    }

    @Test
    public void formComesBackAfterRecreation() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletCashActivity.class);
        intent.putExtra("balance", new BigDecimal("1000.50"));
        WalletCashActivity cash = Robolectric.buildActivity(WalletCashActivity.class, intent).setup().recreate().get();
        waitUntil(() -> screenText(cash).contains("单笔提现10元至5000元"));
        type(cash, R.id.wallet_cash_price_et, "2000");
        click(cash, R.id.wallet_cash_next);
        assertEquals("提现金额不得大于1000.50元。", latestToast());
    }

    @Test
    public void recreatedFormWithoutLimitsCloses() throws Exception {
        login();
        backend.data.remove("keepMoneyHint");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletCashActivity.class);
        intent.putExtra("balance", new BigDecimal("1000.50"));
        WalletCashActivity cash = Robolectric.buildActivity(WalletCashActivity.class, intent).setup().recreate().get();
        waitUntil(cash::isFinishing);
        assertEquals("获取提现信息失败!", latestToast());
    }
}
