package com.dl.squirrelbd.otherversion;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.FlowInfo;
import com.dl.squirrelbd.ui.OtherPaymentActivity;
import com.dl.squirrelbd.ui.fragment.PhoneFlowChargesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mobile-data packages for a phone number, and one chosen and paid from the balance. Nothing in the app hosts
 * the screen (the recharge screen's tabs have no place for it), so it is placed in a plain screen.
 */
public class FlowRechargeTest extends AppTestBase {

    private static FragmentActivity open() throws Exception {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, PhoneFlowChargesFragment.newInstance()).commit();
        settle();
        return screen;
    }

    private static void pickPackage(FragmentActivity screen, int position) {
        GridView grid = (GridView) screen.findViewById(R.id.flow_charges_gridview);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void numbersPackagesAreListedAndOneGoesToPayment() throws Exception {
        login();
        FragmentActivity screen = open();
        type(screen, R.id.phone_charges_edittext, "13800138000");
        waitUntil(() -> screenText(screen).contains("运营商：中国移动"));
        String shown = screenText(screen);
        assertTrue(shown.contains("30MB\n5元"));
        assertTrue(shown.contains("1GB\n50元"));
        assertTrue(screen.findViewById(R.id.immediate_recharge_button).isEnabled());

        pickPackage(screen, 1);
        click(screen, R.id.immediate_recharge_button);
        Intent payment = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtherPaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(OtherPaymentActivity.ShowLayout.PHONEFLOW, payment.getSerializableExtra("payKey"));
        FlowInfo flow = payment.getParcelableExtra("payParam");
        assertEquals("13800138000", flow.getPhoneNumber());
        assertEquals("30MB", flow.getFacevalue());
        assertEquals("5元", flow.getTrafficvalue());
        assertEquals(backend.data.at("/flowPackages/中国移动/1/facevalue").asText(), flow.getTrafficprodid());
    }

    @Test
    public void theChosenPackageIsPaidFromTheBalanceWithThePaymentPassword() throws Exception {
        backend.shop().put("paymentPassword", "123456");
        login();
        FragmentActivity screen = open();
        type(screen, R.id.phone_charges_edittext, "13800138000");
        waitUntil(() -> screenText(screen).contains("运营商：中国移动"));
        pickPackage(screen, 3);
        click(screen, R.id.immediate_recharge_button);
        Activity pay = follow(screen);
        assertTrue(screenText(pay).contains("13800138000\n500MB 30元"));
        assertFalse(pay.findViewById(R.id.alipay_radio).isShown());

        click(pay, R.id.other_payment_apply_button);
        enterPassword("654321");
        waitUntil(() -> "支付密码错误".equals(latestToast()));
        assertMoney("1000.5", backend.data.get("balance"));

        click(pay, R.id.other_payment_apply_button);
        enterPassword("123456");
        waitUntil(() -> screenText(pay).contains("支付成功"));
        assertTrue(screenText(pay).contains("流量充值 13800138000 500MB"));
        assertMoney("970.5", backend.data.get("balance"));
        assertEquals(1, backend.list("flowOrders").size());
    }

    @Test
    public void packagesNeedAPackageAndAnAvailableOne() throws Exception {
        login();
        FragmentActivity screen = open();
        type(screen, R.id.phone_charges_edittext, "13800138000");
        waitUntil(() -> screenText(screen).contains("运营商：中国移动"));
        // The last package is sold out: it cannot be picked.
        pickPackage(screen, 5);
        click(screen, R.id.immediate_recharge_button);
        assertEquals("请选择流量套餐", latestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Changing the number takes the packages away until the new number's are in.
        type(screen, R.id.phone_charges_edittext, "1380013800");
        assertFalse(screen.findViewById(R.id.immediate_recharge_button).isEnabled());
        assertFalse(screenText(screen).contains("运营商"));
    }

    @Test
    public void numbersWithoutPackagesAreRefused() throws Exception {
        login();
        FragmentActivity screen = open();
        type(screen, R.id.phone_charges_edittext, "23800138000");
        assertEquals("手机号码格式不正确", latestToast());

        // The carrier has no package on sale.
        type(screen, R.id.phone_charges_edittext, "13312345678");
        waitUntil(() -> "暂不支持该号码的充值！".equals(latestToast()));
        assertFalse(screen.findViewById(R.id.immediate_recharge_button).isEnabled());

        // No carrier has the number.
        type(screen, R.id.phone_charges_edittext, "17012345678");
        waitUntil(() -> "暂不支持该号码的充值".equals(latestToast()));
        assertFalse(screen.findViewById(R.id.immediate_recharge_button).isEnabled());
    }
}
