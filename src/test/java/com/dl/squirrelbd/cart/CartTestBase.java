package com.dl.squirrelbd.cart;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.MainActivity;

import static org.junit.Assert.assertTrue;

/** The cart's tests: the Cart tab as the app opens it, and rows found by their text. */
abstract class CartTestBase extends AppTestBase {

    /** Logs in and opens the main screen's Cart tab; waits for the cart to show the text. */
    protected static MainActivity cartTab(String shown) throws Exception {
        login();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.shopping_trolley_radio);
        // The Home tab may show the same text: wait for the cart's own list to show it.
        waitUntil(() -> main.findViewById(R.id.lv_cart_list) != null && screenText(main).contains(shown));
        return main;
    }

    /**
     * Opens the checkout of the cart's first seller (农夫山泉 x2, 康师傅 x1: 74.50) and waits for its
     * pricing.
     */
    protected static Activity checkoutFromCart() throws Exception {
        MainActivity main = cartTab("农夫山泉");
        row(main, R.id.lv_cart_list, "合计：¥74.50").findViewById(R.id.order_bottom_right_button).performClick();
        Activity checkout = follow(main);
        waitUntil(() -> screenText(checkout).contains("实付款：¥74.5"));
        return checkout;
    }

    /** Chooses the payment method and taps pay. */
    protected static void pay(Activity checkout, int radioId) {
        ((RadioButton) checkout.findViewById(radioId)).setChecked(true);
        click(checkout, R.id.firm_order_pay_button);
    }

    protected static void givePaymentPassword(String password) {
        backend.shop().put("paymentPassword", password);
    }

    protected static String balance() {
        return backend.data.get("balance").decimalValue().setScale(2).toPlainString();
    }

    /** The list row (a direct child of a list) that shows the text. */
    protected static View row(Activity activity, int listId, String text) {
        ViewGroup list = (ViewGroup) activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        assertTrue("no row showing " + text, false);
        return null;
    }

    /** A view inside the row whose text is the given one. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean has(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
