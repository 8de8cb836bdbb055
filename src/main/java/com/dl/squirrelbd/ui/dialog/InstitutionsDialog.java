/*
 * Lets the user pick from a given list of named, coded items and returns the selection wrapped in
 * a ListenerCallBackBean. The picker only exists after onCreate, which gets it the list and
 * populates it before the buttons are wired.
 */
package com.dl.squirrelbd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.NameAndCodeItem;
import com.dl.squirrelbd.ui.customerview.InstitutionsPicker;
import com.dl.squirrelbd.ui.views.Callback;

import java.util.List;

public class InstitutionsDialog extends Dialog implements android.view.View.OnClickListener{

	private InstitutionsPicker picker;
	/**
	 * Receives the picked institution on OK. A null callback means OK just closes.
	 */
	Callback<ListenerCallBackBean> callback;
	private List<NameAndCodeItem> institutions;
	public InstitutionsDialog(Context context,List<NameAndCodeItem> institutions) {
		super(context);
		this.institutions=institutions;
		
	}
	public void setCallback(Callback<ListenerCallBackBean> callback) {
		this.callback = callback;
	}
	
	@Override
	public void onClick(View v) {
		// Any click dismisses. Only OK with a callback reads the picker's selection and sends it.
		if(R.id.institutions_ok_button == v.getId() ){
			
			if (null != callback) {
				ListenerCallBackBean listenerCallBackBean=new ListenerCallBackBean();
				listenerCallBackBean.setContent(picker.getInstitutions());
				callback.accept(listenerCallBackBean);   //确定
			}
		}
		dismiss();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_institutions);
		picker=(InstitutionsPicker)this.findViewById(R.id.institutions_picker);
		// The list must be set before populateItems so that the picker has data to fill its items
		// from.
		picker.setmInstitutionsList(institutions);
		picker.populateItems();
		Button okButton = (Button) this.findViewById(R.id.institutions_ok_button);
		okButton.setOnClickListener(this);
		Button cancelButton = (Button) this.findViewById(R.id.institutions_cancel_button);
		cancelButton.setOnClickListener(this);
		
	}

	
}
