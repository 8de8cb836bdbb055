/*
 * Shows a QR code page whose detail area, QR image and next button all report taps through one
 * Integer callback. The callback gets the clicked view's id, and the caller tells the three apart
 * by that id. adjustQrHeight makes the QR area square and getQrImageView lets the caller put the
 * code image in.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dl.squirrelbd.R;

public class QrcodeScanView implements PageView {
	
	private View rootView;
	private LinearLayout detailLayout;
	private LinearLayout qrLayout;
	private ImageView qrImage;
	private Button nextButton;
	private Callback<Integer> callback;

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_qrcode_scan, container, false);
		detailLayout = (LinearLayout) rootView.findViewById(R.id.qrcode_detail_layout);
		qrLayout = (LinearLayout) rootView.findViewById(R.id.qrcode_qr_layout);
		qrImage = (ImageView) rootView.findViewById(R.id.qrcode_image);
		nextButton = (Button) rootView.findViewById(R.id.qrcode_scan_next_button);
		// One listener is shared by all three views, so the view id is the only thing that tells
		// the taps apart.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.accept(v.getId());
				}
			}
		};
		
		detailLayout.setOnClickListener(listener);
		nextButton.setOnClickListener(listener);
		qrImage.setOnClickListener(listener);
	}

	public void setCallback(Callback<Integer> callback) {
		this.callback = callback;
	}

	/**
	 * Sets the height to the current width, so a 600px wide area becomes 600px tall. getWidth is 0
	 * until the layout has been measured, so this must run after the layout pass.
	 */
	public void adjustQrHeight() {
		ViewGroup.LayoutParams params = qrLayout.getLayoutParams();
		params.height = qrLayout.getWidth();
		qrLayout.setLayoutParams(params);
	}

	public ImageView getQrImageView() {
		return qrImage;
	}
}
