/*
 * Backs the settings page. inflate builds the layout, and bindViews looks up the rows and the push
 * checkbox and registers this object as the click listener on each clickable one. Every click
 * sends only the clicked view's id to the Integer callback, so the receiver tells the rows apart
 * by id. The version text and the push checkbox state go through null-guarded accessors that do
 * nothing, or return false, before inflate.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class SettingsView implements View.OnClickListener , PageView {

	CheckBox  pushCheckBox;
	
	View view = null;
	View verLayout = null;
	View aboutLayout = null;
	View emptyLayout = null;
	View memClearLayout = null;
	View feedbackLayout = null;
	View helpLayout =null;
	View serviceLayout = null;

	TextView versionText = null;
	TextView serviceText = null;
	
	Callback<Integer> callback;
	/**
	 * Relies on view already being set; inflate calls it right after inflating.
	 */
	private void  bindViews(){
		helpLayout = view.findViewById(R.id.help_layout);
		
		verLayout = view.findViewById(R.id.ver_layout);
		verLayout.setOnClickListener(this);
		
		versionText =(TextView) view.findViewById(R.id.ver_text);
		
		aboutLayout = view.findViewById(R.id.about_layout);
		aboutLayout.setOnClickListener(this);
		
		pushCheckBox =(CheckBox) view.findViewById(R.id.pushnotify_checkbox);
		// A click on the checkbox reports only its id, so the receiver reads the new state through
		// isPushChecked.
		pushCheckBox.setOnClickListener(this);
		
		memClearLayout = view.findViewById(R.id.memclear_layout);
		memClearLayout.setOnClickListener(this);
		
		feedbackLayout = view.findViewById(R.id.feedback_layout);
		feedbackLayout.setOnClickListener(this);  
		
		helpLayout =view.findViewById(R.id.help_layout);
		helpLayout.setOnClickListener(this);
		
		serviceLayout=view.findViewById(R.id.service_layout);
		serviceLayout.setOnClickListener(this);
		
		serviceText =(TextView) view.findViewById(R.id.service_text);
	}
	

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_settings, container , false);
		this.bindViews();
	}

	public void setCallback(Callback<Integer> callback) {
		this.callback = callback;
	}

	public void setVersionText(String text){
		if (versionText != null) {
			versionText.setText(text);
		}
	}
	
	public void setPushChecked(boolean flag){
		if (pushCheckBox != null) 
			pushCheckBox.setChecked(flag);
	}
	
	public boolean isPushChecked(){
		// Returns false, rather than failing, when the page has not been inflated.
		return pushCheckBox != null ? pushCheckBox.isChecked() : false;
	}
	
	@Override
	public void onClick(View v) {
		// Sends only the id of the clicked row or checkbox, and nothing else about it; nothing
		// happens when no callback is set.
		if (callback != null)
			callback.accept(v.getId());
	}
}
