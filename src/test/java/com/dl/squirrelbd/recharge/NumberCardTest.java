package com.dl.squirrelbd.recharge;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.PayProduct;
import com.dl.squirrelbd.ui.FirmOrderActivity;
import com.dl.squirrelbd.ui.LoginActivity;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.SelectNumberActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home → 选号入网 (functional_three): numbers by carrier, type and digits, one number with its
 * carrier's packages, on to the checkout; then the rules the search and the purchase rest on.
 */
public class NumberCardTest extends AppTestBase {

    @Test
    public void aNumberFoundByItsDigitsShowsItsPackagesAndGoesToTheCheckout() throws Exception {
        login();
        Activity select = openSelectNumber();
        waitUntil(() -> screenText(select).contains("13312340001"));
        shadowOf(select).setCurrentFocus(select.findViewById(R.id.number_search_edit2));
        type(select, R.id.number_search_edit2, "9");
        click(select, R.id.select_number_search_button);
        waitUntil(() -> screenText(select).contains("18912345678") && !screenText(select).contains("13312340001"));

        Activity info = openCard(select, 0);
        waitUntil(() -> screenText(info).contains("天翼乐享49元"));
        String text = screenText(info);
        assertTrue(text.contains("¥230.0\n进货价：¥210.0"));
        assertTrue(text.contains("每月国内流量10GB，国内通话200分钟"));
        ((GridView) info.findViewById(R.id.select_package_gridview)).performItemClick(null, 1, 1);
        assertTrue(screenText(info).contains("¥280.0\n进货价：¥260.0"));

        click(info, R.id.number_info_buy_button);
        Intent checkout = shadowOf(info).getNextStartedActivity();
        assertEquals(FirmOrderActivity.class.getName(), checkout.getComponent().getClassName());
        PayProduct product = checkout.<PayProduct>getParcelableArrayListExtra("order_product_list").get(0);
        assertEquals("9001", product.getProductId());
        assertEquals(0, product.getIsContract());
        assertEquals(32, product.getPackageId());
    }

    @Test
    public void luckyNumbersAreFoundByCarrierAndRule() throws Exception {
        login();
        Activity select = openSelectNumber();
        waitUntil(() -> screenText(select).contains("18912345678"));
        click(select, R.id.select_number_mobile_radio);
        click(select, R.id.select_number_lucky_radio);
        settle();
        assertTrue(screenText(select).contains("豹子号\n对子号\n顺子号"));
        ((GridView) select.findViewById(R.id.select_number_lucky_gridview)).performItemClick(null, 1, 1);
        click(select, R.id.select_number_search_button);
        waitUntil(() -> screenText(select).contains("13866668888"));
        assertFalse(screenText(select).contains("18911223344"));
        assertFalse(screenText(select).contains("13812345670"));
    }

    @Test
    public void numberSearchSendsALoggedOutUserToLogin() throws Exception {
        Activity select = launch(SelectNumberActivity.class);
        waitUntil(() -> screenText(select).contains("18912345678"));
        click(select, R.id.select_number_search_button);
        assertEquals(LoginActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        settle();
        assertFalse(screenText(select).contains("18912345678"));
    }

    @Test
    public void aContractPlanCardCannotBeBoughtDirectly() throws Exception {
        login();
        Activity select = openSelectNumber();
        waitUntil(() -> screenText(select).contains("18912345678"));
        Activity info = openCard(select, 0);
        waitUntil(() -> screenText(info).contains("天翼乐享49元"));
        click(info, R.id.select_number_contract_radio);
        click(info, R.id.number_info_buy_button);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.card_payment_notice), latestToast());
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    private static Activity openSelectNumber() throws Exception {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.functional_three);
        return follow(main);
    }

    private static Activity openCard(Activity select, int position) throws Exception {
        ((ListView) select.findViewById(R.id.number_display_listview)).performItemClick(null, position, position);
        return follow(select);
    }
}
