/*
 * Loads one promotion's details by the "promotionId" argument, shows its QR code image, and lets
 * the user save that image, open the full details or go on to registration. The details request
 * waits until the QR image view has been laid out. On success, loadQrCode sizes the view and has
 * ImageLoader fill it. The progress dialog shown in onBindVu is dismissed when the image load ends
 * or when the request fails. promotionDetail stays null until the request succeeds, and the save
 * and next actions do nothing while it is null.
 */
package com.dl.squirrelbd.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.app.SquirrelBDApp;
import com.dl.squirrelbd.bean.PromotionDetail;
import com.dl.squirrelbd.bean.PromotionDetailResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.PromotionService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.PromotionDetailActivity;
import com.dl.squirrelbd.ui.RegistInformationCommitActivity;
import com.dl.squirrelbd.ui.dialog.NoticeDialog;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.QrcodeScanView;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class QRcodeScanFragment extends BasePresenterFragment<QrcodeScanView> {

    private static final String TAG = QRcodeScanFragment.class.getSimpleName();

    /**
     * Set only in the success callback of the details request; null before that and after a failed
     * request.
     */
    private PromotionDetail promotionDetail;
    /**
     * Kept in a field so the dialog's own click listener can dismiss it after starting the save.
     */
    private NoticeDialog saveDialog;

    /**
     * 显示保存成功的Toast
     *
     * @param filePath 保存的文件路径
     */
    private void showSaveSuccessToast(final String filePath) {
        // getActivity() is read before posting; when it returns null the toast is skipped.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // This is called from the saving thread, so the toast is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                String text = activity.getString(R.string.promotion_save_image_success) + filePath;
                ToastUtils.showShortToast(text);
            }
        });
    }

    /**
     * 保存显示的二维码图片至手机内存
     */
    private void saveQrCodeImage() {
        // Compression and disk output run on a new thread so the UI thread is not held up by them.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Target folder is DCIM/Camera in external storage, so a promotion named "A" is
                // written to <external>/DCIM/Camera/A.jpg.
                String folderPath = Environment.getExternalStorageDirectory() + File.separator +
                        Environment.DIRECTORY_DCIM + File.separator + "Camera";
                ImageView imageview = presenter.getQrImageView();
                // The bitmap is taken from the view's drawing cache, which has to be enabled first
                // and is turned off again right after.
                imageview.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(imageview.getDrawingCache());
                imageview.setDrawingCacheEnabled(false);
                // The file name comes only from the promotion name, so saving the same promotion
                // again overwrites the earlier file.
                String fileName = promotionDetail.getName() + ".jpg";
                File saveFile = new File(folderPath, fileName);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(saveFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                    // The media scanner broadcast makes the new file show up in gallery apps.
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.fromFile(saveFile));
                    SquirrelBDApp.getAppContext().sendBroadcast(intent);

                    showSaveSuccessToast(saveFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while opening, writing or announcing the file ends here,
                    // including a target folder that does not exist.
                    ToastUtils.showLongToast(SquirrelBDApp.getAppContext().getString(R.string.promotion_save_image_fail));
                } finally {
                    // fos is null when opening the file failed, so there is nothing to flush or
                    // close.
                    if (fos != null) {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    private void loadQrCode(){
        // This runs only from the details callback, which is started after the layout pass set up
        // in onBindVu.
        presenter.adjustQrHeight();
        // The QR code value from the server is turned into a full URL before it is loaded.
        String url = CommonUtils.toFullUrl(promotionDetail.getQrCode());
        ImageLoader.getInstance().displayImage(url,presenter.getQrImageView(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Failure, completion and cancellation each dismiss the progress dialog shown in
                // onBindVu.
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                ProgressFragment.getInstance().dismiss();
            }
        });
    }

    public static QRcodeScanFragment newInstance() {
        QRcodeScanFragment fragment = new QRcodeScanFragment();
        return fragment;
    }

    @Override
    protected Class<QrcodeScanView> getPresenterClass() {
        return QrcodeScanView.class;
    }

    private Callback<Integer> actionListener = new Callback<Integer>(){
        @Override
        public void accept(Integer viewId) {
            switch(viewId){
                case R.id.qrcode_image:
                    // A tap before the details arrive does nothing, since the saved file name
                    // needs promotionDetail.
                    if (promotionDetail == null) {
                        break;
                    }
                    saveDialog = new NoticeDialog(getActivity(), getActivity().getString(R.string.promotion_save_qrcode),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    saveQrCodeImage();
                                    saveDialog.dismiss();
                                }
                            });

                    saveDialog.show();
                    break;
                case R.id.qrcode_detail_layout:
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PromotionDetailActivity.class);
                    // This case has no null check, so the extra is null if the details have not
                    // loaded yet.
                    intent.putExtra("promotionDetail", promotionDetail);
                    getActivity().startActivity(intent);
                    break;
                case R.id.qrcode_scan_next_button:
                    if (promotionDetail == null) {
                        break;
                    }
                    Intent startIntent = new Intent(getActivity(),
                            RegistInformationCommitActivity.class);
                    // The registration screen gets the promotion id under "key_id".
                    startIntent.putExtra("key_id", promotionDetail.getPromotionId());
                    startActivity(startIntent);
                    break;
            }
        }
    };

    @Override
    protected void onDestroyed() {
        super.onDestroyed();
    }

    @Override
    protected void onBindVu() {
        ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(),TAG);
        // Bundle.getInt returns 0 when the "promotionId" key is absent.
        final int promotionId = getArguments().getInt("promotionId");
        presenter.setCallback(actionListener);
        final View qrView = presenter.getQrImageView();
        // The details request is deferred to the first global layout of the QR view, so loadQrCode
        // runs only once that view has been laid out.
        qrView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so later layout passes do not send the request
                // again.
                qrView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                PromotionService.getInstance().getPromotionDetail(promotionId,new BaseNetService.NetServiceListener(){
                    @Override
                    public void successListener(Object obj) {
                        PromotionDetailResultInfo info = (PromotionDetailResultInfo)obj;
                        promotionDetail = info.getPromotionDetail();
                        loadQrCode();
                    }

                    @Override
                    public void errorListener(RespError respError) {
                        ToastUtils.showLongToast(respError.getMessage());
                        // On failure no image load starts, so the dialog has to be dismissed here.
                        ProgressFragment.getInstance().dismiss();
                    }
                });
            }
        });
    }
}
