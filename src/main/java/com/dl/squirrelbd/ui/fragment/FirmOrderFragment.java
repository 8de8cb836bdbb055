/*
 * Builds the order confirmation screen and submits the order through one of three payment
 * channels. On bind it reads the order type, payment type, product list and page type from the
 * arguments, shows a progress dialog and loads the address list. The default address, or none,
 * feeds loadPreOrderInfo, which fills seller id, total price, postage and the item list, then
 * dismisses the progress dialog. When the order carries a card number, the user must also enter a
 * name and ID number and attach ID photos, picked by camera or gallery and routed by photoType.
 * checkAndSubmitOrder validates all of this before calling the balance, Alipay or WeChat Pay order
 * service.
 */
package com.dl.squirrelbd.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.app.SquirrelBDApp;
import com.dl.squirrelbd.bean.AddressInfo;
import com.dl.squirrelbd.bean.AddressResultInfo;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.CardBuyerInfo;
import com.dl.squirrelbd.bean.FirmOrderItem;
import com.dl.squirrelbd.bean.PayProduct;
import com.dl.squirrelbd.bean.PreCardNumberItem;
import com.dl.squirrelbd.bean.PreOrderResultInfo;
import com.dl.squirrelbd.bean.PreProductItem;
import com.dl.squirrelbd.bean.PreSellerOrderInfo;
import com.dl.squirrelbd.bean.WxPayResultInfo;
import com.dl.squirrelbd.netservice.AddressService;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.OrderService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.MasterActivity;
import com.dl.squirrelbd.ui.adapter.FirmOrderAdapter;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.FirmOrderView;
import com.dl.squirrelbd.util.AlipayHelper;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.ContentUriUtils;
import com.dl.squirrelbd.util.PaymentFlow;
import com.dl.squirrelbd.util.PopupUtils;
import com.dl.squirrelbd.util.SBDConstants;
import com.dl.squirrelbd.util.ToastUtils;
import com.dl.squirrelbd.util.WxPayHelper;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FirmOrderFragment extends BasePresenterFragment<FirmOrderView> {
    /**
     * Built over orderItems; loadPreOrderInfo refills that same list and notifies this adapter.
     */
    private FirmOrderAdapter orderItemAdapter;

    private List<FirmOrderItem> orderItems = new ArrayList<FirmOrderItem>();

    /**
     * Product list from the arguments, sent as is to the pricing request and to every order
     * request.
     */
    private ArrayList<PayProduct> payProducts;
    /**
     * Set in onBindVu and refreshed on each resume from the user session; passed as the first
     * argument of every service call.
     */
    private String sessionToken;
    private AddressInfo addressInfo;
    /**
     * 1 for a direct buy, 2 for a cart order; stays 0 if the argument is neither.
     */
    private int orderType;
    /**
     * Written only by loadPreOrderInfo from the first seller order; sent with every order and
     * shown to the balance payment flow.
     */
    private float totalPrice;
    /**
     * True when identity fields are required; first set from the payment type in onBindVu, then
     * overwritten by whether pricing returned a card number item.
     */
    private boolean hasCardNumber;
    /**
     * Taken from the first seller order of the pricing result; null until pricing succeeds.
     */
    private String sellerId;
    /**
     * Null when the argument is absent, in which case an address change never re-prices the order.
     */
    private SBDConstants.MainPageType mainPageType = null;

    /**
     * Paths of the three photos; front and reverse are required for card-number orders, while the
     * SIM path is sent but not checked.
     */
    private String frontImagePath, reverseImagePath, simImagePath;
    /**
     * Output file handed to the gallery picker; used as a fallback when the returned Uri cannot be
     * resolved to a path.
     */
    private File photoFile;
    // 101: ID card front, 102: ID card reverse, 103: SIM card
    private int photoType;

    public static FirmOrderFragment newInstance() {
        FirmOrderFragment fragment = new FirmOrderFragment();
        return fragment;
    }

    @Override
    protected Class<FirmOrderView> getPresenterClass() {
        return FirmOrderView.class;
    }

    @Override
    protected void afterResume() {
        // Refreshes the token so calls made after returning to the screen use the current session
        // id.
        sessionToken = UserSession.getInstance().getDisplayCvsId();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled capture, is ignored and the stored
        // photo paths stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            // 104: camera capture, 105: gallery pick
            if (requestCode == 104) {
                // The camera was given an output file, so the path comes from the value
                // launchCamera parked on the application object, not from the result Intent.
                setCameraPhotoPath(((SquirrelBDApp) SquirrelBDApp.getAppContext()).getStoredValue());
            } else if (requestCode == 105 && data != null) {
                // Resolves the picked Uri to a file path; if that fails, photoFile is used only
                // when the picker actually wrote it, otherwise the pick is dropped.
                String photoPath = ContentUriUtils.getPath(getActivity(), data.getData());
                if (TextUtils.isEmpty(photoPath)) {
                    if (photoFile == null || !photoFile.exists())
                        return;
                    photoPath = photoFile.getAbsolutePath();
                }
                setGalleryPhotoPath(photoPath);
            }
        }
    }

    @Override
    public void onBindVu() {
        // Reads every setting from the arguments, so the fragment must be created with the order
        // payment type, order type, page type and product list keys.
        SBDConstants.OrderPaymentType paymentType = (SBDConstants.OrderPaymentType) getArguments().getSerializable(
                "order_payment_type");
        SBDConstants.OrderType orderType = (SBDConstants.OrderType) getArguments().getSerializable(
                "order_type");
        mainPageType = (SBDConstants.MainPageType) getArguments().getSerializable("page_type");
        payProducts = getArguments().getParcelableArrayList("order_product_list");
        sessionToken = UserSession.getInstance().getDisplayCvsId();

        // For example, OrderType.kCart maps to orderType 2, the value later sent with the order.
        if (SBDConstants.OrderType.kBuy == orderType)
            this.orderType = 1;
        else if (SBDConstants.OrderType.kCart == orderType)
            this.orderType = 2;

        // A number purchase shows the identity fields at once, before pricing has confirmed a card
        // number item.
        if (SBDConstants.OrderPaymentType.kProduct == paymentType)
            hasCardNumber = false;
        else if (SBDConstants.OrderPaymentType.kNumber == paymentType) {
            hasCardNumber = true;
            presenter.showIdentityInfo();
        }

        // The dialog stays up until loadPreOrderInfo's callback dismisses it; every path out of
        // loadAddressList reaches that call.
        ProgressFragment.getInstance().show(getFragmentManager(), null);

        ((FirmOrderView) presenter).setListener(viewClickListener);

        orderItemAdapter = new FirmOrderAdapter(orderItems);
        presenter.setListAdapter(orderItemAdapter);
        // Placeholder prompt shown until setAddressValue replaces it with the consignee line.
        presenter.setConsignee(this.getResources().getString(R.string.convenient_store_add_address));

        // Runs last because it chains into pricing, which needs the adapter and views already set
        // up.
        loadAddressList();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Shows the photo in the slot chosen by photoType (101 front, 102 reverse, 103 SIM) and stores
     * its path; any other value leaves all slots unchanged.
     */
    private void setCameraPhotoPath(String imagePath) {
        if (photoType == 101)
            presenter.setFrontImage(frontImagePath = imagePath);
        else if (photoType == 102)
            presenter.setReverseImage(reverseImagePath = imagePath);
        else if (photoType == 103)
            presenter.setSimImage(simImagePath = imagePath);
    }

    /**
     * Same routing as for camera photos, applied to a path resolved from the gallery.
     */
    private void setGalleryPhotoPath(String imagePath) {
        if (photoType == 101)
            presenter.setFrontImage(frontImagePath = imagePath);
        else if (photoType == 102)
            presenter.setReverseImage(reverseImagePath = imagePath);
        else if (photoType == 103)
            presenter.setSimImage(simImagePath = imagePath);
    }

    /**
     * The view reports the id of the clicked view, which onViewClick switches on.
     */
    Callback<Integer> viewClickListener = new Callback<Integer>() {
        @Override
        public void accept(Integer arg) {
            onViewClick(arg);
        }
    };

    /**
     * Stores the address that checkAndSubmitOrder requires and fills two lines, for example "name
     * mobile" and "province  city  town  detail  <post code label>code"; one buffer is cleared and
     * reused for the second line.
     */
    public void setAddressValue(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
        StringBuffer sb = new StringBuffer();
        sb.append(this.addressInfo.getName()).append("  ").append(this.addressInfo.getMobileNumber());
        presenter.setConsignee(sb.toString());
        sb.delete(0, sb.length());
        sb.append(this.addressInfo.getProvinceName()).append("  ").append(this.addressInfo.getCityName()).append("  ")
                .append(this.addressInfo.getTownName()).append("  ").append(this.addressInfo.getDetailAddress())
                .append("  ").append(getString(R.string.post_code)).append(this.addressInfo.getPostCode());
        presenter.setAddress(sb.toString());
    }

    /**
     * Re-prices with the new city code only for national or event pages; other page types keep the
     * current pricing.
     */
    public void setResultAddressValue(AddressInfo addressInfo) {
        setAddressValue(addressInfo);
        if (mainPageType != null)
            if (mainPageType == SBDConstants.MainPageType.kNational
                    || mainPageType == SBDConstants.MainPageType.kEvent) {
                loadPreOrderInfo(addressInfo.getCityCode());
            }
    }

    /**
     * The server returns an order string that AlipayHelper uses to launch the payment; the
     * progress dialog is dismissed on both success and error.
     */
    private void payWithAlipay(CardBuyerInfo buyerInfo) {
        OrderService.getInstance().createAlipayOrder(sessionToken, sellerId, payProducts, addressInfo,
                this.presenter.getLeaveMessage(), totalPrice, orderType, buyerInfo, frontImagePath, reverseImagePath,
                simImagePath, new BaseNetService.NetServiceListener<String>() {
                    @Override
                    public void successListener(String response) {
                        ProgressFragment.getInstance().dismiss();
                        AlipayHelper.startPay(getActivity(), response);
                        // Order type 3 is recorded on the helper right after the payment is
                        // launched.
                        AlipayHelper.setOrderType(3);
                    }

                    @Override
                    public void errorListener(RespError error) {
                        ProgressFragment.getInstance().dismiss();
                        ToastUtils.showLongToast(error.getMessage());
                    }
                });
    }

    /**
     * The password is optional: with no extra argument it is sent as null, as in the ACTION_GOON
     * case.
     */
    private void payWithBalance(CardBuyerInfo buyerInfo, String... paramss) {
        String pass = null;
        if (paramss != null && paramss.length != 0)
            pass = paramss[0];
        OrderService.getInstance().createBalanceOrder(sessionToken, sellerId, payProducts, addressInfo,
                this.presenter.getLeaveMessage(), totalPrice, orderType, buyerInfo, frontImagePath, reverseImagePath,
                simImagePath, pass, new BaseNetService.NetServiceListener<BaseRespObj>() {
                    @Override
                    public void successListener(BaseRespObj response) {
                        ProgressFragment.getInstance().dismiss();
                        ToastUtils.showLongToast(getString(R.string.pay_success));
                        // A successful balance payment closes the host activity.
                        getActivity().finish();
                    }

                    @Override
                    public void errorListener(RespError error) {
                        ProgressFragment.getInstance().dismiss();
                        ToastUtils.showLongToast(error.getMessage());
                    }
                });
    }

    /**
     * The server returns WeChat Pay parameters that WxPayHelper uses to launch the payment; the
     * source type is set right after.
     */
    private void payWithWxPay(CardBuyerInfo buyerInfo) {
        OrderService.getInstance().createWXpayOrder(sessionToken, sellerId, payProducts, addressInfo,
                this.presenter.getLeaveMessage(), totalPrice, orderType, buyerInfo, frontImagePath, reverseImagePath,
                simImagePath, new BaseNetService.NetServiceListener<WxPayResultInfo>() {
                    @Override
                    public void successListener(WxPayResultInfo response) {
                        ProgressFragment.getInstance().dismiss();
                        WxPayHelper.launchPay(getActivity(), response.getWxPayParams());
                        WxPayHelper.setSourceType(3);
                    }

                    @Override
                    public void errorListener(RespError error) {
                        ProgressFragment.getInstance().dismiss();
                        ToastUtils.showLongToast(error.getMessage());
                    }
                });
    }

    private void onViewClick(Integer arg) {
        switch (arg) {
            case R.id.firm_order_adreess_layout:
                Intent intent = new Intent(getActivity(), MasterActivity.class);
                intent.putExtra("addressType", 1);
                // Started from the host activity, so the result for request 100 goes to the
                // activity's onActivityResult, not this fragment's.
                getActivity().startActivityForResult(intent, 100);
                break;
            case R.id.firm_order_pay_button:
                checkAndSubmitOrder();
                break;
            case R.id.firm_order_upload_front_imageview:
                // photoType is recorded before the popup opens, so onActivityResult knows which
                // slot the photo belongs to.
                photoType = 101;
                PopupWindow popupWindow = PopupUtils.showUploadPopup(getActivity(), presenter.getView());
                PopupUtils.bindPhotoPickButtons(getActivity(), popupWindow, createTakePhotoListener(popupWindow),
                        createPickPhotoListener(popupWindow), createCancelListener(popupWindow));
                break;
            case R.id.firm_order_upload_reverse_imageview:
                photoType = 102;
                PopupWindow popupWindow2 = PopupUtils.showUploadPopup(getActivity(), presenter.getView());
                PopupUtils.bindPhotoPickButtons(getActivity(), popupWindow2, createTakePhotoListener(popupWindow2),
                        createPickPhotoListener(popupWindow2), createCancelListener(popupWindow2));
                break;
            case R.id.firm_order_upload_sim_imageview:
                photoType = 103;
                PopupWindow popupWindow3 = PopupUtils.showUploadPopup(getActivity(), presenter.getView());
                PopupUtils.bindPhotoPickButtons(getActivity(), popupWindow3, createTakePhotoListener(popupWindow3),
                        createPickPhotoListener(popupWindow3), createCancelListener(popupWindow3));
                break;
        }
    }

    /**
     * Checks run in a fixed order: address, then for card-number orders the name, name format, ID
     * number, ID format, front photo and reverse photo. The first failure shows a toast and stops.
     */
    private void checkAndSubmitOrder() {
        if (addressInfo == null)
            ToastUtils.showLongToast(getString(R.string.input_address));
        else {
            if (hasCardNumber) {
                if (TextUtils.isEmpty(presenter.getCardName())) {
                    ToastUtils.showLongToast(getString(R.string.input_sure_name));
                    return;
                } else if (!CommonUtils.isValidName(presenter.getCardName())) {
                    ToastUtils.showLongToast(getString(R.string.input_sure_name_error));
                    return;
                } else if (TextUtils.isEmpty(presenter.getIdentification())) {
                    ToastUtils.showLongToast(getString(R.string.input_identification));
                    return;
                } else if (!CommonUtils.isIdCardNumber(presenter.getIdentification())) {
                    ToastUtils.showLongToast(getString(R.string.input_identification_error));
                    return;
                } else if (TextUtils.isEmpty(frontImagePath)) {
                    ToastUtils.showLongToast(getString(R.string.input_identification_front));
                    return;
                } else if (TextUtils.isEmpty(reverseImagePath)) {
                    ToastUtils.showLongToast(getString(R.string.input_identification_reverse));
                    return;
                }
            }

            // -1 means no payment option is selected.
            if (presenter.getPaymentType() == -1)
                ToastUtils.showLongToast(getString(R.string.choose_payment_method));
            else {
                // The buyer info is built even without a card number, holding whatever the
                // identity fields contain.
                CardBuyerInfo buyerInfo = new CardBuyerInfo();
                buyerInfo.setIdCardName(presenter.getCardName());
                buyerInfo.setIdCardNumber(presenter.getIdentification());
                // The progress dialog is shown before branching; each pay method's callbacks
                // dismiss it.
                ProgressFragment.getInstance().show(getFragmentManager(), null);
                // Going through String.valueOf gives BigDecimal the float's short text, so 12.3f
                // becomes 12.3 rather than its binary expansion 12.30000019...
                if (presenter.getPaymentType() == R.id.balance_radio)
                    PaymentFlow.start(getFragmentManager(), getActivity(), new BigDecimal(String.valueOf(totalPrice)),
                            presenter.getView(), new PaymentFlow.PaymentCallback() {
                                @Override
                                public void onResult(String result) {
                                    // ACTION_SET asks the user to set a payment password first and
                                    // ACTION_CANCEL reports the payment as cancelled. ACTION_GOON
                                    // pays without a password, and any other string is taken as
                                    // the entered password.
                                    if (PaymentFlow.ACTION_SET.equals(result))
                                        ToastUtils.showLongToast("请您先设置支付密码");
                                    else if (PaymentFlow.ACTION_CANCEL.equals(result))
                                        ToastUtils.showShortToast("您已取消支付");
                                    else if (PaymentFlow.ACTION_GOON.equals(result))
                                        payWithBalance(buyerInfo);
                                    else
                                        payWithBalance(buyerInfo, result);
                                }
                            });
                else if (presenter.getPaymentType() == R.id.alipay_radio)
                    payWithAlipay(buyerInfo);
                else if (presenter.getPaymentType() == R.id.wxpay_radio)
                    payWithWxPay(buyerInfo);
            }
        }
    }

    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The timestamp makes each capture file name unique within the app storage directory.
        String photoPath = PopupUtils.getAppStorageDir() + "/squirrel_" + System.currentTimeMillis() + ".png";
        ((SquirrelBDApp) SquirrelBDApp.getAppContext()).setStoredValue(photoPath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(intent, 104);
    }

    private void launchGalleryPick() {
        try {
            // photoFile is created before the picker opens so onActivityResult can fall back to
            // it.
            photoFile = new File(PopupUtils.getAppStorageDir(), "squirrel_" + System.currentTimeMillis() + ".png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Picks from shared-storage images and asks the picker to crop and write to photoFile.
        // Pickers that ignore these extras return only a Uri.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        intent.putExtra("crop", true);
        startActivityForResult(intent, 105);
    }

    /**
     * Each popup button dismisses the popup before doing its own action.
     */
    private View.OnClickListener createTakePhotoListener(final PopupWindow window) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                PopupUtils.getAppStorageDir();
                launchCamera();
            }
        };
    }

    private View.OnClickListener createPickPhotoListener(final PopupWindow window) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                launchGalleryPick();
            }
        };
    }

    private View.OnClickListener createCancelListener(final PopupWindow window) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        };
    }

    /**
     * A null city code is passed when no address is known, for example when the address list has
     * no default.
     */
    private void loadPreOrderInfo(String cityCode) {
        OrderService.getInstance().calculatePreOrderInfo(sessionToken, payProducts, cityCode,
                new BaseNetService.NetServiceListener<PreOrderResultInfo>() {
                    @Override
                    public void successListener(PreOrderResultInfo response) {
                        ProgressFragment.getInstance().dismiss();
                        // Expects at least one seller order and reads only the first.
                        PreSellerOrderInfo orderInfo = response.getPreOrderInfo().getPreSellerOrderList().get(0);
                        sellerId = orderInfo.getSellerId();
                        totalPrice = orderInfo.getTotalPrice();
                        presenter.setShopName(orderInfo.getName());
                        presenter.setPayShipment(getString(R.string.post_age_left) + orderInfo.getPostage() + getString(R.string.post_age_right));
                        presenter.setShipment(getString(R.string.post_age) + orderInfo.getPostage());
                        presenter.setRealPay(getString(R.string.pay_money) + totalPrice);
                        List<PreProductItem> preProductItemList = orderInfo.getPreProductItemList();
                        // The list is cleared and rebuilt, so re-pricing after an address change
                        // replaces the items instead of adding to them.
                        orderItems.clear();
                        for (int i = 0; i < preProductItemList.size(); i++) {
                            FirmOrderItem firmOrderItem = new FirmOrderItem();
                            firmOrderItem.setPrice(preProductItemList.get(i).getPrice());
                            firmOrderItem.setCount(preProductItemList.get(i).getCount());
                            firmOrderItem.setProductName(preProductItemList.get(i).getProductName());
                            firmOrderItem.setProductId(preProductItemList.get(i).getProductId());
                            firmOrderItem.setThumbUrl(preProductItemList.get(i).getThumbUrl());
                            firmOrderItem.setActivityText(preProductItemList.get(i).getActivityText());
                            orderItems.add(firmOrderItem);
                        }
                        PreCardNumberItem cardNumber = orderInfo.getPreCardNumberItem();
                        // This overrides the value onBindVu derived from the payment type, so the
                        // server response decides whether identity checks apply.
                        if (cardNumber == null)
                            hasCardNumber = false;
                        else {
                            hasCardNumber = true;
                            presenter.showIdentityInfo();
                        }
                        // The card number item is appended after all product items.
                        if (cardNumber != null) {
                            FirmOrderItem numberItem = new FirmOrderItem();
                            numberItem.setPrice(cardNumber.getPrice());
                            numberItem.setCount(cardNumber.getCount());
                            numberItem.setCardNumber(cardNumber.getCardNumber());
                            numberItem.setCarrierId(cardNumber.getCarrierId());
                            numberItem.setIsContract(cardNumber.getIsContract());
                            numberItem.setPackageId(cardNumber.getPackageId());
                            orderItems.add(numberItem);
                        }
                        orderItemAdapter.setOrderItems(orderItems);
                        orderItemAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void errorListener(RespError error) {
                        ProgressFragment.getInstance().dismiss();
                        ToastUtils.showLongToast(error.getMessage());
                    }
                });
    }

    private void loadAddressList() {
        // Picks the first address with isDefault equal to 1; for example, with a list [0, 1, 1]
        // the second address is shown and its city code is used for pricing.
        AddressService.getInstance().getAddressList(sessionToken, new BaseNetService.NetServiceListener<AddressResultInfo>() {
            @Override
            public void successListener(AddressResultInfo response) {
                AddressInfo defaultAddressInfo = null;
                for (AddressInfo info : response.getAddressList())
                    if (info.getIsDefault() == 1) {
                        defaultAddressInfo = info;
                        setAddressValue(defaultAddressInfo);
                        break;
                    }
                if (defaultAddressInfo == null)
                    loadPreOrderInfo(null);
                else
                    loadPreOrderInfo(defaultAddressInfo.getCityCode());
            }

            @Override
            public void errorListener(RespError error) {
                // Even when the address list fails, pricing still runs without a city, so the
                // progress dialog is dismissed and the items appear.
                loadPreOrderInfo(null);
            }
        });
    }
}
