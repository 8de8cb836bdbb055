/*
 * Shows one rebate item with a grid of photos. While the item is editable, it lets the user add
 * photos by camera or by a cropped gallery pick, and remove photos. It then submits the photo list
 * for that item. Each new photo is written to a file and uploaded, and only the URL the server
 * returns is added to imageAdapter, so the adapter's photo list is what submitRebate sends. Three
 * request codes chain through onActivityResult. Code 104 is the camera capture, whose output path
 * is stored on the application object. Code 105 is a gallery pick that starts a crop with code
 * 106. Code 106 reads the cropped image back from cameraUri.
 */
package com.dl.squirrelbd.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.app.SquirrelBDApp;
import com.dl.squirrelbd.bean.ImageResult;
import com.dl.squirrelbd.bean.RebateDetailInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.RebateService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.ImageDetailActivity;
import com.dl.squirrelbd.ui.RebateActivity;
import com.dl.squirrelbd.ui.adapter.PhotoListAdapter;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.RebateDetailView;
import com.dl.squirrelbd.util.PopupUtils;
import com.dl.squirrelbd.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RebateDetailFragment extends BasePresenterFragment<RebateDetailView> {

    private static final String TAG = RebateDetailFragment.class.getSimpleName();

    private RebateDetailInfo detailInfo;
    private PhotoListAdapter imageAdapter;
    /**
     * Fixed at construction from the item status; it decides whether grid taps edit photos or open
     * a photo view.
     */
    private boolean editable;

    /**
     * Used when the system restores the fragment. It holds no item; RebateDetailActivity loads the
     * item again and replaces it.
     */
    public RebateDetailFragment() {
    }

    public RebateDetailFragment(RebateDetailInfo itemInfo){
        this.detailInfo = itemInfo;
        // Statuses 1, 3, 4, 5 and 6 make the item read-only; any other value, e.g. 0 or 2, leaves
        // it editable.
        int status = itemInfo.getStatus();
        editable = true;
        if(status==1||status==3||status==4||status==5||status==6)
            editable = false;
        List<String> imgList = itemInfo.getImgList();
        // A missing image list becomes an empty one so the adapter always gets a list.
        if(imgList==null)
            imgList = new ArrayList<>();
        imageAdapter = new PhotoListAdapter(editable,imgList);
    }

    @Override
    protected Class<RebateDetailView> getPresenterClass() {
        return RebateDetailView.class;
    }

    /**
     * Rotates the whole bitmap with filtering; for 90 or 270 degrees the result swaps width and
     * height, e.g. 1000x750 becomes 750x1000, and 0 keeps the size.
     */
    private Bitmap rotateBitmap(int rotate, Bitmap bmp) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                bmp.getHeight(), matrix, true);
        return resizedBitmap;
    }

    private View.OnClickListener createDismissListener(final PopupWindow popupWindow) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        };
    }

    private View.OnClickListener createConfirmListener(final PopupWindow popupWindow,
                                                       final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                PopupUtils.getAppStorageDir();
                openCamera();
            }

        };
    }

    private void uploadImage(String path){
        // The progress dialog shown here is dismissed by both callbacks.
        ProgressFragment.getInstance().show(getFragmentManager(),TAG);
        RebateService.getInstance().uploadImg(path,new BaseNetService.NetServiceListener(){
            @Override
            public void successListener(Object obj) {
                ImageResult imageResult = (ImageResult)obj;
                // Only the URL returned by the server is added, so a photo appears in the grid
                // once its upload succeeds; a failed upload adds nothing.
                imageAdapter.addPhoto(imageResult.getImgUrl());
                imageAdapter.notifyDataSetChanged();
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void errorListener(RespError respError) {
                ToastUtils.showShortToast("请重新上传");
                ProgressFragment.getInstance().dismiss();
            }
        });
    }

    /**
     * Maps the EXIF orientation tag to an angle in degrees: 90, 180 or 270 for the matching rotate
     * tags, and 0 for every other tag value and for a file that cannot be read.
     */
    private int readExifRotation(String fileName) {

        int result = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(fileName);

            // We only recognize a subset of orientation tag values.
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: {
                    result = 90;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_180: {
                    result = 180;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    result = 270;
                    break;
                }

                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                default: {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    private View.OnClickListener createDeleteListener(final PopupWindow popupWindow,
                                                      final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // position is the tapped grid index, which for an existing photo is its index in
                // the adapter.
                imageAdapter.removePhoto(position);
                imageAdapter.notifyDataSetChanged();
            }

        };
    }

    private View.OnClickListener createPickListener(final PopupWindow popupWindow,
                                                    final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                openGallery();
            }
        };
    }

    private void openCamera() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // Each capture gets a new file name from the current time in milliseconds, e.g. <storage
        // dir>/squirrel_<millis>.png.
        String storedValue = PopupUtils.getAppStorageDir() + "/squirrel_"
                + System.currentTimeMillis() + ".png";
        ((SquirrelBDApp)(SquirrelBDApp.getAppContext())).setStoredValue(storedValue);
        // The camera writes to this path, and onActivityResult reads the path back from the
        // application object for code 104 instead of using the result intent.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(storedValue)));
        startActivityForResult(openCameraIntent,104);
    }

    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // A code 105 result is not uploaded directly; onActivityResult passes the picked URI on to
        // the crop step.
        startActivityForResult(intent,105);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 104) {
                String filePath = ((SquirrelBDApp)(SquirrelBDApp.getAppContext())).getStoredValue();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 4 decodes a quarter of the width and height, e.g. a 4000x3000
                // capture becomes 1000x750 before it is rotated and rewritten.
                options.inSampleSize = 4;
                File file = new File(filePath);

                // The EXIF rotation is read from the camera file before that same path is
                // overwritten below.
                int rotate = readExifRotation(file.getAbsolutePath());
                Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                int quality = 80;
                FileOutputStream stream = null;
                try {
                    // The rotated, downsampled image replaces the camera file at the same path,
                    // and that path is then uploaded.
                    stream = new FileOutputStream(filePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                Bitmap result = rotateBitmap(rotate, bmp);
                result.compress(format, quality, stream);
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Both bitmaps are recycled once written, since the upload reads the file, not the
                // bitmaps.
                if (bmp != null) {
                    bmp.recycle();
                }
                if (result != null) {
                    result.recycle();
                }
                uploadImage(filePath);
            }
            else if(requestCode == 105){
//                  图库选择返回，进入裁剪
                if (data != null) {
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                }
            }
            else if (requestCode == 106 && data != null && data.getExtras() != null) {
                Bitmap bmp = null;
                InputStream in = null;
                try {
                    in = getActivity().getContentResolver().openInputStream(cameraUri);
                    bmp = BitmapFactory.decodeStream(in);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // If the cropped file cannot be opened or decoded, nothing is written or uploaded.
                if (bmp == null) {
                    return;
                }

                // The crop is copied to a new timestamped file under the app storage dir, and that
                // copy is the one uploaded.
                String storedValue = PopupUtils.getAppStorageDir() + "/squirrel_"
                        + System.currentTimeMillis() + ".png";

                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                int quality = 80;
                FileOutputStream stream = null;
                try {
                    stream = new FileOutputStream(storedValue);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                bmp.compress(format, quality, stream);
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bmp != null) {
                    bmp.recycle();
                }
                uploadImage(storedValue);
            }
        }
    }

    @Override
    protected void onBindVu() {
        // Binding needs both detailInfo and imageAdapter, which only the item constructor sets.
        if (detailInfo == null) {
            return;
        }
        presenter.setSubmitCallback(submitListener);
        presenter.bind(detailInfo);
        presenter.setAdapter(imageAdapter);
        presenter.setGridItemCallback(imageClickListener);
    }

    public static RebateDetailFragment newInstance(RebateDetailInfo info) {
        RebateDetailFragment fragment = new RebateDetailFragment(info);
        return fragment;
    }

    Callback<Integer> submitListener = new Callback<Integer>(){
        @Override
        public void accept(Integer integer) {
            if(integer==R.id.rebate_detail_submit){
                // An empty photo list stops the submit with a toast; otherwise the uploaded URLs
                // are sent with the item id.
                if(imageAdapter.getPhotos().size()==0){
                    ToastUtils.showShortToast(" 请添加图片！");
                }
                else {
                    ProgressFragment.getInstance().show(getFragmentManager(),TAG);
                    RebateService.getInstance().submitRebate(detailInfo.getItemId(), imageAdapter.getPhotos(),new BaseNetService.NetServiceListener(){
                        @Override
                        public void successListener(Object obj) {
                            ProgressFragment.getInstance().dismiss();
                            ToastUtils.showShortToast("提交成功");
                            Intent intent = new Intent();
                            intent.putExtra("itemId", detailInfo.getItemId());
                            // The caller receives the item id with RebateActivity.rebateResultCode
                            // before this screen closes.
                            getActivity().setResult(RebateActivity.rebateResultCode, intent);
                            getActivity().finish();
                        }

                        @Override
                        public void errorListener(RespError respError) {
                            ProgressFragment.getInstance().dismiss();
                            ToastUtils.showShortToast("提交失败");
                        }
                    });
                }
            }
        }
    };

    /**
     * Output URI of the pending crop, set by startPhotoZoom and read when code 106 returns.
     */
    private Uri cameraUri;

    /**
     * Asks a crop activity for a 1:1 crop scaled to 400x400 pixels with PNG output, written to a
     * new timestamped file at the root of external storage, and waits for code 106.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        String imagePath = "file:///" + Environment
                .getExternalStorageDirectory().getPath()
                + "/squirrel_"
                + System.currentTimeMillis() + ".png";

        cameraUri = Uri.parse(imagePath);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.PNG.toString());
        startActivityForResult(intent, 106);
    }

//    图片点击
    Callback<Integer> imageClickListener = new Callback<Integer>(){
        @Override
        public void accept(Integer position) {
            // Taps on positions above 7 are ignored, which limits the grid to eight usable slots,
            // positions 0 to 7.
            if(position>7)
                return;
            if(editable){
//                选择添加还是删除
                if (position==imageAdapter.getPhotoCount()) {
                    PopupWindow uploadPopup = PopupUtils.showUploadPopup(
                            getActivity(), presenter.getView());

                    PopupUtils.bindPhotoPickButtons(getActivity(), uploadPopup, createConfirmListener(uploadPopup,position),
                            createPickListener(uploadPopup,position), createDismissListener(uploadPopup));
                }
                else {
                    PopupWindow deletePopup = PopupUtils.showDeletePopup(
                            getActivity(),presenter.getView());
                    PopupUtils.bindDeletePhotoButtons(getActivity(),deletePopup,createDeleteListener(deletePopup,position),createDismissListener(deletePopup));
                }
            }
            else{
                // For a read-only item, the tapped photo's URL is opened in ImageDetailActivity.
                Intent intent = new Intent(getActivity(),ImageDetailActivity.class);
                intent.putExtra("imageUrl", imageAdapter.getPhotos().get(position));
                getActivity().startActivity(intent);
            }
        }
    };
}
