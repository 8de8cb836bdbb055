package com.dl.squirrelbd.home;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.MainActivity;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the Home tab's tests: the Home tab after login, and the lists its screens show. */
abstract class HomeTestBase extends AppTestBase {

    /** Logs in and opens the main screen on the Home tab, once its sections are attached. */
    static MainActivity openHome() throws Exception {
        login();
        MainActivity main = launch(MainActivity.class);
        LinearLayout sections = (LinearLayout) main.findViewById(R.id.fragment_home_linearLayout);
        waitUntil(() -> sections.getChildCount() == backend.list("homeSections").size());
        return main;
    }

    /** Taps a button of the Home tab and launches the screen it starts. */
    static Activity openFromHome(int buttonId) throws Exception {
        MainActivity main = openHome();
        click(main, buttonId);
        return follow(main);
    }

    /** One text of each row the list holds, as its adapter draws the rows (footers left out). */
    static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Waits until the list holds the given number of rows and gives their titles. */
    static List<String> waitForRows(ListView list, int count) throws Exception {
        waitUntil(() -> rows(list, R.id.goods_name).size() == count);
        return rows(list, R.id.goods_name);
    }

    /** Scrolls the list to its end and lets it come to rest, as a user does to see more. */
    static void scrollToEnd(AbsListView list) throws Exception {
        list.setSelection(list.getCount() - 2);
        settle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Types a keyword in the search field and presses Enter. */
    static void search(Activity screen, String keyword) {
        type(screen, R.id.search_title_edit, keyword);
        screen.findViewById(R.id.search_title_edit).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Titles of the backend's wares of one kind on sale, in catalog order. */
    static List<String> catalog(String kind) {
        List<String> titles = new ArrayList<>();
        for (JsonNode ware : backend.list("wares")) {
            if (kind.equals(ware.path("kind").asText()) && ware.path("onSale").asBoolean(true)) {
                titles.add(ware.path("title").asText());
            }
        }
        return titles;
    }

    /** The first view of the given type under the root. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
