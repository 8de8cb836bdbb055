package com.dl.squirrelbd.cart;

import android.app.Activity;

import com.dl.squirrelbd.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Checkout (J13): the default address, the server's pricing, paying from the balance or by Alipay/WeChat. */
public class CheckoutTest extends CartTestBase {

    @Test
    public void checkoutFromTheCartPaysFromTheBalance() throws Exception {
        givePaymentPassword("123456");
        Activity checkout = checkoutFromCart();
        assertTrue(screenText(checkout).contains("王小明  13800000001"));
        assertTrue(screenText(checkout).contains("松鼠帮帮商城"));
        pay(checkout, R.id.balance_radio);
        keyIn("123456");
        waitUntil(() -> checkout.isFinishing());
        assertEquals("支付成功", latestToast());
        assertEquals("415.50", balance());
        assertEquals(10, backend.data.at("/orders/1/status").asInt());
        assertEquals("84.50", backend.data.at("/orders/1/totalPrice").decimalValue().toPlainString());
        assertEquals("-84.50", backend.data.at("/transactions/0/transactionMoney").decimalValue().toPlainString());
        assertEquals(1, backend.data.get("cart").size());
    }
}
