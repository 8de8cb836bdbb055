/*
 * Shows one brand entry inflated from item_brand: an image loaded by URL through CommonUtils, with
 * hint_image passed as the resource argument, and a name label.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.util.CommonUtils;

public class BrandItem implements PageView {

    View rootView = null;

    ImageView brandImage;
    TextView brandNameText;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup vgParent) {
        // Inflated without attaching to vgParent, so the caller decides where to add rootView;
        // both setters need this to have run first.
        rootView = inflater.inflate(R.layout.item_brand, vgParent, false);

        brandImage = (ImageView) rootView.findViewById(R.id.brand_item_imageview);
        brandNameText = (TextView) rootView.findViewById(R.id.brand_item_textview);
    }

    public void loadBrandImage(String url) {
        CommonUtils.displayImage(url, brandImage, R.drawable.hint_image);
    }

    public void setBrandName(String name) {
        brandNameText.setText(name);
    }
}
