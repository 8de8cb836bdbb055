/*
 * Lists the wares of the current user's convenience store in pages, and lets the user delete one
 * or start adding one. loadList requests a page using the shared page field and posts the returned
 * list as a "ShopkeeperList" event-bus payload instead of changing the list itself. setCvsWareList
 * merges a page into wareList. Deleting asks for confirmation, calls CvsUserService and posts a
 * "ShopkeeperDelete" payload, and deleteCvsWareInfo removes the item from the list.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.CvsWareInfo;
import com.dl.squirrelbd.bean.CvsWareResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.CvsUserService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.ShopSettingActivty;
import com.dl.squirrelbd.ui.adapter.CvsWareAdapter;
import com.dl.squirrelbd.ui.customerview.SlideLayout;
import com.dl.squirrelbd.ui.dialog.NoticeDialog;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.ShopkeeperListViewHolder;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ConvenientShopkeeperListFragment extends BasePresenterFragment<ShopkeeperListViewHolder> implements SlideLayout.SlideListener {

    private static final String TAG = ConvenientShopkeeperListFragment.class.getName();

    private CvsWareAdapter wareAdapter;
    /**
     * Page sent with the next list request. Pull-up raises it before loading, a failed request
     * steps it back, and a value of 0 makes setCvsWareList replace the whole list.
     */
    int page = 0;
    /**
     * Row chosen for deletion; it is read again when the delete succeeds, to name the removed
     * ware.
     */
    int selectedPosition = 0;
    private List<CvsWareInfo> wareList = new ArrayList<>();
    /**
     * The row that is currently slid open, if any.
     */
    private SlideLayout slideView;
    NoticeDialog confirmDialog;

    public static ConvenientShopkeeperListFragment newInstance() {
        return new ConvenientShopkeeperListFragment();
    }

    @Override
    protected Class<ShopkeeperListViewHolder> getPresenterClass() {
        return ShopkeeperListViewHolder.class;
    }

    /**
     * Selecting a row asks for confirmation; only the dialog's button sends the delete request for
     * the ware at the stored position.
     */
    Callback<Integer> itemClickListener = new Callback<Integer>() {

        @Override
        public void accept(Integer position) {
            selectedPosition = position;
            confirmDialog = new NoticeDialog(getActivity(), getString(R.string.convenient_delete_dialog), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();

                    ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), TAG);
                    String userCvsId = UserSession.getInstance().getDisplayCvsId();
                    String cvsWareId = wareList.get(selectedPosition).getWareId();
                    CvsUserService.getInstance().deleteCvsWare(userCvsId, cvsWareId, deleteListener);
                }
            });
            confirmDialog.show();
        }
    };

    BaseNetService.NetServiceListener<BaseRespObj> deleteListener = new BaseNetService.NetServiceListener<BaseRespObj>() {
        @Override
        public void successListener(BaseRespObj baseRespObj) {
            ProgressFragment.getInstance().dismiss();
            OrderPayloads.Payload payload = new OrderPayloads.Payload("ShopkeeperDelete");
            // The payload carries the deleted ware object itself, which deleteCvsWareInfo can
            // remove from wareList.
            payload.setData(wareList.get(selectedPosition));
            eventBus.post(payload);
        }

        @Override
        public void errorListener(RespError ex) {
            ProgressFragment.getInstance().dismiss();
            ToastUtils.showLongToast(ex.getMessage());
        }
    };

    Callback<Integer> actionListener = new Callback<Integer>() {
        @Override
        public void accept(Integer clickType) {
            if (clickType == R.id.convenient_unload_goods_button) {
                // Users with isDeliver 0 get a dialog that leads to shop settings; all others get
                // a "ShopkeeperModify" payload with no ware attached.
                if (UserSession.getInstance().getUser().getIsDeliver() == 0) {
                    confirmDialog = new NoticeDialog(getActivity(), getString(R.string.convenient_deliver_dialog), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            Intent intent = new Intent(getActivity(), ShopSettingActivty.class);
                            getActivity().startActivity(intent);
                        }
                    });
                    confirmDialog.show();
                } else {
                    OrderPayloads.Payload payload = new OrderPayloads.Payload("ShopkeeperModify");
                    payload.setData(null);
                    eventBus.post(payload);
                }
            } else if (clickType == R.id.system_message_pulliew) {
                // Pull-up asks for the next page, and the pull-refresh indicator is ended when the
                // response returns.
                page++;
                loadList(false);
            }
        }
    };

    /**
     * isShow picks which indicator to end when the response arrives: true ends the progress dialog
     * shown by onBindVu, false ends the pull-refresh. The request starts on a new thread and reads
     * page when that thread runs.
     */
    private void loadList(final boolean isShow) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String userCvsId = UserSession.getInstance().getDisplayCvsId();
                CvsUserService.getInstance().getCvsWareList(userCvsId, page, new BaseNetService.NetServiceListener<CvsWareResultInfo>() {
                    @Override
                    public void successListener(CvsWareResultInfo cvsWareResultInfo) {
                        if (isShow) {
                            ProgressFragment.getInstance().dismiss();
                        } else {
                            presenter.finishRefresh();
                        }
                        OrderPayloads.Payload payload = new OrderPayloads.Payload("ShopkeeperList");
                        payload.setData(cvsWareResultInfo.getWareList());
                        eventBus.post(payload);
                    }

                    @Override
                    public void errorListener(RespError ex) {
                        ToastUtils.showLongToast(ex.getMessage());
                        // Undoes the page step so the next pull retries the same page.
                        if (page > 0) {
                            page--;
                        }
                        if (isShow) {
                            ProgressFragment.getInstance().dismiss();
                        } else {
                            presenter.finishRefresh();
                        }
                    }
                });

            }
        }.start();
    }

    public void deleteCvsWareInfo(CvsWareInfo cvsWareInfo) {
        // Removes by equality, so the argument must match an element of wareList.
        wareList.remove(cvsWareInfo);
        wareAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onBindVu() {
        presenter.setListener(actionListener);

        // Each bind starts over from page 0 with an empty list and a new adapter, then shows the
        // dialog that loadList(true) dismisses.
        page = 0;
        wareList.clear();
        wareAdapter = new CvsWareAdapter(wareList, ConvenientShopkeeperListFragment.this);
        wareAdapter.setSelectionCallback(itemClickListener);
        presenter.setAdapter(wareAdapter);
        presenter.initPullRefresh(getActivity());
        ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), TAG);
        loadList(true);
    }

    @Override
    public void onSlide(View view, int status) {
        // A different row sliding closes the one that was open before; status 2 marks the
        // reporting row as the open one.
        if (slideView != null && slideView != view) {
            slideView.close();
        }

        if (status == 2) {
            slideView = (SlideLayout) view;
        }
    }

    public void setCvsWareList(List<CvsWareInfo> cvsWareList) {
        // A page shorter than 20 items is treated as the last, so pull-to-load is turned off: 20
        // items keep it on, 19 turn it off.
        if (cvsWareList.size() < 20) {
            presenter.setPullLoadEnabled(false);
        } else {
            presenter.setPullLoadEnabled(true);
        }

        // Page 0 replaces the list; later pages are appended.
        if (page == 0) {
            wareList.clear();
        }
        for (CvsWareInfo info : cvsWareList) {
            wareList.add(info);
        }
        wareAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads from page 0 using the pull-refresh indicator, so setCvsWareList replaces the whole
     * list.
     */
    public void updataCvsWareInfo() {
        page = 0;
        loadList(false);
    }
}
