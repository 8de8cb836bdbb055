package com.dl.squirrelbd.wallet;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.WalletPaymentPasswordActivity;

import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The password-free payment limit, saved with the payment password when leaving its page.
 */
public class PasswordFreeLimitTest extends WalletTestBase {

    private static WalletPaymentPasswordActivity openLimit() throws Exception {
        WalletPaymentPasswordActivity settings = launch(WalletPaymentPasswordActivity.class, PaymentPasswordTest.settingsIntent());
        settle();
        assertTrue(screenText(settings).contains("已关闭"));
        click(settings, R.id.non_payment_password);
        settle();
        return settings;
    }

    @Test
    public void limitIsSavedOnLeaving() throws Exception {
        givePaymentPassword("135790");
        login();
        WalletPaymentPasswordActivity settings = openLimit();
        click(settings, R.id.money_switch);
        click(settings, R.id.money_300);
        click(settings, R.id.navi_left_button);
        keyIn(popup().getContentView(), "135790");
        waitUntil(() -> "设置成功".equals(latestToast()));
        settle();
        assertTrue(screenText(settings).contains("300.00/元"));
        assertTrue(settings.findViewById(R.id.money_switch) == null);
        assertTrue(backend.shop().get("nonPaymentSwitch").asBoolean());
        assertEquals(new BigDecimal("300.00"), backend.shop().get("nonPaymentMoney").decimalValue());
    }

    @Test
    public void wrongPasswordSavesNothing() throws Exception {
        givePaymentPassword("135790");
        login();
        WalletPaymentPasswordActivity settings = openLimit();
        click(settings, R.id.money_switch);
        click(settings, R.id.navi_left_button);
        keyIn(popup().getContentView(), "000000");
        waitUntil(() -> "支付密码错误".equals(latestToast()));
        assertTrue(popup().isShowing());
        assertFalse(backend.shop().get("nonPaymentSwitch").asBoolean());

        // Closing the popup leaves the page unsaved.
        popup().getContentView().findViewById(R.id.pop_password_close_button).performClick();
        settle();
        assertTrue(screenText(settings).contains("已关闭"));
        assertFalse(backend.shop().get("nonPaymentSwitch").asBoolean());
    }
}
