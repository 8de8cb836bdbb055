/*
 * Drives a filterable, paged product list with brand and category picker panels. onBindVu maps the
 * "page_type" argument to sameCityType (JD) or nationalType (posters), starts the first load, and
 * wires adapters that share commodityList, brandList and categoryList with the presenter.
 * Presenter events arrive as ListenerCallBackBean keys, and onListenerCallBack dispatches them to
 * filter, brand, category, search, detail, back and scroll handling. Products come from JDService,
 * and brands and categories come from WareService or WareNationalService. pageIndex, filterType,
 * keyword and brandOrCategoryId persist between calls, so loadNextPage can repeat the current
 * query one page further.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.CityWideBrandInfo;
import com.dl.squirrelbd.bean.CityWideBrandResultInfo;
import com.dl.squirrelbd.bean.CityWideCategoryInfo;
import com.dl.squirrelbd.bean.CityWideCategoryResultInfo;
import com.dl.squirrelbd.bean.CommodityJd;
import com.dl.squirrelbd.bean.JDProductListResultInfo;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.JDService;
import com.dl.squirrelbd.netservice.WareNationalService;
import com.dl.squirrelbd.netservice.WareService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.JDProductDetailActivity;
import com.dl.squirrelbd.ui.adapter.CityWideBrandAdapter;
import com.dl.squirrelbd.ui.adapter.CityWideCategoryAdapter;
import com.dl.squirrelbd.ui.adapter.CommodityJdAdapter;
import com.dl.squirrelbd.ui.presenter.JDPresenter;
import com.dl.squirrelbd.ui.presenter.ActionListener;
import com.dl.squirrelbd.util.SBDConstants;
import com.dl.squirrelbd.util.CommodityCache;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class JDFragment extends BasePresenterFragment<JDPresenter> {
    /**
     * Shared with commodityAdapter and cached for the detail screen. It is cleared when the
     * filter, brand, category or search changes, and each loaded page is appended to it.
     */
    private List<CommodityJd> commodityList = new ArrayList<>();
    /**
     * Starts as the list given to brandAdapter; handleBrands replaces it with the response list,
     * so later taps index what the adapter shows.
     */
    private List<CityWideBrandInfo> brandList = new ArrayList<>();
    private List<CityWideCategoryInfo> categoryList = new ArrayList<>();

    private String keyword;
    /**
     * One of "all", "promotion", "brand" or "category", set by the matching action and sent with
     * every product request.
     */
    private String filterType;
    // 区分当前是同城页面还是全国页面
    private int listType;
    /**
     * Compared against listType like constants. listType stays 0 when the argument matches neither
     * type, and then no load branch runs.
     */
    private static int sameCityType = 1;
    private static int nationalType = 2;
    // 分页
    private int pageIndex;
    /**
     * The last picked brand or category id, or 0. resetFilters leaves it alone, so it carries into
     * later searches and pages.
     */
    private long brandOrCategoryId;
    private int columnCount;
    /**
     * Set when a next-page request starts and cleared in onLoadFinished, which both the success
     * and the failure path of loadCommodities reach.
     */
    private boolean loadingMore;

    private CommodityJdAdapter commodityAdapter;
    private CityWideBrandAdapter brandAdapter;
    private CityWideCategoryAdapter categoryAdapter;

    ActionListener<ListenerCallBackBean> listener = new ActionListener<ListenerCallBackBean>() {
        @Override
        public void onAction(ListenerCallBackBean data) {
            if (data != null) {
                JDFragment.this.onListenerCallBack(data);
            }
        }
    };

    /**
     * rbIndex is the id of the checked radio button. Both choices wipe the keyword, page and all
     * three lists before reloading.
     */
    private void onFilterSelected(int rbIndex) {
        resetFilters();
        switch (rbIndex) {
            case R.id.filter_all:
                presenter.hidePanels();
                filterType = "all";
                if (listType == sameCityType) {
                    loadCommodities(null, 0, filterType, 0);
                } else if (listType == nationalType) {
                    loadPosters(null, 0, filterType, brandOrCategoryId);
                }
                break;
            case R.id.filter_promotion:
                presenter.hidePanels();
                filterType = "promotion";
                if (listType == sameCityType) {
                    loadCommodities(null, 0, filterType, 0);
                } else if (listType == nationalType) {
                    loadPosters(null, 0, filterType, 0);
                }
                break;
        }
    }

    private void onListenerCallBack(ListenerCallBackBean data) {
        String key = data.getKey();
        if ("phone_group".equals(key)) {
            onFilterSelected((Integer) data.getContent());
        } else if ("list_item".equals(key)) {
            // The content is the row position, which the detail screen looks up in CommodityCache.
            int intPropertyId = (int) data.getContent();
            Intent intent = new Intent(getActivity(), JDProductDetailActivity.class);
            intent.putExtra("ware_id", intPropertyId);
            CommodityCache.put(commodityList);
            if (listType == sameCityType) {
                intent.putExtra("page_type", SBDConstants.MainPageType.kSameCity);
            } else if (listType == nationalType) {
                intent.putExtra("page_type", SBDConstants.MainPageType.kNational);
            }
            startActivity(intent);
        }
        else if ("grid_brand_item".equals(key)) {
            // The content is an index into brandList. That brand's id becomes the filter, and the
            // product list restarts at page 0 with the current filterType.
            presenter.hidePanels();
            pageIndex = 0;
            clearCommodities();
            int showIndex = (int) data.getContent();
            brandOrCategoryId = brandList.get(showIndex).getBrandID();
            if (listType == sameCityType) {
                loadCommodities(null, 0, filterType, brandOrCategoryId);
            } else if (listType == nationalType) {
                loadPosters(null, 0, filterType, brandOrCategoryId);
            }
        } else if ("grid_category_item".equals(key)) {
            presenter.hidePanels();
            pageIndex = 0;
            clearCommodities();
            int showIndex = (int) data.getContent();
            // Category ids are converted with Long.valueOf so they share the long field with brand
            // ids.
            brandOrCategoryId = Long.valueOf(categoryList.get(showIndex).getCategoryID());
            if (listType == sameCityType) {
                loadCommodities(null, 0, filterType, brandOrCategoryId);
            } else if (listType == nationalType) {
                loadPosters(null, 0, filterType, brandOrCategoryId);
            }
        } else if ("phone_brand".equals(key)) {
            // 要求显示品牌列表
            presenter.showBrandPanel();
            filterType = "brand";
            // Old brands are cleared before the request, so the panel shows no stale entries while
            // it loads.
            clearBrands();
            pageIndex = 0;
            if (listType == sameCityType) {
                loadCityBrands();
            } else if (listType == nationalType) {
                loadNationalBrands();
            }
        } else if ("phone_category".equals(key)) {
            // 要求显示品目列表
            presenter.showCategoryPanel();
            filterType = "category";
            // Old categories are cleared before the request, for the same reason as the brand
            // panel.
            clearCategories();
            pageIndex = 0;
            if (listType == sameCityType) {
                loadCityCategories();
            } else if (listType == nationalType) {
                loadNationalCategories();
            }
        } else if ("left_button".equals(key)) {
            getActivity().finish();
        } else if ("cancel_search".equals(key)) {
            presenter.clearSearch();
        } else if ("search".equals(key)) {
            // 搜索
            CommonUtils.hideKeyboard(presenter.getSearchInput());

            // The keyword is kept in the field so that later pages of this search send it again.
            // The current filter and brand or category id stay in force.
            keyword = presenter.getKeyword();
            //清除搜索之前的数据
            commodityList.clear();
            pageIndex = 0;
            if (listType == sameCityType) {
                loadCommodities(keyword, 0, filterType, brandOrCategoryId);
            } else if (listType == nationalType) {
                loadPosters(keyword, 0, filterType, brandOrCategoryId);
            }

        } else if ("list_scroll".equals(key)) {

            // The content is the scrolled list view. Reaching the last item, for example position
            // 19 of 20 rows, requests the next page.
            AbsListView listView = (AbsListView) data.getContent();
            int lastVisiblePosition = listView.getLastVisiblePosition();
            if (lastVisiblePosition == listView.getCount() - 1) {
                loadNextPage();
            }
        }
    }

    // 加载商品
    private void loadCommodities(String keyword, final int pageIndex, String filterType, long brandCategoryId) {
        // Only the first page shows the blocking dialog; later pages use the presenter's loading
        // indicator from loadNextPage.
        if (pageIndex == 0) {
            ProgressFragment.getInstance().show(getFragmentManager(), null);
        }
        JDService.getInstance().getCommodityJdList( keyword,  pageIndex,  filterType,  brandCategoryId, new BaseNetService.NetServiceListener<JDProductListResultInfo>() {
            @Override
            public void successListener(JDProductListResultInfo data) {
                handleCommodities(data, pageIndex);
            }

            @Override
            public void errorListener(RespError error) {
                // A failed later page steps the field back by one, so the next scroll retries that
                // page. For example, a failure on page 3 sets pageIndex to 2, and the next scroll
                // asks for page 3 again.
                if (pageIndex != 0) {
                    JDFragment.this.pageIndex = pageIndex - 1;
                }
                onLoadFinished();
                ToastUtils.showShortToast(error.getMessage());
            }
        });
    }

    private void loadPosters(String keyword, int pageIndex, String filterType, long brandOrCategoryId) {
    }

    private void handleCommodities(JDProductListResultInfo data, int requestPageIndex) {
        // Runs first so that the loading flag and indicators reset even when the result is empty.
        onLoadFinished();
        if (data.getCommodityJdList() == null || data.getCommodityJdList().isEmpty()) {
            if (requestPageIndex == 0) {
                ToastUtils.showShortToast(getString(R.string.no_data));
            } else {
                ToastUtils.showShortToast(getString(R.string.no_more));
                // An empty later page undoes the increment from loadNextPage, so scrolling again
                // requests that page again instead of moving past it.
                if (pageIndex != 0) {
                    pageIndex--;
                }
            }
        } else {
            // Pages are appended in arrival order, and the adapter is handed the same growing
            // list.
            commodityList.addAll(data.getCommodityJdList());
            commodityAdapter.setData(commodityList);
            commodityAdapter.notifyDataSetChanged();
        }
    }

    /***
     * 加载品牌
     */
    private void loadNationalBrands() { // 加载全国品牌
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        WareNationalService.getInstance().getNationalBrandList(new BaseNetService.NetServiceListener<CityWideBrandResultInfo>() {
            @Override
            public void successListener(CityWideBrandResultInfo data) {
                handleBrands(data);
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showShortToast(error.getMessage());
            }
        });
    }

    private void loadCityBrands() {  // 加载同城品牌

        ProgressFragment.getInstance().show(getFragmentManager(), null);
        WareService.getInstance().getCityBrandList(new BaseNetService.NetServiceListener<CityWideBrandResultInfo>() {
            @Override
            public void successListener(CityWideBrandResultInfo data) {
                handleBrands(data);
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showShortToast(error.getMessage());
            }
        });
    }

    private void handleBrands(CityWideBrandResultInfo data) {
        ProgressFragment.getInstance().dismiss();
        // The response list replaces the field rather than being copied into it; clearBrands later
        // clears this response list.
        brandList = data.getBrandList();
        brandAdapter.setBrands(brandList);
        brandAdapter.notifyDataSetChanged();
    }

    /**
     * 加载品目
     */
    private void loadNationalCategories() { // 加载全国品目
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        WareNationalService.getInstance().getNationalCategoryList(new BaseNetService.NetServiceListener<CityWideCategoryResultInfo>() {
            @Override
            public void successListener(CityWideCategoryResultInfo data) {
                handleCategories(data);
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showShortToast(error.getMessage());
            }
        });
    }

    private void loadCityCategories() {   // 加载城市品目
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        WareService.getInstance().getCityCategoryList(new BaseNetService.NetServiceListener<CityWideCategoryResultInfo>() {
            @Override
            public void successListener(CityWideCategoryResultInfo data) {
                handleCategories(data);
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showShortToast(error.getMessage());
            }
        });
    }

    private void handleCategories(CityWideCategoryResultInfo data) {
        ProgressFragment.getInstance().dismiss();
        // Same replacement as handleBrands, so category taps index the list that categoryAdapter
        // shows.
        categoryList = data.getCategoryList();
        categoryAdapter.setCategories(categoryList);
        categoryAdapter.notifyDataSetChanged();
    }

    /*
     * 清空排序、品牌、品目、关键字
     */
    private void resetFilters() {
        // Neither brandOrCategoryId nor filterType changes here; callers set filterType themselves
        // after the reset.
        presenter.setPriceIcon(R.drawable.price_none);
        pageIndex = 0;
        keyword = null;
        presenter.clearSearch();
        clearCommodities();
        clearBrands();
        clearCategories();
    }

    private void clearCommodities() {
        commodityList.clear();
        commodityAdapter.notifyDataSetChanged();
    }

    private void clearBrands() {
        brandList.clear();
        brandAdapter.notifyDataSetChanged();
    }

    private void clearCategories() {
        categoryList.clear();
        categoryAdapter.notifyDataSetChanged();
    }

    /*
     * 加载下一页
     */
    private void loadNextPage() {
        // The indicator is shown even when the early return below is taken; onLoadFinished hides
        // it.
        presenter.showLoading();
        // pageIndex advances only when no load is in flight. Repeated scroll-to-end events during
        // a load are ignored instead of requesting the same page again.
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        pageIndex++;
        if (listType == sameCityType) {
            loadCommodities(keyword, pageIndex, filterType, brandOrCategoryId);
        } else if (listType == nationalType) {
            loadPosters(keyword, pageIndex, filterType, brandOrCategoryId);
        }

    }

    private void onLoadFinished() {
        ProgressFragment.getInstance().dismiss();
        loadingMore = false;
        // A null presenter is skipped, so a finished request does not touch a missing presenter.
        if (presenter != null) {
            presenter.hideLoading();
        }
    }

    public static JDFragment newInstance() {
        JDFragment fragment = new JDFragment();
        return fragment;
    }

    @Override
    protected Class<JDPresenter> getPresenterClass() {
        return JDPresenter.class;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onBindVu() {
        // 确定应该显示的页面类型：同城或全国
        SBDConstants.ListType listType1 = (SBDConstants.ListType) getArguments().getSerializable("page_type");
        // JD maps to sameCityType and posters to nationalType; any other value leaves listType at
        // 0.
        if (listType1 == SBDConstants.ListType.jD) {
            listType = JDFragment.sameCityType;
        } else if (listType1 == SBDConstants.ListType.posters) {
            listType = JDFragment.nationalType;
        }
        filterType = "all";
        if (listType == sameCityType) {
            loadCommodities(null, 0, filterType, 0);
        } else if (listType == nationalType) {
            loadPosters(null, 0, filterType, 0);
        }
        // The main page type is set to kSameCity in both list modes.
        presenter.setMainPageType(SBDConstants.MainPageType.kSameCity);
        commodityAdapter = new CommodityJdAdapter(commodityList);
        presenter.setCommodityAdapter(commodityAdapter);
        presenter.setListener(listener);


        // Example: a 100 px brand_image gives 120 px cells. A 1080 px screen then gives 9.0, which
        // rounds to 9 columns, while 1000 px gives 8.33, which rounds to 8.
        float cellWidth = getActivity().getResources().getDimension(R.dimen.brand_image);
        cellWidth *= 1.2f;
        int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        BigDecimal bigColumnCount = new BigDecimal( screenWidth / cellWidth );
        BigDecimal bigResult = bigColumnCount.setScale( 0, BigDecimal.ROUND_HALF_UP  );
        columnCount = bigResult.intValue();
        presenter.setBrandColumnCount( columnCount );
        brandAdapter = new CityWideBrandAdapter(brandList);
        presenter.setBrandAdapter(brandAdapter);
        categoryAdapter = new CityWideCategoryAdapter(categoryList);
        presenter.setCategoryAdapter(categoryAdapter);
        // The category grid uses the same column count as the brand grid.
        presenter.setCategoryColumnCount(columnCount);

    }


}
