/*
 * Edits one convenience-store ware. With no ware set it shows an empty, editable form; with a ware
 * set it shows that ware read-only. The presenter reports taps through popupClickListener. The
 * image tap opens a photo popup whose camera and gallery buttons start other activities, and
 * onActivityResult keeps the chosen image path in photoPath. The upload tap checks the form
 * through isSave and, for a new ware, sends it with the photo through CvsUserService; a successful
 * save posts a "Shopkeeper" payload on the event bus.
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
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.CvsWareInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.CvsUserService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.ShopkeeperDetailView;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.ContentUriUtils;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.PopupUtils;
import com.dl.squirrelbd.util.ToastUtils;

import java.io.File;

public class ConvenientShopkeeperDetailFragment extends BasePresenterFragment<ShopkeeperDetailView> {

    private static final String TAG = ConvenientShopkeeperDetailFragment.class.getName();

    /**
     * Null until setCvsWareInfo or onBindVu sets it; onBindVu reads it to choose between a new
     * ware and an existing one.
     */
    private CvsWareInfo cvsWareInfo;
    private File photoFile;
    /**
     * Local path of the chosen image, sent with the upload; it stays unchanged when a pick gives
     * no usable path.
     */
    private String photoPath;

    public static ConvenientShopkeeperDetailFragment newInstance() {
        return new ConvenientShopkeeperDetailFragment();
    }

    @Override
    protected Class<ShopkeeperDetailView> getPresenterClass() {
        return ShopkeeperDetailView.class;
    }

    @Override
    protected void beforePause() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Returns an empty string when the form is valid, otherwise the message for the first problem
     * found, checking name before price. Valid values are written into cvsWareInfo as they are
     * checked, so a good name is stored even if the price then fails; a price of "abc" makes
     * parseFloatOrNull return null and returns the price error.
     */
    public String isSave() {
        String isSave = "";

        String wareName = presenter.getName();
        if (wareName != null && !wareName.isEmpty()) {
            cvsWareInfo.setTitle(wareName);
        } else {
            isSave = getString(R.string.convenient_name_input);
            return isSave;
        }

        String wareShopPrice = presenter.getPrice();
        if (wareShopPrice != null && !wareShopPrice.isEmpty()) {
            Float price = OrderStatusUtils.parseFloatOrNull(wareShopPrice);
            if(price == null){
                isSave = getString(R.string.convenient_price_input_error);
                return isSave;
            }

            cvsWareInfo.setShopPrice(price);
        } else {
            isSave = getString(R.string.convenient_price_input) ;
            return isSave;
        }
        return isSave;
    }

    BaseNetService.NetServiceListener<BaseRespObj> saveListener = new BaseNetService.NetServiceListener<BaseRespObj>() {
        @Override
        public void successListener(BaseRespObj baseRespObj) {
            ProgressFragment.getInstance().dismiss();
            ToastUtils.showShortToast(getString(R.string.convenient_upload_success));
            OrderPayloads.Payload payload = new OrderPayloads.Payload("Shopkeeper");
            eventBus.post(payload);
        }

        @Override
        public void errorListener(RespError ex) {
            ProgressFragment.getInstance().dismiss();
            ToastUtils.showLongToast(ex.getMessage());
        }
    };

    private PopupWindow popupWindow = null;
    Callback<Integer> popupClickListener = new Callback<Integer>() {
        @Override
        public void accept(Integer clickType) {
            if (clickType == R.id.convenient_unload_image) {
                popupWindow = PopupUtils.showUploadPopup(getActivity(), presenter.getView());
                PopupUtils.bindPhotoPickButtons(getActivity(), popupWindow, cameraClickListener, galleryClickListener, dismissClickListener);
            } else if (clickType == R.id.convenient_unload_button) {
                String isSave = isSave();
                // A non-empty result is an error message, shown instead of saving.
                if (!isSave.isEmpty()) {
                    ToastUtils.showLongToast(isSave);
                } else {
                    String cvsId = UserSession.getInstance().getDisplayCvsId();
                    // Only a ware without an id, meaning a new one, is uploaded; for an existing
                    // ware the tap sends nothing.
                    if (cvsWareInfo.getWareId().isEmpty()) {
                        ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), TAG);
                        CvsUserService.getInstance().addCvsWare(cvsId, cvsWareInfo, photoPath, saveListener);
                    }
                }
            }
        }
    };

    View.OnClickListener cameraClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            popupWindow = null;
            PopupUtils.getAppStorageDir();
            openCamera();
        }
    };

    View.OnClickListener galleryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            popupWindow = null;
            openGallery();
        }
    };

    View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Camera result: the path is read back from the value openCamera stored on the
                // application object, not from the returned data.
                case 104:
                    photoPath = ((SquirrelBDApp) SquirrelBDApp.getAppContext()).getStoredValue();
                    presenter.setImageFile(photoPath);
                    break;
                case 105:
                    // Gallery result: the picked content Uri is turned into a file path. If that
                    // gives nothing, photoFile from openGallery is used when it exists; otherwise
                    // photoPath stays as it was.
                    if(data != null) {
                        String gPhotoPath = ContentUriUtils.getPath(getActivity(), data.getData());
                        if (TextUtils.isEmpty(gPhotoPath)) {
                            if (photoFile == null || !photoFile.exists()) {
                                break;
                            }
                            gPhotoPath = photoFile.getAbsolutePath();
                        }
                        photoPath = gPhotoPath;
                        presenter.setImageFile(photoPath);
                    }
                    break;
            }
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A timestamped name keeps each capture distinct, and the path is stored on the
        // application object so onActivityResult can find it.
        String filePath = PopupUtils.getAppStorageDir() + "/squirrel_" + System.currentTimeMillis() + ".png";
        ((SquirrelBDApp) SquirrelBDApp.getAppContext()).setStoredValue(filePath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
        startActivityForResult(intent, 104);
    }

    private void openGallery() {
        // This file is offered to the picker as EXTRA_OUTPUT, with crop requested;
        // onActivityResult uses it only when the returned Uri gives no path.
        photoFile = new File(PopupUtils.getAppStorageDir(), "squirrel_" + System.currentTimeMillis() + ".png");
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        i.putExtra("crop", true);
        startActivityForResult(i, 105);
    }

    @Override
    protected void onBindVu() {
        // setCvsWareInfo must run before this to show an existing ware; otherwise a new, empty
        // ware is created and the form is editable.
        if (cvsWareInfo == null) {
            cvsWareInfo = new CvsWareInfo();
            presenter.setEditable(true);
        } else {
            String thumbnailUrl = CommonUtils.toFullUrl(cvsWareInfo.getThumbnailUrl());
            presenter.setImage(thumbnailUrl);

            presenter.setName(cvsWareInfo.getTitle());
            presenter.setPrice(String.valueOf(cvsWareInfo.getShopPrice()));
            presenter.setEditable(false);
        }
        presenter.setCallback(popupClickListener);
    }

    public void setCvsWareInfo(CvsWareInfo cvsWareInfo) {
        this.cvsWareInfo = cvsWareInfo;
    }
}
