/*
 * Drives a broadband application screen for one business customer. It reads the customer passed in
 * the arguments and loads that customer's package list from the server. It fills a selectable grid
 * whose column count fits the longest package name, and it updates the price and award text as the
 * user picks a package. Clicks from the view arrive through beanListener and are routed by key or
 * view id to package selection, description loading, image picking or submission. Image picks set
 * pendingImageCode before the camera or gallery opens, and onActivityResult uses that code to
 * store the returned path as the front or reverse ID image.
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
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.BusinessCustomerDetailInfo;
import com.dl.squirrelbd.bean.BusinessCustomerInfo;
import com.dl.squirrelbd.bean.BusinessCustomerInfoResultInfo;
import com.dl.squirrelbd.bean.BusinessCustomerPackageInfo;
import com.dl.squirrelbd.bean.ItemListAndGridBean;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.WareDescriptionResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.BusinessCustomerService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.BusinessCustomerApplyActivity;
import com.dl.squirrelbd.ui.LoginActivity;
import com.dl.squirrelbd.ui.adapter.SelectableItemAdapter;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.BusinessApplyView;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.util.ContentUriUtils;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.JsonPreferences;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.PopupUtils;
import com.dl.squirrelbd.util.ToastUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BusinessCustomerApplyFragment extends BasePresenterFragment<BusinessApplyView>{
    /**
     * Set to 101 when the front image is being picked and 102 when the reverse one is; the two
     * apply methods read it when the result comes back, and any other value drops the picked path.
     */
    private int pendingImageCode;
    /**
     * Target file prepared by openGallery, used as the fallback path when the gallery result's URI
     * does not resolve to a path.
     */
    private File pickedFile;

    // 存储宽带办理用户信息的类对象
    private BusinessCustomerInfo customerInfo;
    /**
     * Set only when the server returns a non-empty package list; populatePackages and
     * selectPackage index its package list by grid position.
     */
    private BusinessCustomerDetailInfo detailInfo;
    /**
     * Stays 0 until the customer detail has loaded, and is sent as a string to the description
     * request.
     */
    private int descriptionId;			// 套餐描述的id号
    private SelectableItemAdapter itemAdapter;
    /**
     * The same instance is held by itemAdapter, so populatePackages refills it in place and grid
     * positions line up with indexes in detailInfo's package list.
     */
    private List<ItemListAndGridBean> itemList;

    /**
     * -1 means no package is chosen, and validateAndSubmit refuses to submit while it holds that
     * value; it only changes once the detail has loaded.
     */
    private int selectedPackageId;
    /**
     * Front and reverse ID image paths; both must be non-empty before an order is created, and
     * both are sent with it.
     */
    private String frontImagePath;
    private String reverseImagePath;

    /**
     * Each popup listener dismisses the popup before acting, so the popup is gone by the time the
     * camera or gallery activity starts.
     */
    private View.OnClickListener createCameraClickListener(PopupWindow popup) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                PopupUtils.getAppStorageDir();
                openCamera();
            }
        };
    }

    private View.OnClickListener createGalleryClickListener(PopupWindow popup) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                openGallery();
            }
        };
    }

    private View.OnClickListener createCancelClickListener(PopupWindow popup) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        };
    }
    /**
     * The list is created here so the adapter built later in onBindVu and populatePackages share
     * one instance.
     */
    public BusinessCustomerApplyFragment(){
        itemList = new ArrayList<ItemListAndGridBean>();
        selectedPackageId = -1;
    }
    public static BusinessCustomerApplyFragment newInstance(){
        BusinessCustomerApplyFragment fragment = new BusinessCustomerApplyFragment();
        return fragment;
    }
    @Override
    protected Class<BusinessApplyView> getPresenterClass() {
        return BusinessApplyView.class;
    }

    /**
     * The cast assumes the host activity is BusinessCustomerApplyActivity.
     */
    @Override
    protected void afterResume() {
        ((BusinessCustomerApplyActivity)getActivity()).setBaseTitle(getString(R.string.product_info_title));
    }

    /**
     * Routes a gallery-picked path to the front or reverse slot according to pendingImageCode, and
     * has the view show that image.
     */
    private void applyPickedImage(String path) {
        if (pendingImageCode == 101) {
            frontImagePath = path;

            presenter.loadFrontImage(frontImagePath);
        } else if (pendingImageCode == 102) {
            reverseImagePath = path;

            presenter.loadReverseImage(reverseImagePath);
        }
    }

    /**
     * Same routing as applyPickedImage, used for the camera result.
     */
    private void applyPickedImagePath(String path) {
        if (pendingImageCode == 101) {
            frontImagePath = path;

            presenter.loadFrontImage(frontImagePath);
        } else if (pendingImageCode == 102) {
            reverseImagePath = path;

            presenter.loadReverseImage(reverseImagePath);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves both image paths unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // For the camera result the path is not read from the intent; it is the value openCamera
        // stored on the application object before it launched the camera.
        if (requestCode == 104){
            String path = ((SquirrelBDApp) SquirrelBDApp.getAppContext()).getStoredValue();
            applyPickedImagePath(path);
        }else if(requestCode == 105) {

            if (data == null) {
                return;
            }
            // For the gallery result the content URI is resolved to a file path. If that gives
            // nothing, the file prepared in openGallery is used, but only if it exists on disk;
            // otherwise the pick is dropped.
            Uri pickUri = data.getData();
            String path = ContentUriUtils.getPath(getActivity(), pickUri);
            if (TextUtils.isEmpty(path)) {
                if (pickedFile == null || !pickedFile.exists()) return;
                path = pickedFile.getAbsolutePath();
            }
            applyPickedImage(path);
        }
    }

    /**
     * Wires the click callback first, then reads the customer from the "key_object" argument. The
     * adapter is attached while itemList is still empty and is filled when loadCustomerDetail's
     * response arrives.
     */
    @Override
    public void onBindVu() {
        ((BusinessApplyView) presenter).setListener(beanListener);
        // 获取参数中传过来的数据
        customerInfo = getArguments().getParcelable("key_object");

        // gridview适配器
        itemAdapter = new SelectableItemAdapter(itemList);
        presenter.setGridAdapter(itemAdapter);

        // 设置宣传广告图
        presenter.loadTariffImage(customerInfo.getImageUrl());

        // 设置标题
        presenter.setBusinessName(customerInfo.getName());

        // 获取详细信息
        loadCustomerDetail();
    }

    // 获取商户详细信息，主要是更新它的套餐列表
    private void loadCustomerDetail() {
        // 显示加载等待框
        ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), null);

        // The progress dialog shown above is dismissed on each path: on a network error, on bad
        // data, and after the grid is filled.
        BusinessCustomerService.getInstance().getBusinessCustomerInfo(customerInfo.getBusinessCustomerId(), new BaseNetService.NetServiceListener(){
            @Override
            public void successListener(Object network) {
                handleCustomerInfo((BusinessCustomerInfoResultInfo) network);
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLongToast(error.getMessage());
                ProgressFragment.getInstance().dismiss();
            }

            public void handleCustomerInfo(BusinessCustomerInfoResultInfo businessCustomerInfoResultInfo){
                // A missing customer info or a missing or empty package list counts as a server
                // data error, and detailInfo keeps its previous value.
                if (businessCustomerInfoResultInfo.getBusinessCustomerInfo() == null ||
                        businessCustomerInfoResultInfo.getBusinessCustomerInfo().getPackageList() == null ||
                        businessCustomerInfoResultInfo.getBusinessCustomerInfo().getPackageList().isEmpty()) {
                    ToastUtils.showLongToast(OrderStatusUtils.getString(R.string.server_return_data_error));
                    ProgressFragment.getInstance().dismiss();
                    return;
                }

                detailInfo = businessCustomerInfoResultInfo.getBusinessCustomerInfo();
                descriptionId = businessCustomerInfoResultInfo.getBusinessCustomerInfo().getDescriptionId();

                // populatePackages runs before the dialog is dismissed, and it relies on the check
                // above guaranteeing at least one package.
                populatePackages();
                ProgressFragment.getInstance().dismiss();
            }
        });

    }

    // 将套餐信息渲染到gridview上面
    private void populatePackages() {
        // Cleared rather than replaced, because itemAdapter holds this list.
        itemList.clear();

        for (BusinessCustomerPackageInfo packageInfo : detailInfo.getPackageList()) {
            ItemListAndGridBean itemListAndGridBean = new ItemListAndGridBean();
            itemListAndGridBean.setName(packageInfo.getPackageName());
            itemList.add(itemListAndGridBean);
        }

        // 根据最长的套餐名计算每行可放的列数
        String longestName = CommonUtils.longestName(itemList);
        // Column width is based on the widest package name, measured with the view's own paint.
        float textWidth = presenter.getDescribePaint().measureText(longestName);

        // 当前手机屏幕的宽度
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // 80dp is taken off the screen width and 25dp is added to each cell; multiplying by
        // density converts dp to pixels.
        float removeWidth = 80*getResources().getDisplayMetrics().density;
        screenWidth = screenWidth - Float.valueOf(removeWidth).intValue();

        float cellWidth = textWidth + 25*getResources().getDisplayMetrics().density;
        // Example: a 1080 px screen at density 3 leaves 1080 - 240 = 840 px; a 150 px name gives a
        // 225 px cell, and 840 / 225 = 3.73 is rounded down by the BigDecimal ROUND_DOWN to 3
        // columns.
        double columns = screenWidth/cellWidth;
        BigDecimal num = new BigDecimal(columns);
        int cols = num.setScale(0, BigDecimal.ROUND_DOWN).intValue();
        presenter.setGridColumns(cols);


        // The first package is selected by default, so its id, price and award fill the form just
        // as selectPackage would for position 0.
        selectedPackageId = detailInfo.getPackageList().get(0).getPackageId();
        String rmbGood = OrderStatusUtils.getString(R.string.symbol_rmb);
        presenter.setPrice(rmbGood + detailInfo.getPackageList().get(0).getPackagePrice()
                + detailInfo.getPriceUnitName());

        // 根据设置决定是否显示服务费
        Boolean hidePrice = JsonPreferences.getInstance("squirrel_cvs", Activity.MODE_PRIVATE).getObject("setting_price", Boolean.class);
        // This reduces to hidePrice being true. The award is hidden only when the setting is stored
        // as true; an absent setting shows it.
        if (hidePrice != null && (hidePrice == null || hidePrice)) {
            presenter.setAward((String)null);
        } else {
            presenter.setAward(rmbGood + detailInfo.getPackageList().get(0).getPackageReward());
        }

        // 首次加载时，选中第一个item
        itemAdapter.setSelectedPosition(0);
        // The adapter gets the same list instance back and is notified, so the grid redraws with
        // position 0 highlighted.
        itemAdapter.setItems(itemList);
        itemAdapter.notifyDataSetChanged();
    }

    // 选中某个套餐
    private void selectPackage(int position) {
        // The position comes from the grid callback; detailInfo must already be loaded and the
        // position must be within its package list.
        itemAdapter.setSelectedPosition(position);
        itemAdapter.notifyDataSetChanged();

        selectedPackageId = detailInfo.getPackageList().get(position).getPackageId();

        String rmbGood = OrderStatusUtils.getString(R.string.symbol_rmb);
        presenter.setPrice(rmbGood + detailInfo.getPackageList().get(position).getPackagePrice()
                + detailInfo.getPriceUnitName());

        // 根据设置决定是否显示服务费
        Boolean hidePrice = JsonPreferences.getInstance("squirrel_cvs", Activity.MODE_PRIVATE).getObject("setting_price", Boolean.class);
        // Same show-or-hide rule for the award as in populatePackages.
        if (hidePrice != null && (hidePrice == null || hidePrice)) {
            presenter.setAward((String)null);
        } else {
            presenter.setAward(rmbGood + detailInfo.getPackageList().get(position).getPackageReward());
        }

        CommonUtils.hideKeyboard(presenter.getView());
    }

    // 获取服务资费的详细描述，并通过事件发出去
    private void loadWareDescription() {
        // The description is not shown here; on success it is posted on the event bus as a
        // "ware_detail" pair for a subscriber to display.
        BusinessCustomerService.getInstance().getWareDetailDescription(String.valueOf(descriptionId), new BaseNetService.NetServiceListener(){
            @Override
            public void successListener(Object network) {
                handleWareDescription((WareDescriptionResultInfo) network);
            }

            @Override
            public void errorListener(RespError error) {
                // No progress dialog is shown for this request, so an error only produces a toast.
                ToastUtils.showLongToast(error.getMessage());
            }

            public void handleWareDescription(WareDescriptionResultInfo wareDescriptionResultInfo){
                eventBus.post(new OrderPayloads.PairPayload("ware_detail", wareDescriptionResultInfo.getDetailInfo()));
            }
        });


    }

    // 提交同意服务之前，要进行一些判定
    private void validateAndSubmit() {
        // Checks run in a fixed order and stop at the first failure with its own toast: package
        // chosen, logged in, phone present, name valid, address present, phone format, front
        // image, then reverse image.
        if (selectedPackageId == -1) {
            ToastUtils.showLongToast(getString(R.string.get_data_error));
            return;
        }

        // A logged-out user is sent to the login screen, and the submission does not resume
        // afterwards.
        if (!UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }

        if (TextUtils.isEmpty(presenter.getTelephone())) {
            ToastUtils.showLongToast(getString(R.string.business_customer_apply_personal_telephone));
            return;
        }

        // The name is trimmed before checking; an empty name gets the "enter your name" message,
        // and any other invalid name gets the format error.
        if (!(CommonUtils.isValidName(presenter.getApplyName().trim()))) {

            if (TextUtils.isEmpty(presenter.getApplyName().trim())) {
                ToastUtils.showLongToast(getString(R.string.business_customer_apply_personal_name));
            }else {
                ToastUtils.showLongToast(getString(R.string.input_name_error));
            }
            return;
        }

        if (TextUtils.isEmpty(presenter.getAddress())) {
            ToastUtils.showLongToast(getString(R.string.business_customer_apply_personal_address_text));
            return;
        }


        // The phone format is checked only after the address, so an empty address is reported
        // before a malformed phone number.
        if (!CommonUtils.isPhoneNumber(presenter.getTelephone())) {
            ToastUtils.showLongToast(getString(R.string.apply_telephone_error));
            return;
        }

        if(TextUtils.isEmpty(frontImagePath)) {
            ToastUtils.showLongToast(getString(R.string.input_identification_front));
            return;
        }

        if(TextUtils.isEmpty(reverseImagePath)){
            ToastUtils.showLongToast(getString(R.string.input_identification_reverse));
            return;
        }

        // createOrder's callbacks dismiss this dialog on both success and error.
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        createOrder();
    }

    private void createOrder(){
        // Sends the customer id, the selected package, the address, name and phone as read from
        // the view at this moment, and both image paths.
        BusinessCustomerService.getInstance().createBroadbandOrder(customerInfo.getBusinessCustomerId(), selectedPackageId,
                presenter.getAddress(), presenter.getApplyName(), presenter.getTelephone(),
                frontImagePath, reverseImagePath, new BaseNetService.NetServiceListener(){
                    @Override
                    public void successListener(Object network){
                        handleOrderCreated((BaseRespObj) network);
                    }

                    @Override
                    public void errorListener(RespError error) {
                        ProgressFragment.getInstance().dismiss();

                        ToastUtils.showLongToast(error.getMessage());
                    }

                    public void handleOrderCreated(BaseRespObj baseRespObj)
                    {
                        ProgressFragment.getInstance().dismiss();

                        ToastUtils.showLongToast(OrderStatusUtils.getString(R.string.apply_success));

                        // On success the whole apply activity closes, unless the user has left it.
                        if (isAdded()) {
                            getActivity().finish();
                        }
                    }
                });
    }

    // 相机请求
    private void openCamera(){
        // The camera writes a timestamped .png into the app storage directory. The path is stored
        // on the application object because onActivityResult reads it back from there under
        // request code 104.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用android的相机
        String picPath = PopupUtils.getAppStorageDir() + "/squirrel_" + System.currentTimeMillis()+ ".png";
        ((SquirrelBDApp) SquirrelBDApp.getAppContext()).setStoredValue(picPath);
        File file = new File(picPath);
        Uri uri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//指定存储路径，这样就可以保存原图了
        startActivityForResult(intent, 104);
    }

    // 打开相册------》选取图片
    private void openGallery(){
        // If building the target file throws, pickedFile keeps whatever value it held before.
        try{
            String picPath = PopupUtils.getAppStorageDir();
            pickedFile = new File(picPath, "squirrel_" + System.currentTimeMillis() + ".png");
        }catch (Exception e){
            e.printStackTrace();
        }

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        // The output file and crop flag go to the picker along with the request; onActivityResult
        // falls back to pickedFile when the returned URI gives no path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pickedFile));
        intent.putExtra("crop", true);
        startActivityForResult(intent, 105);
    }

    /**
     * Single entry point for view events; a null bean is ignored.
     */
    Callback<ListenerCallBackBean> beanListener = new Callback<ListenerCallBackBean>(){
        @Override
        public void accept(ListenerCallBackBean callBackBean){
            if (callBackBean == null){
                return;
            }

            handleCallback(callBackBean);
        }
    };

    // 处理回调
    private void handleCallback(ListenerCallBackBean callBackBean){
        // 选中item
        if("grid_item".equals(callBackBean.getKey())){
            // For grid items the content is the tapped position; for every other event it is the
            // clicked view's id.
            selectPackage((Integer) callBackBean.getContent());
            // 查看服务详情
        }else if(R.id.detail_layout == (Integer)callBackBean.getContent()){
            loadWareDescription();
        }else{
            switch ((Integer)callBackBean.getContent()) {
                // 提交按钮事件
                case R.id.apply_commit:
                    // 提交同意申请，要进行一些判定
                    validateAndSubmit();
                    break;
                case R.id.broadband_upload_front_imageview:
                    CommonUtils.hideKeyboard(getActivity().getCurrentFocus());
                    // pendingImageCode is set before the popup opens, so the later camera or
                    // gallery result is routed to the front image.
                    pendingImageCode = 101;
                    PopupWindow popup = PopupUtils.showUploadPopup(getActivity(), presenter.getView());
                    PopupUtils.bindPhotoPickButtons(getActivity(), popup, createCameraClickListener(popup),
                            createGalleryClickListener(popup), createCancelClickListener(popup));
                    break;
                case R.id.broadband_upload_reverse_imageview:
                    CommonUtils.hideKeyboard(getActivity().getCurrentFocus());
                    // Same flow as the front image, except the result is routed to the reverse
                    // image.
                    pendingImageCode = 102;
                    PopupWindow popup1 = PopupUtils.showUploadPopup(getActivity(), presenter.getView());
                    PopupUtils.bindPhotoPickButtons(getActivity(), popup1, createCameraClickListener(popup1),
                            createGalleryClickListener(popup1), createCancelClickListener(popup1));
                    break;
                default:
                    break;
            }
        }


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


}
