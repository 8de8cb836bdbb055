/*
 * Fills one goods grid cell in one of two modes: a thumbnail with brief, shoppe and price text, or
 * a full image painted behind the brief area. inflate() caches the widgets and strikes through the
 * shoppe text. loadBriefBackground() fetches an image asynchronously; once it loads, it hides the
 * thumbnail and text and sets the image as the brief area's background. showText() makes the text
 * block and thumbnail visible again, but it leaves any loaded background in place.
 */
package com.dl.squirrelbd.ui.views;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.util.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class GoodsBriefGridItemView implements PageView {

    View view = null;
    ImageView thumbnailImageView;
    TextView briefTextView;
    TextView shoppeTextView;
    TextView priceTextView;
    LinearLayout shoppeLayout;
    LinearLayout textLayout;
    LinearLayout briefLayout;

    @Override
    public View getView() {
        return view;
    }

    public void setThumbnailResource(int resId) {
        thumbnailImageView.setImageResource(resId);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.item_goods_brief_grid, container, false);
        thumbnailImageView = (ImageView) view.findViewById(R.id.goods_thumbnail_imageview);
        briefTextView = (TextView) view.findViewById(R.id.goods_brief_info_textview);
        shoppeTextView = (TextView) view.findViewById(R.id.goods_shoppe_textview);
        priceTextView = (TextView) view.findViewById(R.id.goods_price_textview);
        shoppeLayout = (LinearLayout) view.findViewById(R.id.goods_shoppe_layout);
        textLayout = (LinearLayout) view.findViewById(R.id.goods_text_layout);
        briefLayout = (LinearLayout) view.findViewById(R.id.goods_brief_layout);
        // The shoppe text is drawn struck through, added to the paint's existing flags.
        shoppeTextView.getPaint().setFlags(shoppeTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void loadThumbnail(String urlString) {
        // Goes through CommonUtils with the hint_image drawable, unlike loadBriefBackground, which
        // calls ImageLoader directly.
        CommonUtils.displayImage(urlString, thumbnailImageView, R.drawable.hint_image);
    }

    /**
     * GONE removes the whole shoppe row from layout; no method here shows it again.
     */
    public void hideShoppe() {
        shoppeLayout.setVisibility(LinearLayout.GONE);
    }

    public void setBrief(String brief) {
        briefTextView.setText(brief);
    }

    public void showText() {
        textLayout.setVisibility(LinearLayout.VISIBLE);
        thumbnailImageView.setVisibility(ImageView.VISIBLE);
    }

    public void setShoppe(String shoppe) {
        shoppeTextView.setText(shoppe);
    }

    public void setPrice(String price) {
        priceTextView.setText(price);
    }

    public void loadBriefBackground(String urlString) {
        // Target size hint of 100 by 100 pixels for decoding, which keeps the background bitmap
        // small.
        ImageSize imageSize = new ImageSize(100, 100);
        // Cached in memory and on disk. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888,
        // so a 100x100 bitmap takes about 20 KB rather than 40 KB, but it has no alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // This loadImage overload is not bound to a view, so the listener applies the result
        // itself. Only successful completion is handled, so a failed load leaves the cell in text
        // mode.
        ImageLoader.getInstance().loadImage(urlString, imageSize, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // INVISIBLE rather than GONE keeps the hidden widgets' space, so the cell's layout
                // does not collapse when they disappear.
                textLayout.setVisibility(LinearLayout.INVISIBLE);
                thumbnailImageView.setVisibility(ImageView.INVISIBLE);
                // This constructor takes no Resources, so the bitmap is not scaled for screen
                // density.
                BitmapDrawable drawable = new BitmapDrawable(loadedImage);
                briefLayout.setBackgroundDrawable(drawable);
            }
        });
    }

}
