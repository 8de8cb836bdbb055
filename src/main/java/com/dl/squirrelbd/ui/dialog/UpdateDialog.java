/*
 * Update prompt with a message, a sure button that runs the caller's listener and a cancel button
 * that dismisses. The button labels can be changed through setters. The window keeps its layout
 * size.
 */
package com.dl.squirrelbd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class UpdateDialog extends Dialog{
	private Context context;
	
	private TextView messageText;
	private Button sureButton;
	private Button cancelButton;
	
	private String message;
	private String sureText;
	private String cancelText;
	private View.OnClickListener listener;

	public UpdateDialog(Context context, String message,
			View.OnClickListener onClickListener) {
		super(context, R.style.noticeDialog);
		this.context = context;
		this.message = message;
		this.listener = onClickListener;
	}


	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update);
		messageText = (TextView) findViewById(R.id.notice_message_text);
		sureButton = (Button) findViewById(R.id.notice_sure_button);
		cancelButton = (Button) findViewById(R.id.notice_cancel_button);
		messageText.setText(message);
		
		
		// The custom labels are read only here, so setCancelText and setSureText must be called
		// before the first show to take effect.
		if (!TextUtils.isEmpty(cancelText)) {
			cancelButton.setText(cancelText);
		}
		
		if (!TextUtils.isEmpty(sureText)) {
			sureButton.setText(sureText);
		}
		
		// The sure button is wired only to the caller's listener, which handles any dismissing.
		sureButton.setOnClickListener(listener);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	/**
	 * Has effect only if called before onCreate runs. An empty or null value keeps the layout's
	 * label.
	 */
	public void setCancelText(String cancelText){
		this.cancelText=cancelText;
	}
	public void setSureText(String sureText){
		this.sureText=sureText;
	}
}
