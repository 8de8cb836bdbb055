/*
 * Confirms a poster order. On bind it reads the poster id and the maximum count from the
 * arguments, shows a placeholder name line, and fetches the user's addresses to preselect the
 * default one. Presenter actions either open the address picker, submit the order, or clamp a
 * typed count to the maximum. submitOrder validates the address and count before calling
 * ProsterService.createPosterOrder, and a success posts a PosterApplyEvent on eventBus.
 * selectedAddress changes only through setAddressValue, which both the default-address lookup and
 * setResultAddressValue call.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.bean.AddressInfo;
import com.dl.squirrelbd.bean.AddressResultInfo;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.netservice.AddressService;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.ProsterService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.MasterActivity;
import com.dl.squirrelbd.ui.event.EventMessages;
import com.dl.squirrelbd.ui.presenter.FirmProsterOrderPresenter;
import com.dl.squirrelbd.ui.presenter.ActionListener;
import com.dl.squirrelbd.util.ToastUtils;

public class FirmProsterOrderFragment extends BasePresenterFragment<FirmProsterOrderPresenter> {

    /**
     * Read from UserSession on bind and on every resume, and sent as the token of the address list
     * request.
     */
    private String userToken;
    /**
     * Stays null until an address is applied; submitOrder refuses to send while it is null.
     */
    private AddressInfo selectedAddress;

    /**
     * Receives view ids and also plain count values from the presenter; onClickEvent tells them
     * apart by testing the two known ids first.
     */
    ActionListener<Integer> listener = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer viewID) {
            FirmProsterOrderFragment.this.onClickEvent(viewID);
        }
    };
    /**
     * Upper limit read from the arguments; 0 means no limit, because both the clamp and the submit
     * check are skipped when it is 0.
     */
    private int maxPosterCount = -1;


    /**
     * Stays -1 until onBindVu reads "key_id".
     */
    private int posterId = -1;


    private void onClickEvent(Integer viewID) {

        if (viewID == R.id.firm_order_adreess_layout) {
            Intent intent = new Intent(getActivity(), MasterActivity.class);
            intent.putExtra("addressType", 1);
            // Because the activity starts it, the result for request code 100 is delivered to the
            // hosting activity, not to this fragment.
            getActivity().startActivityForResult(intent, 100);
        } else if (viewID == R.id.firm_order_pay_button) {
            submitOrder();
        } else if (maxPosterCount != 0) {
            if (viewID > maxPosterCount) {
                presenter.setPosterCount(maxPosterCount);
            }
        }
    }

    private void loadDefaultAddress() {   // 加载地址列表中默认地址
        AddressService.getInstance().getAddressList(userToken, new BaseNetService.NetServiceListener<AddressResultInfo>() {

            @Override
            public void successListener(AddressResultInfo data) {
                handleAddressList(data);
            }

            // Failures are ignored, which leaves the placeholder line and no selected address.
            @Override
            public void errorListener(RespError error) {
            }
        });
    }

    private void handleAddressList(AddressResultInfo data) {
        // The first entry with isDefault equal to 1 is applied. If no entry is the default,
        // nothing is selected and the user must pick an address.
        for (AddressInfo info : data.getAddressList()) {
            if (info.getIsDefault() == 1) {
                setAddressValue(info);
                break;
            }
        }
    }

    private void submitOrder() {
        // Checks run in this order: an address is present, the count is at least 1, and the count
        // is not above a nonzero maximum. The request is sent only when all three pass.
        if (selectedAddress == null) {
            ToastUtils.showShortToast(getString(R.string.input_address));
        } else if (presenter.getPosterCount() <= 0) {
            ToastUtils.showShortToast("海报数量不能小于一张");
        } else if (maxPosterCount !=0 && presenter.getPosterCount() > maxPosterCount){
            ToastUtils.showShortToast("领取海报数量不能大于"+ maxPosterCount + "张");
        }else {
            ProgressFragment.getInstance().show(getFragmentManager(),null);
            ProsterService.getInstance().createPosterOrder(posterId, selectedAddress.getAddressID(), presenter.getPosterCount(), new BaseNetService.NetServiceListener<BaseRespObj>() {
                @Override
                public void successListener(BaseRespObj data) {
                    handleOrderResult(data);
                }

                @Override
                public void errorListener(RespError error) {
                    ProgressFragment.getInstance().dismiss();
                    ToastUtils.showShortToast(error.getMessage());
                }
            });
        }
    }

    private void handleOrderResult(BaseRespObj data) {
        ProgressFragment.getInstance().dismiss();
        EventMessages.PosterApplyEvent posterApplyEvent = new EventMessages.PosterApplyEvent("ApplySuccess");
        // The event carries the maximum count from the arguments, not the number that was ordered.
        posterApplyEvent.setCount(maxPosterCount);
        eventBus.post(posterApplyEvent);
    }

    public static FirmProsterOrderFragment newInstance() {
        FirmProsterOrderFragment f = new FirmProsterOrderFragment();
        return f;
    }

    @Override
    protected Class<FirmProsterOrderPresenter> getPresenterClass() {
        return FirmProsterOrderPresenter.class;
    }


    @Override
    protected void afterResume() {
        // Refreshes userToken each time the fragment resumes.
        this.userToken = UserSession.getInstance().getDisplayCvsId();
    }


    @Override
    public void onBindVu() {
        Bundle bundle = getArguments();
        posterId = bundle.getInt("key_id");
        // Bundle.getInt yields 0 when "key_object" is absent, and 0 disables the limit.
        maxPosterCount = bundle.getInt("key_object");
        presenter.setMaxPosterCount(maxPosterCount);

        this.userToken = UserSession.getInstance().getDisplayCvsId();
        presenter.setListener(listener);
        // A placeholder prompt fills the name line until a default or chosen address replaces it.
        presenter.setNameAndPhone(getResources().getString(R.string.convenient_store_add_address));
        loadDefaultAddress();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    public void setAddressValue(AddressInfo info) {
        selectedAddress = info;
        // One buffer builds both lines. It is emptied after the name line so that the address text
        // starts fresh; for example, a name and a mobile number become "name  number".
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(selectedAddress.getName()).append("  ")
                .append(selectedAddress.getMobileNumber());
        presenter.setNameAndPhone(sBuffer.toString());
        sBuffer.delete(0, sBuffer.length());

        // The address line joins province, city, town, detail, the post-code label and the code,
        // with two spaces between fields.
        sBuffer.append(selectedAddress.getProvinceName())
                .append("  ").append(selectedAddress.getCityName())
                .append("  ").append(selectedAddress.getTownName())
                .append("  ").append(selectedAddress.getDetailAddress())
                .append("  ").append(getString(R.string.post_code))
                .append(selectedAddress.getPostCode());
        presenter.setFullAddress(sBuffer.toString());
    }

    /**
     * Entry point for an address chosen on another screen; it takes the same path as the default
     * address.
     */
    public void setResultAddressValue(AddressInfo info) {
        setAddressValue(info);
    }

}
