/*
 * Lets the user edit the shop description, choose a shop image, and send both to
 * CvsUserService.updateCvsDetailInfo. Clicks reach actionListener through the presenter. Tapping
 * the image opens a popup whose camera and gallery buttons close it and launch an activity for
 * result, while cancel only closes it. onActivityResult turns the result into a local path in
 * imagePath and previews it. Saving sends the current description and imagePath; on success it
 * copies the description and the returned picture URL into the session user and posts "finish" on
 * eventBus. The camera path is passed from openCamera to the 104 result through the application
 * object's stored value.
 */
package com.dl.squirrelbd.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.app.SquirrelBDApp;
import com.dl.squirrelbd.bean.CvsDetailResultInfo;
import com.dl.squirrelbd.bean.CvsUserInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.CvsUserService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.views.ShopIntroductionView;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.ContentUriUtils;
import com.dl.squirrelbd.util.PopupUtils;
import com.dl.squirrelbd.util.ToastUtils;

import java.io.File;

/**
 * 
 * Class: ShopIntroductionFragment Description: shop description and shop image
 */
public class ShopIntroductionFragment extends
		BasePresenterFragment<ShopIntroductionView>
{
	private static final String TAG = ShopIntroductionFragment.class.getName();

	/**
	 * Set only by the image-click branch; the three button listeners dismiss it without a null
	 * check, so they rely on the popup having been shown first.
	 */
	private PopupWindow popupWindow = null;

	/**
	 * Local path of the chosen image, filled only by onActivityResult; it stays null until an
	 * image has been picked and is sent as it is on save.
	 */
	private String imagePath;
	
	/**
	 * Target file created in openGallery, used as the fallback path when the picked URI cannot be
	 * resolved to a path.
	 */
	private File photoFile;

	public static ShopIntroductionFragment newInstance()
	{
		ShopIntroductionFragment fragment = new ShopIntroductionFragment();
		return fragment;
	}

	@Override
	protected Class<ShopIntroductionView> getPresenterClass()
	{
		return ShopIntroductionView.class;
	}

	@Override
	protected void beforePause()
	{
		// Dismissing and clearing here keeps a popup from outliving the paused fragment; a later
		// image click builds a new one.
		if (this.popupWindow != null)
		{
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	ValueCallback2<Integer> actionListener = new ValueCallback2<Integer>()
	{

		@Override
		public void accept(Integer viewId)
		{
			if (viewId == R.id.save_button)
			{
				ProgressFragment.getInstance().show(
						getActivity().getSupportFragmentManager(), TAG);

				CvsUserService.getInstance().updateCvsDetailInfo(
						UserSession.getInstance().getDisplayCvsId(),
						presenter.getIntroduction(), imagePath,
						new BaseNetService.NetServiceListener<CvsDetailResultInfo>()
						{

							public void successListener(CvsDetailResultInfo response)
							{
								ProgressFragment.getInstance().dismiss();
								ToastUtils.showShortToast(getResources().getString(R.string.me_shop_text_message));
								// The session copy changes only after the server accepts, and the
								// image URL stored is the one returned by the server, not the
								// local imagePath.
								UserSession.getInstance().getUser().setShopDesc(
										presenter.getIntroduction());
								UserSession.getInstance().getUser().setShopImageUrl(
										response.getPicUrl());
								eventBus.post("finish");
							}

							@Override
							public void errorListener(RespError error)
							{
								ProgressFragment.getInstance().dismiss();
								ToastUtils.showLongToast(error.getMessage());
							}
						});
			}
			else if (viewId == R.id.shop_introduction_image)
			{
				popupWindow = PopupUtils.showUploadPopup(getActivity(),
						presenter.getView());
				PopupUtils.bindPhotoPickButtons(getActivity(), popupWindow,
						cameraListener, galleryListener, cancelListener);
			}
		}
	};

	View.OnClickListener cameraListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			popupWindow.dismiss();
			popupWindow = null;
			PopupUtils.getAppStorageDir();
			
			openCamera();

		}
	};

	View.OnClickListener galleryListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			popupWindow.dismiss();
			popupWindow = null;
			openGallery();
		}
	};

	View.OnClickListener cancelListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			popupWindow.dismiss();
			popupWindow = null;
		}
	};

	private void openCamera()
	{
		Intent intentCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        // The timestamped name, squirrel_<millis>.png in the app storage dir, keeps repeated shots
        // from overwriting each other.
        String picPath = PopupUtils.getAppStorageDir() + "/squirrel_" + System.currentTimeMillis() + ".png";
        
        final SquirrelBDApp app = (SquirrelBDApp)SquirrelBDApp.getAppContext();
        
        // The path is kept on the application object, and the 104 branch of onActivityResult reads
        // it back from there instead of from the returned Intent.
        app.setStoredValue(picPath);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picPath)));
        startActivityForResult(intentCamera, 104);
	}

	private void openGallery()
	{
		photoFile = new File(PopupUtils.getAppStorageDir(),
				"squirrel_" + System.currentTimeMillis() + ".png");

		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		intent.putExtra("crop", true);

		startActivityForResult(intent, 105);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed picks change nothing, and imagePath keeps its previous value.
		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == 104)
			{	
				final SquirrelBDApp app = (SquirrelBDApp)SquirrelBDApp.getAppContext();
				
				imagePath = app.getStoredValue();
				
				presenter.showImageFile(imagePath);
			}
			else if (requestCode == 105)
			{
				if (data != null)
				{

					// The returned content URI is resolved to a file path. When that gives null or
					// empty, the pre-created photoFile is used only if it exists on disk;
					// otherwise the result is ignored.
					String realPath = ContentUriUtils.getPath(getActivity(), data.getData());
					if (TextUtils.isEmpty(realPath))
					{
						if (photoFile == null || !photoFile.exists()) return;
						realPath = photoFile.getAbsolutePath();
					}

					imagePath = realPath;
					presenter.showImageFile(realPath);
				}
			}

		}
	}

	@Override
	protected void onBindVu()
	{
		presenter.setCallback(actionListener);

		CvsUserInfo userInfo = UserSession.getInstance().getUser();

		presenter.setIntroduction(userInfo.getShopDesc());
		
		// The session keeps the image URL as returned by the server, and it is turned into a full
		// URL only here, for display.
		String imgUrl = CommonUtils.toFullUrl(UserSession.getInstance().getUser().getShopImageUrl());
		
		presenter.showUploadImage(imgUrl);
	}
}
