package com.dl.squirrelbd.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.ProductInfoActivity;
import com.dl.squirrelbd.ui.adapter.CheckableItemAdapter;
import com.dl.squirrelbd.util.JsonPreferences;
import com.dl.squirrelbd.util.SBDConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A product's detail with its SKU choice and description; hidden purchase price; event limits. */
public class ProductInfoTest extends HomeTestBase {

    @Test
    public void skuChoiceShowsItsPricesAndTheDescriptionOpens() throws Exception {
        Activity buy = openFromHome(R.id.functional_one);
        ListView list = (ListView) buy.findViewById(R.id.goods_phone_listview);
        waitForRows(list, 20);
        shadowOf(list).performItemClick(0);
        Activity info = follow(buy);
        ListView specs = (ListView) info.findViewById(R.id.product_info_listview);
        waitUntil(() -> specs.getChildCount() == 2);
        TextView purchasePrice = (TextView) info.findViewById(R.id.product_purchase_price_textview);
        assertEquals("", purchasePrice.getText().toString());

        shadowOf(spec(info, 0)).performItemClick(0);
        settle();
        shadowOf(spec(info, 1)).performItemClick(1);
        settle();
        assertEquals("进货价：¥7599", purchasePrice.getText().toString());
        assertEquals("¥7999", ((TextView) info.findViewById(R.id.product_info_price_textview)).getText().toString());
        // there is no silver 12+512G: silver is out of reach and a tap on it changes nothing
        assertFalse(((CheckableItemAdapter) spec(info, 0).getAdapter()).getItemBean(1).isEnable());
        shadowOf(spec(info, 0)).performItemClick(1);
        settle();
        assertEquals("进货价：¥7599", purchasePrice.getText().toString());

        click(info, R.id.product_info_name_layout);
        waitUntil(() -> find(info.getWindow().getDecorView(), WebView.class) != null);
        assertEquals(backend.list("wares").get(0).path("description").asText(),
                shadowOf(find(info.getWindow().getDecorView(), WebView.class)).getLastLoadDataWithBaseURL().data);
        assertTrue(screenText(info).contains("商品介绍"));
    }

    @Test
    public void purchasePriceIsHiddenWhenTheShopHidesPrices() throws Exception {
        JsonPreferences.getInstance("squirrel_cvs", Context.MODE_PRIVATE).putObject("setting_price", true);
        JsonPreferences.getInstance("squirrel_cvs", Context.MODE_PRIVATE).commit();
        Activity info = launch(ProductInfoActivity.class, detail("C3003", SBDConstants.MainPageType.kSameCity, -1));
        waitUntil(() -> screenText(info).contains("伊利 纯牛奶 250ml*24盒"));
        assertTrue(screenText(info).contains("¥69.0"));
        assertEquals(View.GONE, info.findViewById(R.id.product_purchase_price_textview).getVisibility());
    }

    @Test
    public void rebateEventQuantityIsClampedToItsLimit() throws Exception {
        Activity rebate = launch(ProductInfoActivity.class, detail("C3001", SBDConstants.MainPageType.kEvent, 2));
        waitUntil(() -> screenText(rebate).contains("(每人限购3件)"));
        assertTrue(screenText(rebate).contains("返¥2.6"));
        EditText count = find(rebate.findViewById(R.id.product_info_addandsubview_layout), EditText.class);
        count.setText("5");
        assertEquals("3", count.getText().toString());

        // a discount event (display kind 0) shows its limit but leaves the count as typed
        Activity discount = launch(ProductInfoActivity.class, detail("P1004", SBDConstants.MainPageType.kEvent, 1));
        waitUntil(() -> screenText(discount).contains("(每人限购2件)"));
        EditText discountCount = find(discount.findViewById(R.id.product_info_addandsubview_layout), EditText.class);
        discountCount.setText("5");
        assertEquals("5", discountCount.getText().toString());
    }

    /** The SKU grid of one property row. */
    private static GridView spec(Activity info, int row) {
        ListView specs = (ListView) info.findViewById(R.id.product_info_listview);
        return (GridView) specs.getChildAt(row).findViewById(R.id.item_product_info_gridview);
    }

    /** The detail's intent as the lists start it. */
    private static Intent detail(String wareId, SBDConstants.MainPageType type, int eventId) {
        return new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class)
                .putExtra("ware_id", wareId).putExtra("page_type", type).putExtra("event_id", eventId);
    }
}
