package com.dl.squirrelbd.cart;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.customerview.AddSubView;
import com.dl.squirrelbd.bean.PayProduct;
import com.dl.squirrelbd.ui.FirmOrderActivity;
import com.dl.squirrelbd.ui.LoginActivity;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.ProductInfoActivity;
import com.dl.squirrelbd.util.SBDConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart: adding from a product's detail and the Cart tab. */
public class CartTest extends CartTestBase {

    @Test
    public void addToCartFromProductDetail() throws Exception {
        login();
        ProductInfoActivity detail = launch(ProductInfoActivity.class, sameCityDetail("C3006"));
        waitUntil(() -> screenText(detail).contains("康师傅 红烧牛肉面 5连包"));
        click(detail, R.id.shopping_cart_button);
        waitUntil(() -> "已加入购物车".equals(latestToast()));
        assertEquals(2, backend.data.at("/cart/2/count").asInt());
    }

    @Test
    public void cartTabChangesACountAndChecksOutOneSeller() throws Exception {
        MainActivity main = cartTab("农夫山泉");
        withText(row(main, R.id.lv_cart_list, "农夫山泉"), "+").performClick();
        waitUntil(() -> screenText(main).contains("合计：¥104.50"));
        assertEquals(3, backend.data.at("/cart/0/count").asInt());

        row(main, R.id.lv_cart_list, "合计：¥104.50").findViewById(R.id.order_bottom_right_button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SBDConstants.OrderType.kCart, next.getSerializableExtra("order_type"));
        ArrayList<PayProduct> products = next.getParcelableArrayListExtra("order_product_list");
        assertEquals(2, products.size());
        assertEquals("C3005", products.get(0).getProductId());
        assertEquals(3, products.get(0).getCount());

        AddSubView count = (AddSubView) withText(row(main, R.id.lv_cart_list, "农夫山泉"), "+").getParent();
        ((EditText) count.getChildAt(1)).setText("0");
        assertEquals("购买数量必须大于0", latestToast());
    }

    @Test
    public void addingToTheCartAsksForLoginFirst() throws Exception {
        ProductInfoActivity detail = launch(ProductInfoActivity.class, sameCityDetail("C3006"));
        waitUntil(() -> screenText(detail).contains("康师傅 红烧牛肉面 5连包"));
        click(detail, R.id.shopping_cart_button);
        settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, backend.data.at("/cart/2/count").asInt());
    }

    @Test
    public void deleteAnItemAndSelectPerSellerAndPerItem() throws Exception {
        MainActivity main = cartTab("康师傅");
        row(main, R.id.lv_cart_list, "康师傅").findViewById(R.id.holder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_sure_button).performClick();
        waitUntil(() -> screenText(main).contains("合计：¥60.00"));
        assertFalse(screenText(main).contains("康师傅"));
        assertEquals(2, backend.data.get("cart").size());

        row(main, R.id.lv_cart_list, "松鼠帮帮商城").findViewById(R.id.cb_cart_allitem_check).performClick();
        settle();
        assertFalse(((CheckBox) row(main, R.id.lv_cart_list, "农夫山泉").findViewById(R.id.cb_cart_item_check)).isChecked());
        row(main, R.id.lv_cart_list, "合计：¥0.00").findViewById(R.id.order_bottom_right_button).performClick();
        assertEquals("请选择要结算的商品", latestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        row(main, R.id.lv_cart_list, "农夫山泉").findViewById(R.id.cb_cart_item_check).performClick();
        settle();
        assertTrue(((CheckBox) row(main, R.id.lv_cart_list, "松鼠帮帮商城").findViewById(R.id.cb_cart_allitem_check)).isChecked());
        assertTrue(screenText(main).contains("合计：¥60.00"));
    }

    @Test
    public void itemsOffSaleOrBeyondTheStockBlockTheirSellersCheckout() throws Exception {
        backend.list("cart").removeAll();
        backend.list("cart").addObject().put("productId", "A2004").put("count", 6);
        backend.list("cart").addObject().put("productId", "A2005").put("count", 1);
        MainActivity main = cartTab("库存不足");
        assertTrue(screenText(main).contains("已下架"));
        View footer = row(main, R.id.lv_cart_list, "合计：¥493.00");
        footer.findViewById(R.id.order_bottom_right_button).performClick();
        assertEquals("商品库存不足", latestToast());
        row(main, R.id.lv_cart_list, "品胜 10000mAh 移动电源").findViewById(R.id.cb_cart_item_check).performClick();
        settle();
        row(main, R.id.lv_cart_list, "合计：¥19.00").findViewById(R.id.order_bottom_right_button).performClick();
        assertEquals("商品已下架", latestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anEventGoodGoesToTheCartAtItsEventPrice() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class);
        intent.putExtra("ware_id", "P1004").putExtra("page_type", SBDConstants.MainPageType.kEvent).putExtra("event_id", 1);
        ProductInfoActivity detail = launch(ProductInfoActivity.class, intent);
        waitUntil(() -> screenText(detail).contains("进货价：¥3399"));
        click(detail, R.id.shopping_cart_button);
        waitUntil(() -> "已加入购物车".equals(latestToast()));
        assertEquals("E1-P1004", backend.data.at("/cart/3/productId").asText());

        MainActivity main = cartTab("¥3399.00");
        assertTrue(screenText(main).contains("小米 14 12+256G\n¥3399.00"));
    }

    /** The detail of a same-city good, with the extras the same-city list gives. */
    private static Intent sameCityDetail(String wareId) {
        return new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class)
                .putExtra("ware_id", wareId).putExtra("page_type", SBDConstants.MainPageType.kSameCity);
    }
}
