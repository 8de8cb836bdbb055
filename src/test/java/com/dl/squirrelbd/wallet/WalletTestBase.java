package com.dl.squirrelbd.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Arrays;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet's tests: a payment password on the shop account, the password popup's keyboard,
 * the wheel dialogs the wallet picks from, and the one balance.
 */
abstract class WalletTestBase extends AppTestBase {

    /** A wallet screen named by its class. */
    protected static Class<? extends Activity> screen(String name) throws ClassNotFoundException {
        return Class.forName("com.dl.squirrelbd.ui." + name).asSubclass(Activity.class);
    }

    protected static void givePaymentPassword(String password) {
        backend.shop().put("paymentPassword", password);
    }

    protected static BigDecimal balance() {
        return new BigDecimal(backend.data.get("balance").asText()).setScale(2);
    }

    /** The password popup on screen. */
    protected static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no popup", popup != null && popup.isShowing());
        return popup;
    }

    /** Turns the wheel of the dialog on screen to the named entry and confirms it. */
    protected static void pick(String name) throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(name);
        assertTrue("no entry " + name + " in " + Arrays.toString(wheel.getDisplayedValues()), index >= 0);
        wheel.setValue(index);
        dialog.findViewById(R.id.institutions_ok_button).performClick();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
