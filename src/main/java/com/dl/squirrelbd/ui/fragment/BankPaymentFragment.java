/*
 * Builds a recharge request from three inputs: a receipt image from the camera or gallery, an
 * amount typed in the view, and a bank card delivered over the event bus. submitPayment checks
 * them and sends them with createMoneyOrder. The card arrives as a sticky "get_bankcard" payload
 * while the fragment is registered, from afterResume until beforePause. The image path comes back
 * through onActivityResult and is kept in imagePath, which onBindVu reloads when the view is
 * bound. A result code of 1000 posts "addcost_finish"; other codes show the server message.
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
import com.dl.squirrelbd.bean.BankCardInfoo;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.RechargeService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.BankPaymentView;
import com.dl.squirrelbd.util.ContentUriUtils;
import com.dl.squirrelbd.util.PopupUtils;
import com.dl.squirrelbd.util.ToastUtils;

import java.io.File;

public class BankPaymentFragment extends BasePresenterFragment<BankPaymentView> {
    /**
     * Stays null until a "get_bankcard" payload arrives, and submitPayment refuses to send while
     * it is null.
     */
    private BankCardInfoo bankCard = null;

    private String imagePath = null;
    private File imageFile;
    private float amount = 0;

    private PopupWindow popupWindow = null;

    public static BankPaymentFragment newInstance() {
        return new BankPaymentFragment();
    }

    @Override
    protected Class<BankPaymentView> getPresenterClass() {
        return BankPaymentView.class;
    }

    @Override
    protected void afterResume() {
        // registerSticky delivers the latest sticky payload at once, so a card posted before this
        // fragment resumed still reaches onEventMainThread.
        eventBus.registerSticky(this);
    }

    @Override
    protected void beforePause() {
        eventBus.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            // 204: 拍照, 205: 相册选图
            if(requestCode == 204) {
                // captureImage stored the camera output path on the application object before
                // launching, and that path is read back here instead of from data.
                imagePath = ((SquirrelBDApp)SquirrelBDApp.getAppContext()).getStoredValue();
                presenter.loadImageFile(imagePath);
            } else if(requestCode == 205) {
                if(data != null) {
                    final String path = ContentUriUtils.getPath(getActivity(), data.getData());
                    // If the picked URI cannot be resolved to a path, this falls back to
                    // imageFile, the output file handed to the picker, only when that file exists.
                    if(!TextUtils.isEmpty(path) || (imageFile != null && imageFile.exists())) {
                        // For example, if the path resolves to empty but imageFile exists,
                        // imageFile's absolute path is used; otherwise the resolved path wins.
                        imagePath = TextUtils.isEmpty(path)? imageFile.getAbsolutePath() : path;
                        presenter.loadImageFile(imagePath);
                    }
                }
            }
        }
    }

    @Override
    protected void onBindVu() {
        presenter.setListener(viewClickListener);

        // With no card yet, the view shows the no-card text and a blank name.
        if(null == bankCard) {
            presenter.setCardAccount(SquirrelBDApp.getAppContext().getResources().getString(R.string.add_cost_no_card));
            presenter.setCardName(SquirrelBDApp.getAppContext().getResources().getString(R.string.default_blank));
        } else {
            presenter.setCardAccount(bankCard.getAccountNum());
            presenter.setCardName(bankCard.getBankName());
        }

        // imagePath is null on first bind and keeps a chosen image when the view is bound again.
        presenter.loadImage(imagePath);
    }

    /**
     * 选择图片源的事件（相机, 相册)
     */
    private void showImageSourceDialog() {
        popupWindow = PopupUtils.showUploadPopup(getActivity(), presenter.getView());
        PopupUtils.bindPhotoPickButtons(getActivity(), popupWindow, captureClickListener, pickClickListener, cancelClickListener);
    }

    Callback<Integer> viewClickListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            if(integer == R.id.bank_payment_unload_image){
                showImageSourceDialog();
            }else if(integer == R.id.bank_choose_layout){
                // Only posts a "choose" payload; the card itself arrives later as "get_bankcard".
                eventBus.post(new OrderPayloads.ContentPayload("choose"));
            }else if(integer == R.id.bank_payment_apply_button){
                submitPayment();
            }
        }
    };

    /**
     * 添加充值申请事件
     */
    private void submitPayment() {
        // The checks run in this order: image, then non-empty amount, then a parseable amount,
        // then a positive amount, then a chosen card. Each failure shows its own toast and
        // returns.
        if(TextUtils.isEmpty(imagePath)) {
            ToastUtils.showLongToast(SquirrelBDApp.getAppContext().getResources().getString(R.string.payment_amount_null_upload));
            return;
        }
        if(TextUtils.isEmpty(presenter.getAmount())) {
            ToastUtils.showLongToast(SquirrelBDApp.getAppContext().getResources().getString(R.string.payment_amount_null_notice));
            return;
        }

        try {
            // The amount is parsed as a float: "12.5" gives 12.5, "abc" throws and is caught
            // below, and "0" or "-5" parse but fail the positive check.
            amount = Float.valueOf(presenter.getAmount());
        } catch(NumberFormatException e) {
            e.printStackTrace();
            ToastUtils.showLongToast(getString(R.string.payment_amount_error_notice));
            return;
        }

        if(amount <= 0) {
            ToastUtils.showLongToast(getString(R.string.payment_amount_error_notice));
            return;
        }

        if(null == bankCard) {
            ToastUtils.showLongToast(SquirrelBDApp.getAppContext().getResources().getString(R.string.payment_amount_null_bankcard));
            return;
        }

        String cvsId = UserSession.getInstance().getDisplayCvsId();
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        RechargeService.getInstance().createMoneyOrder(cvsId, bankCard.getCardId(), amount, imagePath, new BaseNetService.NetServiceListener<BaseRespObj>() {
            @Override
            public void successListener(BaseRespObj baseRespObj) {
                ProgressFragment.getInstance().dismiss();
                // Only result code 1000 counts as success; any other code shows the server's
                // message. The progress fragment closes in every case.
                if(baseRespObj.getResultInfo().getCode().longValue() == 1000L){
                    ToastUtils.showShortToast(SquirrelBDApp.getAppContext().getResources().getString(R.string.add_cost_upload_succeed));
                    OrderPayloads.ContentPayload payload = new OrderPayloads.ContentPayload("addcost_finish");
                    eventBus.post(payload);
                }else{
                    ToastUtils.showShortToast(baseRespObj.getResultInfo().getMsg());
                }
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(error.getMessage());
            }
        });
    }

    /**
     * 以下是图片来源弹窗的点击事件
     */

    View.OnClickListener captureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            popupWindow = null;
            PopupUtils.getAppStorageDir();
            captureImage();
        }
    };

    View.OnClickListener pickClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            popupWindow = null;
            pickImage();
        }
    };

    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    };

    /**
     * 以下是拍照和相册取图
     */
    private void captureImage(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Names the output with the current time in milliseconds, giving squirrel_<millis>.png in
        // the app storage directory.
        String output = PopupUtils.getAppStorageDir() + "/squirrel_" + System.currentTimeMillis() + ".png";
        ((SquirrelBDApp)SquirrelBDApp.getAppContext()).setStoredValue(output);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(output)));
        startActivityForResult(intent, 204);
    }

    private void pickImage() {
        // The file is created before the picker starts so onActivityResult can fall back to it
        // when the returned URI gives no path.
        imageFile = new File(PopupUtils.getAppStorageDir(), "squirrel_" + System.currentTimeMillis() + ".png");
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        intent.putExtra("crop", true);
        startActivityForResult(intent, 205);
    }

    public void onEventMainThread(OrderPayloads.ContentPayload payload){
        // Only "get_bankcard" payloads are handled. Their data must be a non-null BankCardInfoo,
        // because its getters are called directly.
        if("get_bankcard".equals(payload.getKey())){
            bankCard = (BankCardInfoo)payload.getData();
            presenter.setCardAccount(bankCard.getAccountNum());
            presenter.setCardName(bankCard.getBankName());
        }
    }
}
