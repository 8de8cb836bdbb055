/*
 * Builds one address list row. inflate loads the row layout, wraps it in a new SlideLayout and
 * wires the click handlers. The setters then fill in the name, mobile and address text and the
 * state of the default radio. Taps on the default radio and on the holder view report the row's
 * stored position through the matching Callback, so the adapter must call setPosition each time it
 * binds the row.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.customerview.SlideLayout;

public class AddressItemViewHolder implements PageView {
    SlideLayout slideLayout;
    Callback<Integer> editListener = null;
    Callback<Integer> defaultListener = null;
    Callback<Integer> itemListener = null;
    /**
     * Row index handed to the callbacks. The listeners read it at tap time, so rebinding with
     * setPosition redirects later taps without registering the listeners again.
     */
    int position;

    View defaultLayout=null;
    View holderView = null;
    RadioButton defaultRadio;
    TextView nameText;
    TextView mobileText;
    TextView addressText;
    View rootView = null;

    @Override
    public View getView() {
        // Returns the SlideLayout wrapper created in inflate, which holds rootView as its content,
        // not rootView itself. It is null before inflate.
        return slideLayout;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.item_address, parent, false);
        defaultRadio = (RadioButton) rootView.findViewById(R.id.default_radio);

        // The listener reads defaultListener when the radio is tapped, so setDefaultListener may
        // be called after inflate. A tap with no listener set does nothing.
        defaultRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (defaultListener != null) {
                    defaultListener.accept(position);
                }
            }
        });

        nameText = (TextView) rootView.findViewById(R.id.address_name);
        mobileText = (TextView) rootView.findViewById(R.id.address_mobile);
        addressText = (TextView) rootView.findViewById(R.id.address_text);
        defaultLayout = rootView.findViewById(R.id.default_layout);
        slideLayout = new SlideLayout(parent.getContext());
        slideLayout.setContentView(rootView);

        ((ViewGroup) slideLayout.findViewById(R.id.holder)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemListener != null) {
                    itemListener.accept(position);
                }
            }
        });
        // Starts every newly inflated row in the closed slide state.
        slideLayout.close();
    }

    public void setDefaultListener(Callback<Integer> defaultListener) {
        this.defaultListener = defaultListener;
    }

    public void setSlideListener(SlideLayout.SlideListener slideListener) {
        // Needs inflate first, because slideLayout is null until then.
        slideLayout.setOnSlideListener(slideListener);
    }

    public void setName(String name) {
        // The null check turns this setter, like setDefault, setMobile and setAddress, into a
        // no-op when it is called before inflate.
        if (nameText != null) {
            nameText.setText(name);
        }
    }

    public void setDefault(boolean isChecked) {
        if (defaultRadio != null) {
            defaultRadio.setChecked(isChecked);
        }
    }

    /**
     * Resets the slide state, for example when the row is rebound to another position. Needs
     * inflate first.
     */
    public void closeSlide() {
        slideLayout.close();
    }

    public void setEditListener(Callback<Integer> editListener) {
        this.editListener = editListener;
    }

    public void setMobile(String mobile) {
        if (mobileText != null) {
            mobileText.setText(mobile);
        }
    }

    public void setItemListener(Callback<Integer> itemListener) {
        this.itemListener = itemListener;
    }

    public void setAddress(String address) {
        if (addressText != null) {
            addressText.setText(address);
        }
    }
}
