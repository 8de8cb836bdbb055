/*
 * Confirm-style dialog showing a message: the sure button runs the caller's listener, and cancel
 * only dismisses. The window is sized from a fixed width in density-independent units.
 */
package com.dl.squirrelbd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dl.squirrelbd.R;

/**
 * 自定义Dialog
 * 
 */
public class NoticeDialog extends Dialog {
	
	/**
	 * Width in dp. It is turned into pixels by the screen density in onCreate.
	 */
	private static int dialogWidth = 300;
	private Context context;
	
	private TextView messageText;
	private Button sureButton;
	private Button cancelButton;
	
	private String message;
	private String sureText;
	private String cancelText;
	private View.OnClickListener listener;

	public NoticeDialog(Context context, String message,
			View.OnClickListener onClickListener) {
		super(context, R.style.noticeDialog);
		this.context = context;
		this.message = message;
		this.listener = onClickListener;
	}
	
	/**
	 * 获取屏幕密度
	 */
	private float getScreenDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_notice);
		messageText = (TextView) findViewById(R.id.notice_message_text);
		sureButton = (Button) findViewById(R.id.notice_sure_button);
		cancelButton = (Button) findViewById(R.id.notice_cancel_button);
		messageText.setText(message);
		
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();

		float scale = getScreenDensity(context);
		// Pixels are dp times density, and the height is 70% of the width. For example, density
		// 2.0 gives 600 x 420 px.
		params.width =(int) ( dialogWidth * scale);
		params.height =(int) (dialogWidth*0.7 * scale);
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		
		// sureText and cancelText are only applied when non-empty. Otherwise the layout's own
		// labels stay.
		if (!TextUtils.isEmpty(sureText)) {
			cancelButton.setText(sureText);
		}
		
		if (!TextUtils.isEmpty(cancelText)) {
			sureButton.setText(cancelText);
		}
		
		// The sure button does not dismiss here, so the listener must close the dialog if it needs
		// to.
		sureButton.setOnClickListener(listener);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
