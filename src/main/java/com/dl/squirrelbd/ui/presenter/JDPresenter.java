package com.dl.squirrelbd.ui.presenter;

import android.widget.EditText;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.ui.adapter.CommodityJdAdapter;
import com.dl.squirrelbd.ui.views.BuyPhonePresenter;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.util.SBDConstants;

/**
 * JD goods list: the goods-list page (search bar, filters, brand and category grids, list with a
 * loading indicator), reporting every control under a string key as the goods pages do.
 */
public class JDPresenter extends BuyPhonePresenter {

    public void setListener(final ActionListener<ListenerCallBackBean> listener) {
        setListener(new Callback<ListenerCallBackBean>() {
            @Override
            public void accept(ListenerCallBackBean bean) {
                listener.onAction(bean);
            }
        });
    }

    public void setCommodityAdapter(CommodityJdAdapter adapter) {
        setAdapter(adapter);
    }

    public void setBrandColumnCount(int columnCount) {
        setBrandColumns(columnCount);
    }

    public void setCategoryColumnCount(int columnCount) {
        setCategoryColumns(columnCount);
    }

    public void setMainPageType(SBDConstants.MainPageType type) {
        setPageType(type);
    }

    public void showBrandPanel() {
        showBrandGrid();
    }

    public void showCategoryPanel() {
        showCategoryGrid();
    }

    /**
     * Back to the goods list, with both grids hidden.
     */
    public void hidePanels() {
        showList();
    }

    public String getKeyword() {
        return getSearchText();
    }

    public EditText getSearchInput() {
        return (EditText) getView().findViewById(R.id.search_title_edit);
    }

    public void showLoading() {
        showProgress();
    }

    public void hideLoading() {
        hideProgress();
    }
}
