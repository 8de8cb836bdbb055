/*
 * Backs the shop-introduction editor. inflate builds the layout and routes clicks on the save
 * button and on the image to onClick, which forwards the clicked id to the Integer callback. The
 * introduction text is set and read through null-guarded accessors. The image is loaded through
 * CommonUtils.displayImage, either from a URI as given or from a local path wrapped with the file
 * scheme.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.util.CommonUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class ShopIntroductionView implements View.OnClickListener, PageView {
	
	View view=null;
	Button saveButton;
	EditText introductionEdit;
	ImageView introductionImage;
	
	Callback<Integer> callback;

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_shop_introduction, container, false);
		saveButton = (Button) view.findViewById(R.id.save_button);
		saveButton.setOnClickListener(this);
		
		introductionEdit = (EditText) view.findViewById(R.id.shop_introduction);
		introductionImage = (ImageView) view.findViewById(R.id.shop_introduction_image);
		introductionImage.setOnClickListener(this);
	}
	
	public void setCallback(Callback<Integer> callback) {
		this.callback = callback;
	}
	
	public void setIntroduction(String introduction) {
		if (introductionEdit != null) introductionEdit.setText(introduction);
	}

	public String getIntroduction() {
		// Returns an empty string before inflate; the text is returned untrimmed.
		return introductionEdit != null ? introductionEdit.getText().toString() : "";
	}
	
	public void showUploadImage(String imageUri) {
		// Passes the URI through unchanged, with upload_img as the drawable argument.
		CommonUtils.displayImage(imageUri, introductionImage, R.drawable.upload_img);
	}
	
	public void showImageFile(String imageUri)
	{
		CommonUtils.displayImage(ImageDownloader.Scheme.FILE.wrap(imageUri), introductionImage, R.drawable.hint_image);
	}
	
	@Override
	public void onClick(View view) {
		// Both the save button and the image report here, and the receiver tells them apart by
		// view id.
		if (callback != null) callback.accept(view.getId());
	}
	
	

}
