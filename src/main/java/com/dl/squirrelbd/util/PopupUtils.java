/*
 * Builds the app's full-screen popups and a storage-path helper. The upload, delete and QR code
 * popups go through showPopupLayout, which shares the shown view with the bind methods, while the
 * unbind-bank-card popup wires its own two texts. The password popup routes NumKeyboard presses
 * into PasswordKeyHandler, which masks six digit views with "*" and hands the entered digits to
 * the caller's callback once all six are filled. Dismissing that window sends "dismiss" to the
 * same callback.
 */
package com.dl.squirrelbd.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.customerview.NumKeyboard;
import com.dl.squirrelbd.ui.views.Callback;

import java.io.File;

public class PopupUtils {

	/**
	 * Shared by showUploadPopup, showDeletePopup and createQrCodePopup. The bind methods look up
	 * buttons in whichever layout was shown last, so call them after the matching show method.
	 */
	private static View popupView;
	
	/**
	 * Shows the upload layout with no listeners; they are attached afterwards by a bind call that
	 * reads popupView.
	 */
	public static PopupWindow showUploadPopup(Context context, View parentView) {
		return showPopupLayout(context, parentView, R.layout.layout_pop_upload);
	}

	/**
	 * Shows the layout full screen and keeps it in popupView for the bind methods until the window
	 * is dismissed.
	 */
	@SuppressLint("InflateParams")
	private static PopupWindow showPopupLayout(Context context, View parentView, int layoutId) {
		// Inflating with a null root means the layout's own root layout_ attributes are not
		// applied; the window size comes from the PopupWindow instead.
		final View view = LayoutInflater.from(context).inflate(layoutId, null);
		popupView = view;
		PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Only clears the field if no other popup replaced it meanwhile; e.g. with delete
				// shown after upload, dismissing the upload window keeps the delete view bound.
				if (popupView == view) {
					popupView = null;
				}
			}
		});
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setFocusable(true);
		// With NO_GRAVITY at (0,0) and FILL_PARENT size the popup covers the parent's window.
		popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
		popupWindow.setOutsideTouchable(true);
		return popupWindow;
	}
	
	@SuppressLint("InflateParams")
	public static PopupWindow showUnbindBankCardPopup(Context context, View parentView, View.OnClickListener listener) {
		View popupView = LayoutInflater.from(context).inflate(R.layout.layout_pop_unbind_bank_card, null);
		TextView unbindText = (TextView) popupView.findViewById(R.id.unbind_text);
		unbindText.setOnClickListener(listener);
		TextView NotUnindText = (TextView) popupView.findViewById(R.id.cancle_text);
		final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
		popupWindow.setOutsideTouchable(true);
		NotUnindText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});
		return popupWindow;
	}

	static interface PasswordKeyListener extends NumKeyboard.OnNumButtonClickListener {
		void clear();
	}

	public static class PasswordPopupWindow extends PopupWindow {
		private PasswordKeyListener keyListener;
		/**
		 * The width and height arguments are ignored; the window is always FILL_PARENT both ways.
		 */
		public PasswordPopupWindow(View contentView, int width, int height, PasswordKeyListener listener) {
			super(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			this.keyListener = listener;
		}

		public void clear() {
			keyListener.clear();
		}
	}

	/**
	 * Keeps filledCount equal to the buffer length and to the number of views showing "*", always
	 * between 0 and the number of digit views.
	 */
	static class PasswordKeyHandler implements PasswordKeyListener {

		private TextView[] digitViews;
		private int maxLength=0;
        private Callback<String> callback;
		public PasswordKeyHandler(TextView[] digitViews, Callback<String> callback) {
			this.digitViews = digitViews;
			this.maxLength = digitViews.length;
            this.callback = callback;
		}

		private int filledCount = 0;
        private StringBuilder inputBuffer=new StringBuilder();
		@Override
		public void clear() {
			filledCount = 0;
			for(TextView textView : digitViews){
				textView.setText("");
			}
            inputBuffer.delete(0, inputBuffer.length());
		}

		// -2: 清空全部输入, -1: 删除最后一位, 其他: 输入的数字
		@Override
		public void onNumButtonClick(int code) {
			// When all slots are full, digit presses are dropped while -1 and -2 still work; e.g.
			// after six digits a seventh is ignored, and -1 brings the count back to five.
			if (filledCount == maxLength&&code != -2 && code != -1) {
				return;
			} else if (code == -2) {
				filledCount = 0;
				for(TextView textView : digitViews){
					textView.setText("");
				}
                inputBuffer.delete(0, inputBuffer.length());
			}else if (code == -1) {
				if (filledCount != 0) {
					filledCount--;
					digitViews[filledCount].setText("");
                    inputBuffer.deleteCharAt(inputBuffer.length()-1);
				}
			} else {
                // The current slot is masked before the count moves on, and the key code is
                // appended as decimal text.
                digitViews[filledCount++].setText("*");
                inputBuffer.append(code+"");
                // Fires each time the last slot fills; e.g. pressing 1 to 6 sends "123456", and
                // deleting one digit and entering another sends the new six digits again.
                if (filledCount == maxLength) {
                    callback.accept(inputBuffer.toString());
                }
			}
		}

	}

	@SuppressLint("InflateParams")
	public static PasswordPopupWindow showPasswordPopup(Context context, View parentView, final Callback<String> callback) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_password, null);
		Button closeButton = (Button)contentView.findViewById(R.id.pop_password_close_button);
		TextView[] digitViews = new TextView[6];
		digitViews[0] = (TextView)contentView.findViewById(R.id.pop_password_num1);
		digitViews[1] = (TextView)contentView.findViewById(R.id.pop_password_num2);
		digitViews[2] = (TextView)contentView.findViewById(R.id.pop_password_num3);
		digitViews[3] = (TextView)contentView.findViewById(R.id.pop_password_num4);
		digitViews[4] = (TextView)contentView.findViewById(R.id.pop_password_num5);
		digitViews[5] = (TextView)contentView.findViewById(R.id.pop_password_num6);
		NumKeyboard numKeyboard = (NumKeyboard)contentView.findViewById(R.id.pop_num_keyboard);

		PasswordKeyHandler keyHandler = new PasswordKeyHandler(digitViews, callback);
		numKeyboard.setOnNumButtonClickListener(keyHandler);
		final PasswordPopupWindow popupWindow = new PasswordPopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, keyHandler);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
		popupWindow.setOutsideTouchable(true);
		// The password and the "dismiss" notice share one callback, so it must tell the two apart
		// by value.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
                callback.accept("dismiss");
			}
		});
		// Closing goes through dismiss, so it also sends "dismiss" to the callback.
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});
		
		return popupWindow;
	}

	/**
	 * Returns the external storage root plus "/squirrel", creating the folder if it is absent; the
	 * path is returned either way.
	 */
	public static String getAppStorageDir(){
		StringBuilder output = new StringBuilder();
		output.append(Environment.getExternalStorageDirectory().getAbsolutePath());
		output.append("/");
		output.append("squirrel");
		File file = new File(output.toString());
		if (!file.exists()) {//检查sd卡中是否已经存在了对应的文件夹
			file.mkdirs();
		}
		return output.toString();
	}
	
	/**
	 * Looks up the buttons in the shared popupView, so showDeletePopup must have run and its
	 * window must still be open, since dismissal sets the field to null.
	 */
	public static void bindDeletePhotoButtons(Context context, PopupWindow popupWindow, View.OnClickListener deleteListener, View.OnClickListener cancelListener) {
		TextView delPhotoBtn = (TextView) popupView.findViewById(R.id.del_photo_text);
		TextView cancelBtn = (TextView) popupView.findViewById(R.id.cancel_text);
		delPhotoBtn.setOnClickListener(deleteListener);
		cancelBtn.setOnClickListener(cancelListener);

	}
	
	/**
	 * Reads the take-photo, album and cancel texts from the shared popupView, so the shown layout
	 * must contain these ids and still be open.
	 */
	public static void bindPhotoPickButtons(Context context, PopupWindow popupWindow, View.OnClickListener takePhotoListener, View.OnClickListener albumListener, View.OnClickListener cancelListener) {
		TextView takePhoto = (TextView) popupView.findViewById(R.id.take_photo_text);
		TextView fromAlbum = (TextView) popupView.findViewById(R.id.album_text);
		TextView cancelBtn = (TextView) popupView.findViewById(R.id.cancel_text);
		takePhoto.setOnClickListener(takePhotoListener);
		fromAlbum.setOnClickListener(albumListener);
		cancelBtn.setOnClickListener(cancelListener);

	}
	public static PopupWindow showDeletePopup(Context context, View parentView) {
		return showPopupLayout(context, parentView, R.layout.layout_pop_del);
	}

	/**
	 * Shows the window at once like the other show methods; showQrCodePopup then only attaches
	 * listeners.
	 */
	public static PopupWindow createQrCodePopup(Context context, View parentView) {
		return showPopupLayout(context, parentView, R.layout.layout_pop_qrcode);
	}

	public static void showQrCodePopup(Context context, PopupWindow popupWindow, View.OnClickListener openListener, View.OnClickListener cancelListener) {
		// The buttons come from the static popupView, so createQrCodePopup must have run first.
		popupView.findViewById(R.id.qrcode_open_text).setOnClickListener(openListener);
		popupView.findViewById(R.id.cancel_text).setOnClickListener(cancelListener);
	}
}
