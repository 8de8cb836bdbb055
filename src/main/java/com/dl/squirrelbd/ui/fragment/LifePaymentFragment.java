package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.LifeCallBack;
import com.dl.squirrelbd.bean.LifeRecharge;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.NameAndCodeItem;
import com.dl.squirrelbd.bean.RechargeCity;
import com.dl.squirrelbd.ui.OtherPaymentActivity;
import com.dl.squirrelbd.ui.dialog.InstitutionsDialog;
import com.dl.squirrelbd.ui.dialog.LifeCityDialog;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.LifePaymentView;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.List;

public class LifePaymentFragment extends BasePresenterFragment<LifePaymentView> {

    private int rechargeType = -1;
    private String provinceId;
    private InstitutionsDialog unitDialog;
    private List<NameAndCodeItem> units;
    private RechargeCity city;
    private NameAndCodeItem unit;

    private void loadUnits(int viewId) {
        if (city == null) {
            ToastUtils.showLongToast(getString(R.string.choose_province_city));
            presenter.checkType(0);
        } else {
            presenter.setInstitutions(null);
            unit = null;
            switch (viewId) {
                case R.id.water_radio:
                    rechargeType = 1;
                    units = city.getWaterUnit();
                    if (units == null || units.isEmpty()) {
                        ToastUtils.showLongToast(getString(R.string.life_null_institutions));
                        return;
                    }
                    break;
                case R.id.electricity_radio:
                    rechargeType = 2;
                    units = city.getElectricityUnit();
                    if (units == null || units.isEmpty()) {
                        ToastUtils.showLongToast(getString(R.string.life_null_institutions));
                        return;
                    }
                    break;
                case R.id.gas_radio:
                    rechargeType = 3;
                    units = city.getCoalUnit();
                    if (units == null || units.isEmpty()) {
                        ToastUtils.showLongToast(getString(R.string.life_null_institutions));
                        return;
                    }
                    break;
            }
            unitDialog = new InstitutionsDialog(getActivity(), units);
            unitDialog.setTitle(R.string.institutions);
        }
    }

    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void accept(Integer viewId) {
            handleClick(viewId);
        }
    };

    private void handleClick(Integer viewId) {
        if (viewId == R.id.life_province_city_layout) {
            LifeCityDialog cityDialog = new LifeCityDialog(getActivity());
            cityDialog.setCallback(cityListener);
            cityDialog.show();
        } else if (viewId == R.id.life_institutions_layout) {
            if (units == null || units.isEmpty() || unitDialog == null) {
                ToastUtils.showLongToast(getString(R.string.choose_recharge_type));
            } else {
                unitDialog.setCallback(unitListener);
                unitDialog.show();
            }
        } else if (viewId == R.id.immediate_recharge_button) {
            if (city == null) {
                ToastUtils.showLongToast(getString(R.string.choose_province_city));
            } else if (unit == null) {
                ToastUtils.showLongToast(getString(R.string.choose_institutions));
            } else if (rechargeType == -1) {
                ToastUtils.showLongToast(getString(R.string.choose_recharge_type));
            } else if (TextUtils.isEmpty(presenter.getCardNumber())) {
                ToastUtils.showLongToast(getString(R.string.input_recharge_number));
            } else if (TextUtils.isEmpty(presenter.getAmount())) {
                ToastUtils.showLongToast(getString(R.string.input_recharge_amount));
            } else {
                float rechargeAmount = 0;
                try {
                    rechargeAmount = Float.valueOf(presenter.getAmount());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ToastUtils.showLongToast(getString(R.string.input_recharge_amount_error));
                    return;
                }
                if (rechargeAmount <= 0) {
                    ToastUtils.showLongToast(getString(R.string.input_recharge_amount_error));
                } else {
                    LifeRecharge param = new LifeRecharge();
                    param.setCityId(city.getCode());
                    param.setProvinceId(provinceId);
                    param.setRechargeAccount(presenter.getCardNumber());
                    param.setRechargeAmount(rechargeAmount);
                    param.setType(rechargeType);
                    param.setUnitId(unit.getCode());
                    Intent intent = new Intent(getActivity(), OtherPaymentActivity.class);
                    intent.putExtra("payParam", param);
                    intent.putExtra("payKey", OtherPaymentActivity.ShowLayout.LIFEPAYMENT);
                    startActivity(intent);
                }
            }
        } else if (viewId == R.id.charges_main_layout) {
            CommonUtils.hideKeyboard(presenter.getView());
        } else {
            loadUnits(viewId);
        }
    }

    Callback<LifeCallBack> cityListener = new Callback<LifeCallBack>() {
        @Override
        public void accept(LifeCallBack callBack) {
            if (callBack != null) {
                presenter.setProvinceCity(callBack.getCityName());
                city = (RechargeCity) callBack.getContent();
                provinceId = callBack.getProvinceId();
                presenter.checkType(0);
                rechargeType = -1;
                presenter.setInstitutions(null);
                unit = null;
                if (units != null) {
                    units.clear();
                }
            }

        }
    };

    Callback<ListenerCallBackBean> unitListener = new Callback<ListenerCallBackBean>() {
        @Override
        public void accept(ListenerCallBackBean listenerCallBackBean) {
            if (listenerCallBackBean != null) {
                unit = (NameAndCodeItem) listenerCallBackBean.getContent();
                presenter.setInstitutions(unit.getName());
            }
        }
    };

    public static LifePaymentFragment newInstance() {
        return new LifePaymentFragment();
    }

    @Override
    protected Class<LifePaymentView> getPresenterClass() {
        return LifePaymentView.class;
    }

    @Override
    protected void onBindVu() {
        presenter.setListener(clickListener);
    }

}
