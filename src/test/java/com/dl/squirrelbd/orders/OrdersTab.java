package com.dl.squirrelbd.orders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.util.CommonUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;

/**
 * The Orders tab as the user reaches it: logged in, the main screen, the order_radio tab, then a
 * page chosen by its tab title. A tall screen lets every seeded row of a list be laid out.
 */
@Config(qualifiers = "h2000dp")
public abstract class OrdersTab extends AppTestBase {

    protected static MainActivity openOrders(String tabTitle) throws Exception {
        CommonUtils.setGuideShown(true);
        login();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.order_radio);
        settle();
        View tab = find(main.findViewById(R.id.order_sliding_tabs), tabTitle);
        assertNotNull("no tab " + tabTitle, tab);
        tab.performClick();
        settle();
        return main;
    }

    /** The backend's record of the list whose orderId is the id, or null. */
    protected static ObjectNode record(String list, Object id) {
        for (JsonNode order : backend.data.path(list)) {
            if (order.path("orderId").asText().equals(String.valueOf(id))) {
                return (ObjectNode) order;
            }
        }
        return null;
    }

    /** The first visible view under root showing exactly the text, or null. */
    protected static View find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list (one of its laid-out children) that shows the text, or null. */
    protected static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Every visible text under root, one per line. */
    protected static String text(View root) {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Taps the view showing the text under root, or the nearest parent that takes taps. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the sure button of the NoticeDialog now showing. */
    protected static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_sure_button).performClick();
    }

    protected static ListView list(MainActivity main, int id) {
        return (ListView) main.findViewById(id);
    }
}
