package com.dl.squirrelbd.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dl.squirrelbd.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Topping the balance up online, from the wallet and from the Mine tab's add-cost screen;
 * the billing stand-ins answer unpaid, so the orders wait and the balance stays.
 */
public class TopUpTest extends WalletTestBase {

    private static JsonNode lastOrder() {
        JsonNode orders = backend.data.get("moneyOrders");
        return orders.get(orders.size() - 1);
    }

    @Test
    public void topUpFromTheWallet() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen("WalletAddCostActivity"));
        intent.putExtra("balance", new BigDecimal("1000.50"));
        Activity topUp = launch(screen("WalletAddCostActivity"), intent);
        assertTrue(screenText(topUp).contains("微信支付"));
        type(topUp, R.id.wallet_cash_price_et, "50");
        click(topUp, R.id.wallet_cash_next);
        waitUntil(() -> "未安装微信客户端，请确认".equals(latestToast()));
        assertEquals("wxpay", lastOrder().get("payType").asText());

        click(topUp, R.id.keep_money_bank_card_selector);
        pick("支付宝支付");
        click(topUp, R.id.wallet_cash_next);
        waitUntil(() -> "支付未完成".equals(latestToast()));
        assertEquals("alipay", lastOrder().get("payType").asText());
        assertEquals(0, new BigDecimal("50.00").compareTo(lastOrder().get("money").decimalValue()));
        assertEquals(2, lastOrder().get("status").asInt());
        assertEquals(new BigDecimal("1000.50"), balance());
    }

    @Test
    public void topUpFromAddCost() throws Exception {
        login();
        Activity addCost = launch(screen("AddCostActivity"));
        settle();
        click(addCost, R.id.add_cost_cash_button);
        pick("在线支付");
        Activity payment = follow(addCost);
        assertFalse(payment.findViewById(R.id.balance_radio).isShown());
        type(payment, R.id.other_payment_amount_edittext, "30");
        // the hidden balance method is preselected, and no top-up is paid from the balance
        click(payment, R.id.other_payment_apply_button);
        assertEquals("请选择支付方式", latestToast());
        ((RadioButton) payment.findViewById(R.id.alipay_radio)).performClick();
        click(payment, R.id.other_payment_apply_button);
        waitUntil(() -> "支付未完成".equals(latestToast()));
        assertEquals("alipay", lastOrder().get("payType").asText());
        assertEquals(new BigDecimal("1000.50"), balance());
    }

    @Test
    public void zeroAmountMakesNoOrder() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen("WalletAddCostActivity"));
        intent.putExtra("balance", new BigDecimal("1000.50"));
        Activity topUp = launch(screen("WalletAddCostActivity"), intent);
        type(topUp, R.id.wallet_cash_price_et, "0");
        click(topUp, R.id.wallet_cash_next);
        assertEquals("金额输入有误", latestToast());
        settle();
        assertEquals(0, backend.data.get("moneyOrders").size());
    }

    @Test
    public void formComesBackAfterRecreation() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen("WalletAddCostActivity"));
        intent.putExtra("balance", new BigDecimal("1000.50"));
        Activity topUp = Robolectric.buildActivity(screen("WalletAddCostActivity"), intent).setup().recreate().get();
        assertEquals("当前余额1000.50元", ((EditText) topUp.findViewById(R.id.wallet_cash_price_et)).getHint().toString());
    }
}
