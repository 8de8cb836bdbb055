/*
 * Binds one shopkeeper row that can slide sideways. inflate places the inflated row inside a new
 * SlideLayout, which is what getView returns, and attaches a tap listener that passes the row
 * position to the callback. The adapter sets the position on each bind and can close the slide
 * when the row is reused.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.customerview.SlideLayout;
import com.dl.squirrelbd.util.CommonUtils;

public class ShopkeeperItemView implements ViewHolder {
    View root = null;
    SlideLayout slideView;

    ImageView image;
    TextView nameText,priceText, sellCountText;

    int position = -1;
    Callback<Integer> callback = null;

    @Override
    public View getView() {
        // Returns the SlideLayout wrapper rather than root, since root is its content.
        return slideView;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup viewGroup) {
        root = inflater.inflate(R.layout.item_convenient_shopkeeper, viewGroup, false);
        image = (ImageView) root.findViewById(R.id.item_shopkeeper_image);
        nameText = (TextView) root.findViewById(R.id.item_shopkeeper_name_text);
        priceText = (TextView) root.findViewById(R.id.item_shopkeeper_price_text);
        sellCountText = (TextView) root.findViewById(R.id.item_shopkeeper_sellcount_text);

        slideView = new SlideLayout(viewGroup.getContext());
        slideView.setContentView(root);
        // Looked up through slideView, not root. A tap on this view reports the position that is
        // current at tap time.
        ViewGroup holder = (ViewGroup) slideView.findViewById(R.id.holder);
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.accept(position);
            }
        });
        // Rows start in the closed state.
        slideView.close();
    }

    public void setCallback(Callback<Integer> callback) {
        this.callback = callback;
    }

    public void setOnSlideListener(SlideLayout.SlideListener listener) {
        slideView.setOnSlideListener(listener);
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void closeSlide() {
        slideView.close();
    }

    public void setPrice(String price) {
        // For "9.9" this shows "售价：¥ 9.9元".
        priceText.setText("售价：¥ " + price + "元");
    }

    public void setSellCount(String sellCount) {
        sellCountText.setText("销量：" + sellCount);
    }

    public void setImageFile(String path) {
        // The path is passed unchanged, unlike ShopkeeperDetailView.setImageFile, which wraps its
        // path as a file URI.
        CommonUtils.displayImage(path, image, R.drawable.hint_image);
    }
}
