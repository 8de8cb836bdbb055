package com.dl.squirrelbd.ui.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.views.PageView;

/**
 * The page shown once a poster application is made: a button to the orders and a back button,
 * each reporting its view id.
 */
public class ProsterApplyPresenter implements PageView {

    View rootView = null;
    ActionListener<Integer> actionListener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.presenter_proster_apply, container, false);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction(v.getId());
                }
            }
        };
        rootView.findViewById(R.id.show_order_status).setOnClickListener(clickListener);
        rootView.findViewById(R.id.proster_apply_back_button).setOnClickListener(clickListener);
    }

    public void setActionListener(ActionListener<Integer> listener) {
        actionListener = listener;
    }
}
