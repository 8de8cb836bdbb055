package com.dl.squirrelbd.cart;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.AlipayAnswer;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.ProductInfoActivity;
import com.dl.squirrelbd.util.SBDConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Checkout: the default address, the server's pricing, paying from the balance or by Alipay/WeChat. */
public class CheckoutTest extends CartTestBase {

    @Test
    public void checkoutFromTheCartPaysFromTheBalance() throws Exception {
        givePaymentPassword("123456");
        Activity checkout = checkoutFromCart();
        assertTrue(screenText(checkout).contains("王小明  13800000001"));
        assertTrue(screenText(checkout).contains("松鼠帮帮商城"));
        pay(checkout, R.id.balance_radio);
        enterPassword("123456");
        waitUntil(() -> checkout.isFinishing());
        assertEquals("支付成功", latestToast());
        assertEquals("926.00", balance());
        assertEquals(10, backend.data.at("/orders/5/status").asInt());
        assertEquals("74.50", backend.data.at("/orders/5/totalPrice").decimalValue().toPlainString());
        assertEquals("-74.50", backend.data.at("/transactions/4/transactionMoney").decimalValue().toPlainString());
        assertEquals(1, backend.data.get("cart").size());
    }

    @Test
    public void buyNowFromTheDetailPaysWithoutPasswordUnderTheLimit() throws Exception {
        givePaymentPassword("123456");
        backend.shop().put("nonPaymentSwitch", true).put("nonPaymentMoney", 200);
        login();
        // the detail as the parts list opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class);
        intent.putExtra("ware_id", "A2004");
        ProductInfoActivity detail = launch(ProductInfoActivity.class, intent);
        waitUntil(() -> screenText(detail).contains("品胜 10000mAh 移动电源"));
        click(detail, R.id.purchase_button);
        settle();
        Activity checkout = follow(detail);
        assertEquals(SBDConstants.OrderType.kBuy, checkout.getIntent().getSerializableExtra("order_type"));
        waitUntil(() -> screenText(checkout).contains("实付款：¥87.0"));
        assertTrue(screenText(checkout).contains("（含运费¥8.0）"));

        pay(checkout, R.id.balance_radio);
        waitUntil(() -> checkout.isFinishing());
        assertEquals("913.50", balance());
        assertEquals("A2004", backend.data.at("/orders/5/productItemList/0/productId").asText());
        assertEquals(3, backend.data.get("cart").size());
    }

    @Test
    public void aWrongPasswordOrTooLittleBalanceIsRefused() throws Exception {
        givePaymentPassword("123456");
        Activity checkout = checkoutFromCart();
        pay(checkout, R.id.balance_radio);
        enterPassword("654321");
        waitUntil(() -> "支付密码错误".equals(latestToast()));
        backend.data.put("balance", 50);
        pay(checkout, R.id.balance_radio);
        enterPassword("123456");
        waitUntil(() -> "余额不足".equals(latestToast()));
        assertFalse(checkout.isFinishing());
        assertEquals("50.00", balance());
        assertEquals(5, backend.data.get("orders").size());
        assertEquals(3, backend.data.get("cart").size());
    }

    @Test
    public void withoutAPaymentPasswordTheBalanceIsNotOffered() throws Exception {
        Activity checkout = checkoutFromCart();
        pay(checkout, R.id.balance_radio);
        waitUntil(() -> "请您先设置支付密码".equals(latestToast()));
        settle();
        assertEquals(5, backend.data.get("orders").size());
    }

    @Test
    public void alipayAndWechatOrdersStayUnpaid() throws Exception {
        Activity checkout = checkoutFromCart();
        pay(checkout, R.id.alipay_radio);
        waitUntil(() -> "支付未完成".equals(latestToast()));
        assertFalse(checkout.isFinishing());
        assertEquals(0, backend.data.at("/orders/5/status").asInt());
        assertEquals("74.50", backend.data.at("/orders/5/totalPrice").decimalValue().toPlainString());
        assertEquals(1, backend.data.get("cart").size());

        pay(checkout, R.id.wxpay_radio);
        waitUntil(() -> "未安装微信客户端，请确认".equals(latestToast()));
        assertEquals(0, backend.data.at("/orders/6/status").asInt());
        assertEquals("1000.50", balance());
    }

    @Test
    public void alipayPaidClosesTheCheckout() throws Exception {
        AlipayAnswer.set("9000");
        try {
            Activity checkout = checkoutFromCart();
            pay(checkout, R.id.alipay_radio);
            waitUntil(() -> checkout.isFinishing());
            assertEquals("支付成功", latestToast());
        } finally {
            AlipayAnswer.set("6001");
        }
    }
}
