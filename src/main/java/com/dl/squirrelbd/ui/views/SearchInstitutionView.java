/*
 * Drives an institution search screen. inflate() caches the result list, the search box, and the
 * back and cancel buttons. It turns user actions into ListenerCallBackBean events keyed
 * "left_button", "cancel_search", "search" and "list_item" for the single listener. The view holds
 * no search logic: a receiver handling "search" can read getKeyword() and show results through
 * setAdapter(). A text watcher keeps the cancel button visible only while the box holds text.
 */
package com.dl.squirrelbd.ui.views;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;

public class SearchInstitutionView implements PageView {

    View view = null;
    ListView institutionListView = null;
    ImageButton leftButton;
    EditText searchEditText;
    ImageButton cancelButton;
    /**
     * Receives every event from this screen; events raised while it is null are dropped.
     */
    Callback<ListenerCallBackBean> listener;
    private int selection = 0;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.activity_search_institution, container, false);
        institutionListView = (ListView) view.findViewById(R.id.institution_listview);
        searchEditText = (EditText) view.findViewById(R.id.title_search_word_edit);
        leftButton = (ImageButton) view.findViewById(R.id.title_left_button);
        cancelButton = (ImageButton) view.findViewById(R.id.title_search_cancel_button);
        // Back and cancel events carry only a key and no content.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ListenerCallBackBean bean = new ListenerCallBackBean();
                    bean.setKey("left_button");
                    listener.accept(bean);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ListenerCallBackBean bean = new ListenerCallBackBean();
                    bean.setKey("cancel_search");
                    listener.accept(bean);
                }
            }
        });
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts to the release of Enter only, so one press sends one "search" event
                // rather than one each for key down and key up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP
                        && listener != null) {
                    ListenerCallBackBean bean = new ListenerCallBackBean();
                    bean.setKey("search");
                    listener.accept(bean);
                }
                // Returning false leaves the key unconsumed, so the EditText still handles Enter
                // itself.
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the whole current text, so deleting the last character hides the button.
                // INVISIBLE keeps the button's space, so the search box does not shift.
                if (TextUtils.isEmpty(s.toString())) {
                    cancelButton.setVisibility(ImageButton.INVISIBLE);
                } else {
                    cancelButton.setVisibility(ImageButton.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        institutionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    ListenerCallBackBean bean = new ListenerCallBackBean();
                    bean.setKey("list_item");
                    // The content is the tapped row's position, using the same "list_item" key as
                    // ListPageView.
                    bean.setContent(position);
                    listener.accept(bean);
                }
            }
        });
    }

    public void setAdapter(BaseAdapter adapter) {
        institutionListView.setAdapter(adapter);
    }

    public void setListener(Callback<ListenerCallBackBean> listener) {
        this.listener = listener;
    }

    public String getKeyword() {
        // Trimmed, so a keyword of only spaces comes back empty; empty input is not rejected here.
        return searchEditText.getText().toString().trim();
    }

    public void clearSearch() {
        // Setting empty text fires the text watcher, which also hides the cancel button.
        searchEditText.setText("");
    }
}
