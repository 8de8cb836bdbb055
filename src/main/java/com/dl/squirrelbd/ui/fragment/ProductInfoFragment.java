/*
 * Shows a product's detail page. It reads the ware id, page type and event id from the arguments
 * and fetches the detail from one of four services chosen by page type. handleDetail then fills
 * the image pager, the name, the prices and the SKU groups. Clicks lead to purchase, add-to-cart,
 * a description request, or a quantity clamp for event items. A progress dialog is shown in
 * onBindVu and closed by handleDetail or by any error callback. The spec adapter is handed this
 * fragment, and the public setters let the chosen product id, the checked SKU items and the price
 * texts be written back. isSkuSelectionValid and the purchase and cart paths then read that state.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.CheckedItem;
import com.dl.squirrelbd.bean.ItemListAndGridBean;
import com.dl.squirrelbd.bean.ListAndGridBean;
import com.dl.squirrelbd.bean.PayProduct;
import com.dl.squirrelbd.bean.PayProductInfo;
import com.dl.squirrelbd.bean.PropsProductEntry;
import com.dl.squirrelbd.bean.SkuModel;
import com.dl.squirrelbd.bean.SkuProp;
import com.dl.squirrelbd.bean.SkuPropValue;
import com.dl.squirrelbd.bean.WareDescriptionResultInfo;
import com.dl.squirrelbd.bean.WareDetailInfo;
import com.dl.squirrelbd.bean.WareDetailResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.CartsellerInfoService;
import com.dl.squirrelbd.netservice.EventService;
import com.dl.squirrelbd.netservice.WareNationalService;
import com.dl.squirrelbd.netservice.WareService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.LoginActivity;
import com.dl.squirrelbd.ui.ProductInfoActivity;
import com.dl.squirrelbd.ui.adapter.ImagePagerAdapter;
import com.dl.squirrelbd.ui.adapter.ProductSpecAdapter;
import com.dl.squirrelbd.ui.event.OrderPayloads.OrderPayload;
import com.dl.squirrelbd.ui.event.OrderPayloads.OrderTypePayload;
import com.dl.squirrelbd.ui.event.OrderPayloads.PairPayload;
import com.dl.squirrelbd.ui.views.ProductInfoView;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.JsonPreferences;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.SBDConstants;
import com.dl.squirrelbd.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductInfoFragment extends BasePresenterFragment<ProductInfoView> {
    private ImagePagerAdapter imageAdapter;

    /**
     * Id from the arguments, used only to fetch the detail; detailWareId below comes from the
     * response.
     */
    private String wareId;

    /**
     * Set from the loaded detail and used by showDescription, so it is null until a detail reply
     * has arrived.
     */
    private String detailWareId;

    private String userId;
    
    /**
     * Set from the first price entry when the ware has no SKU properties, otherwise only through
     * setProductId; purchase and addToCart send whatever it holds.
     */
    private String productId;

    private ProductSpecAdapter skuAdapter;
    private List<PropsProductEntry> priceEntries;

    private SBDConstants.MainPageType pageType;

    /**
     * One entry per SKU property, built in handleDetail; its size is compared with checkedItems to
     * decide whether every group has a selection.
     */
    private List<ListAndGridBean> skuGroups = new ArrayList<ListAndGridBean>();

    List<SkuProp> skuProps;

    /**
     * Replaced as a whole by setCheckList; each item's listPosition refers to an index in
     * skuGroups.
     */
    List<CheckedItem> checkedItems = new ArrayList<CheckedItem>();
    /**
     * -1 when the arguments carry no event id, and it is passed as is to the event detail request.
     */
    private int eventId;

    public static ProductInfoFragment newInstance() {
        return new ProductInfoFragment();
    }

    @Override
    protected Class<ProductInfoView> getPresenterClass() {
        return ProductInfoView.class;
    }

    @Override
    protected void afterResume() {
        // Read again on each resume, so a login made on another screen is picked up before the
        // cart request uses userId.
        userId = UserSession.getInstance().getDisplayCvsId();
        ((ProductInfoActivity) getActivity()).setBaseTitle(getString(R.string.product_info_title));
    }

    @Override
    public void onBindVu() {
        // The arguments must be present; a fragment created without them fails here with a
        // NullPointerException.
        Bundle args = getArguments();
        wareId = args.getString("ware_id");
        pageType = (SBDConstants.MainPageType) args.getSerializable("page_type");
        userId = UserSession.getInstance().getDisplayCvsId();
        eventId = args.getInt("event_id", -1);
        ProgressFragment.getInstance().show(getFragmentManager(), null);
		
        JsonPreferences preferences = JsonPreferences.getInstance("squirrel_cvs", Context.MODE_PRIVATE);
        // A missing preference comes back as null and is treated as "show the final price".
        Boolean isHide = preferences.getObject("setting_price", Boolean.class);
        if (isHide != null && isHide) {
        	presenter.hideFinalPrice();
        }

        // Any page type other than the three named ones, including a null one, falls through to
        // the phone detail request.
        if (SBDConstants.MainPageType.kSameCity == pageType) {
            loadCityDetail();
        } else if (SBDConstants.MainPageType.kNational == pageType) {
            loadNationalDetail();
        } else if (SBDConstants.MainPageType.kEvent == pageType) {
            loadEventDetail();
        } else {
            loadPhoneDetail();
        }
        // The request callbacks use imageAdapter and skuAdapter, which are only assigned here, so
        // the replies must not be delivered synchronously from the load call above.
        imageAdapter = new ImagePagerAdapter(getActivity(), ImageView.ScaleType.FIT_CENTER);
        presenter.setPagerAdapter(imageAdapter);
        skuAdapter = new ProductSpecAdapter(getActivity(), skuGroups, pageType, this);
        presenter.setAdapter(skuAdapter);
        presenter.setListener(clickListener);
    }

    private void loadPhoneDetail() {
        // All four load methods share this shape: success goes to handleDetail, and failure closes
        // the progress dialog and shows the server message.
        WareService.getInstance().getPhoneDetailInfo(wareId, new BaseNetService.NetServiceListener<WareDetailResultInfo>() {
            @Override
            public void successListener(WareDetailResultInfo response) {
                handleDetail(response);
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(error.getMessage());
            }
        });
    }

    private void loadCityDetail() {
        WareService.getInstance().getCityWareDetailInfo(wareId, new BaseNetService.NetServiceListener<WareDetailResultInfo>() {
            @Override
            public void successListener(WareDetailResultInfo response) {
                handleDetail(response);
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(error.getMessage());
            }
        });
    }

    private void loadNationalDetail() {
        WareNationalService.getInstance().getNationalWareDetailInfo(wareId, new BaseNetService.NetServiceListener<WareDetailResultInfo>() {
            @Override
            public void successListener(WareDetailResultInfo response) {
                handleDetail(response);
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(error.getMessage());
            }
        });
    }

    private void loadEventDetail() {
        // Unlike the other three requests, this one also sends eventId, which is -1 if the
        // arguments lacked it.
        EventService.getInstance().getEventWareDetailInfo(wareId, eventId, new BaseNetService.NetServiceListener<WareDetailResultInfo>() {
            @Override
            public void successListener(WareDetailResultInfo response) {
                handleDetail(response);
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(error.getMessage());
            }
        });
    }

    private void handleDetail(WareDetailResultInfo info) {
        // Dismissed before any parsing, so the dialog closes even if building the page below
        // throws.
        ProgressFragment.getInstance().dismiss();
        String rmb = OrderStatusUtils.getString(R.string.symbol_rmb);
        String purchasePrice = OrderStatusUtils.getString(R.string.purchase_price);

        final List<String> urlList = new ArrayList<>();
        WareDetailInfo.BaseInfo baseInfo = info.getDetailInfo().getBaseInfo();
        // Each picture path is turned into a full URL before it reaches the pager, keeping the
        // same order.
        for (int i = 0; i < baseInfo.picUrlList.size(); i++) {
            urlList.add(CommonUtils.toFullUrl(baseInfo.picUrlList.get(i)));
        }
        imageAdapter.setUrls(urlList);
        presenter.setName(baseInfo.title);
        detailWareId = baseInfo.wareId;

        SkuModel skuModel = info.getDetailInfo().getSkuModel();
        priceEntries = skuModel.getPriceEntryList();
        skuProps = skuModel.getSkuProps();
        // With no SKU properties there is nothing to choose, so the first price entry is taken as
        // the product.
        if (skuProps == null || skuProps.isEmpty()) {
            if (priceEntries != null) {
            	// Event items show the old retail price struck through, the event price, and the
            	// trade price as the purchase price.
            	if (pageType == SBDConstants.MainPageType.kEvent) {
            		presenter.setEventVisible(true);
            		productId = priceEntries.get(0).getProduct().getProductID();
            		presenter.strikeThroughPrice();
            		presenter.setStrikePrice(rmb + priceEntries.get(0).getProduct().getOldRetailPrice());
            		presenter.setEventPrice(rmb + priceEntries.get(0).getProduct().getPrice());
            		presenter.setFinalPrice(purchasePrice + priceEntries.get(0).getProduct().getTradePrice());
            		
            		// 打折销售
            		if (priceEntries.get(0).getProduct().getDiscountKind() == 0) {
            			if (priceEntries.get(0).getProduct().getDisplayKind() == 0) {
            				String discount = priceEntries.get(0).getProduct().getDiscount().setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
            				presenter.setDiscount(OrderStatusUtils.trimTrailingZeros(discount) + "折");
            			} else if (priceEntries.get(0).getProduct().getDisplayKind() == 1) {
            				//返利
            				String rebate = priceEntries.get(0).getProduct().getRebateAmmount().setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
            				presenter.setDiscount("返¥" + OrderStatusUtils.trimTrailingZeros(rebate));
            			}
            		} else if (1 == priceEntries.get(0).getProduct().getDiscountKind()) {
            			// 降价优惠
            			String discount = priceEntries.get(0).getProduct().getDiscount().toPlainString();
            			presenter.setDiscount("降" + OrderStatusUtils.trimTrailingZeros(discount) + "元");
            		}
            		
            		// -1 means no purchase limit, so the limit text is only set for other values.
            		if (priceEntries.get(0).getProduct().getQuantityLimit() != -1) {
            			presenter.setLimitCount(priceEntries.get(0).getProduct().getQuantityLimit());
            		}
            	} else {
            		// For other page types the current price goes to the strike-price field
            		// without strike-through, and no discount or limit is shown.
            		presenter.setEventVisible(false);
            		
            		productId = priceEntries.get(0).getProduct().getProductID();
                    presenter.setStrikePrice(rmb + priceEntries.get(0).getProduct().getPrice());
                    presenter.setFinalPrice(purchasePrice + priceEntries.get(0).getProduct().getTradePrice());
            	}
            }
        }
        // Runs for every SKU property even when a product id was already taken above. Each
        // property becomes a group whose items carry the value id and name, in server order.
        for (int i = 0; skuProps != null && i < skuProps.size(); i++) {
            ListAndGridBean bean = new ListAndGridBean();
            bean.setLabel(skuProps.get(i).getProName());
            List<ItemListAndGridBean> temps = new ArrayList<>();
            List<SkuPropValue> values = skuProps.get(i).getValues();
            for (int j = 0; j < values.size(); j++) {
                ItemListAndGridBean itemBean = new ItemListAndGridBean();
                itemBean.setId(values.get(j).getValueId());
                itemBean.setName(values.get(j).getName());
                temps.add(itemBean);
            }
            bean.setDataList(temps);
            skuGroups.add(bean);
        }
        // The adapter gets the full price entry list along with the groups, so it can match a
        // checked combination to an entry.
        skuAdapter.setEntries(priceEntries);
        skuAdapter.setGroups(skuGroups);
        skuAdapter.notifyDataSetChanged();
    }

    /**
     * These setters only forward text, visibility and the limit to the presenter. They let code
     * holding this fragment update the price area after a SKU choice, using the same fields
     * handleDetail fills.
     */
    public void setEventProductDiscount(String displayRbm) {
        presenter.setDiscount(displayRbm);
    }
    
    public void setPriceTextDeleteFlg() {
    	presenter.strikeThroughPrice();
    }
    
    public void setPriceText(String priceRal) {
    	presenter.setStrikePrice(priceRal);
    }
    
    public void setPurchasePriceText(String priceRmb) {
    	presenter.setFinalPrice(priceRmb);
    }
    
    public void setProductInfoEventPrice(String priceText) {
    	presenter.setEventPrice(priceText);
    }
    
    public void setEventShow(boolean is) {
    	presenter.setEventVisible(is);
    }
    
    public void setNumTitleTextLimit(int Limit) {
    	presenter.setLimitCount(Limit);
    }

    /**
     * Copies the items into this fragment's own list, so later changes to the caller's list object
     * are not seen here.
     */
    public void setCheckList(List<CheckedItem> checkedItems) {
        this.checkedItems.clear();
        this.checkedItems.addAll(checkedItems);
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Returns true when there are no SKU properties or when checked and group counts are equal;
     * counts alone decide that case. Otherwise it looks, group by group, for a checked item whose
     * listPosition matches, and toasts the label of the first group that has none. For example,
     * with two groups and one item checked at position 1, group 0 has no match and its label is
     * shown.
     */
    private boolean isSkuSelectionValid() {
        if (skuProps != null && !skuProps.isEmpty()) {
            if (checkedItems.size() != skuGroups.size()) {
                String noticeStr = getString(R.string.notice_choose);
                for (int i = 0; i < skuGroups.size(); i++) {
                    // With nothing checked, the first group's label is reported at once.
                    if (checkedItems.size() == 0) {
                        ToastUtils.showLongToast(noticeStr + skuGroups.get(i).getLabel());
                        return false;
                    }
                    String temp = null;
                    for (int j = 0; j < checkedItems.size(); j++) {
                        CheckedItem item = checkedItems.get(j);
                        if (i == item.listPosition) {
                            temp = item.checkedBean.getId().toString();
                            break;
                        }
                    }
                    if (temp == null) {
                        ToastUtils.showLongToast(noticeStr + skuGroups.get(i).getLabel());
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private void addToCart() {
        // Here only the -1 quantity is turned into 1 before the request; purchase also rejects 0.
        if (isSkuSelectionValid()) {
            if (presenter.getNum() == -1) {
                presenter.setNumber(1);
            }
            
        	// The login check comes after SKU validation, so a user who is not logged in is sent
        	// to login only once the selection is complete.
        	if (!UserSession.getInstance().isLoggedIn()) {
        		startActivity(new Intent(getActivity(), LoginActivity.class));
        	} else {
        		PayProductInfo payProductInfo = new PayProductInfo();
        		payProductInfo.setPayProduct(new PayProduct(productId, presenter.getNum()));
        		payProductInfo.setUserId(userId);
    			
    			CartsellerInfoService.getInstance().addWareToCart(userId, payProductInfo, new BaseNetService.NetServiceListener<BaseRespObj>() {
    				@Override
    				public void successListener(BaseRespObj response) {
    					ToastUtils.showShortToast(getString(R.string.add_cart_success));
    				}
    				
    				@Override
    				public void errorListener(RespError error) {
    					ToastUtils.showShortToast(error.getMessage());
    				}
    			});
        	}
        }
    }

    private void purchase() {
        if (isSkuSelectionValid()) {
            // A quantity of -1 or 0 is reset to 1 with a notice, and nothing is bought on this
            // click; the user has to press the button again.
            if (presenter.getNum() == -1 || presenter.getNum() == 0) {
                presenter.setNumber(1);
                ToastUtils.showLongToast(getString(R.string.count_more_than));
            } else {
            	if (!UserSession.getInstance().isLoggedIn()) {
            		startActivity(new Intent(getActivity(), LoginActivity.class));
            	} else {
            		ArrayList<PayProduct> payProducts = new ArrayList<PayProduct>();
                    PayProduct payProduct = new PayProduct(productId, presenter.getNum());
                    payProducts.add(payProduct);
                    // National and event orders post OrderPayload, which carries the page type;
                    // all other types post OrderTypePayload without it. Both go out on the same
                    // "payment" key.
                    if (SBDConstants.MainPageType.kNational == pageType || SBDConstants.MainPageType.kEvent == pageType) {
                    	eventBus.post(new OrderPayload("payment", payProducts,
    							SBDConstants.OrderPaymentType.kProduct,
    							SBDConstants.OrderType.kBuy,
    							pageType));
                    } else {
                    	eventBus.post(new OrderTypePayload("payment", payProducts,
    							SBDConstants.OrderPaymentType.kProduct, SBDConstants.OrderType.kBuy));
                	}
            	}
            }
        }
    }

    private void showDescription() {
        // Sends detailWareId from the loaded detail, not the argument's wareId, so pressing the
        // name before the detail arrives sends null.
        WareService.getInstance().getWareDetailDescription(detailWareId, new BaseNetService.NetServiceListener<WareDescriptionResultInfo>() {
            @Override
            public void successListener(WareDescriptionResultInfo response) {
                // The description is not shown here; it is posted on the event bus under
                // "ware_detail" for a subscriber to show.
                eventBus.post(new PairPayload("ware_detail", response.getDetailInfo()));
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLongToast(error.getMessage());
            }
        });
    }

    ValueCallback2<Integer> clickListener = new ValueCallback2<Integer>() {
        @Override
        public void accept(Integer args) {
            // Button and layout ids are matched first; any other integer is treated as a quantity
            // value from the view.
            if (args == R.id.purchase_button) {
                purchase();
            } else if (args == R.id.shopping_cart_button) {
                addToCart();
            } else if (args == R.id.product_info_name_layout) {
                showDescription();
            } else if (priceEntries != null){
            	//处理产品活动限购数量
            	if (SBDConstants.MainPageType.kEvent == pageType) {
                	// Only event items with display kind 1 and a real limit are clamped. With a
                	// limit of 3, a value of 5 is set back to 3, and values up to the limit are
                	// left alone.
                	if (1 == priceEntries.get(0).getProduct().getDisplayKind() 
                		&& priceEntries.get(0).getProduct().getQuantityLimit() != -1
                		&& args > priceEntries.get(0).getProduct().getQuantityLimit()) {
    					
                		presenter.setNum(priceEntries.get(0).getProduct().getQuantityLimit());
                	}
                }
            }
        }
    };
}
