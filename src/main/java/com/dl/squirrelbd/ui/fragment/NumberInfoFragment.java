/*
 * Shows the details of one mobile number taken from the fragment arguments, loads its carrier's
 * packages into a selectable grid, and recomputes the sale and purchase prices whenever the
 * package or the plan type changes. onBindVu copies the price fields from the MobileCardInfo,
 * fills the page and starts the package request. The success callback then fills the grid, sizes
 * its columns and selects the first package. Page events arrive through callBackListener, which
 * routes them to package selection, plan switching, adding to the cart or buying now. The package
 * id, plan type and prebill fields are state shared by the price and order methods, and a package
 * selection sets them before an order reads them.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Context;
import android.content.Intent;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.ItemListAndGridBean;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.MobileCardInfo;
import com.dl.squirrelbd.bean.MobilePackageResultInfo;
import com.dl.squirrelbd.bean.PayProduct;
import com.dl.squirrelbd.bean.PayProductInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.CartsellerInfoService;
import com.dl.squirrelbd.netservice.MobileCardService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.LoginActivity;
import com.dl.squirrelbd.ui.NumberInfoActivity;
import com.dl.squirrelbd.ui.adapter.SelectableItemAdapter;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NumberInfoPage;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.JsonPreferences;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.SBDConstants;
import com.dl.squirrelbd.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class NumberInfoFragment extends BasePresenterFragment<NumberInfoPage> {

    /**
     * Id of the chosen package, sent in every PayProduct; it stays 0 until a package from the
     * loaded list has been selected.
     */
    private int selectedPackageId;
    private float singleCardPrice;
    private float prestoreCost;
    private float valueAddedPrice;
    private float cvsProfit;
    private float contractCardPrice;
    /**
     * Prebill of the selected package that is used when the number is a lucky number;
     * normalPreBill is used for any other number.
     */
    private float luckyPreBill;
    private float normalPreBill;
    private boolean luckyNumber;

    /**
     * Radio id of the current plan; selectPackage applies it again, so changing the package keeps
     * the chosen plan type and refreshes its prices.
     */
    private int selectedRadioId;
    private int planType; // 0: 单卡, 1: 合约卡
    private String wareId;
    private String userId;

    /**
     * Backing list given to the adapter; loadCardPackages appends to it, and selectPackage reads
     * it by grid position.
     */
    private List<ItemListAndGridBean> packages = new ArrayList<>();
    private SelectableItemAdapter adapter;

    public static NumberInfoFragment newInstance() {
        NumberInfoFragment fragment = new NumberInfoFragment();
        return fragment;
    }

    @Override
    protected Class<NumberInfoPage> getPresenterClass() {
        return NumberInfoPage.class;
    }

    @Override
    protected void afterResume() {
        userId = UserSession.getInstance().getDisplayCvsId();
        ((NumberInfoActivity) getActivity()).setBaseTitle(getString(R.string.number_info_title));
    }

    @Override
    public void onBindVu() {
        // The arguments must carry a "mobile_card_item" parcelable, because every price and text
        // field below is read from it.
        MobileCardInfo cardInfo = getArguments().getParcelable("mobile_card_item");

        userId = UserSession.getInstance().getDisplayCvsId();
        presenter.setListener(callBackListener);
        adapter = new SelectableItemAdapter(packages);
        presenter.setAdapter(adapter);

        wareId = cardInfo.getWareId();
        singleCardPrice = cardInfo.getSingleCardPrice();
        prestoreCost = cardInfo.getPrestoreCost();
        valueAddedPrice = cardInfo.getValueAddedPrice();
        cvsProfit = cardInfo.getCvsProfit();
        contractCardPrice = cardInfo.getContractCardPrice();
        luckyNumber = cardInfo.isLuckyNumber();
        // Single card is the initial plan, which matches planType's default value of 0.
        selectedRadioId = R.id.select_number_single_radio;
        String rmb = OrderStatusUtils.getString(R.string.symbol_rmb);
        presenter.setInfoText(cardInfo.getMobileNumber());
        presenter.setNetworkText(cardInfo.getCarrierName());
        presenter.setMinConsumptionText(rmb + cardInfo.getMonthLowCost());
        presenter.setSingleCardText(rmb + singleCardPrice);
        presenter.setStoredBillText(rmb + prestoreCost);
        presenter.setContractCardText(rmb + contractCardPrice);
        presenter.setIncrementText(rmb + valueAddedPrice);

        // When the stored "setting_price" flag is true, the purchase price is hidden; a missing
        // flag leaves the price visible.
        Boolean settingPrice = JsonPreferences.getInstance("squirrel_cvs", Context.MODE_PRIVATE).getObject("setting_price", Boolean.class);
        if (settingPrice != null && settingPrice) {
            presenter.hidePurchasePrice();
        }

        // Both callbacks of loadCardPackages dismiss this progress dialog. Carrier ids 1, 2 and 3
        // map to the mobile, unicom and telecom carrier types; any other id starts no request.
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        if(cardInfo.getCarrierID()==1)
            loadCardPackages(SBDConstants.CarrierType.kMobilecom);
        else if(cardInfo.getCarrierID()==2)
            loadCardPackages(SBDConstants.CarrierType.kUnicom);
        else if(cardInfo.getCarrierID()==3)
            loadCardPackages(SBDConstants.CarrierType.kTelecom);
    }

    /**
     * Routes page events by key; "type_group" carries a radio id and "grid_item" carries a grid
     * position, and both are boxed as Integer.
     */
    Callback<ListenerCallBackBean> callBackListener = new Callback<ListenerCallBackBean>() {

        @Override
        public void accept(ListenerCallBackBean bean) {
            if (bean != null) {
                if ("shopping_cart".equals(bean.getKey())) {
                    addToCart();
                } else if ("purchase_immediately".equals(bean.getKey())) {
                    purchaseNow();
                } else if ("type_group".equals(bean.getKey())) {
                    int id = (Integer) bean.getContent();
                    switchPlanType(id);
                } else if ("grid_item".equals(bean.getKey())) {
                    int position = (Integer) bean.getContent();
                    selectPackage(position);
                }
            }
        }

    };

    private void selectPackage(int selectedPosition) {
        adapter.setSelectedPosition(selectedPosition);
        adapter.notifyDataSetChanged();
        // Caches the package id and both prebills so that the price refresh and any later order
        // use this package.
        selectedPackageId = (Integer) packages.get(selectedPosition).getId();
        luckyPreBill = packages.get(selectedPosition).getLuckyPreBill();
        normalPreBill = packages.get(selectedPosition).getNormalPreBill();
        presenter.setDetailText(packages.get(selectedPosition).getDetail());
        // Runs the price refresh again for the current plan with the new package's prebill.
        switchPlanType(selectedRadioId);
    }

    private void switchPlanType(int id) {
        // Ids other than the two radio ids are ignored, which leaves the plan and the prices
        // unchanged.
        switch (id) {
            case R.id.select_number_single_radio:
                refreshSingleCardPrices();
                selectedRadioId = R.id.select_number_single_radio;
                planType = 0;
                break;

            case R.id.select_number_contract_radio:
                refreshContractPrices();
                selectedRadioId = R.id.select_number_contract_radio;
                planType = 1;
                break;

            default:
                break;
        }
    }

    private void loadCardPackages(SBDConstants.CarrierType carrierId) {
        MobileCardService.getInstance().getCardPackageInfo(carrierId, new BaseNetService.NetServiceListener<MobilePackageResultInfo>() {

            @Override
            public void successListener(MobilePackageResultInfo response) {
                ProgressFragment.getInstance().dismiss();
                // Each package in the response becomes a grid item; the items are appended to the
                // existing packages, not used to replace them.
                for (int i = 0; i < response.getPackageList().size(); i++) {
                    ItemListAndGridBean bi = new ItemListAndGridBean();
                    bi.setId(response.getPackageList().get(i).getPackageId());
                    bi.setName(response.getPackageList().get(i).getName());
                    bi.setDetail(response.getPackageList().get(i).getDetailInfo());
                    bi.setLuckyPreBill(response.getPackageList().get(i).getLuckyPreBill());
                    bi.setNormalPreBill(response.getPackageList().get(i).getNormalPreBill());
                    packages.add(bi);
                }

                // column count from the screen width and the widest package name
                String name = CommonUtils.longestName(packages);
                // The item width is 2.5 times the measured text width of the longest name.
                // Example: on a 1080 px screen, a name 120 px wide gives an item width of 300 px,
                // and 1080/300 = 3.6, which rounds half up to 4 columns.
                float itemWidth = presenter.getRadioPaint().measureText(name)*2.5f;
                int w = getResources().getDisplayMetrics().widthPixels;
                BigDecimal columnCount = new BigDecimal(w/itemWidth);
                presenter.setColumnCount(columnCount.setScale(0, BigDecimal.ROUND_HALF_UP).intValue());

                adapter.setItems(packages);
                // When packages exist, the first one is selected and single-card prices are shown
                // to match the initial radio; an empty list leaves the prices unset.
                if (!packages.isEmpty()) {
                    adapter.setSelectedPosition(0);
                    selectedPackageId = (Integer) packages.get(0).getId();
                    luckyPreBill = packages.get(0).getLuckyPreBill();
                    normalPreBill = packages.get(0).getNormalPreBill();
                    presenter.setDetailText(packages.get(0).getDetail());
                    refreshSingleCardPrices();
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(error.getMessage());
            }

        });
    }

    /**
     * The sale price includes the store profit, and the purchase price leaves it out. Example: a
     * card price of 50, prestore 100, value added 10, profit 5 and normal prebill 20 give a sale
     * price of 185.0 and a purchase price of 180.0.
     */
    private void refreshSingleCardPrices() {
        String rmb = OrderStatusUtils.getString(R.string.symbol_rmb);
        String single = OrderStatusUtils.getString(R.string.purchase_price);
        float total;
        if (luckyNumber)
            presenter.setSalePriceText(rmb + (singleCardPrice + prestoreCost + valueAddedPrice + cvsProfit + luckyPreBill));
        else
            presenter.setSalePriceText(rmb + (singleCardPrice + prestoreCost + valueAddedPrice + cvsProfit + normalPreBill));

        if (luckyNumber)
            total = singleCardPrice + prestoreCost + valueAddedPrice + luckyPreBill;
        else
            total = singleCardPrice + prestoreCost + valueAddedPrice + normalPreBill;

        presenter.setPurchasePriceText(single + total);

    }

    /**
     * Uses the same sums as the single-card prices, but with contractCardPrice as the base in
     * place of singleCardPrice.
     */
    private void refreshContractPrices() {
        String rmb = OrderStatusUtils.getString(R.string.symbol_rmb);
        String single = OrderStatusUtils.getString(R.string.purchase_price);
        float total;
        if (luckyNumber)
            presenter.setSalePriceText(rmb + (contractCardPrice + prestoreCost + valueAddedPrice + cvsProfit + luckyPreBill));
        else
            presenter.setSalePriceText(rmb + (contractCardPrice + prestoreCost + valueAddedPrice + cvsProfit + normalPreBill));
        if (luckyNumber)
            total = contractCardPrice + prestoreCost + valueAddedPrice + luckyPreBill;
        else
            total = contractCardPrice + prestoreCost + valueAddedPrice + normalPreBill;

        presenter.setPurchasePriceText(single + total);

    }

    /**
     * A user who is not logged in is sent to login and nothing is added; otherwise the ware, plan
     * type and package are posted to the cart of the current user id.
     */
    private void addToCart() {
        // verify whether logged in
        if (!UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }

        PayProductInfo info = new PayProductInfo();
        info.setPayProduct(new PayProduct(wareId, planType, selectedPackageId));
        info.setUserId(userId);
        CartsellerInfoService.getInstance().addWareToCart(userId, info, new BaseNetService.NetServiceListener<BaseRespObj>() {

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

    /**
     * Contract plans (planType 1) are not bought here; a notice is shown and nothing is posted.
     */
    private void purchaseNow() {
        if (planType == 1) {
            ToastUtils.showLongToast(getString(R.string.card_payment_notice));
            return;
        }
        // verify whether logged in 验证登录
        if (!UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);

            return;
        }

        ArrayList<PayProduct> goodsList = new ArrayList<>();
        goodsList.add(new PayProduct(wareId, planType, selectedPackageId));
        // Posts a one-item payment event with the number payment type and the buy order type for
        // its event-bus receivers to handle.
        eventBus.post(
                new OrderPayloads.OrderTypePayload("payment",
                        goodsList,
                        SBDConstants.OrderPaymentType.kNumber,
                        SBDConstants.OrderType.kBuy
                )
        );
    }

}
