package com.dl.squirrelbd.cart;

import android.content.Intent;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.PayOrderInfo;
import com.dl.squirrelbd.ui.PayActivity;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Paying an unpaid order again, as the Orders tab's "去付款" opens it. */
public class PayAgainTest extends CartTestBase {

    @Test
    public void payAnUnpaidOrderAgainByAlipayOrWechat() throws Exception {
        login();
        PayActivity pay = openPay("SO20260905005", 809f, 1);
        assertTrue(screenText(pay).contains("实付款：¥809.0"));
        pay(pay, R.id.alipay_radio);
        waitUntil(() -> "支付未完成".equals(latestToast()));
        pay(pay, R.id.wxpay_radio);
        waitUntil(() -> "未安装微信客户端，请确认".equals(latestToast()));
        assertFalse(pay.isFinishing());
        assertEquals(0, backend.data.at("/orders/4/status").asInt());
    }

    @Test
    public void aPaidOrderIsNotPaidAgain() throws Exception {
        ((ObjectNode) backend.data.at("/orders/4")).put("status", 10);
        login();
        PayActivity pay = openPay("SO20260905005", 809f, 1);
        pay(pay, R.id.alipay_radio);
        waitUntil(() -> "该订单无需付款".equals(latestToast()));
    }

    /** PayActivity with the extras the order lists give it. */
    private static PayActivity openPay(String orderId, float total, int orderType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        intent.putExtra("orderInfo", new PayOrderInfo(10f, total, orderId));
        intent.putExtra("order_type", orderType);
        PayActivity pay = launch(PayActivity.class, intent);
        settle();
        return pay;
    }
}
