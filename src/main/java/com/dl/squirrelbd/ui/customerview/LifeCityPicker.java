package com.dl.squirrelbd.ui.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dl.squirrelbd.bean.Province;
import com.dl.squirrelbd.bean.RechargeCity;
import com.dl.squirrelbd.bean.RechargeProvince;
import com.dl.squirrelbd.util.ProvinceDataManager;
import com.dl.squirrelbd.util.RechargeAreaManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活缴费的省市选择器：两列滚轮，数据来自RechargeAreaManager的缴费地区
 */
public class LifeCityPicker extends LinearLayout {

    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private List<RechargeProvince> provinces = new ArrayList<RechargeProvince>();
    private String[] provinceNames = new String[0];
    private List<RechargeCity> cities = new ArrayList<RechargeCity>();

    public LifeCityPicker(Context context) {
        this(context, null);
    }

    public LifeCityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        provincePicker = InstitutionsPicker.newWheel(context);
        cityPicker = InstitutionsPicker.newWheel(context);
        addView(provincePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(cityPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(newVal);
            }
        });
        showProvinces();
    }

    private void showProvinces() {
        List<RechargeProvince> all = RechargeAreaManager.getInstance().getRechargeProvinces();
        provinces = all == null ? new ArrayList<RechargeProvince>() : all;
        provinceNames = new String[provinces.size()];
        for (int i = 0; i < provinces.size(); i++) {
            provinceNames[i] = findProvinceName(provinces.get(i).getCode());
        }
        InstitutionsPicker.setWheelItems(provincePicker, provinceNames);
        showCities(0);
    }

    /**
     * The recharge areas carry only province codes; the name comes from the region data, or the
     * code is shown when that has no such province.
     */
    private static String findProvinceName(String code) {
        List<Province> regions = ProvinceDataManager.getInstance().getProvinces();
        if (regions != null) {
            for (Province province : regions) {
                if (province.getCode() != null && province.getCode().equals(code)) {
                    return province.getName();
                }
            }
        }
        return code;
    }

    private void showCities(int provinceIndex) {
        cities = new ArrayList<RechargeCity>();
        if (provinceIndex < provinces.size() && provinces.get(provinceIndex).getCities() != null) {
            cities = provinces.get(provinceIndex).getCities();
        }
        String[] names = new String[cities.size()];
        for (int i = 0; i < cities.size(); i++) {
            names[i] = cities.get(i).getName();
        }
        InstitutionsPicker.setWheelItems(cityPicker, names);
    }

    /**
     * Returns the selected RechargeCity, or null when there is none.
     */
    public Object getSelectItem() {
        int index = cityPicker.getValue();
        return index < cities.size() ? cities.get(index) : null;
    }

    /**
     * Province and city names of the selection, e.g. "广东省 深圳市".
     */
    public String getCityString() {
        int index = provincePicker.getValue();
        String provinceName = index < provinceNames.length ? provinceNames[index] : "";
        RechargeCity city = (RechargeCity) getSelectItem();
        return city == null ? provinceName : provinceName + " " + city.getName();
    }

    /**
     * Code of the selected province, or null when there is none.
     */
    public String getProvinceId() {
        int index = provincePicker.getValue();
        return index < provinces.size() ? provinces.get(index).getCode() : null;
    }
}
