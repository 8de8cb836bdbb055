/*
 * Drives the broadband application form. It shows the chosen tariff's operator, name, price, award
 * and description, collects address, name and telephone, and offers front and reverse
 * identity-card photo slots. Taps on the two photo slots and the commit button all go to one
 * Callback<Integer> carrying the tapped view's id, so the receiver branches on that id. inflate
 * must run first, because each widget field is null until it is assigned there.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.util.CommonUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class BroadbandApplyView implements PageView {

    View rootView = null;

    ImageView tariffImage;
    TextView operatorNameText;
    TextView displayNameText;
    TextView displayPriceText;
    TextView awardText;
    TextView describeText;
    TextView awardLabelText;
    EditText addressInput;
    EditText nameInput;
    EditText telephoneInput;
    ImageView frontImage;
    ImageView reverseImage;
    Button commitButton;
    LinearLayout idCardLayout;
    TextView idCardTitle;

    /**
     * Checked for null at click time, so taps made before setListener are ignored rather than
     * failing.
     */
    Callback<Integer> listener;

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Shows or hides the card photo block and its heading together so the title never sits over a
     * missing block; pass View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setIdCardVisibility(int visibility) {
    	idCardLayout.setVisibility(visibility);
    	idCardTitle.setVisibility(visibility);
    }
    
    @Override
    public void inflate(LayoutInflater inflater, ViewGroup vgParent) {
        rootView = inflater.inflate(R.layout.fragment_broadband_apply, vgParent, false);
        
        idCardLayout = (LinearLayout) rootView.findViewById(R.id.id_card_layout);
        idCardTitle = (TextView) rootView.findViewById(R.id.id_card_layout_title);
        
        tariffImage = (ImageView) rootView.findViewById(R.id.tariff_image);
        operatorNameText = (TextView) rootView.findViewById(R.id.tariff_operator_name);
        displayNameText = (TextView) rootView.findViewById(R.id.tariff_display_name);
        displayPriceText = (TextView) rootView.findViewById(R.id.tariff_display_price);
        awardText = (TextView) rootView.findViewById(R.id.tariff_display_award);
        describeText = (TextView) rootView.findViewById(R.id.tariff_display_describe);
        awardLabelText = (TextView) rootView.findViewById(R.id.tariff_display_award_label);
        
        addressInput = (EditText) rootView.findViewById(R.id.apply_address);
        nameInput = (EditText) rootView.findViewById(R.id.apply_name);
        telephoneInput = (EditText) rootView.findViewById(R.id.apply_telephone);
        
        frontImage = (ImageView) rootView.findViewById(R.id.broadband_upload_front_imageview);
        reverseImage = (ImageView) rootView.findViewById(R.id.broadband_upload_reverse_imageview);

        commitButton = (Button) rootView.findViewById(R.id.apply_commit);

        frontImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });

        reverseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(v.getId());
                }
            }
        });
    }

    public void setListener(Callback<Integer> callback) {
        listener = callback;
    }

    public void setOperatorName(String name) {
        operatorNameText.setText(name);
    }

    /**
     * When hiding, the text is left unchanged, so a later call with isVisible true must supply the
     * text again. GONE also frees the layout space, unlike INVISIBLE.
     */
    public void setAwardVisible(String text, boolean isVisible) {
        if (isVisible) {
            awardLabelText.setVisibility(View.VISIBLE);
            awardText.setVisibility(View.VISIBLE);
            awardText.setText(text);
        } else {
            awardLabelText.setVisibility(View.GONE);
            awardText.setVisibility(View.GONE);
        }
    }

    /**
     * Trims leading and trailing whitespace, so an input of "  12 Main St " returns "12 Main St".
     */
    public String getAddress() {
        return addressInput.getText().toString().trim();
    }

    /**
     * Takes a drawable resource id, unlike the photo slots, which load files by path.
     */
    public void setTariffImage(int resId) {
        tariffImage.setImageResource(resId);
    }

    public void setDisplayName(String name) {
        displayNameText.setText(name);
    }

    public String getApplyName() {
        return nameInput.getText().toString().trim();
    }

    public void setDisplayPrice(String price) {
        displayPriceText.setText(price);
    }

    public String getTelephone() {
        return telephoneInput.getText().toString().trim();
    }

    public void setDisplayDescribe(String describe) {
        describeText.setText(describe);
    }

    public void loadFrontImage(String url) {
        CommonUtils.displayImage(ImageDownloader.Scheme.FILE.wrap(url), frontImage, R.drawable.hint_image);
    }

    public void loadReverseImage(String url) {
        CommonUtils.displayImage(ImageDownloader.Scheme.FILE.wrap(url), reverseImage, R.drawable.hint_image);
    }
}
