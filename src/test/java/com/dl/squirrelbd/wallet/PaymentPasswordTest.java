package com.dl.squirrelbd.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.WalletPaymentPasswordActivity;
import com.dl.squirrelbd.ui.WalletPaymentPasswordManageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Setting, changing and resetting the payment password, on the keyboard of the manage
 * screen.
 */
public class PaymentPasswordTest extends WalletTestBase {

    /** As the wallet's payment-password row opens it while password-free payment is off. */
    static Intent settingsIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletPaymentPasswordActivity.class);
        intent.putExtra("openPaymentPassword", false);
        return intent;
    }

    private static String prompt(Activity manage) {
        return ((TextView) manage.findViewById(R.id.password_type_text)).getText().toString();
    }

    private static void keyIn(Activity manage, String digits) {
        keyIn(manage.getWindow().getDecorView(), digits);
    }

    @Test
    public void setPaymentPassword() throws Exception {
        login();
        ActivityController<WalletPaymentPasswordActivity> controller =
                Robolectric.buildActivity(WalletPaymentPasswordActivity.class, settingsIntent()).setup();
        WalletPaymentPasswordActivity settings = controller.get();
        settle();
        // with no payment password yet, it can't be changed or forgotten
        assertFalse(screenText(settings).contains("修改支付密码"));
        assertFalse(screenText(settings).contains("忘记支付密码"));
        click(settings, R.id.set_payment_password);
        settle();
        type(settings, R.id.wallet_bank_card_add_card_signcode, "654321");
        click(settings, R.id.bank_card_add_ok);
        waitUntil(() -> "登录密码验证失败，请重试！".equals(latestToast()));
        type(settings, R.id.wallet_bank_card_add_card_signcode, "123456");
        click(settings, R.id.bank_card_add_ok);
        waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);

        Intent started = shadowOf(settings).peekNextStartedActivity();
        Activity manage = follow(settings);
        assertEquals("请设置6位数字支付密码", prompt(manage));
        keyIn(manage, "246810");
        assertEquals("请再次输入支付密码", prompt(manage));
        keyIn(manage, "246810");
        waitUntil(() -> "设置支付密码成功".equals(latestToast()));
        assertTrue(manage.isFinishing());
        assertEquals("246810", backend.shop().get("paymentPassword").asText());

        // Back on the settings screen with result 9, the login-password page is left.
        shadowOf(settings).receiveResult(started, 9, null);
        controller.pause().resume();
        settle();
        assertTrue(settings.findViewById(R.id.bank_card_add_ok) == null);
        assertTrue(screenText(settings).contains("修改支付密码"));
    }

    @Test
    public void changeNeedsTheOldPassword() throws Exception {
        givePaymentPassword("135790");
        login();
        WalletPaymentPasswordActivity settings = launch(WalletPaymentPasswordActivity.class, settingsIntent());
        settle();
        click(settings, R.id.modify_payment_password);
        Activity manage = follow(settings);
        assertEquals("请输入原支付密码，以验证身份", prompt(manage));
        keyIn(manage, "000000");
        waitUntil(() -> "支付密码错误".equals(latestToast()));
        assertEquals("请输入原支付密码，以验证身份", prompt(manage));

        keyIn(manage, "135790");
        waitUntil(() -> "请输入新的支付密码".equals(prompt(manage)));
        keyIn(manage, "246810");
        keyIn(manage, "246811");
        assertEquals("两次输入不一致，重新输入", latestToast());
        keyIn(manage, "246810");
        keyIn(manage, "246810");
        waitUntil(() -> "支付密码修改成功".equals(latestToast()));
        assertEquals("246810", backend.shop().get("paymentPassword").asText());
    }

    @Test
    public void resetWithSmsCode() throws Exception {
        givePaymentPassword("135790");
        login();
        WalletPaymentPasswordActivity settings = launch(WalletPaymentPasswordActivity.class, settingsIntent());
        settle();
        click(settings, R.id.forget_payment_password);
        // The code goes out as the page opens, to the shop's own number shown masked.
        waitUntil(() -> backend.smsCodes.containsKey("13800000001"));
        assertTrue(screenText(settings).contains("138****0001"));
        String code = backend.smsCodes.get("13800000001");
        type(settings, R.id.wallet_bank_card_add_card_signcode, code.equals("000000") ? "111111" : "000000");
        click(settings, R.id.bank_card_add_ok);
        waitUntil(() -> "验证码错误".equals(latestToast()));
        assertFalse(shadowOf(settings).peekNextStartedActivity() != null);

        type(settings, R.id.wallet_bank_card_add_card_signcode, code);
        click(settings, R.id.bank_card_add_ok);
        waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Activity manage = follow(settings);
        assertTrue(manage instanceof WalletPaymentPasswordManageActivity);
        keyIn(manage, "975310");
        keyIn(manage, "975310");
        waitUntil(() -> "重置支付密码成功".equals(latestToast()));
        assertEquals("975310", backend.shop().get("paymentPassword").asText());
        assertFalse(backend.smsCodes.containsKey("13800000001"));
    }
}
