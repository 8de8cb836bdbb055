package com.dl.squirrelbd.recharge;

import android.app.Activity;
import android.widget.GridView;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.MainActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Phone recharge, utility bills, game tab: Home → 充值缴费 (functional_four), paid
 * from the shop's balance; then the payment gate and the form checks they rest on.
 */
public class RechargeTest extends AppTestBase {

    @Test
    public void phoneRechargeIsPaidFromTheBalanceWithThePaymentPassword() throws Exception {
        backend.shop().put("paymentPassword", "123456");
        login();
        Activity pay = phoneRecharge("13912345678", 3);
        waitUntil(() -> screenText(pay).contains("张*"));
        assertTrue(screenText(pay).contains("12.50"));
        assertTrue(pay.findViewById(R.id.alipay_radio).isShown());
        click(pay, R.id.other_payment_apply_button);
        enterPassword("123456");
        waitUntil(() -> screenText(pay).contains("支付成功"));
        assertTrue(screenText(pay).contains("话费充值 13912345678 50.00元"));

        assertMoney("950.5", backend.data.get("balance"));
        assertMoney("62.5", backend.list("phoneAccounts").get(0).get("balance"));
        JsonNode order = last("rechargeOrders");
        assertEquals(2, order.get("type").asInt());
        assertEquals(1, order.get("status").asInt());
        assertEquals("13912345678", order.get("rechargeAccount").asText());
        assertMoney("50", order.get("payAmount"));
        assertMoney("-50", last("transactions").get("transactionMoney"));
        assertMoney("950.5", last("transactions").get("balance"));

        click(pay, R.id.other_payment_apply_button);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void utilityBillWithinThePasswordFreeLimitIsPaidWithoutAPassword() throws Exception {
        backend.shop().put("paymentPassword", "123456").put("nonPaymentSwitch", true).put("nonPaymentMoney", 200);
        login();
        Activity recharge = lifePayment();
        pickFirstCity(recharge);
        click(recharge, R.id.water_radio);
        click(recharge, R.id.life_institutions_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.institutions_ok_button).performClick();
        type(recharge, R.id.recharge_card_number_edittext, "88001234");
        type(recharge, R.id.recharge_amount_edittext, "66.5");
        assertTrue(screenText(recharge).contains("上海市 上海市\n缴费机构\n上海城投自来水"));
        click(recharge, R.id.immediate_recharge_button);
        Activity pay = follow(recharge);
        assertTrue(screenText(pay).contains("水费\n88001234\n66.5元"));
        assertFalse(screenText(pay).contains(string(R.string.mobile_name_label)));
        click(pay, R.id.other_payment_apply_button);
        waitUntil(() -> pay.isFinishing());
        assertEquals(string(R.string.payment_success), latestToast());

        JsonNode order = last("rechargeOrders");
        assertEquals(3, order.get("type").asInt());
        assertEquals("88001234", order.get("rechargeAccount").asText());
        assertEquals("SH-W01", order.get("unitId").asText());
        assertMoney("66.5", order.get("rechargeAmount"));
        assertMoney("934", backend.data.get("balance"));
        assertMoney("-66.5", last("transactions").get("transactionMoney"));
    }

    @Test
    public void gameRechargeTabShowsItsPage() throws Exception {
        login();
        Activity recharge = openRecharge();
        click(recharge, R.id.game_recharge_radio);
        settle();
        assertTrue(screenText(recharge).contains(string(R.string.game_recharge_not_open)));
        assertFalse(screenText(recharge).contains(string(R.string.phone_charges_ten)));
    }

    @Test
    public void balancePaymentNeedsAPaymentPasswordThenTheRightOneAndEnoughBalance() throws Exception {
        login();
        Activity pay = phoneRecharge("13912345678", 3);
        click(pay, R.id.other_payment_apply_button);
        waitUntil(() -> "请您先设置支付密码".equals(latestToast()));

        backend.shop().put("paymentPassword", "123456");
        click(pay, R.id.other_payment_apply_button);
        enterPassword("654321");
        waitUntil(() -> "支付密码错误".equals(latestToast()));

        backend.data.put("balance", 30);
        click(pay, R.id.other_payment_apply_button);
        enterPassword("123456");
        waitUntil(() -> "余额不足".equals(latestToast()));

        assertFalse(screenText(pay).contains("支付成功"));
        assertEquals(2, backend.list("rechargeOrders").size());
        assertEquals(4, backend.list("transactions").size());
        assertMoney("30", backend.data.get("balance"));
    }

    @Test
    public void rechargeFormsCheckNumberAmountAndChoicesBeforePaying() throws Exception {
        login();
        Activity recharge = openRecharge();
        click(recharge, R.id.immediate_recharge_button);
        assertEquals(string(R.string.phone_number_null_notice), latestToast());
        type(recharge, R.id.phone_charges_edittext, "1391234");
        click(recharge, R.id.immediate_recharge_button);
        assertEquals(string(R.string.phone_number_error), latestToast());
        type(recharge, R.id.phone_charges_edittext, "13912345678");
        click(recharge, R.id.immediate_recharge_button);
        assertEquals(string(R.string.choose_amount), latestToast());

        click(recharge, R.id.life_payment_radio);
        settle();
        click(recharge, R.id.water_radio);
        assertEquals(string(R.string.choose_province_city), latestToast());
        pickFirstCity(recharge);
        click(recharge, R.id.immediate_recharge_button);
        assertEquals(string(R.string.choose_institutions), latestToast());
        click(recharge, R.id.electricity_radio);
        click(recharge, R.id.life_institutions_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.institutions_ok_button).performClick();
        type(recharge, R.id.recharge_card_number_edittext, "88001234");
        type(recharge, R.id.recharge_amount_edittext, "0");
        click(recharge, R.id.immediate_recharge_button);
        assertEquals(string(R.string.input_recharge_amount_error), latestToast());
        assertNull(shadowOf(recharge).getNextStartedActivity());
    }

    private static Activity openRecharge() throws Exception {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.functional_four);
        return follow(main);
    }

    /** The phone page: number, the amount at a position of the list (3 is 50元), then on to pay. */
    private static Activity phoneRecharge(String number, int amount) throws Exception {
        Activity recharge = openRecharge();
        type(recharge, R.id.phone_charges_edittext, number);
        ((GridView) recharge.findViewById(R.id.phone_charges_gridview)).performItemClick(null, amount, amount);
        click(recharge, R.id.immediate_recharge_button);
        return follow(recharge);
    }

    private static Activity lifePayment() throws Exception {
        Activity recharge = openRecharge();
        click(recharge, R.id.life_payment_radio);
        settle();
        return recharge;
    }

    /** The city dialog opens on the first province and city of RechargeAreas.json. */
    private static void pickFirstCity(Activity recharge) {
        click(recharge, R.id.life_province_city_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.citypicker_ok_button).performClick();
    }

    private static JsonNode last(String list) {
        return backend.list(list).get(backend.list(list).size() - 1);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
