/*
 * Confirm dialog with a title and a message, sized from a fixed dp width like the plain notice
 * dialog. The sure button runs the caller's listener, and cancel just dismisses. The title and
 * message passed to the constructor are only applied in onCreate, on first show.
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
 * 有标题栏的Dialog
 * 
 */
public class NoticeWithTitleDialog extends Dialog {

	/**
	 * Base width in dp, scaled to pixels by the screen density when the window is sized.
	 */
	private static int dialogWidth = 300;
	private Context context;
	private TextView messageText;
	private Button sureButton;
	private Button cancelButton;

	private String title;
	private String message;
	private String sureText;
	private String cancelText;
	private View.OnClickListener listener;

	public NoticeWithTitleDialog(Context context, String title,
			String message, View.OnClickListener onClickListener) {
		super(context, R.style.noticeDialog);
		this.context = context;
		this.listener = onClickListener;
		this.title = title;
		this.message = message;
	}

	/**
	 * 获取屏幕密度
	 */
	private float getScreenDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_notice_with_title);
		messageText = (TextView) findViewById(R.id.notice_message_text);
		sureButton = (Button) findViewById(R.id.notice_sure_button);
		cancelButton = (Button) findViewById(R.id.notice_cancel_button);
		TextView titleText = (TextView) findViewById(R.id.notice_title_text);
		titleText.setText(title);
		messageText.setText(message);

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();

		float scale = getScreenDensity(context);
		// For example, density 3.0 gives a width of 900 px and a height of 300 x 0.7 x 3 = 630 px,
		// centered.
		params.width = (int) (dialogWidth * scale);
		params.height = (int) (dialogWidth * 0.7 * scale);
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);

		// Each label replaces the layout's text only when non-empty.
		if (!TextUtils.isEmpty(cancelText)) {
			cancelButton.setText(cancelText);
		}

		if (!TextUtils.isEmpty(sureText)) {
			sureButton.setText(sureText);
		}

		// Only the cancel button dismisses by itself, so the sure listener decides whether the
		// dialog closes.
		sureButton.setOnClickListener(listener);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
