/*
 * Backs the phone-number selection screen. inflate builds the layout, looks up its widgets and
 * attaches listeners. Each listener turns a user action into a ListenerCallBackBean with a string
 * key and a payload and hands it to the one callback set through setCallback. The keys and
 * payloads are carrier_group and type_group (the checked radio id), list_item and grid_item (the
 * clicked position), search_number (the button id), edit_change (the edited text) and
 * scroll_bottom (the ScrollView). inflate must run before any method that touches a widget,
 * because those fields stay null until then, and events that fire before setCallback are dropped.
 */
package com.dl.squirrelbd.ui.views;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.ui.customerview.GridViewForListView;
import com.dl.squirrelbd.ui.customerview.ListViewForScrollView;

import java.util.ArrayList;

public class NumberSelectView implements PageView {

    View view = null;
    ListViewForScrollView numberListView;
    GridViewForListView luckyGridView;
    Button searchButton;
    ScrollView scrollView;
    ProgressBar footerProgress;
    RadioGroup carrierGroup;
    RadioGroup typeGroup;
    RadioButton telecomRadio;
    /**
     * The ten digit fields in layout order; getNumber reads them in exactly this order, edit1
     * first.
     */
    EditText searchEdit1, searchEdit2, searchEdit3, searchEdit4, searchEdit5, searchEdit6, searchEdit7, searchEdit8, searchEdit9, searchEdit10;
    /**
     * Created in the constructor, so getEditTexts never returns null, but the list stays empty
     * until inflate adds the ten fields.
     */
    ArrayList<EditText> edits;
    LinearLayout ruleLayout;
    /**
     * Single receiver for every event this view reports; null until setCallback, and each listener
     * checks for null before building a bean.
     */
    Callback<ListenerCallBackBean> callback;
    /**
     * Counts ACTION_MOVE events since the last ACTION_UP, so a plain tap with no drag never
     * triggers the bottom-of-scroll check.
     */
    int moveCount = 0;

