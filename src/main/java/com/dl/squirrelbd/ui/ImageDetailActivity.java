/*
 * Shows one image full screen on a black background, loading it from the imageUrl extra with
 * Universal Image Loader. A progress fragment is shown while the image loads. Failure,
 * cancellation or a 20-second timeout closes the screen. A tap closes it only after the screen has
 * been open for more than half a second. The loader callbacks and the timeout thread share the
 * imageLoaded flag, which decides whether the timeout still acts.
 */
package com.dl.squirrelbd.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Debug;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.dl.squirrelbd.ui.fragment.ProgressFragment;
import com.dl.squirrelbd.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageDetailActivity extends FragmentActivity{

    private ImageView imageView;
    /**
     * Set only when loading completes. The timeout check reads it to tell a finished load from a
     * stalled one.
     */
    private boolean imageLoaded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        setContentView(imageView);


        // Captured in nanoseconds before loading starts. It serves as the reference point for the
        // tap guard below.
        final long startTime = System.nanoTime();

        String imageUrl = this.getIntent().getStringExtra("imageUrl");
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, which halves the
        // bitmap's memory. The image is cached both in memory and on disc.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();//构建完成

        ImageLoader.getInstance().displayImage(imageUrl, imageView, options, new ImageLoadingListener() {

            public void onLoadingStarted(String imageUri, View view) {

                // The same shared ProgressFragment instance is dismissed again in each callback
                // that ends loading and in the timeout.
                ProgressFragment.getInstance().show(getSupportFragmentManager(), ImageDetailActivity.class.getSimpleName());
            }

            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {

                ProgressFragment.getInstance().dismiss();
                ToastUtils.showShortToast("图片载入失败");
                ImageDetailActivity.this.finish();
            }

            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                ProgressFragment.getInstance().dismiss();
                imageLoaded = true;
            }

            public void onLoadingCancelled(String imageUri, View view) {

                ProgressFragment.getInstance().dismiss();
                ImageDetailActivity.this.finish();
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dividing by 1,000,000 turns nanoseconds into milliseconds. For example, a tap
                // 300 ms after start gives 300, which is not above 500, so it is ignored; a tap at
                // 800 ms closes the screen.
                if ((System.nanoTime() - startTime) / 1000000l > 500l) {
                    ImageDetailActivity.this.finish();
                }
            }
        });

        // This background thread sleeps 20,000 ms and then posts the check to the main thread. If
        // it is interrupted, it prints the trace and posts the check early.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The isFinishing test stops the timeout from acting after a failure, a
                        // cancel or a tap has already ended the screen. cancelDisplayTask stops
                        // the pending load bound to this view.
                        if (!imageLoaded && !ImageDetailActivity.this.isFinishing()) {
                            ImageLoader.getInstance().cancelDisplayTask(imageView);
                            ProgressFragment.getInstance().dismiss();
                            ToastUtils.showShortToast("载入图片超时");
                            ImageDetailActivity.this.finish();
                        }
                    }
                });
            }
        }).start();   //20秒超时直接取消，强制结束当前的Activity
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Debug.stopMethodTracing();
    }
}
