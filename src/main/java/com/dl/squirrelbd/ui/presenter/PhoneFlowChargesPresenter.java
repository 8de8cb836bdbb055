package com.dl.squirrelbd.ui.presenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.views.PageView;

/**
 * 手机流量充值: the phone number, the carrier found for it, the grid of data packages and the
 * recharge button. Taps report the view id, a package tap its position. Each edit of the number
 * reports -99 (the packages shown no longer apply); a complete 11-digit number reports the
 * number field's id, which asks for its packages.
 */
public class PhoneFlowChargesPresenter implements PageView {

    View rootView = null;
    EditText phoneEdit;
    TextView operatorText;
    GridView flowGrid;
    Button rechargeButton;
    ActionListener<Integer> actionListener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.presenter_phone_flow_charges, container, false);
        phoneEdit = (EditText) rootView.findViewById(R.id.phone_charges_edittext);
        operatorText = (TextView) rootView.findViewById(R.id.flow_operator_text);
        flowGrid = (GridView) rootView.findViewById(R.id.flow_charges_gridview);
        rechargeButton = (Button) rootView.findViewById(R.id.immediate_recharge_button);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction(v.getId());
                }
            }
        };
        rechargeButton.setOnClickListener(clickListener);
        rootView.findViewById(R.id.charges_main_layout).setOnClickListener(clickListener);
        flowGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (actionListener != null) {
                    actionListener.onAction(position);
                }
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (actionListener == null) {
                    return;
                }
                actionListener.onAction(-99);
                if (s.length() == 11) {
                    actionListener.onAction(R.id.phone_charges_edittext);
                }
            }
        });
    }

    public void setActionListener(ActionListener<Integer> listener) {
        actionListener = listener;
    }

    public void setAdapter(BaseAdapter adapter) {
        flowGrid.setAdapter(adapter);
    }

    public String getPhoneNumber() {
        return phoneEdit.getText().toString().trim();
    }

    public EditText getInputView() {
        return phoneEdit;
    }

    public void setOperatorVisible(boolean visible, String operator) {
        operatorText.setVisibility(visible ? View.VISIBLE : View.GONE);
        operatorText.setText(rootView.getContext().getString(R.string.flow_operator, operator));
    }

    public void setRechargeEnabled(boolean enabled) {
        rechargeButton.setEnabled(enabled);
    }
}
