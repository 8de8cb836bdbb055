/*
 * City picker dialog that, on OK, packs three values from the picker into a LifeCallBack: the
 * selected item, the city name and the province id, and sends them to the callback. The view,
 * title and buttons are all set up in onCreate, so the picker is null until the dialog is first
 * shown.
 */
package com.dl.squirrelbd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.LifeCallBack;
import com.dl.squirrelbd.ui.customerview.LifeCityPicker;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.util.OrderStatusUtils;

public class LifeCityDialog extends Dialog implements android.view.View.OnClickListener {

    private LifeCityPicker picker;
    /**
     * Gets the filled LifeCallBack on OK. When it is null, OK behaves like cancel.
     */
    Callback<LifeCallBack> callback;

    public LifeCityDialog(Context context) {
        super(context);

    }

    public void setCallback(Callback<LifeCallBack> callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler. Any click dismisses, and only OK with a callback reads
        // the picker.
        if (R.id.citypicker_ok_button == v.getId()) {
            if (null != callback) {
                LifeCallBack lifeCallBack = new LifeCallBack();
                lifeCallBack.setContent(picker.getSelectItem());
                lifeCallBack.setCityName(picker.getCityString());
                lifeCallBack.setProvinceId(picker.getProvinceId());
                callback.accept(lifeCallBack);   //确定
            }
        }
        dismiss();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from the same string resource as the address city picker.
        setTitle(OrderStatusUtils.getString(R.string.location_choose));
        this.setContentView(R.layout.dialog_city_life);
        picker = (LifeCityPicker) this.findViewById(R.id.citypicker);
        Button okButton = (Button) this.findViewById(R.id.citypicker_ok_button);
        okButton.setOnClickListener(this);
        Button cancelButton = (Button) this.findViewById(R.id.citypicker_cancel_button);
        cancelButton.setOnClickListener(this);

    }

}
