/*
 * Lists wares for either the same-city or the national market, chosen once from the page_type
 * argument, and lets the user narrow them by all, promotion, brand, category or keyword. View
 * events arrive through listener and handleCallback. Those update the shared filter state
 * (filterType, selectedId, keyword, page) and call the matching city or national loader from
 * WareService or WareNationalService. Ware loaders append each page to wareList, which WareAdapter
 * shares, while brand and category loaders replace their lists for the grids. Scrolling to the
 * bottom calls loadNextPage, and hideLoading ends each ware request whether it succeeds or fails.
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
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.WareBaseInfo;
import com.dl.squirrelbd.bean.WareBaseInfoListResultInfo;
import com.dl.squirrelbd.bean.WareNationalInfoListResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.WareNationalService;
import com.dl.squirrelbd.netservice.WareService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.ProductInfoActivity;
import com.dl.squirrelbd.ui.adapter.CityWideBrandAdapter;
import com.dl.squirrelbd.ui.adapter.CityWideCategoryAdapter;
import com.dl.squirrelbd.ui.adapter.WareAdapter;
import com.dl.squirrelbd.ui.views.BuyPhonePresenter;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.SBDConstants;
import com.dl.squirrelbd.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SameCityFragment extends BasePresenterFragment<BuyPhonePresenter> {

    /**
     * Shared with wareAdapter; list_item positions index straight into it to find the ware id.
     */
    private List<WareBaseInfo> wareList = new ArrayList<>();
    private List<CityWideBrandInfo> brandList = new ArrayList<>();
    private List<CityWideCategoryInfo> categoryList = new ArrayList<>();
    /**
     * Zero-based page of the current query. loadNextPage advances it, and it steps back when a
     * later page comes back empty or fails.
     */
    private int page;
    /**
     * True while a next-page request is out; set in loadNextPage and cleared by hideLoading.
     */
    private boolean loadingMore;
    private WareAdapter wareAdapter;
    private CityWideBrandAdapter brandAdapter;
    private CityWideCategoryAdapter categoryAdapter;
    /**
     * One of all, promotion, brand or category, sent unchanged with each ware request.
     */
    private String filterType;
    private String keyword;
    private int spanCount;
    /**
     * Brand id or category id from the last grid tap, depending on filterType; 0 when none is
     * chosen.
     */
    private long selectedId;
    /**
     * SAME_CITY_TYPE or NATIONAL_TYPE, set in onBindVu. If the argument matches neither, it stays
     * 0 and no loader in this class runs.
     */
    private int pageType;
    private static int SAME_CITY_TYPE = 1; // 同城
    private static int NATIONAL_TYPE = 2; // 全国

    /**
     * resetFilters runs first, clearing the keyword, the page counter, the chosen brand or category
     * and all three lists, so every filter restarts from page 0.
     */
    private void onFilterSelected(int id) {
        resetFilters();
        switch (id) {
            case R.id.filter_all:
                presenter.showList();
                filterType = "all";
                if (pageType == SAME_CITY_TYPE) {
                    loadCityWares(null, 0, filterType, 0);
                } else if (pageType == NATIONAL_TYPE) {
                    // selectedId was just zeroed by resetFilters, so this sends 0, like the
                    // same-city branch.
                    loadNationalWares(null, 0, filterType, selectedId);
                }
                break;

            case R.id.filter_promotion:
                presenter.showList();
                filterType = "promotion";
                if (pageType == SAME_CITY_TYPE) {
                    loadCityWares(null, 0, filterType, 0);
                } else if (pageType == NATIONAL_TYPE) {
                    loadNationalWares(null, 0, filterType, 0);
                }
                break;

            default:
                break;
        }
    }

    ValueCallback2<ListenerCallBackBean> listener = new ValueCallback2<ListenerCallBackBean>() {
        @Override
        public void accept(ListenerCallBackBean callBackBean) {
            if (callBackBean == null) return;
            handleCallback(callBackBean);
        }
    };

    private void handleCallback(ListenerCallBackBean callBackBean) {
        // Keys come from the presenter's views; a key that matches no branch is ignored.
        String key = callBackBean.getKey();
        if ("phone_group".equals(key)) {
            onFilterSelected((int) callBackBean.getContent());

        } else if ("list_item".equals(key)) {
            // The position indexes wareList, so it must come from the adapter built on that list.
            int position = (int) callBackBean.getContent();
            Intent intent = new Intent(getActivity(), ProductInfoActivity.class);
            intent.putExtra("ware_id", wareList.get(position).getWareId());
            // Passes the market on to the product page as the MainPageType matching this page.
            if (pageType == SAME_CITY_TYPE) {
                intent.putExtra("page_type", SBDConstants.MainPageType.kSameCity);
            } else if (pageType == NATIONAL_TYPE) {
                intent.putExtra("page_type", SBDConstants.MainPageType.kNational);
            }
            startActivity(intent);
        } else if ("grid_brand_item".equals(key)) {
            presenter.showList();
            // A new brand starts a fresh query: page goes back to 0 and the old wares are cleared
            // before page 0 is requested with the brand id and the current filterType.
            page = 0;
            clearWares();
            int position = (int) callBackBean.getContent();
            selectedId = brandList.get(position).getBrandID();
            if (pageType == SAME_CITY_TYPE) {
                loadCityWares(null, 0, filterType, selectedId);
            } else if (pageType == NATIONAL_TYPE) {
                loadNationalWares(null, 0, filterType, selectedId);
            }
        } else if ("grid_category_item".equals(key)) {
            presenter.showList();
            page = 0;
            clearWares();
            int position = (int) callBackBean.getContent();
            // The category id is converted to long so that it travels in the same selectedId slot
            // as a brand id.
            selectedId = Long.valueOf(categoryList.get(position).getCategoryID());
            if (pageType == SAME_CITY_TYPE) {
                loadCityWares(null, 0, filterType, selectedId);
            } else if (pageType == NATIONAL_TYPE) {
                loadNationalWares(null, 0, filterType, selectedId);
            }
          
        } else if ("phone_brand".equals(key)) {
            presenter.showBrandGrid();
            // Switches to the brand grid. filterType becomes brand, so the next grid tap loads
            // wares for that brand; the grid is emptied before the load replaces its list.
            filterType = "brand";
            clearBrands();
            page = 0;           
            if (pageType == SAME_CITY_TYPE) {
                loadCityBrands();
            } else if (pageType == NATIONAL_TYPE) {
                loadNationalBrands();
            }
        } else if ("phone_category".equals(key)) {
            presenter.showCategoryGrid();
            filterType = "category";
            clearCategories();
            page = 0;
            if (pageType == SAME_CITY_TYPE) {
                loadCityCategories();
            } else if (pageType == NATIONAL_TYPE) {
                loadNationalCategories();
            }
        } else if ("left_button".equals(key)) {
            getActivity().finish();
        } else if ("cancel_search".equals(key)) {
            presenter.clearSearch();
        } else if ("search".equals(key)) {
            // A search keeps the current filterType and selectedId, so it searches within the
            // chosen brand or category, starting again from page 0.
            CommonUtils.hideKeyboard(presenter.getSearchView());
            keyword = presenter.getSearchText();
            clearWares();
            page = 0;
            if (pageType == SAME_CITY_TYPE) {
                loadCityWares(keyword, 0, filterType, selectedId);
            } else if (pageType == NATIONAL_TYPE) {
                loadNationalWares(keyword, 0, filterType, selectedId);
            }         

        } else if ("list_scroll".equals(key)) {
            AbsListView t = (AbsListView) callBackBean.getContent();
            int last = t.getLastVisiblePosition();
            // Bottom reached: with 40 rows, a last visible position of 39 asks for the next page.
            if (last == t.getCount() - 1) {
                loadNextPage();
            }
        }
    }

    /**
     * brandId carries selectedId, which is a brand id or a category id; 0 means no selection.
     */
    private void loadCityWares(String searchText, final int searchPage, String filterType, long brandId) {
        // The blocking progress dialog is used only for a first page; later pages show the list
        // footer, which hideLoading hides.
        if (searchPage == 0) {
            ProgressFragment.getInstance().show(getFragmentManager(), null);
        }
        WareService.getInstance().getCityWareList(searchText, searchPage, filterType, brandId, new BaseNetService.NetServiceListener() {

            public void handleResult(WareBaseInfoListResultInfo obj) {
                // hideLoading runs before the isAdded check, so the loading flag and the dialog
                // are reset even when the fragment is no longer attached.
                hideLoading();
                if (!isAdded()) return;
                if (obj.getWareList() == null || obj.getWareList().isEmpty()) {
                    // Empty first page: only a no-data toast. Empty later page: a no-more toast
                    // and page steps back, so after page 3 comes back empty, page is 2 and the
                    // next scroll asks for 3 again.
                    if (searchPage == 0) {
                        ToastUtils.showLongToast(getString(R.string.no_data));
                    } else {
                        ToastUtils.showLongToast(getString(R.string.no_more));
                        if (page != 0) {
                            page--;
                        }
                    }
                    return;
                }
                // Pages are appended, not replaced, so callers clear wareList before they start a
                // new query.
                wareList.addAll(obj.getWareList());
                wareAdapter.setWares(wareList);
                wareAdapter.notifyDataSetChanged();
            }

            @Override
            public void errorListener(RespError respError) {
                hideLoading();
                // A failed later page is undone so that the next scroll retries it; page 0 stays
                // 0.
                if (page != 0) {
                    page--;
                }
                ToastUtils.showLongToast(respError.getMessage());
            }

            @Override
            public void successListener(Object obj) {
                handleResult((WareBaseInfoListResultInfo) obj);
            }
        });
    }

    private void loadNationalWares(String searchText, final int searchPage, String filterType, long brandId) {
        // Same flow as loadCityWares, but it reads getCommodityList from the national service's
        // result.
        if (searchPage == 0) {
            ProgressFragment.getInstance().show(getFragmentManager(), null);
        }
        WareNationalService.getInstance().getNationalWareList(searchText, searchPage, filterType, brandId, new BaseNetService.NetServiceListener() {
            public void handleResult(WareNationalInfoListResultInfo wareNationalInfoListResultInfo) {
                hideLoading();
                if (!isAdded()) return;
                if (wareNationalInfoListResultInfo.getCommodityList() == null || wareNationalInfoListResultInfo.getCommodityList().isEmpty()) {
                    if (searchPage == 0) {
                        ToastUtils.showLongToast(getString(R.string.no_data));
                    } else {
                        ToastUtils.showLongToast(getString(R.string.no_more));
                        if (page != 0) {
                            page--;
                        }
                    }
                    return;
                }
                wareList.addAll(wareNationalInfoListResultInfo.getCommodityList());
                wareAdapter.setWares(wareList);
                wareAdapter.notifyDataSetChanged();
            }

            @Override
            public void errorListener(RespError respError) {
                hideLoading();
                if (page != 0) {
                    page--;
                }
                ToastUtils.showLongToast(respError.getMessage());
            }

            @Override
            public void successListener(Object obj) {
                handleResult((WareNationalInfoListResultInfo) obj);
            }
        });
    }

    private void loadNationalBrands() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        WareNationalService.getInstance().getNationalBrandList(new BaseNetService.NetServiceListener() {
            public void handleResult(CityWideBrandResultInfo cityWideBrandResultInfo) {
                ProgressFragment.getInstance().dismiss();
                // brandList is reassigned to the server's list and the adapter pointed at it, so
                // grid positions and a later clearBrands both act on that new list.
                brandList = cityWideBrandResultInfo.getBrandList();
                brandAdapter.setBrands(brandList);
                brandAdapter.notifyDataSetChanged();
            }

            @Override
            public void errorListener(RespError respError) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(respError.getMessage());
            }

            @Override
            public void successListener(Object obj) {
                handleResult((CityWideBrandResultInfo) obj);
            }
        });
    }

    /**
     * Same as loadNationalBrands, but fetches the city brand list through WareService.
     */
    private void loadCityBrands() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        WareService.getInstance().getCityBrandList(new BaseNetService.NetServiceListener() {
            public void handleResult(CityWideBrandResultInfo cityWideBrandResultInfo) {
                ProgressFragment.getInstance().dismiss();
                brandList = cityWideBrandResultInfo.getBrandList();
                brandAdapter.setBrands(brandList);
                brandAdapter.notifyDataSetChanged();
            }

            @Override
            public void errorListener(RespError respError) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(respError.getMessage());
            }

            @Override
            public void successListener(Object obj) {
                handleResult((CityWideBrandResultInfo) obj);
            }
        });
    }

    private void loadNationalCategories() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        WareNationalService.getInstance().getNationalCategoryList(new BaseNetService.NetServiceListener() {
            public void handleResult(CityWideCategoryResultInfo cityWideCategoryResultInfo) {
                ProgressFragment.getInstance().dismiss();
                // categoryList is replaced by the response's list, in the same way as brandList.
                categoryList = cityWideCategoryResultInfo.getCategoryList();
                categoryAdapter.setCategories(categoryList);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void errorListener(RespError respError) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(respError.getMessage());
            }

            @Override
            public void successListener(Object obj) {
                handleResult((CityWideCategoryResultInfo) obj);
            }
        });
    }

    private void loadCityCategories() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        WareService.getInstance().getCityCategoryList(new BaseNetService.NetServiceListener() {
            public void handleResult(CityWideCategoryResultInfo cityWideCategoryResultInfo) {
                ProgressFragment.getInstance().dismiss();
                categoryList = cityWideCategoryResultInfo.getCategoryList();
                categoryAdapter.setCategories(categoryList);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void errorListener(RespError respError) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(respError.getMessage());
            }

            @Override
            public void successListener(Object obj) {
                handleResult((CityWideCategoryResultInfo) obj);
            }
        });
    }

    /**
     * Returns the screen to an unfiltered state: price icon, page counter, keyword, search bar,
     * chosen brand or category and all three lists.
     */
    private void resetFilters() {
        presenter.setPriceIcon(R.drawable.price_none);
        page = 0;
        keyword = null;
        selectedId = 0;
        presenter.clearSearch();
        clearWares();
        clearBrands();
        clearCategories();
    }

    /**
     * Clears in place, so the adapter, which holds this same list, sees the change after the
     * notify.
     */
    private void clearWares() {
        wareList.clear();
        wareAdapter.notifyDataSetChanged();
    }

    private void clearBrands() {
        brandList.clear();
        brandAdapter.notifyDataSetChanged();
    }

    private void clearCategories() {
        categoryList.clear();
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * page advances and a request is sent only when none is outstanding. hideLoading clears
     * loadingMore on both success and error.
     */
    private void loadNextPage() {
        // The footer is restored even when a request is already running; only the new request is
        // skipped.
        presenter.restoreFooter();
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        page++;
        if (pageType == SAME_CITY_TYPE) {
            loadCityWares(keyword, page, filterType, selectedId);
        } else if (pageType == NATIONAL_TYPE) {
            loadNationalWares(keyword, page, filterType, selectedId);
        }   
    }

    /**
     * Called at the end of each ware request, on success or error. It dismisses the dialog, allows
     * the next page request and hides the list footer if the presenter still exists.
     */
    private void hideLoading() {
        ProgressFragment.getInstance().dismiss();
        loadingMore = false;
        if (presenter != null) presenter.hideFooter();
    }

    public static SameCityFragment newInstance() {
        return new SameCityFragment();
    }

    @Override
    protected Class<BuyPhonePresenter> getPresenterClass() {
        return BuyPhonePresenter.class;
    }

    @Override
    public void onBindVu() {
        // The arguments must hold a MainPageType under page_type; it decides which services all
        // later loads use.
        SBDConstants.MainPageType pageType1 = (SBDConstants.MainPageType) getArguments().getSerializable("page_type");
        if (pageType1 == SBDConstants.MainPageType.kSameCity) {
            pageType = SAME_CITY_TYPE;
        } else if (pageType1 == SBDConstants.MainPageType.kNational) {
            pageType = NATIONAL_TYPE;            
        }
        // The page opens on the unfiltered all view at page 0.
        filterType = "all";
        if (pageType == SAME_CITY_TYPE) {
            loadCityWares(null, 0, filterType, 0);
        } else if (pageType == NATIONAL_TYPE) {
            loadNationalWares(null, 0, filterType, 0);
        }
        
        presenter.setPageType(SBDConstants.MainPageType.kSameCity);
        wareAdapter = new WareAdapter(wareList);
        presenter.setAdapter(wareAdapter);
        presenter.setListener(listener);
        
        // The brand and category grids share one column count: screen width divided by 1.2 times
        // the brand_image size, rounded half up. With a 100 px image the cell is 120 px, so a 1020
        // px screen gives 8.5, which rounds to 9 columns, while 1000 px gives 8.33 and 8 columns.
        float add = getActivity().getResources().getDimension(R.dimen.brand_image) * 1.2f;
        int r = getActivity().getResources().getDisplayMetrics().widthPixels;
        BigDecimal bg = new BigDecimal(r / add);
        spanCount = bg.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        
        presenter.setBrandColumns(spanCount);
        brandAdapter = new CityWideBrandAdapter(brandList);
        presenter.setBrandAdapter(brandAdapter);
        
        categoryAdapter = new CityWideCategoryAdapter(categoryList);
        presenter.setCategoryAdapter(categoryAdapter);
        presenter.setCategoryColumns(spanCount);
    }

    /**
     * Left empty without calling super, so nothing is written to outState here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        
    }

}
