/*
 * Runs a form for sending an express notice, with fields for mobile number, express name, tracking
 * number and message. Tapping the background hides the keyboard. Tapping send builds a new
 * ExpressNotice from the four fields' current text and passes it to the listener; nothing is sent
 * while the listener is null. A text watcher keeps the tracking number field stripped of whatever
 * CommonUtils.stripSpecialChars removes.
 */
package com.dl.squirrelbd.ui.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ExpressNotice;
import com.dl.squirrelbd.util.CommonUtils;

public class ExpressShopkeeperDetailViewHolder implements ViewHolder {

    EditText mobileEdit;
    EditText nameEdit;
    EditText courierEdit;
    EditText messageEdit;
    Button sendButton;

    Callback<ExpressNotice> listener;

    View view = null;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_express_shopkeeper_detail, container, false);
        mobileEdit = (EditText)view.findViewById(R.id.express_mobile_number_text);
        nameEdit = (EditText)view.findViewById(R.id.express_name_text);
        courierEdit = (EditText)view.findViewById(R.id.express_courier_number_text);
        messageEdit = (EditText)view.findViewById(R.id.express_message_text);
        sendButton = (Button)view.findViewById(R.id.express_send_notification_button);

        // The click handler on the root view lets a tap outside the fields dismiss the keyboard.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideKeyboard(view);
            }
        });
        
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the fields as typed, with no trimming or checks here; an empty field
                    // gives an empty string.
                    ExpressNotice notice = new ExpressNotice();
                    notice.setUserMobileNumber(mobileEdit.getText().toString());
                    notice.setExpressName(nameEdit.getText().toString());
                    notice.setExpressNumber(courierEdit.getText().toString());
                    notice.setMessage(messageEdit.getText().toString());
                    listener.accept(notice);
                }
            }
        });
        
        courierEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String courierText = courierEdit.getText().toString();
                String stripped = CommonUtils.stripSpecialChars(courierText.toString());
                // Rewrites only when stripping changed something. setText fires this watcher
                // again, and on that second pass the text already equals its stripped form, so the
                // loop stops.
                if (!courierText.equals(stripped)) {
                    courierEdit.setText(stripped);
                    // Puts the cursor at the end of the new text. For example, if stripping turns
                    // a 5-character text into 4 characters, the cursor lands at 4.
                    courierEdit.setSelection(stripped.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setListener(Callback<ExpressNotice> listener) {
        this.listener = listener;
    }

}
