package com.dl.squirrelbd.cart;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Delivery addresses (J46): the Mine tab's address row, and picking one during checkout. */
public class AddressTest extends CartTestBase {

    @Test
    public void addAnAddressFromTheMineTabAndMakeItTheDefault() throws Exception {
        login();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.mine_radio);
        settle();
        click(main, R.id.me_receipt_layout);
        Activity master = follow(main);
        waitUntil(() -> screenText(master).contains("李四"));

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
