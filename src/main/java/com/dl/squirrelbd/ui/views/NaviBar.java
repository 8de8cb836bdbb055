/*
 * Wraps a navigation bar layout holding a left button, an optional right button, a title and a
 * content container whose id getContainerId exposes. Clicks go to one Callback<Integer>: the left
 * button sends 0 and the right button sends its view id.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class NaviBar implements PageView {

    View rootView = null;

    ImageButton leftButton, rightButton;
    TextView titleText;
    FrameLayout contentContainer;

    Callback<Integer> listener;

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Each call replaces the right button's click handler. The handler reads listener when
     * clicked, so setListener may come before or after this call.
     */
    public void showRightButton(int resId) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(resId);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup vgParent) {
        // With no attachToRoot argument and a non-null parent, inflate attaches the layout to
        // vgParent and returns vgParent. So rootView is the parent itself, and findViewById
        // searches all of it.
        rootView = inflater.inflate(R.layout.activity_navibase, vgParent);

        contentContainer = (FrameLayout) rootView.findViewById(R.id.base_container);

        leftButton = (ImageButton) rootView.findViewById(R.id.navi_left_button);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(0);
                }
            }
        });

        rightButton = (ImageButton) rootView.findViewById(R.id.navi_right_button);
        rightButton.setVisibility(View.GONE);

        titleText = (TextView) rootView.findViewById(R.id.navi_title_textview);

    }

    public void setListener(Callback<Integer> callback) {
        listener = callback;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public int getContainerId() {
        return contentContainer.getId();
    }

    public void hideLeftButton() {
        leftButton.setVisibility(View.GONE);
    }
}
