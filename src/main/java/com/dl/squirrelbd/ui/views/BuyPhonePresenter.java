/*
 * Builds the phone listing page from fragment_phone_list and turns each user action on it into a
 * ListenerCallBackBean passed to one Callback. Each bean carries a string key naming the action,
 * such as "search", "phone_group", "list_item" or "grid_bottom". Where useful it also carries
 * content: a clicked position, the id of a checked or clicked RadioButton, or the brand grid
 * itself. The receiver then drives the page back through the public methods, which swap between
 * the list, the brand layout and the category grid, install adapters, toggle the footer progress
 * and read the search text. inflate must run first, because every widget field stays null until it
 * does. setListener hands listView to ListLoadingFooter, so it is meaningful only after inflate.
 */
package com.dl.squirrelbd.ui.views;

import android.graphics.drawable.Drawable;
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
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.callback.LoadMoreScrollListener;
import com.dl.squirrelbd.util.ListLoadingFooter;
import com.dl.squirrelbd.util.SBDConstants;

/**
 * 购买手机界面
 */
public class BuyPhonePresenter implements PageView {
    View rootView = null;
    EditText searchEdit;
    ImageButton cancelButton;
    RadioGroup filterGroup;
    RadioButton filterAll;
    RadioButton promotionFilter;
    RadioButton brandFilter;
    RadioButton priceFilter;
    RadioButton categoryFilter;
    ListView listView = null;
    GridView brandGrid;
    GridView categoryGrid;
    View priceCutView;
    View categoryCutView;
    LinearLayout filterLayout;
    ImageButton leftButton;
    ProgressBar footerProgress;
    LinearLayout brandLayout;
    /**
     * Single receiver for every event on the page. Each handler checks it for null at event time,
     * so events before setListener are dropped and a later setListener takes effect without
     * rebinding.
     */
    Callback<ListenerCallBackBean> listener;

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, so the caller decides where the root is added; getView
        // returns this same view.
        rootView = inflater.inflate(R.layout.fragment_phone_list, container, false);
        listView = (ListView) rootView.findViewById(R.id.goods_phone_listview);
        filterLayout = (LinearLayout) rootView.findViewById(R.id.filter_layout);
        filterGroup = (RadioGroup) rootView.findViewById(R.id.filter_group);
        filterAll = (RadioButton) rootView.findViewById(R.id.filter_all);
        promotionFilter = (RadioButton) rootView.findViewById(R.id.filter_promotion);
        brandFilter = (RadioButton) rootView.findViewById(R.id.filter_brand);
        priceFilter = (RadioButton) rootView.findViewById(R.id.filter_price);
        priceCutView = rootView.findViewById(R.id.filter_price_cut);
        categoryFilter = (RadioButton) rootView.findViewById(R.id.filter_category);
        categoryCutView = rootView.findViewById(R.id.filter_category_cut);
        searchEdit = (EditText) rootView.findViewById(R.id.search_title_edit);
        leftButton = (ImageButton) rootView.findViewById(R.id.buy_phone_left_button);
        cancelButton = (ImageButton) rootView.findViewById(R.id.search_cancel_button);
        brandGrid = (GridView) rootView.findViewById(R.id.brand_gridview);
        categoryGrid = (GridView) rootView.findViewById(R.id.category_gridview);
        brandLayout = (LinearLayout) rootView.findViewById(R.id.brand_layout);
        footerProgress = (ProgressBar) rootView.findViewById(R.id.footer_progress);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ListenerCallBackBean callBackBean = new ListenerCallBackBean();
                    callBackBean.setKey("left_button");
                    listener.accept(callBackBean);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ListenerCallBackBean callBackBean = new ListenerCallBackBean();
                    callBackBean.setKey("cancel_search");
                    listener.accept(callBackBean);
                }
            }
        });

        // A physical Enter key sends both a down and an up event. Testing ACTION_UP sends "search"
        // once per press. Returning false still lets the EditText handle the key itself.
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    if (listener != null) {
                        ListenerCallBackBean callBackBean = new ListenerCallBackBean();
                        callBackBean.setKey("search");
                        listener.accept(callBackBean);
                    }
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cancel button shows only while the field holds at least one character;
                // clearSearch empties the field, which also routes through here and hides it.
                // INVISIBLE keeps the button's layout space, unlike GONE.
                if (!TextUtils.isEmpty(s)) {
                    cancelButton.setVisibility(View.VISIBLE);
                } else {
                    cancelButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Fires whenever the checked button changes, including programmatic changes. Content is
        // the id of the newly checked button, or -1 if the group was cleared.
        filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (listener != null) {
                    ListenerCallBackBean callBackBean = new ListenerCallBackBean();
                    callBackBean.setKey("phone_group");
                    callBackBean.setContent(checkedId);
                    listener.accept(callBackBean);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    ListenerCallBackBean callBackBean = new ListenerCallBackBean();
                    callBackBean.setKey("list_item");
                    // Position is the row index within the ListView, so any header views added to
                    // it shift the numbering.
                    callBackBean.setContent(position);
                    listener.accept(callBackBean);
                }
            }
        });

        // Price, brand and category get click listeners as well as the group's checked-change
        // listener. A tap on an already-checked button changes no check state and sends no
        // "phone_group", so only these click events report repeat taps. A first tap on an
        // unchecked button sends both events.
        priceFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ListenerCallBackBean callBackBean = new ListenerCallBackBean();
                    callBackBean.setKey("price_sort");
                    // Content is the clicked view's id, which here is always the price filter's
                    // id.
                    callBackBean.setContent(v.getId());
                    listener.accept(callBackBean);
                }
            }
        });

        brandFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ListenerCallBackBean callBackBean = new ListenerCallBackBean();
                    callBackBean.setKey("phone_brand");
                    callBackBean.setContent(v.getId());
                    listener.accept(callBackBean);
                }
            }
        });

        categoryFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ListenerCallBackBean callBackBean = new ListenerCallBackBean();
                    callBackBean.setKey("phone_category");
                    callBackBean.setContent(v.getId());
                    listener.accept(callBackBean);
                }
            }
        });

        // Position within the brand grid's adapter, sent under "grid_brand_item"; the category
        // grid below sends "grid_category_item" in the same way.
        brandGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    ListenerCallBackBean callBackBean = new ListenerCallBackBean();
                    callBackBean.setKey("grid_brand_item");
                    callBackBean.setContent(position);
                    listener.accept(callBackBean);
                }
            }
        });

        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    ListenerCallBackBean callBackBean = new ListenerCallBackBean();
                    callBackBean.setKey("grid_category_item");
                    callBackBean.setContent(position);
                    listener.accept(callBackBean);
                }
            }
        });

        // Only the brand grid asks for more data while scrolling; the main list gets its load-more
        // hook through setListener instead. The content is the GridView itself, not a position, so
        // the receiver can reach the grid that needs more items.
        brandGrid.setOnScrollListener(new LoadMoreScrollListener(new LoadMoreScrollListener.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (listener != null) {
                    ListenerCallBackBean callBackBean = new ListenerCallBackBean();
                    callBackBean.setKey("grid_bottom");
                    callBackBean.setContent(brandGrid);
                    listener.accept(callBackBean);
                }
            }
        }));
    }

    @Override
    public View getView() {
        return rootView;
    }

    public void restoreFooter() {
        // Delegates to ListLoadingFooter with the main list; the brand grid's paging is reported
        // separately through "grid_bottom".
        ListLoadingFooter.showFooterAndRestore(listView);
    }

    public void hideFooter() {
        // Takes no view, so it acts on whatever footer ListLoadingFooter is tracking.
        ListLoadingFooter.hideFooter();
    }

    public String getSearchText() {
        // Trimmed, so input of only spaces comes back as an empty string.
        return searchEdit.getText().toString().trim();
    }

    public View getSearchView() {
        return searchEdit;
    }

    public void clearSearch() {
        searchEdit.setText("");
    }

    public void showProgress() {
        // footerProgress is a widget in this layout and is separate from the footer that
        // ListLoadingFooter manages.
        footerProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        footerProgress.setVisibility(View.GONE);
    }

    /**
     * The list, the brand layout and the category grid work as three exclusive modes. Each show
     * method makes one visible and sets the other two to GONE.
     */
    public void showCategoryGrid() {
        categoryGrid.setVisibility(View.VISIBLE);
        brandLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    public void showBrandGrid() {
        // Brand content is toggled through brandLayout rather than brandGrid directly.
        brandLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        categoryGrid.setVisibility(View.GONE);
    }

    public void showList() {
        listView.setVisibility(View.VISIBLE);
        brandLayout.setVisibility(View.GONE);
        categoryGrid.setVisibility(View.GONE);
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setBrandColumns(int columnCount) {
        brandGrid.setNumColumns(columnCount);
    }

    public void setBrandAdapter(BaseAdapter adapter) {
        brandGrid.setAdapter(adapter);
    }

    public void setCategoryColumns(int columnCount) {
        categoryGrid.setNumColumns(columnCount);
    }

    public void setCategoryAdapter(BaseAdapter adapter) {
        categoryGrid.setAdapter(adapter);
    }

    public void setPriceIcon(int resId) {
        // Compound drawables set with setCompoundDrawables are drawn only within their bounds.
        // Giving the icon its own minimum size as bounds makes it draw at its natural size.
        Drawable icon = rootView.getContext().getResources().getDrawable(resId);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        // Places the icon to the right of the price filter's text and clears the left, top and
        // bottom drawables.
        priceFilter.setCompoundDrawables(null, null, icon, null);
    }

    public void setListener(Callback<ListenerCallBackBean> listener) {
        this.listener = listener;
        ListLoadingFooter.attachLoadMore(listView, listener);
    }

    public void setPageType(SBDConstants.MainPageType type) {
        // Phone and part pages show the price filter and hide the category filter; the same-city
        // page does the reverse. Each filter's cut view follows it. Any other page type leaves
        // visibility as it is.
        if (SBDConstants.MainPageType.kPhone == type || SBDConstants.MainPageType.kPart == type) {
            categoryFilter.setVisibility(View.GONE);
            categoryCutView.setVisibility(View.GONE);

            priceFilter.setVisibility(View.VISIBLE);
            priceCutView.setVisibility(View.VISIBLE);
        } else if (SBDConstants.MainPageType.kSameCity == type) {
            categoryFilter.setVisibility(View.VISIBLE);
            categoryCutView.setVisibility(View.VISIBLE);

            priceFilter.setVisibility(View.GONE);
            priceCutView.setVisibility(View.GONE);
        }
    }
}
