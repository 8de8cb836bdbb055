/*
 * Builds the main screen shell: a frame for content pages, a tab bar, and a title bar with a left
 * button, a right image button and a title. One Callback receives both the checked tab id and the
 * right button's view id, so the receiver tells them apart by id. checkTab goes through the
 * group's listener and so reports the change, while checkTabSilently detaches that listener for
 * the change. getContainerId gives the id of the frame that content pages are placed into.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.app.SquirrelBDApp;

public class MainView implements PageView {
    View rootView = null;
    Callback<Integer> listener;

    FrameLayout container;

    /**
     * Held in a field rather than created inline, so checkTabSilently can reattach this same
     * instance after removing it.
     */
    RadioGroup.OnCheckedChangeListener tabCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (listener != null) {
                listener.accept(checkedId);
            }
        }
    };

    RadioGroup tabGroup;
    Button leftButton;
    ImageButton rightButton;
    TextView titleText;

    @Override
    public View getView() {
        return rootView;
    }

    public void checkTab(int resId) {
        // If resId is not in the layout, findViewById returns null and nothing happens; a found
        // view that is not a RadioButton fails the cast.
        RadioButton tab = (RadioButton) rootView.findViewById(resId);
        if (tab != null) {
            tab.setChecked(true);
        }

    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.activity_main, container, false);
        this.container = (FrameLayout) rootView.findViewById(R.id.main_container);
        tabGroup = (RadioGroup) rootView.findViewById(R.id.main_toolbar_radiogroup);
        tabGroup.setOnCheckedChangeListener(tabCheckListener);
        leftButton = (Button) rootView.findViewById(R.id.base_left_button);
        rightButton = (ImageButton) rootView.findViewById(R.id.base_right_button);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });
        titleText = (TextView) rootView.findViewById(R.id.base_title_textview);
    }

    public void setListener(Callback<Integer> listener){
        this.listener = listener;
    }

    public void setTitle(String title){
        titleText.setText(title);
    }

    public int getContainerId() {
        return container.getId();
    }

    // Checks the tab without notifying the listener
    public void checkTabSilently(int resId) {
        RadioButton tab = (RadioButton) rootView.findViewById(resId);
        if (tab != null) {
            // Without clearing the listener first, setChecked would fire onCheckedChanged and send
            // the tab id to the callback.
            tabGroup.setOnCheckedChangeListener(null);
            tab.setChecked(true);
            tabGroup.setOnCheckedChangeListener(tabCheckListener);
        }
    }

    // The button width follows the text but is capped at a third of the screen width
    public void setLeftButtonText(String text) {
        int windowWidth = SquirrelBDApp.getAppContext().getResources().getDisplayMetrics().widthPixels;
        float width = leftButton.getPaint().measureText(text);
        // windowWidth / 3 is integer division. With 1080 pixels the cap is 360, so text measuring
        // 400 gets width 360, while text measuring 250.7 gets 250 after the int cast.
        if (width > windowWidth / 3) {
            leftButton.getLayoutParams().width = windowWidth / 3;
        } else {
            leftButton.getLayoutParams().width = (int)width;
        }

        leftButton.setText(text);

    }
}
