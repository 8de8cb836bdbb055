/*
 * Holds the return-goods form. inflate finds the count and reason fields and the commit button. A
 * commit tap sends the button's id to the callback, and the caller then reads the trimmed inputs
 * through the getters.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dl.squirrelbd.R;

public class ReturnGoodsViewHolder implements PageView {
    View rootView = null;
    EditText goodsCountEdit;
    EditText reasonEdit;
    Button commitButton;
    Callback<Integer> callback;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.fragment_order_return_goods, parent, false);
        goodsCountEdit = (EditText) rootView.findViewById(R.id.et_goods_count);
        reasonEdit = (EditText) rootView.findViewById(R.id.et_reason);
        commitButton = (Button) rootView.findViewById(R.id.bt_order_return_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Precondition: setCallback has been called before the user can tap commit,
                // because the callback is used here without a check.
                callback.accept(v.getId());
            }
        });
    }

    public void setCallback(Callback<Integer> callback) {
        this.callback = callback;
    }

    public String getGoodsCount() {
        // Returns trimmed text, so " 3 " gives "3" and blank input gives "". The text is not
        // parsed here, so the caller converts and checks the number.
        return goodsCountEdit.getText().toString().trim();
    }

    public String getReason() {
        // Trimmed in the same way as the count. An empty result means no reason was typed.
        return reasonEdit.getText().toString().trim();
    }
}
