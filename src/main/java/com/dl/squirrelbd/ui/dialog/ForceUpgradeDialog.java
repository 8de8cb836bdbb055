/*
 * Full-width-style notice that shows a message and one update button whose click goes to the
 * caller's listener. Nothing here dismisses the dialog on its own.
 */
package com.dl.squirrelbd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class ForceUpgradeDialog extends Dialog {

	private Button confirmButton;
	private TextView messageText;
	private Context context;
	private String message;
	private View.OnClickListener listener;

	public ForceUpgradeDialog(Context context, String message,
			View.OnClickListener onClickListener) {
		// Uses the noticeDialog style. The message and listener are only applied when onCreate
		// runs on first show.
		super(context, R.style.noticeDialog);
		this.context = context;
		this.message = message;
		this.listener = onClickListener;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_force_upgrade);
		messageText = (TextView) findViewById(R.id.notice_message_text);
		confirmButton = (Button) findViewById(R.id.notice_update_button);
		messageText.setText(message);
		// The caller's listener is the only click handler, so closing the dialog is up to it.
		confirmButton.setOnClickListener(listener);
	}
}
