/*
 * Binds one order row in a customer order list. inflate looks up the row's widgets and attaches
 * two click listeners, one on the whole row layout and one on the handle button. Both send a
 * BroadbandApplyCallBackBean carrying the clicked view's id and the row position to clickCallback.
 * The adapter must call setPosition on every bind and uses the setters to fill the text fields,
 * image and button.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BroadbandApplyCallBackBean;
import com.dl.squirrelbd.util.CommonUtils;

public class OrderItemView implements ViewHolder {

    View root = null;
    /**
     * Stays -1 until setPosition is called, so a click before that reports position -1.
     */
    int position = -1;

    ImageView image;
    TextView orderNum, customerName, status, product, date;
    TextView phone, price;
    Button handleButton;
    LinearLayout itemLayout;

    Callback<BroadbandApplyCallBackBean> clickCallback;

    @Override
    public View getView() {
        return root;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup viewGroup) {
        root = inflater.inflate(R.layout.item_order_business_customer_list, viewGroup, false);
        itemLayout = (LinearLayout) root.findViewById(R.id.item_order_business_customer_list);
        image = (ImageView) root.findViewById(R.id.item_business_customer_image);
        orderNum = (TextView) root.findViewById(R.id.order_num);
        status = (TextView) root.findViewById(R.id.tv_order_status);
        customerName = (TextView) root.findViewById(R.id.order_name);
        phone = (TextView) root.findViewById(R.id.order_phone);
        product = (TextView) root.findViewById(R.id.order_product);
        price = (TextView) root.findViewById(R.id.order_price);
        date = (TextView) root.findViewById(R.id.tv_date);
        handleButton = (Button) root.findViewById(R.id.bt_order_handle_right);
        handleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is read when the click happens, not when the listener is created, so a
                // recycled row reports the position from its latest bind. Here the id is
                // R.id.bt_order_handle_right.
                if (clickCallback != null) {
                    BroadbandApplyCallBackBean bean = new BroadbandApplyCallBackBean();
                    bean.setId(v.getId());
                    bean.setPosition(position);
                    clickCallback.accept(bean);
                }
            }
        });
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same bean as the button does, but the id is
                // R.id.item_order_business_customer_list, which lets the receiver tell a row tap
                // from a button tap.
                if (clickCallback != null) {
                    BroadbandApplyCallBackBean bean = new BroadbandApplyCallBackBean();
                    bean.setId(v.getId());
                    bean.setPosition(position);
                    clickCallback.accept(bean);
                }
            }
        });
    }

    public void setClickCallback(Callback<BroadbandApplyCallBackBean> clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setImage(String imageUrl) {
        // R.drawable.default_broadband is passed to CommonUtils.displayImage along with the URL.
        CommonUtils.displayImage(imageUrl, image, R.drawable.default_broadband);
    }

    /**
     * Takes View visibility constants, so rows without an action can hide the button.
     */
    public void setButtonVisibility(int visibility) {
        handleButton.setVisibility(visibility);
    }

    public void setOrderNum(String orderNumber) {
        orderNum.setText(orderNumber);
    }

    public void setStatus(String statusResult) {
        status.setText(statusResult);
    }

    public void setCustomerName(String name) {
        customerName.setText(name);
    }

    public void setPhone(String phoneNumber) {
        phone.setText(phoneNumber);
    }

    public void setProduct(String productGroup) {
        product.setText(productGroup);
    }

    public void setPrice(String priceValue) {
        price.setText(priceValue);
    }

    public void setDate(String dateValue) {
        date.setText(dateValue);
    }

    public void setButtonText(String buttonName) {
        handleButton.setText(buttonName);
    }
}
