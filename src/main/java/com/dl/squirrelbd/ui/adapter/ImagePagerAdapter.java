/*
 * Shows one page per image URL. setUrls copies the given list into the adapter's own list and
 * notifies, and getCount follows that copy. createPage builds a fresh ImageView for each position
 * and hands it to Universal Image Loader. Each page shows a placeholder drawable until loading
 * completes, and the chosen scale type is applied only once a bitmap arrives.
 */
package com.dl.squirrelbd.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dl.squirrelbd.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends ViewPagerAdapter {
    /**
     * This list is owned by the adapter and is never null. setUrls replaces its contents rather
     * than the reference, so later changes to the caller's list do not affect the pages.
     */
    private List<String> urls = new ArrayList<String>();
    private Context context;
    private ImageView.ScaleType scaleType;

    public ImagePagerAdapter(Context context, ImageView.ScaleType scaleType) {
        this.context = context;
        this.scaleType = scaleType;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity, treating the key object for a page as the page view itself.
        return view == (View) object;
    }

    @Override
    protected View createPage(int position) {
        String url = urls.get(position);

        ImageView view = new ImageView(context);
        // The placeholder is set directly as well as through the options. It is also the image
        // used for an empty URI and for a failed load. RGB_565 uses two bytes per pixel and has no
        // alpha channel.
        view.setImageResource(R.drawable.hint_image);

        DisplayImageOptions options = new DisplayImageOptions
                .Builder()
                .showStubImage(R.drawable.hint_image)
                .showImageForEmptyUri(R.drawable.hint_image)
                .showImageOnFail(R.drawable.hint_image)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(url, view, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        ((ImageView) view).setScaleType(scaleType);
                    }
                });
        return view;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    public void setUrls(List<String> urls) {
        this.urls.clear();
        this.urls.addAll(urls);
        notifyDataSetChanged();
    }
}
