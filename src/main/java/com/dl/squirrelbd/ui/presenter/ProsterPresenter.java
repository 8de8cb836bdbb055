package com.dl.squirrelbd.ui.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.views.PageView;

/**
 * Page of the poster screens: a title bar with a back button above the container the screen's
 * fragments are placed in.
 */
public class ProsterPresenter implements PageView {

    View rootView = null;
    ImageButton backButton;
    TextView titleText;
    FrameLayout contentContainer;
    ActionListener<Integer> backListener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.activity_navibase, container, false);
        contentContainer = (FrameLayout) rootView.findViewById(R.id.base_container);
        titleText = (TextView) rootView.findViewById(R.id.navi_title_textview);
        rootView.findViewById(R.id.navi_right_button).setVisibility(View.GONE);
        backButton = (ImageButton) rootView.findViewById(R.id.navi_left_button);
        // The back button reports its view id.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onAction(v.getId());
                }
            }
        });
    }

    public int getContainerId() {
        return contentContainer.getId();
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setOnBackListener(ActionListener<Integer> listener) {
        backListener = listener;
    }

    /**
     * Lays the page out again after the fragments in the container changed.
     */
    public void refresh() {
        contentContainer.requestLayout();
        rootView.invalidate();
    }
}
