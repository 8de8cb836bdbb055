/*
 * Backs the business-customer application form. It shows a tariff image, name, price, award and
 * description above address, name and telephone inputs, two identity-card photo slots, a carrier
 * grid and a detail row. All events go to one Callback<ListenerCallBackBean>. A grid tap is sent
 * with key grid_item and the tapped position. The detail row, both photo slots and the commit
 * button share one key and carry the tapped view's id, so the receiver tells those four apart by
 * id. inflate must run before any setter or getter, since every widget field is null until it is
 * assigned there.
 */
package com.dl.squirrelbd.ui.views;

import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.ui.customerview.GridViewForListView;
import com.dl.squirrelbd.util.CommonUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class BusinessApplyView implements PageView {

    View rootView = null;

    ImageView tariffImage;
    TextView nameText;
    TextView priceText;
    TextView awardText, describeText, awardLabelText;
    EditText addressInput;
    EditText nameInput;
    EditText telephoneInput;
    ImageView frontImage;
    ImageView reverseImage;
    Button commitButton;

    GridViewForListView carrierGrid;
    /**
     * Read at click time, so events fired before setListener are dropped.
     */
    Callback<ListenerCallBackBean> listener;
    LinearLayout detailLayout;

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Sets the carrier grid's column count; call it after inflate, which assigns carrierGrid.
     */
    public void setGridColumns(int gridColumns) {
        carrierGrid.setNumColumns(gridColumns);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup vgParent) {
        rootView = inflater.inflate(R.layout.fragment_business_customer_apply, vgParent, false);

        tariffImage = (ImageView) rootView.findViewById(R.id.tariff_image);
        nameText = (TextView) rootView.findViewById(R.id.business_customer_apply_name);
        priceText = (TextView) rootView.findViewById(R.id.business_customer_apply_price);
        awardText = (TextView) rootView.findViewById(R.id.tariff_display_award);
        describeText = (TextView) rootView.findViewById(R.id.tariff_display_describe);
        awardLabelText = (TextView) rootView.findViewById(R.id.tariff_display_award_label);

        addressInput = (EditText) rootView.findViewById(R.id.apply_address);
        nameInput = (EditText) rootView.findViewById(R.id.apply_name);
        telephoneInput = (EditText) rootView.findViewById(R.id.apply_telephone);

        frontImage = (ImageView) rootView.findViewById(R.id.broadband_upload_front_imageview);
        reverseImage = (ImageView) rootView.findViewById(R.id.broadband_upload_reverse_imageview);
        commitButton = (Button) rootView.findViewById(R.id.apply_commit);

        // Looked up as carrieroperator_gridview in this screen's own layout, not by the id
        // BroadbandFragment uses.
        carrierGrid = (GridViewForListView) rootView.findViewById(R.id.carrieroperator_gridview);

        detailLayout = (LinearLayout) rootView.findViewById(R.id.detail_layout);

        carrierGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    ListenerCallBackBean bean = new ListenerCallBackBean();
                    bean.setKey("grid_item");
                    bean.setContent(position);
                    listener.accept(bean);
                }
            }
        });

        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ListenerCallBackBean bean = new ListenerCallBackBean();
                    // Same key as the photo and commit handlers, so only the content id
                    // distinguishes this row from them.
                    bean.setKey("");
                    bean.setContent(v.getId());
                    listener.accept(bean);
                }
            }
        });

        frontImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ListenerCallBackBean bean = new ListenerCallBackBean();
                    bean.setKey("");
                    bean.setContent(v.getId());
                    listener.accept(bean);
                }
            }
        });

        reverseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ListenerCallBackBean bean = new ListenerCallBackBean();
                    bean.setKey("");
                    bean.setContent(v.getId());
                    listener.accept(bean);
                }
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ListenerCallBackBean bean = new ListenerCallBackBean();
                    bean.setKey("");
                    bean.setContent(v.getId());
                    listener.accept(bean);
                }
            }
        });
    }

    public void setGridAdapter(BaseAdapter adapter) {
        carrierGrid.setAdapter(adapter);
    }

    public void setListener(Callback<ListenerCallBackBean> callback) {
        listener = callback;
    }

    /**
     * Treats null and the empty string alike: both hide the award text and its label with GONE, so
     * they take no layout space. Any other value, even one made only of whitespace, shows both and
     * sets the text.
     */
    public void setAward(String award) {
        if (award == null || ("").equals(award)) {
            awardText.setVisibility(View.GONE);
            awardLabelText.setVisibility(View.GONE);
        } else {
            awardText.setVisibility(View.VISIBLE);
            awardLabelText.setVisibility(View.VISIBLE);
            awardText.setText(award);
        }
    }

    /**
     * Trims surrounding whitespace; getApplyName and getTelephone do the same.
     */
    public String getAddress() {
        return addressInput.getText().toString().trim();
    }

    public void loadTariffImage(String url) {
        CommonUtils.displayImage(url, tariffImage, R.drawable.hint_image);
    }

    public String getApplyName() {
        return nameInput.getText().toString().trim();
    }

    public void setBusinessName(String name) {
        nameText.setText(name);
    }

    public String getTelephone() {
        return telephoneInput.getText().toString().trim();
    }

    public void setPrice(String price) {
        priceText.setText(price);
    }

    /**
     * Returns the paint the description text is drawn with, for callers that measure or style that
     * text.
     */
    public TextPaint getDescribePaint() {
        return describeText.getPaint();
    }

    public void loadFrontImage(String url) {
        CommonUtils.displayImage(ImageDownloader.Scheme.FILE.wrap(url), frontImage, R.drawable.hint_image);
    }

    public void loadReverseImage(String url) {
        CommonUtils.displayImage(ImageDownloader.Scheme.FILE.wrap(url), reverseImage, R.drawable.hint_image);
    }
}
