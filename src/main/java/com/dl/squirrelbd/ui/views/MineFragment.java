/*
 * Builds the Mine tab: bindViews finds the shop details, the option rows and the hidden-price
 * checkbox, and routes each row's click, and the shop-address button's click, to the callback as
 * the clicked view's id. The text and checkbox setters skip their work when the view is not bound
 * yet, so they do nothing before inflate. setAddressMode has no such check and needs inflate to
 * have run first.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class MineFragment implements View.OnClickListener, PageView{
    View rootView = null;
    View shopLayout =null;
    View shopSettingLayout = null;
    View receiptLayout = null;
    View cityLayout =null;
    View walletLayout= null;
    View rebateLayout = null;
    View passwordLayout = null;
    View exitLayout = null;
    View systemMessageLayout = null;
    View hiddenPriceLayout = null;
    /**
     * No click listener is set on the checkbox here: the hidden-price row's click goes to the
     * callback, and the checked state is set through setHiddenPriceChecked.
     */
    CheckBox hiddenPriceCheckBox = null;
    View payRenewLayout = null;
    View promotionLayout = null;
    View convenientStoreTitle = null;
    TextView shopName = null;
    TextView storeCity = null;
    TextView storeAmount = null;
    TextView shopAddress = null;
    TextView shopAddressTitle = null;
    Button shopAddressButton = null;
    Callback<Integer> clickListener = null;

    private void bindViews() {
        shopName = (TextView) rootView.findViewById(R.id.me_shop_name);
        // 店铺地址的标题和按钮点击
        shopAddressTitle = (TextView)rootView.findViewById(R.id.me_shop_address_title);
        storeCity = (TextView) rootView.findViewById(R.id.store_city);
        storeAmount  = (TextView) rootView.findViewById(R.id.store_amount);
        shopAddress = (TextView) rootView.findViewById(R.id.me_shop_address);
        shopLayout = rootView.findViewById(R.id.me_shop_layout);
        // Each row registers this class as its click listener, so onClick receives the row's own
        // id.
        shopLayout.setOnClickListener(this);
        shopSettingLayout = rootView.findViewById(R.id.me_shop_setting_layout);
        shopSettingLayout.setOnClickListener(this);
        walletLayout = rootView.findViewById(R.id.me_wallet_layout);
        walletLayout.setOnClickListener(this);
        rebateLayout = rootView.findViewById(R.id.me_rebate_layout);
        rebateLayout.setOnClickListener(this);
        hiddenPriceLayout = rootView.findViewById(R.id.me_hidden_price);
        hiddenPriceLayout.setOnClickListener(this);
        hiddenPriceCheckBox = (CheckBox) rootView.findViewById(R.id.hidden_price_checkbox);
        receiptLayout = rootView.findViewById(R.id.me_receipt_layout);
        receiptLayout.setOnClickListener(this);
        cityLayout = rootView.findViewById(R.id.me_city_layout);
        cityLayout.setOnClickListener(this);
        systemMessageLayout = rootView.findViewById(R.id.me_system_message);
        systemMessageLayout.setOnClickListener(this);
        passwordLayout = rootView.findViewById(R.id.me_password_layout);
        passwordLayout.setOnClickListener(this);
        exitLayout = rootView.findViewById(R.id.me_exit_layout);
        exitLayout.setOnClickListener(this);
        payRenewLayout = rootView.findViewById(R.id.pay_renew);
        payRenewLayout.setOnClickListener(this);
        promotionLayout = rootView.findViewById(R.id.my_promotion);
        promotionLayout.setOnClickListener(this);
        convenientStoreTitle = rootView.findViewById(R.id.func_convenient_store_title);
        convenientStoreTitle.setOnClickListener(this);
        shopAddressButton = (Button) rootView.findViewById(R.id.me_shop_address_button);
        // The address button has its own listener, but it does the same as onClick: it forwards
        // the button's id if a callback is set.
        shopAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.accept(v.getId());
            }
        });
    }

    @Override
    public View getView(){
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_tab_mine, container, false);
        bindViews();
    }

    public void setClickListener(Callback<Integer> listener) {
        this.clickListener = listener;
    }

    public void setShopName(String name){
        if (shopName != null)
            shopName.setText(name);
    }

    public void setHiddenPriceChecked(boolean checked){
        if (hiddenPriceCheckBox != null){
            hiddenPriceCheckBox.setChecked(checked);
        }
    }

    public void setStoreCity(String city){
        if (storeCity != null)
            storeCity.setText(city);
    }

    /**
     * isNew true selects the new-address title, red text and new-address button text; false
     * selects the modify variants in the description color.
     */
    public void setAddressMode(boolean isNew){
        shopAddressTitle.setText(isNew ? R.string.me_store_address_new_title : R.string.me_store_address_modify_title);
        // The color resource is resolved through the root view's context, so inflate must have run
        // first.
        int color = rootView.getContext().getResources().getColor(isNew ? R.color.red : R.color.goods_describe_color);
        shopAddressTitle.setTextColor(color);
        shopAddressButton.setText(isNew ? R.string.me_store_address_new_text:R.string.me_store_address_modify_text);
    }

    /**
     * Returns false before inflate, while no checkbox is bound.
     */
    public boolean isHiddenPriceChecked(){
        return hiddenPriceCheckBox != null ? hiddenPriceCheckBox.isChecked() : false;
    }
    /**
     * Puts the ¥ sign in front of the given text unchanged, so "12.5" shows as ¥12.5.
     */
    public void setStoreAmount(String amount) {
        if (storeAmount != null)
            storeAmount.setText("¥" + amount);
    }
    public void setShopAddress(String address) {
        if (shopAddress != null)
            shopAddress.setText(address);
    }
    /**
     * Clicks that arrive before a callback is set are dropped.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null)
        {
            clickListener.accept(v.getId());
        }
    }
}
