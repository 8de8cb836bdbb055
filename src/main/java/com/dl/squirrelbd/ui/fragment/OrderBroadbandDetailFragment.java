/*
 * Shows one personal broadband application and lets the user cancel or delete it after confirming.
 * The order arrives through the fragment arguments. When the page reports an action through
 * applyCallback, checkApplyStatus picks a dialog from the order's status, and confirming it sends
 * a request through BroadBandService with the order id and its updateAt value. Each reply is
 * written into both the local applyInfo and the static applyList held by OrderBoardbandFragment,
 * so both screens agree; a successful delete closes the activity. onBindVu must run before
 * anything else, since every other method reads applyInfo.
 */
package com.dl.squirrelbd.ui.fragment;

import android.view.View;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.BroadbandApplyCallBackBean;
import com.dl.squirrelbd.bean.BroadbandApplyInfo;
import com.dl.squirrelbd.bean.BroadbandOrderStatusResponse;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.BroadBandService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.dialog.NoticeDialog;
import com.dl.squirrelbd.ui.views.BroadbandOrderDetailPage;
import com.dl.squirrelbd.ui.views.DataCallback;
import com.dl.squirrelbd.util.ToastUtils;

/**
 * 个人宽带申请详情界面Fragment
 */

public class OrderBroadbandDetailFragment extends BasePresenterFragment<BroadbandOrderDetailPage> {
    /**
     * The order being shown, read in onBindVu and updated in place after a successful cancel.
     */
    private BroadbandApplyInfo applyInfo;
    /**
     * Kept in a field so the click listener built for the dialog can dismiss that same dialog.
     */
    private NoticeDialog dialog;
    private String userId;

    /**
     * Registered with the page in onBindVu; whatever bean the page sends, the choice between
     * cancel and delete comes from applyInfo's current status.
     */
    DataCallback<BroadbandApplyCallBackBean> applyCallback = new DataCallback<BroadbandApplyCallBackBean>() {

        @Override
        public void accept(BroadbandApplyCallBackBean bean) {
            checkApplyStatus();
        }
    };

    public static OrderBroadbandDetailFragment newInstance() {
        return new OrderBroadbandDetailFragment();
    }
    @Override
    protected Class<BroadbandOrderDetailPage> getPresenterClass() {
        return BroadbandOrderDetailPage.class;
    }

    private void cancelOrder(final int orderId, String updateAt){
        // The progress fragment shown here is dismissed in both the success and the error path, so
        // every request ends with it hidden.
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        BroadBandService.getInstance().cancelBroadbandOrder(orderId,
                updateAt, new BaseNetService.NetServiceListener() {
                    @Override
                    public void successListener(Object response) {
                        handleCancelResponse((BroadbandOrderStatusResponse)response);
                    }

                    void handleCancelResponse(BroadbandOrderStatusResponse response){
                        // Finds the first entry in the list screen's shared list with the same
                        // order id and copies the new status, status name and updateAt onto it; if
                        // no entry matches, the shared list is left as it is.
                        for (int i = 0; i < OrderBoardbandFragment.applyList.size(); i++) {
                            if (orderId == OrderBoardbandFragment.applyList.get(i).getOrderId()) {
                                OrderBoardbandFragment.applyList.get(i).setApplyStatus(String.valueOf(response.getApplyStatus()));
                                OrderBoardbandFragment.applyList.get(i).setApplyStatusName(response.getApplyStatusName());
                                OrderBoardbandFragment.applyList.get(i).setUpdateAt(response.getUpdateAt());
                                break;
                            }
                        }
                        // The local copy is updated too, so a later cancel or delete from this
                        // screen sends the server's newest updateAt instead of the value the
                        // screen opened with.
                        applyInfo.setApplyStatus(String.valueOf(response.getApplyStatus()));
                        applyInfo.setApplyStatusName(response.getApplyStatusName());
                        applyInfo.setUpdateAt(response.getUpdateAt());
                        ProgressFragment.getInstance().dismiss();
                        // The reply can arrive after the fragment has left its activity; getString
                        // and the page are not used then, but the shared list and applyInfo have
                        // already been updated above.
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
        BroadBandService.getInstance().deleteOrder(orderId, updateAt, new BaseNetService.NetServiceListener() {

            @Override
            public void successListener(Object response) {
                handleDeleteResponse((BaseRespObj)response);
            }

            void handleDeleteResponse(BaseRespObj response){
                // Removes the deleted order from the shared list by matching its id; the break
                // ends the loop right after the removal, so the shifted indices are never read.
                for (int i = 0; i < OrderBoardbandFragment.applyList.size(); i++) {
                    if (orderId == OrderBoardbandFragment.applyList.get(i).getOrderId()) {
                             OrderBoardbandFragment.applyList.remove(OrderBoardbandFragment.applyList.get(i));
                             break;
                    }
                }
                ProgressFragment.getInstance().dismiss();
                if (!isAdded()) return;
                ToastUtils.showLongToast(getString(R.string.success_delete));
                // The order no longer exists, so the detail screen closes instead of showing it
                // again.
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
        // A status of "0" leads to the cancel dialog, and any other number, such as "3", leads to
        // the delete dialog; a status that is not a number makes parseInt throw
        // NumberFormatException.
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
                // Order id and updateAt are read when the user confirms, not when the dialog
                // opens, so values changed by an earlier cancel are the ones sent.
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
        // The order comes as a Parcelable under "broadbandOrderInfo"; without that argument
        // applyInfo stays null.
        applyInfo = getArguments().getParcelable("broadbandOrderInfo");
        presenter.setListener(applyCallback);
        presenter.bindInfo(applyInfo);
    }
}
