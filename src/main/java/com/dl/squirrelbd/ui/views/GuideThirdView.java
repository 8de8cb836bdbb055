/*
 * Third guide page. inflate() builds the layout and wires the start button, whose taps reach the
 * Callback set through setListener() as the button's view id; taps made before a listener is set
 * are ignored.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.dl.squirrelbd.R;

public class GuideThirdView implements PageView {

    View view = null;
    ImageButton startButton;
    /**
     * May be set before or after inflate(), because the click handler reads it only at tap time.
     */
    Callback<Integer> listener;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_guide_third, container, false);
        startButton = (ImageButton) view.findViewById(R.id.start_location_btn);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }
}
