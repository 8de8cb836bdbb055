/*
 * A fragment that shows one broadband plan from a carrier and collects the applicant's address,
 * name and phone. When the carrier requires it, it also collects photos of both sides of an ID
 * card, then submits an order. onBindVu reads the plan, operator and court id from the arguments
 * and fills the view; clicks from the view come back through resultListener into onViewClicked. A
 * photo pick first sets imageType, then starts the camera or gallery, and onActivityResult uses
 * imageType to decide which path the returned image fills. validateAndSubmit checks the fields in
 * a fixed order and calls createOrder only when every check passes.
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
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.BroadbandInfo;
import com.dl.squirrelbd.bean.OperatorInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.BroadBandService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.LoginActivity;
import com.dl.squirrelbd.ui.views.BroadbandApplyView;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.ContentUriUtils;
import com.dl.squirrelbd.util.SBDConstants;
import com.dl.squirrelbd.util.JsonPreferences;
import com.dl.squirrelbd.util.PopupUtils;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.ToastUtils;

import java.io.File;

public class BroadBandApplyFragment extends BasePresenterFragment<BroadbandApplyView> {
    /**
     * Stays null until a front-side pick returns; validation requires it only when the operator
     * needs the ID card.
     */
    private String frontImagePath;
    private String reverseImagePath;
    private BroadbandInfo broadbandInfo;
    private int courtId;
    private OperatorInfo operatorInfo;
    private String userToken;
    /**
     * Set in onViewClicked before the popup opens and read when the result returns, so it picks
     * which side the next image fills; any other value leaves both paths unchanged.
     */
    private int imageType;
    /**
     * Registered with the presenter in onBindVu so that view click ids reach onViewClicked.
     */
    ValueCallback2<Integer> resultListener = new ValueCallback2<Integer>() {
        @Override
        public void accept(Integer integer) {
            onViewClicked(integer);
        }
    };
    /**
     * Output file prepared by openGallery; onActivityResult uses it when the picked URI can't be
     * turned into a path, and only if the file exists.
     */
    private File tempImageFile;

    public static BroadBandApplyFragment newInstance() {
        return new BroadBandApplyFragment();
    }

    @Override

    protected Class<BroadbandApplyView> getPresenterClass() {
        return BroadbandApplyView.class;
    }

    @Override
    protected void afterResume() {
        // Re-read on each resume, so the field follows a login made while another screen was
        // showing.
        userToken = UserSession.getInstance().getDisplayCvsId();
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        // Cancelled picks return here and leave any image chosen earlier in place.
        if (i1 != Activity.RESULT_OK) return;
        if (i == 104) {
            // Camera result (request 104): the path comes from the value openCamera stored in the
            // application object before launching.
            String path = ((SquirrelBDApp) SquirrelBDApp.getAppContext()).getStoredValue();
            saveCapturedImagePath(path);
        } else if (i == 105) {
            if (intent == null) return;
            Uri uri = intent.getData();
            // Gallery result (request 105): the content URI is resolved to a file path; an empty
            // result falls back to tempImageFile.
            String path = ContentUriUtils.getPath(getActivity(), uri);
            if (TextUtils.isEmpty(path)) {
                if (tempImageFile == null || !tempImageFile.exists()) return;
                path = tempImageFile.getAbsolutePath();
            }
            saveImagePath(path);
        }
    }

    @Override
    public void onBindVu() {
        presenter.setListener(resultListener);
        // The caller must supply these arguments; operatorInfo and broadbandInfo are dereferenced
        // below without null checks.
        courtId = getArguments().getInt("court_id");
        broadbandInfo = getArguments().getParcelable("broad_band_item");
        operatorInfo = getArguments().getParcelable("key_object");
        userToken = UserSession.getInstance().getDisplayCvsId();
        if (operatorInfo.getIsCardNecessary()) {
            presenter.setIdCardVisibility(View.VISIBLE);
        }
        setCarrierImage();
        presenter.setOperatorName(operatorInfo.getOperatorName());//运营商名字
        presenter.setDisplayName(broadbandInfo.getName());
        String rmb = OrderStatusUtils.getString(R.string.symbol_rmb);
        // Prices are shown as the currency symbol followed by the raw value, e.g. symbol plus
        // "100".
        presenter.setDisplayPrice(rmb + broadbandInfo.getPrice());
        presenter.setDisplayDescribe(broadbandInfo.getDescrip());
        JsonPreferences mSettings = JsonPreferences.getInstance("squirrel_cvs", Activity.MODE_PRIVATE);
        // A missing setting comes back null and counts as not hidden, so the reward is shown.
        Boolean hidePrice = mSettings.getObject("setting_price", Boolean.class);
        if (hidePrice != null && hidePrice) {
            // When hidden, only the symbol is passed, with no amount.
            presenter.setAwardVisible(rmb, false);
        } else {
            presenter.setAwardVisible(rmb + broadbandInfo.getReward(), true);
        }
    }

    private void onViewClicked(Integer integer) {
        switch (integer) {
            case R.id.broadband_upload_front_imageview:
                CommonUtils.hideKeyboard(getActivity().getCurrentFocus());
                // 101: front side of the ID card
                imageType = 101;
                // The popup is anchored on the presenter's view; each of its three buttons
                // dismisses it before acting.
                final PopupWindow popupWindow = PopupUtils.showUploadPopup(getActivity(), presenter.getView());
                PopupUtils.bindPhotoPickButtons(getActivity(), popupWindow, createCameraListener(popupWindow), createGalleryListener(popupWindow), createCancelListener(popupWindow));
                break;
            case R.id.broadband_upload_reverse_imageview:
                CommonUtils.hideKeyboard(getActivity().getCurrentFocus());
                // 102: reverse side of the ID card
                imageType = 102;
                final PopupWindow popupWindow1 = PopupUtils.showUploadPopup(getActivity(), presenter.getView());
                PopupUtils.bindPhotoPickButtons(getActivity(), popupWindow1, createCameraListener(popupWindow1), createGalleryListener(popupWindow1), createCancelListener(popupWindow1));
                break;
            case com.dl.squirrelbd.R.id.apply_commit:
                validateAndSubmit();
                break;
            default:
                break;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 设置运营商图片
     */
    public void setCarrierImage() {
        // The operator type is compared with each carrier enum index in turn; an unmatched type
        // falls back to the default image.
        if (operatorInfo.getOperatorType() == SBDConstants.CarrierType.kMobilecom.getIndex()) {
            presenter.setTariffImage(com.dl.squirrelbd.R.drawable.mobilecom);
        } else if (operatorInfo.getOperatorType() == SBDConstants.CarrierType.kUnicom.getIndex()) {
            presenter.setTariffImage(com.dl.squirrelbd.R.drawable.unicom);
        } else if (operatorInfo.getOperatorType() == SBDConstants.CarrierType.kTelecom.getIndex()) {
            presenter.setTariffImage(com.dl.squirrelbd.R.drawable.telecom);
        } else {
            presenter.setTariffImage(com.dl.squirrelbd.R.drawable.default_broadband);
        }
    }

    /**
     * 检测申请信息并提交
     */
    private void validateAndSubmit() {
        // Checks stop at the first failure and show one toast; a user who isn't logged in goes to
        // LoginActivity before any field is checked.
        if (!UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else if (TextUtils.isEmpty(presenter.getAddress())) {
            ToastUtils.showLongToast(getString(com.dl.squirrelbd.R.string.apply_address));
        } else if (!CommonUtils.isValidName(presenter.getApplyName().trim())) {
            // An invalid trimmed name gets the "enter name" message when it is empty and the
            // format-error message otherwise.
            if (TextUtils.isEmpty(presenter.getApplyName().trim())) {
                ToastUtils.showLongToast(getString(com.dl.squirrelbd.R.string.apply_name));
            } else {
                ToastUtils.showLongToast(getString(com.dl.squirrelbd.R.string.input_name_error));
            }
        } else if (TextUtils.isEmpty(presenter.getTelephone())) {
            ToastUtils.showLongToast(getString(com.dl.squirrelbd.R.string.apply_telephone));
        } else if (!CommonUtils.isPhoneNumber(presenter.getTelephone())) {
            ToastUtils.showLongToast(getString(R.string.apply_telephone_error));
        } else if (operatorInfo.getIsCardNecessary() && TextUtils.isEmpty(frontImagePath)
                ) {
            ToastUtils.showLongToast(getString(R.string.input_identification_front));
        } else if (operatorInfo.getIsCardNecessary() && TextUtils.isEmpty(reverseImagePath)) {
            ToastUtils.showLongToast(getString(R.string.input_identification_reverse));
        } else {
            // The progress dialog opens before the request, and both callbacks dismiss it.
            ProgressFragment.getInstance().show(getFragmentManager(), null);
            createOrder();
        }
    }

    /**
     * 开始创建订单
     */
    private void createOrder() {
        // The name is sent untrimmed, although validation trimmed it; the image paths may be null
        // when no ID card is required.
        BroadBandService.getInstance().createBroadbandOrder(broadbandInfo.getBroadbandId(), courtId,

                presenter.getAddress(), presenter.getApplyName(), presenter.getTelephone(), frontImagePath, reverseImagePath, new BaseNetService.NetServiceListener<BaseRespObj>() {
                    @Override
                    public void errorListener(RespError error) {
                        ProgressFragment.getInstance().dismiss();
                        // The error text from RespError is shown as is.
                        ToastUtils.showLongToast(error.getMessage());

                    }

                    @Override
                    public void successListener(BaseRespObj responseDto) {
                        ProgressFragment.getInstance().dismiss();
                        ToastUtils.showLongToast(OrderStatusUtils.getString(R.string.apply_success));
                        // Only a success closes the screen, unless the user has left it. After an
                        // error the form stays filled in so it can be resubmitted.
                        if (isAdded()) {
                            getActivity().finish();
                        }
                    }
                });
    }

    /**
     * Gallery results land here; the routing by imageType matches saveCapturedImagePath.
     */
    private void saveImagePath(String path) {
        if (imageType == 101) {
            frontImagePath = path;
            presenter.loadFrontImage(frontImagePath);
        } else if (imageType == 102) {
            reverseImagePath = path;
            presenter.loadReverseImage(reverseImagePath);
        }
    }

    /**
     * Camera results land here, filling the front or reverse path and preview the same way.
     */
    private void saveCapturedImagePath(String tempPhotoPath) {
        if (imageType == 101) {
            frontImagePath = tempPhotoPath;
            presenter.loadFrontImage(frontImagePath);
        } else if (imageType == 102) {
            reverseImagePath = tempPhotoPath;
            presenter.loadReverseImage(reverseImagePath);
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output is named squirrel_ plus the current milliseconds plus .png in the app storage
        // directory, so repeated shots don't overwrite each other.
        String tempPhotoPath = PopupUtils.getAppStorageDir() + "/squirrel_" + System.currentTimeMillis() + ".png";
        ((SquirrelBDApp) SquirrelBDApp.getAppContext()).setStoredValue(tempPhotoPath);
        File tempPhoto = new File(tempPhotoPath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhoto));
        startActivityForResult(intent, 104);
    }

    private void openGallery() {
        try {
            // If building the File throws, the exception is printed and the picker is still
            // launched.
            tempImageFile = new File(PopupUtils.getAppStorageDir(), "squirrel_" + System.currentTimeMillis() + ".png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The picker is asked to write to tempImageFile with cropping on; onActivityResult falls
        // back to that file when the returned URI gives no path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(tempImageFile));
        intent.putExtra("crop", true);
        startActivityForResult(intent, 105);
    }

    /**
     * Each listener closes the popup before it starts the camera or the gallery.
     */
    private View.OnClickListener createCameraListener(final PopupWindow popupWindow) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                PopupUtils.getAppStorageDir();
                openCamera();
            }
        };
    }
    private View.OnClickListener createGalleryListener(final PopupWindow popupWindow) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                openGallery();
            }
        };
    }
    private View.OnClickListener createCancelListener(final PopupWindow popupWindow) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        };
    }
}
