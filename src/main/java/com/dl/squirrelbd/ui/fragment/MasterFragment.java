package com.dl.squirrelbd.ui.fragment;

import android.view.View;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.AddressInfo;
import com.dl.squirrelbd.bean.AddressResultInfo;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.netservice.AddressService;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.adapter.AddressAdapter;
import com.dl.squirrelbd.ui.customerview.SlideLayout;
import com.dl.squirrelbd.ui.dialog.NoticeDialog;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.MasterView;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MasterFragment extends BasePresenterFragment<MasterView> implements SlideLayout.SlideListener {

    private final static String TAG = MasterFragment.class.getName();

    private int modifyIndex;

    private List<AddressInfo> addressList = new ArrayList<AddressInfo>();

    private AddressAdapter adapter;

    private SlideLayout swipeView;

    private int addressType;

    NoticeDialog deleteDialog;

    Callback<Integer> editListener = new Callback<Integer>() {
        @Override
        public void accept(Integer position) {
            modifyIndex = position;
            OrderPayloads.Payload payload = new OrderPayloads.Payload(position >= 0 && addressType == 1 ? "MasterBreak" : "MasterModify");
            if (position < 0) {
                AddressInfo addressInfo = new AddressInfo();
                if (addressList.size() == 0) {
                    addressInfo.setIsDefault(1);
                }
                payload.setData(addressInfo);
            } else {
                payload.setData(addressList.get(position));
            }
            eventBus.post(payload);
        }
    };

    Callback<Integer> deleteListener = new Callback<Integer>() {
        @Override
        public void accept(Integer position) {
            final AddressInfo address = addressList.get(position);
            if (address.getIsDefault() == 1) {
                ToastUtils.showLongToast(getString(R.string.me_receipt_delete_mssage));
                return;
            }
            deleteDialog = new NoticeDialog(getActivity(), getString(R.string.me_receipt_delete_dialog), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                    ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), TAG);
                    String cvsId = UserSession.getInstance().getDisplayCvsId();
                    AddressService.getInstance().deleteAddress(cvsId, address.getAddressID(), new BaseNetService.NetServiceListener<BaseRespObj>() {
                        public void handleDelete(BaseRespObj baseRespObj) {
                            ProgressFragment.getInstance().dismiss();
                            ToastUtils.showShortToast("删除成功");
                            OrderPayloads.Payload payload =
                                    new OrderPayloads.Payload("MasterDelete");
                            payload.setData(address);
                            eventBus.post(payload);
                        }

                        @Override
                        public void successListener(BaseRespObj baseRespObj) {
                            handleDelete(baseRespObj);

                        }

                        @Override
                        public void errorListener(RespError error) {
                            ProgressFragment.getInstance().dismiss();
                            ToastUtils.showLongToast(error.getMessage());
                        }
                    });
                }
            });
            deleteDialog.show();
        }
    };

    Callback<Integer> defaultListener = new Callback<Integer>() {
        @Override
        public void accept(Integer position) {
            final AddressInfo address = new AddressInfo(addressList.get(position));
            if (addressList.get(position).getIsDefault() == 1) {
                ToastUtils.showLongToast("默认地址不能被取消！");
            } else {
                modifyIndex = position;
                ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), TAG);
                address.setIsDefault(1);
                String cvsId = UserSession.getInstance().getDisplayCvsId();
                AddressService.getInstance().updateAddress(cvsId, address, new BaseNetService.NetServiceListener<AddressResultInfo>() {
                    public void handleDefault(AddressResultInfo addressInfo) {
                        ProgressFragment.getInstance().dismiss();
                        OrderPayloads.Payload payload = new OrderPayloads.Payload("MasterDefault");
                        payload.setData(address);
                        eventBus.post(payload);
                    }

                    @Override
                    public void successListener(AddressResultInfo addressInfo) {
                        handleDefault(addressInfo);
                    }

                    @Override
                    public void errorListener(RespError error) {
                        ProgressFragment.getInstance().dismiss();
                        ToastUtils.showLongToast(error.getMessage());
                    }
                });
            }
        }
    };

    private void loadAddressList() {
        ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), TAG);
        String cvsId = UserSession.getInstance().getDisplayCvsId();
        AddressService.getInstance().getAddressList(cvsId, new BaseNetService.NetServiceListener<AddressResultInfo>() {
            public void handleList(AddressResultInfo addressResultInfo) {
                ProgressFragment.getInstance().dismiss();
                OrderPayloads.Payload payload =
                        new OrderPayloads.Payload("MasterList");
                payload.setData(addressResultInfo.getAddressList());
                eventBus.post(payload);
            }

            @Override
            public void successListener(AddressResultInfo addressResultInfo) {
                handleList(addressResultInfo);
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(error.getMessage());
            }
        });
    }

    public static MasterFragment newInstance() {
        return new MasterFragment();
    }

    @Override
    protected Class<MasterView> getPresenterClass() {
        return MasterView.class;
    }

    public void deleteAddressInfo(AddressInfo info) {
        addressList.remove(info);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBindVu() {
        addressType = getActivity().getIntent().getIntExtra("addressType", 0);
        adapter = new AddressAdapter(this);
        adapter.setAddresses(addressList);
        adapter.setEditListener(editListener);
        adapter.setDeleteListener(deleteListener);
        adapter.setSetDefaultListener(defaultListener);
        presenter.setAdapter(adapter);
        presenter.setListener(editListener);
        new Thread() {
            @Override
            public void run() {
                super.run();
                loadAddressList();
            }
        }.start();
    }

    @Override
    public void onSlide(View view, int status) {
        if (swipeView != null && swipeView != view) {
            swipeView.close();
        }
        if (status == 2) {
            swipeView = (SlideLayout) view;
        }
    }

    public void setAddressInfo(AddressInfo info) {
        if (info.getIsDefault() == 1) {
            for (int i = 0; i < addressList.size(); i++) {
                addressList.get(i).setIsDefault(0);
            }
        }
        if (modifyIndex < 0) {
            addressList.add(info);
        } else {
            addressList.set(modifyIndex, info);
        }
        adapter.notifyDataSetChanged();
    }

    public void setAddressList(List<AddressInfo> addressList) {
        this.addressList = addressList;
        adapter.setAddresses(this.addressList);
        adapter.notifyDataSetChanged();
    }
}
