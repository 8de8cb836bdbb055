package com.dl.squirrelbd.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses: the Mine tab's address row, and picking one during checkout. */
public class AddressTest extends CartTestBase {

    @Test
    public void addAnAddressFromTheMineTabAndMakeItTheDefault() throws Exception {
        Activity master = addressList();
        click(master, R.id.add_master_button);
        settle();
        type(master, R.id.name_text, "张三");
        type(master, R.id.mobile_number_text, "13700000003");
        click(master, R.id.city_layout);
        pickCity("浙江省", "宁波市", "海曙区");
        type(master, R.id.detailaddress_text, "中山西路1号");
        type(master, R.id.postcode_text, "315000");
        click(master, R.id.save_button);
        waitUntil(() -> screenText(master).contains("浙江省 宁波市 海曙区 中山西路1号"));
        assertEquals("收货地址保存成功", latestToast());
        assertEquals(3, backend.data.get("addresses").size());
        assertEquals("330203", backend.data.at("/addresses/2/townCode").asText());

        row(master, R.id.master_listview, "张三").findViewById(R.id.default_radio).performClick();
        waitUntil(() -> backend.data.at("/addresses/2/isDefault").asInt() == 1);
        assertEquals(0, backend.data.at("/addresses/0/isDefault").asInt());
    }

    @Test
    public void theDefaultAddressIsNotDeletedAnotherOneIs() throws Exception {
        Activity master = addressList();
        row(master, R.id.master_listview, "王小明").findViewById(R.id.holder).performClick();
        assertEquals("默认地址不能删除", latestToast());
        row(master, R.id.master_listview, "李四").findViewById(R.id.holder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_sure_button).performClick();
        waitUntil(() -> "删除成功".equals(latestToast()));
        settle();
        assertFalse(screenText(master).contains("李四"));
        assertEquals(1, backend.data.get("addresses").size());
        assertEquals("王小明", backend.data.at("/addresses/0/name").asText());
    }

    @Test
    public void editAnAddress() throws Exception {
        Activity master = addressList();
        tap(master, "李四");
        settle();
        assertEquals("文三路200号", ((TextView) master.findViewById(R.id.detailaddress_text)).getText().toString());
        type(master, R.id.detailaddress_text, "文三路300号");
        click(master, R.id.save_button);
        waitUntil(() -> screenText(master).contains("浙江省 杭州市 西湖区 文三路300号"));
        assertEquals("文三路300号", backend.data.at("/addresses/1/detailAddress").asText());
        assertEquals(2, backend.data.get("addresses").size());
    }

    @Test
    public void pickAnotherAddressDuringCheckout() throws Exception {
        Activity checkout = checkoutFromCart();
        click(checkout, R.id.firm_order_adreess_layout);
        Intent pick = shadowOf(checkout).getNextStartedActivityForResult().intent;
        assertEquals(1, pick.getIntExtra("addressType", 0));
        Activity master = follow(checkout);
        waitUntil(() -> screenText(master).contains("李四"));
        tap(master, "李四");
        settle();
        assertTrue(master.isFinishing());
        shadowOf(checkout).receiveResult(pick, shadowOf(master).getResultCode(), shadowOf(master).getResultIntent());
        assertTrue(screenText(checkout).contains("李四  13900000002"));

        givePaymentPassword("123456");
        pay(checkout, R.id.balance_radio);
        enterPassword("123456");
        waitUntil(() -> checkout.isFinishing());
        assertEquals("李四", backend.data.at("/orders/5/buyerName").asText());
    }

    /** The Mine tab's address row opens the address list. */
    private static Activity addressList() throws Exception {
        login();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.mine_radio);
        settle();
        click(main, R.id.me_receipt_layout);
        Activity master = follow(main);
        waitUntil(() -> screenText(master).contains("李四"));
        return master;
    }

    /** Taps the address row showing the text. */
    private static void tap(Activity master, String text) {
        ListView list = (ListView) master.findViewById(R.id.master_listview);
        View row = row(master, R.id.master_listview, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Turns the three wheels of the city dialog to the names, as a user scrolls them, and confirms. */
    private static void pickCity(String... names) throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup picker = (ViewGroup) dialog.findViewById(R.id.citypicker);
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        for (int i = 0; i < names.length; i++) {
            NumberPicker wheel = (NumberPicker) picker.getChildAt(i);
            int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(names[i]);
            assertTrue("no " + names[i], index >= 0);
            turn.invoke(wheel, index, true);
        }
        dialog.findViewById(R.id.citypicker_ok_button).performClick();
    }
}
