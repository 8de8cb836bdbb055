/*
 * Holds the shopping-cart tab view: inflate loads the layout and binds the list and the empty and
 * products containers, showState switches between the two containers, and setAdapter fills the
 * list. selectItemView tracks one slid-open row at a time and closes it when a different row is
 * passed in.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.adapter.CartItemAdapter;
import com.dl.squirrelbd.ui.customerview.ListViewCompat;
import com.dl.squirrelbd.ui.customerview.SlideLayout;

public class CartFragment implements PageView {

    View rootView = null;
    private RelativeLayout emptyLayout;
    private RelativeLayout productsLayout;
    private ListViewCompat listView;
    /**
     * The row last passed in with state 2; it is the one closed when a different row arrives.
     */
    private SlideLayout cartItemView;
    /**
     * Forwards the clicked view's id to the callback; setClickListener must have been called
     * before any click reaches this listener.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickListener.accept(v.getId());
        }
    };
    private Callback<Integer> clickListener;

    private void bindViews() {
        listView = (ListViewCompat) rootView.findViewById(R.id.lv_cart_list);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.cart_empty);
        productsLayout = (RelativeLayout) rootView.findViewById(R.id.cart_products);
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Only VISIBLE and GONE switch layouts; any other value leaves both visibilities unchanged.
     */
    public void showState(int emptyVisibility) {
        switch (emptyVisibility) {
            case View.VISIBLE:
                emptyLayout.setVisibility(View.VISIBLE);
                productsLayout.setVisibility(View.GONE);
                break;

            case View.GONE:
                emptyLayout.setVisibility(View.GONE);
                productsLayout.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_tab_shoptrolley, container, false);
        bindViews();
    }

    /**
     * A row other than the remembered one closes the remembered one first, whatever its state, but
     * only state 2 replaces it, so the item must be a SlideLayout in that case. Passing the
     * remembered row again closes nothing.
     */
    public void selectItemView(View item, int state) {
        // 选中其他条目时，先收起上一个滑开的条目
        if (cartItemView != null && cartItemView != item) {
            cartItemView.close();
        }
        if (state == 2) {
            cartItemView = (SlideLayout) item;
        }
    }

    /**
     * Requires inflate to have run, since listView is bound there.
     */
    public void setAdapter(CartItemAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setClickListener(Callback<Integer> listener) {
        this.clickListener = listener;
    }
}
