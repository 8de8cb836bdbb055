/*
 * Collects two photos for the promotion given by "key_id": an activity poster and a storefront
 * image. onBindVu loads any existing submission. With none, the upload form is shown; otherwise
 * the screen matches its status. Each image slot opens a popup to take or pick a photo. The
 * resulting file is uploaded through RebateService, and the returned URL is kept in posterImageUrl
 * or storeFaceImageUrl. The commit button is enabled once both URLs are set. Pressing commit
 * depends on applyState: 0 submits both URLs, 1 (after a rejection) reopens the form, 2 (after a
 * submission) returns the promotion id and a status text to the caller and finishes.
 */
package com.dl.squirrelbd.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.app.SquirrelBDApp;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.ImageResult;
import com.dl.squirrelbd.bean.PromotionDataDetaiListResultInfo;
import com.dl.squirrelbd.bean.PromotionDataDetailInfo;
import com.dl.squirrelbd.bean.SubPromotionItem;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.PromotionService;
import com.dl.squirrelbd.netservice.RebateService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.event.EventMessages;
import com.dl.squirrelbd.ui.presenter.JDProsterPresenter;
import com.dl.squirrelbd.ui.presenter.ActionListener;
import com.dl.squirrelbd.util.ContentUriUtils;
import com.dl.squirrelbd.util.PopupUtils;
import com.dl.squirrelbd.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JDProsterFragment extends BasePresenterFragment<JDProsterPresenter> {

	@Override
	protected Class<JDProsterPresenter> getPresenterClass() {
		return JDProsterPresenter.class;
	}

	private int promotionId;
	ActionListener<Integer> clickListener = new ActionListener<Integer>() {
		@Override
		public void onAction(Integer t) {
			handleClick(t);
		}
	};
	/**
	 * Set before the photo popup opens: 101 means the front (poster) slot, 102 the reverse
	 * (storefront) slot. It is read again when the photo result arrives.
	 */
	private int uploadType;
	private String posterImageUrl;
	private String storeFaceImageUrl;
	/**
	 * Target file for a gallery pick. onActivityResult falls back to it when the returned content
	 * URI cannot be resolved to a path.
	 */
	private File photoFile;
	/**
	 * 0 means submit on commit, 1 is set when a rejected record is loaded, 2 is set after a
	 * successful submission.
	 */
	private int applyState = 0;
	/**
	 * Becomes 1 once a submission record exists. The image slots stay locked until submitPromotion
	 * resets it after a rejection.
	 */
	private int detailLoaded = 0;
	private PromotionDataDetailInfo detailInfo;

	/**
	 * Both image slots follow the same path and differ only in the uploadType they record; commit
	 * goes to submitPromotion whatever the load state.
	 */
	private void handleClick(Integer t) {
		switch (t) {
			case R.id.firm_order_upload_front_imageview:
				if (detailLoaded != 1) {
					uploadType = 101;
					PopupWindow contentView = PopupUtils.showUploadPopup(getActivity(), presenter.getRootView());
					PopupUtils.bindPhotoPickButtons(getActivity(),contentView,
							createDismissAndCaptureListener(contentView),
							createDismissAndPickListener(contentView),
							createDismissOnlyListener(contentView));
				}
				break;
			case R.id.firm_order_upload_reverse_imageview:
				if (detailLoaded != 1) {
					uploadType = 102;
					PopupWindow contentView = PopupUtils.showUploadPopup(getActivity(), presenter.getRootView());
					PopupUtils.bindPhotoPickButtons(getActivity(),contentView,
							createDismissAndCaptureListener(contentView),
							createDismissAndPickListener(contentView),
							createDismissOnlyListener(contentView));
				}
				break;
			case R.id.commit_btn:
				submitPromotion();
				break;
		}
	}

	private View.OnClickListener createDismissAndCaptureListener(final PopupWindow contentView) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contentView.dismiss();
				PopupUtils.getAppStorageDir();
				takePhoto();
			}
		};
	}

	private View.OnClickListener createDismissAndPickListener(final PopupWindow contentView) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contentView.dismiss();
				pickImage();
			}
		};
	}

	private View.OnClickListener createDismissOnlyListener(final PopupWindow contentView) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contentView.dismiss();
			}
		};
	}

	/**
	 * Maps the recorded slot to upload type 1 (poster) or 2 (storefront). Any other uploadType,
	 * such as 0 before a slot was tapped, uploads nothing.
	 */
	private void onImagePicked(String filePath) {
		if (uploadType == 101) {
			uploadImage(filePath, 1);
		} else if (uploadType == 102) {
			uploadImage(filePath, 2);
		}
	}

	/**
	 * The target path is kept in the application object, not a field. onActivityResult for request
	 * 104 reads it back from there, since that branch uses no data from the result intent.
	 */
	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String filePath = PopupUtils.getAppStorageDir() + "/squirrel_" + System.currentTimeMillis() + ".png";
		((SquirrelBDApp)SquirrelBDApp.getAppContext()).setStoredValue(filePath);
		Uri uri = Uri.fromFile(new File(filePath));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, 104);
	}

	/**
	 * Asks the gallery for an image with EXTRA_OUTPUT pointing at photoFile and the "crop" flag
	 * set. The result comes back as request 105.
	 */
	private void pickImage() {
		try {
			photoFile = new File(PopupUtils.getAppStorageDir(), "squirrel_" + System.currentTimeMillis() + ".png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		intent.putExtra("crop", true);
		startActivityForResult(intent, 105);
	}

	private void onImageSelected(String filePath) {
		if (uploadType == 101) {
			uploadImage(filePath, 1);
		} else if (uploadType == 102) {
			uploadImage(filePath, 2);
		}
	}

	/**
	 * Shows the shared progress dialog and uploads the file. On success, type 1 stores the poster
	 * URL and shows the local file in the front slot; any other type does the same for the
	 * storefront and reverse slot. The commit button is enabled only when both URLs are non-empty,
	 * so after the poster alone it stays as it was.
	 */
	private void uploadImage(final String imagePath, final int type) {
		ProgressFragment.getInstance().show(getFragmentManager(), null);
		RebateService.getInstance().uploadImg(imagePath, new BaseNetService.NetServiceListener() {
			@Override
			public void successListener(Object t) {
				onUploadSuccess((ImageResult) t);
			}
			@Override
			public void errorListener(RespError error) {
				ToastUtils.showShortToast("图片上传失败，请重新上传");
				ProgressFragment.getInstance().dismiss();
			}

			public void onUploadSuccess(ImageResult data) {
				if (presenter != null) {
					if (type == 1) {
						posterImageUrl = data.getImgUrl();
						presenter.setFrontImage(imagePath);
					} else {
						storeFaceImageUrl = data.getImgUrl();
						presenter.setReverseImage(imagePath);
					}
					if (posterImageUrl != null && !posterImageUrl.isEmpty() &&
							storeFaceImageUrl != null && !storeFaceImageUrl.isEmpty()) {
						presenter.setCommitButton(true, "开始上传");
					}
					ProgressFragment.getInstance().dismiss();
				}
			}
		});
	}

	/**
	 * Requests page 0 of the detail list for promotionId and uses only its first entry. Statuses 0
	 * to 3 each reset the views and show their own state. Status 2 also sets applyState to 1, so
	 * the next commit reopens the upload form. Any other status only shows a toast.
	 */
	private void loadPromotionDetail() {
		ProgressFragment.getInstance().show(getFragmentManager(), null);
		PromotionService.getInstance().getPromotionDataDetailList(0, promotionId,
				new BaseNetService.NetServiceListener() {
					@Override
					public void successListener(Object t) {
						onDetailListLoaded((PromotionDataDetaiListResultInfo) t);
					}
					@Override
					public void errorListener(RespError error) {
						ProgressFragment.getInstance().dismiss();
						ToastUtils.showShortToast(error.getMessage());
					}

					public void onDetailListLoaded(PromotionDataDetaiListResultInfo data) {
						ProgressFragment.getInstance().dismiss();
						if (data.getPromotionDataDetailList() == null ||
								data.getPromotionDataDetailList().isEmpty()) {
							detailInfo = null;
							if (presenter != null) {
								presenter.resetViews();
								presenter.showUploadForm();
							}
						} else {
							detailInfo = data.getPromotionDataDetailList().get(0);
							detailLoaded = 1;
							if (presenter != null) {
								switch (detailInfo.getStatus()) {
									case 0:
										presenter.resetViews();
										presenter.showPending(detailInfo);
										break;
									case 1:
										presenter.resetViews();
										presenter.showApproved(detailInfo);
										break;
									case 2:
										presenter.resetViews();
										presenter.showRejected(detailInfo);
										applyState = 1;
										break;
									case 3:
										presenter.resetViews();
										presenter.showFinished(detailInfo);
										break;
									default:
										ToastUtils.showShortToast("服务器出问题了，贴海报状态未知");
										break;
								}
							}
						}
					}
				});
	}

	/**
	 * applyState 1 also clears detailLoaded, which unlocks the image slots for a new upload.
	 */
	private void submitPromotion() {
		if (applyState == 1) {
			presenter.resetViews();
			presenter.showUploadForm();
			applyState = 0;
			detailLoaded = 0;
		} else if (applyState == 2) {
			// Returns "key_id" and a status text to the caller, which uses them to update its list
			// row.
			Intent intent = new Intent();
			intent.putExtra("key_id", promotionId);
			intent.putExtra("key_object", "审核中");
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		} else {
			if (TextUtils.isEmpty(posterImageUrl)) {
				ToastUtils.showShortToast("请上传活动海报图片！");
				return;
			}
			if (TextUtils.isEmpty(storeFaceImageUrl)) {
				ToastUtils.showShortToast("请上传店面门脸图片！");
				return;
			}

			ProgressFragment.getInstance().show(getFragmentManager(), null);
			// The server receives the two URLs as key/value pairs: item1 is the poster and item2
			// is the storefront.
			List<SubPromotionItem> dataList = new ArrayList<SubPromotionItem>();
			SubPromotionItem item1 = new SubPromotionItem();
			item1.setKey("item1");
			item1.setValue(posterImageUrl);
			SubPromotionItem item2 = new SubPromotionItem();
			item2.setKey("item2");
			item2.setValue(storeFaceImageUrl);
			dataList.add(item1);
			dataList.add(item2);
			PromotionService.getInstance().addPromotionData(promotionId, (List) dataList, new BaseNetService.NetServiceListener() {
				@Override
				public void successListener(Object t) {
					onSubmitSuccess((BaseRespObj) t);
				}
				@Override
				public void errorListener(RespError error) {
					ProgressFragment.getInstance().dismiss();
					ToastUtils.showShortToast("由于网络故障原因海报未能上传成功请稍后再重新上传");
				}

				public void onSubmitSuccess(BaseRespObj data) {
					ProgressFragment.getInstance().dismiss();
					if (presenter != null) {
						presenter.resetViews();
						presenter.showSubmitted();
						// From now on commit returns to the caller instead of submitting again. A
						// PosterApplyEvent goes out on the inherited eventBus.
						applyState = 2;
						EventMessages.PosterApplyEvent event = new EventMessages.PosterApplyEvent("uploadStatus");
						eventBus.post(event);
					}
				}
			});
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Only RESULT_OK is handled. Request 104 (camera) uses the path saved by takePhoto. Request
	 * 105 (gallery) resolves the returned URI through ContentUriUtils; if that gives no path it
	 * falls back to photoFile, and stops if that file is missing. A null result intent is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 104) {
				String filePath = ((SquirrelBDApp)SquirrelBDApp.getAppContext()).getStoredValue();
				onImageSelected(filePath);
			} else if (requestCode == 105) {
				if (data != null) {
					String path = ContentUriUtils.getPath(getActivity(), data.getData());
					if (TextUtils.isEmpty(path)) {
						if (photoFile == null || !photoFile.exists()) return;
						path = photoFile.getAbsolutePath();
					}
					onImagePicked(path);
				}
			}
		}
	}
	
	@Override
	protected void afterResume() {
	}

	public static JDProsterFragment newInstance() {
		
		JDProsterFragment fragment = new JDProsterFragment();
		return fragment;
	}
	
	@Override
	public void onBindVu() {
		// Needs a "key_id" argument. The listener is bound before loading so slot and commit taps
		// reach handleClick.
		promotionId = getArguments().getInt("key_id");
		ProgressFragment.getInstance().show(getFragmentManager(), null);
		((JDProsterPresenter)presenter).setActionListener(clickListener);
		loadPromotionDetail();
	}
	
}
