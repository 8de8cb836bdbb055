package com.dl.squirrelbd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dl.squirrelbd.R;

/**
 * 确认对话框: a message with a confirm button, which runs the caller's listener, and a cancel
 * button, which closes the dialog.
 */
public class ConfirmDialog extends Dialog {

	private String message;
	private String confirmText;
	private String cancelText;
	private View.OnClickListener listener;

	public ConfirmDialog(Context context, String message, View.OnClickListener onClickListener) {
		super(context, R.style.noticeDialog);
		this.message = message;
		this.listener = onClickListener;
	}

	public void setConfirmText(String confirmText) {
		this.confirmText = confirmText;
	}

	public void setCancelText(String cancelText) {
		this.cancelText = cancelText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_notice);
		TextView messageText = (TextView) findViewById(R.id.notice_message_text);
		Button confirmButton = (Button) findViewById(R.id.notice_sure_button);
		Button cancelButton = (Button) findViewById(R.id.notice_cancel_button);
		messageText.setText(message);
		if (!TextUtils.isEmpty(confirmText)) {
			confirmButton.setText(confirmText);
		}
		if (!TextUtils.isEmpty(cancelText)) {
			cancelButton.setText(cancelText);
		}
		confirmButton.setOnClickListener(listener);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
