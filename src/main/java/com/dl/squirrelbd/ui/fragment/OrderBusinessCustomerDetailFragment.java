/*
 * Shows one business-customer broadband application and lets the user cancel or delete it after
 * confirming. The page reports an action through applyCallback. checkApplyStatus then chooses a
 * confirmation dialog from the order's status, and confirming it calls BusinessCustomerService
 * with the order id and its updateAt value. Results go both into the local applyInfo and into
 * OrderBusinessCustomerFragment.orderList, which that list fragment hands to its adapter again in
 * afterResume, so the list shows the change on return. A successful delete finishes the activity.
 * onBindVu must run first, because every other method reads applyInfo.
 */
package com.dl.squirrelbd.ui.fragment;

import android.view.View;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.BroadbandApplyCallBackBean;
import com.dl.squirrelbd.bean.BroadbandOrderStatusResponse;
import com.dl.squirrelbd.bean.BusinessCustomerApplyInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.BusinessCustomerService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.dialog.NoticeDialog;
import com.dl.squirrelbd.ui.views.BusinessCustomerOrderDetailPage;
import com.dl.squirrelbd.ui.views.DataCallback;
import com.dl.squirrelbd.util.ToastUtils;

/**
 * 商业客户宽带申请详情界面Fragment
 */

public class OrderBusinessCustomerDetailFragment extends BasePresenterFragment<BusinessCustomerOrderDetailPage> {
    /**
     * The order on screen, read in onBindVu and overwritten field by field after a successful
     * cancel.
     */
    private BusinessCustomerApplyInfo applyInfo;
    /**
     * Held in a field so the dialog's own click listener can dismiss it.
     */
    private NoticeDialog dialog;
    private String userId;

    /**
     * Set on the page in onBindVu; the bean itself decides nothing, because the status stored in
     * applyInfo selects the dialog.
     */
    DataCallback<BroadbandApplyCallBackBean> applyCallback = new DataCallback<BroadbandApplyCallBackBean>() {

        @Override
        public void accept(BroadbandApplyCallBackBean bean) {
            checkApplyStatus();
        }
    };

    public static OrderBusinessCustomerDetailFragment newInstance() {
        return new OrderBusinessCustomerDetailFragment();
    }
    @Override
    protected Class<BusinessCustomerOrderDetailPage> getPresenterClass() {
        return BusinessCustomerOrderDetailPage.class;
    }

    private void cancelOrder(final int orderId, String updateAt){
        // Every request shows the progress fragment, and both reply paths dismiss it.
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        BusinessCustomerService.getInstance().cancelBusinessCustomerOrder(orderId,
                updateAt, new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object response) {
                handleCancelResponse((BroadbandOrderStatusResponse)response);
            }

            void handleCancelResponse(BroadbandOrderStatusResponse response){
                // Copies the server's status, status name and updateAt onto the first list entry
                // with the same order id; if the list holds no such entry, nothing in it changes.
                for (int i = 0; i < OrderBusinessCustomerFragment.orderList.size(); i++) {
                    if (orderId == OrderBusinessCustomerFragment.orderList.get(i).getOrderId()) {
                        OrderBusinessCustomerFragment.orderList.get(i).setApplyStatus(String.valueOf(response.getApplyStatus()));
                        OrderBusinessCustomerFragment.orderList.get(i).setApplyStatusName(response.getApplyStatusName());
                        OrderBusinessCustomerFragment.orderList.get(i).setUpdateAt(response.getUpdateAt());
                        break;
                    }
                }
                // Keeping applyInfo current means a follow-up delete sends the updateAt the server
                // just returned.
                applyInfo.setApplyStatus(String.valueOf(response.getApplyStatus()));
                applyInfo.setApplyStatusName(response.getApplyStatusName());
                applyInfo.setUpdateAt(response.getUpdateAt());
                ProgressFragment.getInstance().dismiss();
                // The reply may come after the fragment has been detached; then the page is not
                // rebound and getString is not called, while the shared list and applyInfo are
                // already updated.
                if (!isAdded()) return;
                presenter.bindInfo(applyInfo);
                ToastUtils.showLongToast(getString(R.string.success_cancel));
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(error.getMessage());
            }
        });
    }

    private void deleteOrder(final int orderId, String updateAt){
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        BusinessCustomerService.getInstance().deleteOrder(orderId, updateAt, new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object response) {
                handleDeleteResponse((BaseRespObj)response);
            }

            void handleDeleteResponse(BaseRespObj response){

                // Deletes the matching entry from the list screen's data; the loop stops right
                // after removal, so it never steps over the shifted elements.
                for (int i = 0; i < OrderBusinessCustomerFragment.orderList.size(); i++) {
                    if (orderId == OrderBusinessCustomerFragment.orderList.get(i).getOrderId()) {
                        OrderBusinessCustomerFragment.orderList.remove(OrderBusinessCustomerFragment.orderList.get(i));
                        break;
                    }
                }
                ProgressFragment.getInstance().dismiss();
                if (!isAdded()) return;
                ToastUtils.showLongToast(getString(R.string.success_delete));
                // With the order gone, the detail activity is closed instead of rebinding the
                // page.
                getActivity().finish();
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(error.getMessage());
            }
        });
    }

    private void checkApplyStatus() {
        // Status "0" opens the cancel dialog, and every other number, for example "5", opens the
        // delete dialog; a non-numeric status makes parseInt throw NumberFormatException.
        if (Integer.parseInt(applyInfo.getApplyStatus()) == 0) {
            showCancelDialog();
        } else {
            showDeleteDialog();
        }
    }

    private void showCancelDialog(){
        dialog = new NoticeDialog(getActivity(),
                getActivity().getString(R.string.sure_cancel), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The id and updateAt are taken at confirm time, so a cancel done earlier on this
                // screen is reflected in what a delete sends.
                cancelOrder(applyInfo.getOrderId(),
                        applyInfo.getUpdateAt());
            }
        });
        dialog.show();
    }

    private void showDeleteDialog(){
        dialog = new NoticeDialog(getActivity(),
                getActivity().getString(R.string.sure_delete), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteOrder(applyInfo.getOrderId(),
                        applyInfo.getUpdateAt());
            }
        });
        dialog.show();
    }

    @Override
    protected void onBindVu() {
        userId = UserSession.getInstance().getDisplayCvsId();
        // Uses the same key that OrderBusinessCustomerFragment.itemClicked puts on its intent
        // extra; a missing argument leaves applyInfo null.
        applyInfo = getArguments().getParcelable("businesscustomerOrderInfo");
        presenter.setListener(applyCallback);
        presenter.bindInfo(applyInfo);
        // Unlike the binding steps above, this also gives the page the hosting activity.
        presenter.setContext(getActivity());
    }
}
