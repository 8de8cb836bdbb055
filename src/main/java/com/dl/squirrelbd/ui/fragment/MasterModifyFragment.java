package com.dl.squirrelbd.ui.fragment;

import android.text.TextUtils;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.AddressInfo;
import com.dl.squirrelbd.bean.AddressResultInfo;
import com.dl.squirrelbd.netservice.AddressService;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.dialog.CityPickerDialog;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.MasterModifyView;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.ToastUtils;

public class MasterModifyFragment extends BasePresenterFragment<MasterModifyView> {

    private final static String TAG = MasterModifyFragment.class.getName();

    private AddressInfo address;

    public static MasterModifyFragment newInstance() {
        return new MasterModifyFragment();
    }

    @Override
    protected Class<MasterModifyView> getPresenterClass() {
        return MasterModifyView.class;
    }

    private Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void accept(Integer viewId) {
            switch (viewId) {
                case R.id.city_layout:
                    CityPickerDialog cityPickerDialog = new CityPickerDialog(getActivity(), address);
                    cityPickerDialog.setCallback(this);
                    cityPickerDialog.show();
                    break;
                case R.id.save_button:
                    if (TextUtils.isEmpty(presenter.getCity())) {
                        ToastUtils.showLongToast(getString(R.string.master_city_no_null));
                    } else if (TextUtils.isEmpty(presenter.getAddress())) {
                        ToastUtils.showLongToast(getString(R.string.master_detail_address_no_null));
                    } else if (TextUtils.isEmpty(presenter.getName().trim())) {
                        ToastUtils.showLongToast(getString(R.string.master_name_no_null));
                    } else if (!CommonUtils.isValidName(presenter.getName().trim())) {
                        ToastUtils.showLongToast(getString(R.string.master_name_error));
                    } else if (TextUtils.isEmpty(presenter.getPhone())) {
                        ToastUtils.showLongToast(getString(R.string.master_mobile_no_null));
                    } else if (TextUtils.isEmpty(presenter.getPostcode())) {
                        ToastUtils.showLongToast(getString(R.string.master_postcode_no_null));
                    } else {
                        address.setDetailAddress(presenter.getAddress());
                        address.setName(presenter.getName().trim());
                        address.setMobileNumber(presenter.getPhone());
                        address.setPostCode(presenter.getPostcode());
                        address.setIsDefault(presenter.isDefault() ? 1 : 0);
                        ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), TAG);
                        String cvsId = UserSession.getInstance().getDisplayCvsId();
                        if (address.getAddressID() == 0) {
                            AddressService.getInstance().addAddress(cvsId, address, saveListener);
                        } else {
                            AddressService.getInstance().updateAddress(cvsId, address, saveListener);
                        }
                    }
                    break;
                case R.id.citypicker_ok_button:
                    setCityText();
                    break;
            }
        }

    };

    BaseNetService.NetServiceListener<AddressResultInfo> saveListener = new BaseNetService.NetServiceListener<AddressResultInfo>() {


        public void handleSaveSuccess(AddressResultInfo addressResultInfo) {
            ProgressFragment.getInstance().dismiss();
            ToastUtils.showShortToast(getResources().getString(R.string.me_receipt_text_message));
            OrderPayloads.Payload payload =
                    new OrderPayloads.Payload("Master");
            if (address.getAddressID() == 0) {
                address.setAddressID(addressResultInfo.getAddressId());
            }
            payload.setData(address);
            eventBus.post(payload);
        }

        @Override
        public void successListener(AddressResultInfo addressResultInfo) {
            handleSaveSuccess(addressResultInfo);
        }

        @Override
        public void errorListener(RespError error) {
            ProgressFragment.getInstance().dismiss();
            ToastUtils.showLongToast(error.getMessage());
        }
    };


    public void setAddressInfo(AddressInfo addressInfo) {
        this.address = new AddressInfo(addressInfo);
    }

    @Override
    public void onBindVu() {
        presenter.setListener(clickListener);
        setCityText();
        presenter.setAddress(address.getDetailAddress());
        presenter.setName(address.getName());
        presenter.setPhone(address.getMobileNumber());
        presenter.setPostcode(address.getPostCode());
        presenter.setDefaultChecked(address.getIsDefault() == 1);
    }

    public void setCityText() {
        presenter.setCity(new StringBuilder(String.valueOf(address.getProvinceName())).
                append(address.getCityName()).append(address.getTownName()).toString());
    }
}
