/*
 * Backs the broadband search page: location and community pickers, a carrier grid, a search
 * button, a results list inside a ScrollView and a footer progress bar. Every interaction reaches
 * a single Callback<ListenerCallBackBean> as a bean. The bean's key names the event and its
 * content carries the detail: a view id for the pickers and search, an item position for the grid
 * and list, or the ScrollView itself when a drag ends at the bottom. The owner fills the grid and
 * list through the adapter setters and shows or hides the progress bar. inflate must come first,
 * since the widgets are null until then.
 */
package com.dl.squirrelbd.ui.views;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.ui.customerview.GridViewForListView;
import com.dl.squirrelbd.ui.customerview.ListViewForScrollView;

import java.util.ArrayList;

public class BroadbandFragment implements PageView {

    View rootView = null;

    ScrollView scrollView;
    /**
     * Counts ACTION_MOVE events since the last drag ended, so a plain tap with zero moves never
     * triggers the bottom check.
     */
    int scrollTouchCount = 0;

    TextView locationText, communityText;

    ListViewForScrollView listView;
    Button searchButton;

    ProgressBar progressBar;

    GridViewForListView carrierGrid;
    RadioButton lengthRadio;
    ArrayList<EditText> editInputs = new ArrayList<EditText>();

    Callback<ListenerCallBackBean> listener;

    @Override
    public View getView() {
        return rootView;
    }

    public void setGridColumns(int column) {
        carrierGrid.setNumColumns(column);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void inflate(LayoutInflater inflater, ViewGroup vgParent) {
        rootView = inflater.inflate(R.layout.fragment_broad_band, vgParent, false);

        locationText = (TextView) rootView.findViewById(R.id.broadband_location);
        communityText = (TextView) rootView.findViewById(R.id.broadband_location_community);
        listView = (ListViewForScrollView) rootView.findViewById(R.id.broadband_display_listview);
        searchButton = (Button) rootView.findViewById(R.id.broadband_search_button);
        scrollView = (ScrollView) rootView.findViewById(R.id.select_broadband_scrollview);
        progressBar = (ProgressBar) rootView.findViewById(R.id.footer_progress);

        carrierGrid = (GridViewForListView) rootView.findViewById(R.id.broadband_carrieroperator_gridview);

        lengthRadio = (RadioButton) rootView.findViewById(R.id.gridview_radio_length);

        // Checks for the bottom only when a drag ends. Example: with a 2000px child, an 800px tall
        // ScrollView and scrollY 1200, 1200 + 800 reaches 2000, so scroll_bottom is sent; at
        // scrollY 1100 the sum is 1900 and nothing is sent.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        scrollTouchCount++;
                        break;

                    default:
                        break;
                }

                if (event.getAction() == MotionEvent.ACTION_UP && scrollTouchCount > 0) {
                    scrollTouchCount = 0;

                    // getChildAt(0) is the ScrollView's single content child; comparing its
                    // measured height with the visible bottom edge decides whether the end was
                    // reached.
                    if (((ScrollView) v).getChildAt(0).getMeasuredHeight() <= v.getScrollY() + v.getHeight()) {
                        if (listener != null) {
                            ListenerCallBackBean bean = new ListenerCallBackBean();
                            bean.setKey("scroll_bottom");
                            bean.setContent(scrollView);
                            listener.accept(bean);
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the ScrollView still does its
                // own scrolling.
                return false;
            }
        });

        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ListenerCallBackBean bean = new ListenerCallBackBean();
                    bean.setKey("select_location");
                    bean.setContent(v.getId());
                    listener.accept(bean);
                }
            }
        });

        communityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ListenerCallBackBean bean = new ListenerCallBackBean();
                    bean.setKey("select_location_community");
                    bean.setContent(v.getId());
                    listener.accept(bean);
                }
            }
        });

        // The grid and the list both report the tapped position and differ only by key, so
        // receivers must check grid_item versus list_item before using the position.
        carrierGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    ListenerCallBackBean bean = new ListenerCallBackBean();
                    bean.setKey("grid_item");
                    bean.setContent(position);
                    listener.accept(bean);
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ListenerCallBackBean bean = new ListenerCallBackBean();
                    bean.setKey("search_broad_band");
                    bean.setContent(v.getId());
                    listener.accept(bean);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    ListenerCallBackBean bean = new ListenerCallBackBean();
                    bean.setKey("list_item");
                    bean.setContent(position);
                    listener.accept(bean);
                }
            }
        });
    }

    public void setGridAdapter(BaseAdapter adapter) {
        carrierGrid.setAdapter(adapter);
    }

    public void setListener(Callback<ListenerCallBackBean> callback) {
        listener = callback;
    }

    public void setLocation(String location) {
        locationText.setText(location);
    }

    /**
     * Makes the footer bar visible; hideProgress sets it GONE rather than INVISIBLE, so it then
     * takes no space.
     */
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void setListAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setCommunity(String community) {
        communityText.setText(community);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Returns the paint that lengthRadio draws its text with, for callers that need that text's
     * metrics or style.
     */
    public Paint getLengthPaint() {
        return lengthRadio.getPaint();
    }
}
