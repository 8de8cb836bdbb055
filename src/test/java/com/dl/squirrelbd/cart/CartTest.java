package com.dl.squirrelbd.cart;

import android.content.Intent;

import android.view.View;

import com.dl.squirrelbd.bean.PayProduct;
import com.dl.squirrelbd.ui.FirmOrderActivity;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.util.SBDConstants;

import java.util.ArrayList;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.ProductInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The cart: adding from a product's detail (J12) and the Cart tab (J14). */
public class CartTest extends CartTestBase {

    @Test
    public void addToCartFromProductDetail() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class);
        intent.putExtra("ware_id", "C102");
        ProductInfoActivity detail = launch(ProductInfoActivity.class, intent);
        waitUntil(() -> screenText(detail).contains("康师傅红烧牛肉面"));
        click(detail, R.id.shopping_cart_button);
        waitUntil(() -> "已加入购物车".equals(latestToast()));
        assertEquals(2, backend.data.at("/cart/2/count").asInt());
    }

    @Test
    public void cartTabChangesACountAndChecksOutOneSeller() throws Exception {
        MainActivity main = cartTab("农夫山泉");
        withText(row(main, R.id.lv_cart_list, "农夫山泉"), "+").performClick();
        waitUntil(() -> screenText(main).contains("合计：¥120.50"));
        assertEquals(3, backend.data.at("/cart/0/count").asInt());

        row(main, R.id.lv_cart_list, "合计：¥120.50").findViewById(R.id.order_bottom_right_button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SBDConstants.OrderType.kCart, next.getSerializableExtra("order_type"));
        ArrayList<PayProduct> products = next.getParcelableArrayListExtra("order_product_list");
        assertEquals(2, products.size());
        assertEquals("C101", products.get(0).getProductId());
        assertEquals(3, products.get(0).getCount());
    }
}
