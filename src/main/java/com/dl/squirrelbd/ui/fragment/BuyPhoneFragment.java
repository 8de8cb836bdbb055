/*
 * Shows a paged list of wares for sale, either phones or repair parts as picked by the "page_type"
 * argument, plus a paged grid of phone brands that can filter that list. The presenter reports
 * user actions as keyed ListenerCallBackBean objects. handleCallBack turns each key into changes
 * to the shared fields (sort key, brand id, search text, page counters) and then sends a request
 * through loadWares or loadBrands. Responses are appended to wareList or brandList and pushed to
 * the adapters. A new filter, sort or search first clears the lists and sets both page counters to
 * 0, so results start again from the first page.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.GridView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.PhoneBrandInfo;
import com.dl.squirrelbd.bean.PhoneBrandResultInfo;
import com.dl.squirrelbd.bean.WareBaseInfo;
import com.dl.squirrelbd.bean.WareBaseInfoListResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.WareService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.ProductInfoActivity;
import com.dl.squirrelbd.ui.adapter.PhoneBrandAdapter;
import com.dl.squirrelbd.ui.adapter.WareAdapter;
import com.dl.squirrelbd.ui.views.BuyPhonePresenter;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.SBDConstants;
import com.dl.squirrelbd.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BuyPhoneFragment extends BasePresenterFragment<BuyPhonePresenter> {

    private WareAdapter wareAdapter;
    private List<WareBaseInfo> wareList = new ArrayList<>();
    private PhoneBrandAdapter brandAdapter;
    private List<PhoneBrandInfo> brandList = new ArrayList<>();
    private int pageType;//1 - cellphone 2 - repairparts
    /**
     * Flips between 0 and 1 on each price tap: 0 means the next tap sorts ascending, 1 means
     * descending; resetFilter puts it back to 0.
     */
    private int priceSortState;
    /**
     * Sort or filter name for later ware requests: "all", "promotion", "price" or "brand". It
     * stays null until the first filter, sort or brand tap, because the first load passes "all"
     * directly.
     */
    private String sortKey;
    /**
     * Second filter value passed to getPhoneList: a brand's id after a brand tap, or the price
     * direction after a price tap; 0 clears it.
     */
    private long brandId;
    private int wareListPage, brandListPage;        // page for wareList and brandList
    private boolean wareLoading, brandLoading;      // loading status for wareList and brandList
    /**
     * Number of columns in the brand grid, worked out once in onBindVu; also used to count full
     * rows when deciding to fetch more brands.
     */
    private int columnCount;
    /**
     * Kept so that later pages of a search use the same keyword; resetFilter sets it back to null.
     */
    private String searchKeyword;

    public BuyPhoneFragment() {
    }

    public static BuyPhoneFragment newInstance() {
        return new BuyPhoneFragment();
    }

    @Override
    protected Class<BuyPhonePresenter> getPresenterClass() {
        return BuyPhonePresenter.class;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onBindVu() {
        Bundle bundle = getArguments();
        // kPhone maps to 1 and kPart to 2; any other value leaves pageType at its default of 0.
        SBDConstants.MainPageType type = (SBDConstants.MainPageType) bundle.getSerializable("page_type");
        if ( type == SBDConstants.MainPageType.kPhone) {
            pageType = 1;
        } else if ( type == SBDConstants.MainPageType.kPart){
            pageType = 2;
        }
        if ( pageType != -1 ) {
            // The first load asks for page 0 with no keyword, sort "all" and no brand.
            loadWares(pageType, null, 0, "all", 0L);
        }

        presenter.setPageType(type);

        // wares init
        wareAdapter = new WareAdapter(wareList);
        presenter.setAdapter(wareAdapter);
        presenter.setListener(callBackListener);

        // brand & slide brands init
        float density = getActivity().getResources().getDimension(R.dimen.brand_image) * 1.2f;
        float width = getActivity().getResources().getDisplayMetrics().widthPixels;
        BigDecimal s = new BigDecimal(width / density).setScale(0, BigDecimal.ROUND_HALF_UP);
        columnCount = s.intValue();
        presenter.setBrandColumns(columnCount);
        brandAdapter = new PhoneBrandAdapter(brandList);
        presenter.setBrandAdapter(brandAdapter);
    }

    /**
     * Requests one page of wares, and page 0 also shows the blocking progress dialog. On success
     * the items are appended to wareList, so a caller that starts over must clear the list first.
     * When a later page comes back empty or fails, wareListPage is stepped back so the next scroll
     * asks for the same page again.
     */
    private void loadWares(int pageType, String searchKeyword, final int page, String sort, long brandId) {
        if ( page == 0 ){
            ProgressFragment.getInstance().show(getFragmentManager(), null);
        }
        WareService.getInstance().getPhoneList(pageType, searchKeyword, page, sort, brandId, new BaseNetService.NetServiceListener<WareBaseInfoListResultInfo>() {
            @Override
            public void successListener(WareBaseInfoListResultInfo resultInfo) {
                hideWareLoading();
                if ( resultInfo.getWareList() == null || resultInfo.getWareList().isEmpty() ){
                    if ( page == 0 ) {
                        ToastUtils.showLongToast(getString(R.string.no_data));
                    } else {
                        ToastUtils.showLongToast(getString(R.string.no_more));
                        if ( wareListPage != 0) {
                            wareListPage--;
                        }
                    }
                } else {
                    wareList.addAll(resultInfo.getWareList());
                    wareAdapter.setWares(wareList);
                    wareAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void errorListener(RespError ex) {
                hideWareLoading();
                ToastUtils.showLongToast(ex.getMessage());
                if ( wareListPage != 0) {
                    wareListPage--;
                }
            }
        });
    }

    /**
     * Works the same way as loadWares, but for the brand grid, using brandListPage and brandList.
     */
    private void loadBrands(final int page) {
        if ( page == 0 ){
            ProgressFragment.getInstance().show(getFragmentManager(), null);
        }
        WareService.getInstance().getPhoneBrandList(page, new BaseNetService.NetServiceListener<PhoneBrandResultInfo>() {
            @Override
            public void successListener(PhoneBrandResultInfo resultInfo) {
                hideBrandLoading();
                if (resultInfo.getBrandList() == null || resultInfo.getBrandList().isEmpty()) {
                    if ( page == 0){
                        ToastUtils.showLongToast(getString(R.string.no_data));
                    } else {
                        ToastUtils.showLongToast(getString(R.string.no_more));
                        if ( brandListPage != 0 ) {
                            brandListPage--;
                        }
                    }
                } else {
                    brandList.addAll(resultInfo.getBrandList());
                    brandAdapter.setBrands(brandList);
                    brandAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void errorListener(RespError ex) {
                hideBrandLoading();
                ToastUtils.showLongToast(ex.getMessage());
                if ( brandListPage != 0 ) {
                    brandListPage--;
                }
            }
        });
    }

    Callback<ListenerCallBackBean> callBackListener = new Callback<ListenerCallBackBean>() {
        @Override
        public void accept(ListenerCallBackBean listenerCallBackBean) {

            // Null beans are dropped, so handleCallBack always gets an object.
            if (listenerCallBackBean != null) {
                handleCallBack(listenerCallBackBean);
            }

        }
    };

    /**
     * Dispatches on the bean's key. The content is cast per key: to an int for view ids and
     * positions, or to the scrolling view for the scroll keys, so the presenter must send the
     * matching type for each key.
     */
    private void handleCallBack(ListenerCallBackBean callBackBean) {
        String key = callBackBean.getKey();
        if ( "phone_group".equals(key)) {
            int id = (int) callBackBean.getContent();
            onFilterClick(id);
        } else if ( "list_item".equals(key) ){
            // jump to product detail page
            int position = (int) callBackBean.getContent();
            Intent intent = new Intent(getActivity(), ProductInfoActivity.class);
            // The position indexes wareList directly, so it must match the adapter's current rows.
            intent.putExtra("ware_id", wareList.get(position).getWareId());
            startActivity(intent);
        } else if ( "grid_brand_item".equals(key) ){
            presenter.showList();
            resetPages();
            clearWares();
            int position = (int) callBackBean.getContent();
            // The brand's id replaces any price direction held in brandId, and the list reloads
            // from page 0 with the current sortKey.
            brandId = brandList.get(position).getBrandID();
            loadWares(pageType, null, 0, sortKey, brandId);
        } else if ( "price_sort".equals(key) ){
            presenter.showList();
            sortKey = "price";
            clearWares();
            resetPages();
            sortByPrice();
        } else if ( "phone_brand".equals(key) ){
            presenter.showBrandGrid();
            sortKey = "brand";
            clearBrands();
            resetPages();
            // brandListPage is 0 here because resetPages ran just before.
            loadBrands(brandListPage);
        } else if ( "left_button".equals(key)){
            getActivity().finish();
        } else if ( "cancel_search".equals(key)){
            presenter.clearSearch();
        } else if ( "search".equals(key)){
            CommonUtils.hideKeyboard(presenter.getSearchView());
            searchKeyword = presenter.getSearchText();
            clearWares();
            resetPages();
            loadWares(pageType, searchKeyword, 0, sortKey, brandId);
        } else if ( "list_scroll".equals(key)){
            AbsListView listView = (AbsListView)callBackBean.getContent();
            // More wares load only once the last row is visible; with 20 rows this fires when
            // position 19 shows.
            if (listView.getLastVisiblePosition() == listView.getCount() - 1) { // Scroll to bottom, feed more data
                loadMoreWares();
            }
        } else if ( "grid_bottom".equals(key)){
            GridView gridView = (GridView)callBackBean.getContent();
            // Integer division counts full rows, so more brands are fetched only when there are at
            // least 5 rows. With 9 columns, 45 brands pass, but 44 give 4 rows and do not.
            if (gridView.getCount()/columnCount >= 5) { // Scroll to bottom, feed more data
                loadMoreBrands();
            }
        }
    }

    /**
     * The page is bumped and requested only when no ware load is in flight. Otherwise no request
     * is sent.
     */
    private void loadMoreWares() {
        // The footer is shown again even when the request is skipped because a load is still
        // running.
        presenter.restoreFooter();
        if ( !wareLoading ) {
            wareLoading = true;
            wareListPage++;
            loadWares(pageType, searchKeyword, wareListPage, sortKey, brandId);
        }
    }

    /**
     * Final step for every ware response, success or error. It closes the dialog, clears the
     * in-flight flag so loadMoreWares can send again, and hides the footer if the presenter still
     * exists.
     */
    private void hideWareLoading() {
        ProgressFragment.getInstance().dismiss();
        wareLoading = false;
        if ( presenter != null) {
            presenter.hideFooter();
        }
    }

    /**
     * Uses the same guard as loadMoreWares, but with brandLoading, so only one brand page request
     * is in flight at a time.
     */
    private void loadMoreBrands() {
        presenter.showProgress();
        if ( !brandLoading ) {
            brandLoading = true;
            brandListPage++;
            loadBrands(brandListPage);
        }
    }

    private void hideBrandLoading() {
        ProgressFragment.getInstance().dismiss();
        brandLoading = false;
        if ( presenter != null) {
            presenter.hideProgress();
        }
    }

    /**
     * Every filter tap first wipes the sort, search, pages and both lists. Only the all and
     * promotion ids then reload; any other id leaves the list empty.
     */
    private void onFilterClick(int id){
        resetFilter();
        brandId = 0;

        switch (id){
            case R.id.filter_all:
                presenter.showList();
                sortKey = "all";
                loadWares(pageType, null, 0, sortKey, 0);
                break;
            case R.id.filter_promotion:
                presenter.showList();
                sortKey = "promotion";
                loadWares(pageType, null, 0, sortKey, 0);
                break;
        }
    }

    /**
     * Each call flips priceSortState, sets the icon and requests page 0. From state 0 it goes
     * ascending (brandId 1); from state 1 it goes descending (brandId 0).
     */
    private void sortByPrice(){
        if ( priceSortState == 0) {
            presenter.setPriceIcon(R.drawable.price_up);
            priceSortState = 1;
            brandId = 1; // order asc
        } else if(priceSortState == 1){
            presenter.setPriceIcon(R.drawable.price_down);
            priceSortState = 0;
            brandId = 0; // order desc
        }
        loadWares(pageType, null, 0, sortKey, brandId);
    }

    /**
     * Returns to the unsorted, unsearched state; setting priceSortState to 0 makes the next price
     * tap sort ascending.
     */
    private void resetFilter(){
        presenter.setPriceIcon(R.drawable.price_none);
        priceSortState = 0;
        resetPages();
        searchKeyword = null;
        presenter.clearSearch();
        clearWares();
        clearBrands();
    }

    private void resetPages(){
        wareListPage = 0;
        brandListPage = 0;
    }

    private void clearWares() {
        wareList.clear();
        wareAdapter.notifyDataSetChanged();
    }

    private void clearBrands() {
        brandList.clear();
        brandAdapter.notifyDataSetChanged();
    }
}