    public NumberSelectView() {
        edits = new ArrayList<EditText>();
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Needs inflate first, since luckyGridView is only assigned there.
     */
    public void setColumns(int columns) {
        luckyGridView.setNumColumns(columns);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the caller is responsible for adding the returned view to its
        // parent.
        view = layoutInflater.inflate(R.layout.fragment_select_number, viewGroup, false);
        numberListView = (ListViewForScrollView) view.findViewById(R.id.number_display_listview);
        searchButton = (Button) view.findViewById(R.id.select_number_search_button);
        scrollView = (ScrollView) view.findViewById(R.id.select_number_scrollview);
        footerProgress = (ProgressBar) view.findViewById(R.id.footer_progress);
        carrierGroup = (RadioGroup) view.findViewById(R.id.select_number_carrier_group);
        telecomRadio = (RadioButton) view.findViewById(R.id.select_number_telecom_radio);
        typeGroup = (RadioGroup) view.findViewById(R.id.select_number_type_group);
        ruleLayout = (LinearLayout) view.findViewById(R.id.select_number_rule_layout);
        luckyGridView = (GridViewForListView) view.findViewById(R.id.select_number_lucky_gridview);


        searchEdit1 = (EditText) view.findViewById(R.id.number_search_edit1);
        searchEdit2 = (EditText) view.findViewById(R.id.number_search_edit2);
        searchEdit3 = (EditText) view.findViewById(R.id.number_search_edit3);
        searchEdit4 = (EditText) view.findViewById(R.id.number_search_edit4);
        searchEdit5 = (EditText) view.findViewById(R.id.number_search_edit5);
        searchEdit6 = (EditText) view.findViewById(R.id.number_search_edit6);
        searchEdit7 = (EditText) view.findViewById(R.id.number_search_edit7);
        searchEdit8 = (EditText) view.findViewById(R.id.number_search_edit8);
        searchEdit9 = (EditText) view.findViewById(R.id.number_search_edit9);
        searchEdit10 = (EditText) view.findViewById(R.id.number_search_edit10);
        edits.add(searchEdit1);
        edits.add(searchEdit2);
        edits.add(searchEdit3);
        edits.add(searchEdit4);
        edits.add(searchEdit5);
        edits.add(searchEdit6);
        edits.add(searchEdit7);
        edits.add(searchEdit8);
        edits.add(searchEdit9);
        edits.add(searchEdit10);

        // The payload is the id of the newly checked button, so the receiver compares it against
        // the layout ids.
        carrierGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (callback != null) {
                    ListenerCallBackBean listenerCallBackBean = new ListenerCallBackBean();
                    listenerCallBackBean.setKey("carrier_group");
                    listenerCallBackBean.setContent(checkedId);
                    callback.accept(listenerCallBackBean);
                }
            }
        });
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (callback != null) {
                    ListenerCallBackBean listenerCallBackBean = new ListenerCallBackBean();
                    listenerCallBackBean.setKey("type_group");
                    listenerCallBackBean.setContent(checkedId);
                    callback.accept(listenerCallBackBean);
                }
            }
        });
        // After a drag gesture ends, report when the scroll view has reached its bottom
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        moveCount++;
                        break;
                }
                // Only an ACTION_UP that ends a drag checks the position, and it resets the
                // counter so the next gesture starts from zero.
                if (event.getAction() == MotionEvent.ACTION_UP && moveCount > 0) {
                    moveCount = 0;
                    ScrollView scrollView = (ScrollView) v;
                    View contentView = scrollView.getChildAt(0);
                    // The content height minus the viewport height is the largest possible
                    // scrollY; for example, with 2000 px of content and an 800 px viewport the
                    // offset is 1200, and scrollY 1200 counts as the bottom.
                    int offset = contentView.getMeasuredHeight() - v.getHeight();
                    int scrollY = v.getScrollY();
                    if (offset <= scrollY) {
                        if (callback != null) {
                            ListenerCallBackBean listenerCallBackBean = new ListenerCallBackBean();
                            listenerCallBackBean.setKey("scroll_bottom");
                            listenerCallBackBean.setContent(scrollView);
                            callback.accept(listenerCallBackBean);
                        }
                    }
                }
                // Returning false leaves the touch unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }
        });
        numberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (callback != null) {
                    ListenerCallBackBean listenerCallBackBean = new ListenerCallBackBean();
                    listenerCallBackBean.setKey("list_item");
                    // The payload is the clicked position in the list adapter; grid clicks use the
                    // same form under the key grid_item.
                    listenerCallBackBean.setContent(i);
                    callback.accept(listenerCallBackBean);
                }
            }
        });
        luckyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (callback != null) {
                    ListenerCallBackBean listenerCallBackBean = new ListenerCallBackBean();
                    listenerCallBackBean.setKey("grid_item");
                    listenerCallBackBean.setContent(i);
                    callback.accept(listenerCallBackBean);
                }
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    ListenerCallBackBean listenerCallBackBean = new ListenerCallBackBean();
                    listenerCallBackBean.setKey("search_number");
                    // The payload is the button's view id.
                    listenerCallBackBean.setContent(v.getId());
                    callback.accept(listenerCallBackBean);
                }
            }
        });
        // Attaches one watcher to each digit field. All of them report under the same key, so the
        // key alone does not say which field changed.
        for (int i = 0; i < edits.size(); i++) {

            edits.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (callback != null) {
                        ListenerCallBackBean listenerCallBackBean = new ListenerCallBackBean();
                        listenerCallBackBean.setKey("edit_change");
                        // Passes the Editable itself rather than a String copy of its text.
                        listenerCallBackBean.setContent(editable);
                        callback.accept(listenerCallBackBean);
                    }
                }
            });
        }
    }

    /**
     * The grid is hidden or shown together with the rule layout by hideRule and showRule.
     */
    public void setLuckyAdapter(BaseAdapter adapter) {
        luckyGridView.setAdapter(adapter);
    }

    public void setCallback(Callback<ListenerCallBackBean> callback) {
        this.callback = callback;
    }

    public ArrayList<EditText> getEditTexts() {
        return edits;
    }

    public void setListAdapter(BaseAdapter adapter) {
        numberListView.setAdapter(adapter);
    }

    public void showProgress() {
        // showProgress and hideProgress toggle the footer spinner; GONE also frees the spinner's
        // layout space.
        footerProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        footerProgress.setVisibility(View.GONE);
    }

    /**
     * Hides the rule area and the lucky-number grid together, so they are never shown apart
     * through these methods.
     */
    public void hideRule() {
        ruleLayout.setVisibility(View.GONE);
        luckyGridView.setVisibility(View.GONE);
    }

    public void showRule() {
        ruleLayout.setVisibility(View.VISIBLE);
        luckyGridView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the Paint that the telecom radio draws its label with, letting the caller measure or
     * style text to match that label.
     */
    public Paint getTelecomPaint() {
        return telecomRadio.getPaint();
    }

    // Builds the search pattern: a leading "1", then each digit field, "_" for empty ones
    public String getNumber() {
        StringBuffer number = new StringBuffer();
        number.append("1");
        // trim means a field holding only spaces counts as empty and becomes "_".
        String[] nums = {searchEdit1.getText().toString().trim(),
                searchEdit2.getText().toString().trim(),
                searchEdit3.getText().toString().trim(),
                searchEdit4.getText().toString().trim(),
                searchEdit5.getText().toString().trim(),
                searchEdit6.getText().toString().trim(),
                searchEdit7.getText().toString().trim(),
                searchEdit8.getText().toString().trim(),
                searchEdit9.getText().toString().trim(),
                searchEdit10.getText().toString().trim()};
        for (int i = 0; i < nums.length; i++) {
            // For example, "3" in field 1, "8" in field 2, "6" in field 10 and the rest empty
            // gives "138_______6". A field holding several characters appends all of them, which
            // makes the result longer.
            if (TextUtils.isEmpty(nums[i].toString())) {
                number.append("_");
            } else {
                number.append(nums[i].toString());
            }
        }
        // When each field holds at most one character, the result is always 11 characters long.
        return number.toString();
    }
}
