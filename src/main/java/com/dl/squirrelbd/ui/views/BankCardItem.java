/*
 * Renders one saved bank card with a bank name, a masked number, a background color and an icon
 * loaded from a URL. inflate must run before setName, setNumber or loadIcon, because they use the
 * views without a null check.
 */
package com.dl.squirrelbd.ui.views;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BankCardItem implements PageView {
    View rootView = null;

    TextView nameView;
    TextView numView;
    ImageView iconView;
    ViewGroup containerLayout;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.item_wallet_bank_card, container, false);
        nameView = (TextView) rootView.findViewById(R.id.bank_card_name);
        numView = (TextView) rootView.findViewById(R.id.bank_card_num);
        iconView = (ImageView) rootView.findViewById(R.id.bank_card_icon);
        containerLayout = (LinearLayout) rootView.findViewById(R.id.bank_card_container);
    }

    /**
     * The container background must be a GradientDrawable or the cast fails. The color must be a
     * form Color.parseColor accepts, such as "#1E88E5", or it throws IllegalArgumentException. A
     * null color leaves the background as it is.
     */
    public void setColor(String color) {
        if (containerLayout != null && color != null) {
            GradientDrawable bgShape = (GradientDrawable) containerLayout.getBackground();
            bgShape.setColor(Color.parseColor(color));
        }
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setNumber(String number) {
        // Shows only the digits passed in, after three masked groups: "1234" becomes "****  ****
        // ****  1234".
        numView.setText("****  ****  ****  " + number);
    }

    public void loadIcon(String url) {
        // RGB_565 uses two bytes per pixel instead of four and has no alpha. The image is cached
        // both in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(url, iconView, options);
    }
}
