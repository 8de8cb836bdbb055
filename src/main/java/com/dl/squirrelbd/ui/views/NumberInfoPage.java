/*
 * Builds the number info screen and lets the caller fill it through plain setters that write
 * straight to the cached widgets, so inflate must run before any setter. Four user actions go to
 * one Callback, each as a ListenerCallBackBean with a key and an int. The cart and buy buttons
 * send "shopping_cart" and "purchase_immediately" with the button's view id. A change in the
 * package-type radio group sends "type_group" with the checked id. A grid tap sends "grid_item"
 * with the item position, and the grid's adapter and column count come from the caller.
 */
package com.dl.squirrelbd.ui.views;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.ui.customerview.GridViewForListView;

public class NumberInfoPage implements PageView{
    View view = null;

    TextView infoText;
    TextView singleCardText;
    RadioButton singleRadio;
    TextView storedBillText;
    TextView networkText;
    TextView contractCardText;
    TextView incrementText;
    TextView minConsumptionText;
    TextView detailText;
    TextView salePriceText;
    TextView purchasePriceText;
    RadioGroup packageTypeGroup;
    Button cartButton;
    Button buyButton;
    GridViewForListView gridView;

    /**
     * Checked when each event fires; while it is null, events are dropped.
     */
    Callback<ListenerCallBackBean> listener;

    @Override
    public View getView() {
        return view;
    }

    /**
     * Needs inflate first because gridView is null until then.
     */
    public void setColumnCount(int count){
        gridView.setNumColumns(count);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_number_info, container, false);

        gridView = (GridViewForListView)view.findViewById(R.id.select_package_gridview);

        infoText = (TextView) view.findViewById(R.id.number_info_textview);
        singleCardText = (TextView) view.findViewById(R.id.number_info_single_card_textview);
        storedBillText = (TextView) view.findViewById(R.id.number_info_stored_bill_textview);
        networkText = (TextView) view.findViewById(R.id.number_info_network_textview);
        contractCardText = (TextView) view.findViewById(R.id.number_info_contract_card_textview);
        incrementText = (TextView) view.findViewById(R.id.number_info_increment_textview);
        minConsumptionText = (TextView) view.findViewById(R.id.number_info_minimum_consumption_textview);
        detailText = (TextView) view.findViewById(R.id.number_info_detail_textview);
        salePriceText = (TextView) view.findViewById(R.id.sale_price_text);
        purchasePriceText = (TextView) view.findViewById(R.id.number_purchase_price_textview);

        packageTypeGroup = (RadioGroup) view.findViewById(R.id.select_package_type_group);
        singleRadio = (RadioButton) view.findViewById(R.id.select_number_single_radio);

        cartButton = (Button) view.findViewById(R.id.number_info_shopping_cart_button);
        buyButton = (Button) view.findViewById(R.id.number_info_buy_button);

        // The content is the tapped button's view id, so the receiver can match it against the
        // layout id.
        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    ListenerCallBackBean listenerCallBackBean = new ListenerCallBackBean();
                    listenerCallBackBean.setKey("shopping_cart");
                    listenerCallBackBean.setContent(v.getId());
                    listener.accept(listenerCallBackBean);
                }
            }
        });

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    ListenerCallBackBean listenerCallBackBean = new ListenerCallBackBean();
                    listenerCallBackBean.setKey("purchase_immediately");
                    listenerCallBackBean.setContent(v.getId());
                    listener.accept(listenerCallBackBean);
                }
            }
        });

        // RadioGroup reports -1 as checkedId when the selection is cleared, and that value is
        // passed on unchanged.
        packageTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (listener != null){
                    ListenerCallBackBean listenerCallBackBean = new ListenerCallBackBean();
                    listenerCallBackBean.setKey("type_group");
                    listenerCallBackBean.setContent(checkedId);
                    listener.accept(listenerCallBackBean);
                }
            }
        });

        // The position is the zero-based index in the adapter set through setAdapter.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null){
                    ListenerCallBackBean listenerCallBackBean = new ListenerCallBackBean();
                    listenerCallBackBean.setKey("grid_item");
                    listenerCallBackBean.setContent(position);
                    listener.accept(listenerCallBackBean);
                }
            }
        });
    }

    public void setAdapter(BaseAdapter adapter){
        gridView.setAdapter(adapter);
    }

    public void setListener(Callback<ListenerCallBackBean> listener){
        this.listener = listener;
    }

    public void setInfoText(String text){
        infoText.setText(text);
    }

    /**
     * GONE also frees the layout space; a later setPurchasePriceText still changes the text but it
     * stays hidden.
     */
    public void hidePurchasePrice(){
        purchasePriceText.setVisibility(View.GONE);
    }

    public void setSingleCardText(String text){
        singleCardText.setText(text);
    }

    /**
     * Returns the Paint the radio button draws its text with, so changes to it affect that button.
     */
    public Paint getRadioPaint(){
        return singleRadio.getPaint();
    }

    public void setStoredBillText(String text){
        storedBillText.setText(text);
    }

    public void setNetworkText(String text){
        networkText.setText(text);
    }

    public void setContractCardText(String text){
        contractCardText.setText(text);
    }

    public void setIncrementText(String text){
        incrementText.setText(text);
    }

    public void setMinConsumptionText(String text){
        minConsumptionText.setText(text);
    }

    public void setSalePriceText(String text){
        salePriceText.setText(text);
    }

    public void setPurchasePriceText(String text){
        purchasePriceText.setText(text);
    }

    public void setDetailText(String text){
        detailText.setText(text);
    }
}
