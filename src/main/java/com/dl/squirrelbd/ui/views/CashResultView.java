/*
 * Fills the cash result screen. After inflate, the owner sets the title, bank, amount and status
 * text through the setters, and the OK button hands its own view id to the callback. Bank artwork
 * comes either from a drawable resource or from a URL loaded by Universal Image Loader.
 */
package com.dl.squirrelbd.ui.views;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CashResultView implements ViewHolder {

    View root = null;

    ImageView resultImage, bankImage;
    TextView title, bankName, priceName;
    TextView bankValue, priceValue;
    TextView successText;
    Button okButton;

    Callback<Integer> callback;

    @Override
    public View getView() {
        return root;
    }

    /**
     * 设置结果图片
     *
     * @param flag 0时设置为R.drawable.cost_ti，1时设置为R.drawable.cost_chong
     */
    public void setResultImage(int flag) {
        // Any flag other than 0 or 1 leaves the current background unchanged.
        if (flag == 0)
            resultImage.setBackgroundResource(R.drawable.cost_ti);
        else if (flag == 1)
            resultImage.setBackgroundResource(R.drawable.cost_chong);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup viewGroup) {
        root = inflater.inflate(R.layout.fragment_cash_result, viewGroup, false);
        resultImage = (ImageView) root.findViewById(R.id.result_image);
        title = (TextView) root.findViewById(R.id.result_title);
        bankName = (TextView) root.findViewById(R.id.bank_name);
        bankImage = (ImageView) root.findViewById(R.id.bank_image);
        bankValue = (TextView) root.findViewById(R.id.bank_value);
        priceName = (TextView) root.findViewById(R.id.price_name);
        priceValue = (TextView) root.findViewById(R.id.price_value);
        successText = (TextView) root.findViewById(R.id.result_success);
        okButton = (Button) root.findViewById(R.id.cash_result_ok);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so one set after inflate is honored; the id
                // passed is R.id.cash_result_ok.
                if(callback != null) {
                    callback.accept(v.getId());
                }
            }
        });
    }

    public void setCallback(Callback<Integer> callback) {
        this.callback = callback;
    }

    public void setBankName(String name){
        bankName.setText(name);
    }

    /**
     * Both this method and setBankImageUrl write the same bankImage view.
     */
    public void setBankImage(int resId){
        bankImage.setImageResource(resId);
    }

    public void setBankValue(String value){
        this.bankValue.setText(value);
    }

    public void setPriceValue(String value){
        // Only prepends the yuan sign; the caller supplies the formatting, so "25.00" shows as
        // "¥25.00".
        this.priceValue.setText("¥" + value);

    }

    public void setSuccessText(String text){
        this.successText.setText(text);
    }

    public void setPriceName(String priceName){
        this.priceName.setText(priceName);
    }

    public void setTitle(String title){
        this.title.setText(title);
    }

    public void setBankImageUrl(String url){
        // Options are built on each call. Caching in memory and on disk lets a repeated URL load
        // without fetching it again, and RGB_565 uses 2 bytes per pixel instead of 4, dropping
        // alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(url, bankImage, options);
    }
}
