package com.dl.squirrelbd.ui.customerview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dl.squirrelbd.bean.AddressInfo;
import com.dl.squirrelbd.bean.Counties;
import com.dl.squirrelbd.bean.District;
import com.dl.squirrelbd.bean.Province;
import com.dl.squirrelbd.ui.dialog.CityPickerDialog;
import com.dl.squirrelbd.util.ProvinceDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择器：三列联动滚轮，数据来自ProvinceDataManager的地区数据
 */
public class CityPicker extends LinearLayout {

    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker districtPicker;
    private List<Province> provinces = new ArrayList<Province>();
    private List<Counties> cities = new ArrayList<Counties>();
    private List<District> districts = new ArrayList<District>();
    private CityPickerDialog dialog;

    public CityPicker(Context context) {
        this(context, null);
    }

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        provincePicker = InstitutionsPicker.newWheel(context);
        cityPicker = InstitutionsPicker.newWheel(context);
        districtPicker = InstitutionsPicker.newWheel(context);
        addView(provincePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(cityPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(districtPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(newVal);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showDistricts(newVal);
            }
        });
        showProvinces();
    }

    /**
     * The dialog is shown by the picker itself once region data that was missing has arrived.
     */
    public void setDialog(CityPickerDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * True when region data is there to pick from. Otherwise a load starts, and the dialog set
     * by setDialog is shown when it succeeds.
     */
    public boolean getCityShow() {
        if (provinces.isEmpty()) {
            showProvinces();
        }
        if (!provinces.isEmpty()) {
            return true;
        }
        final ProvinceDataManager manager = ProvinceDataManager.getInstance();
        // The manager only fetches while no listener is set, so the listener comes second.
        manager.refreshProvinces();
        manager.setProvinceListener(new ProvinceDataManager.ProvinceLoadListener() {
            @Override
            public void onProvincesUpdated() {
                manager.setProvinceListener(null);
                showProvinces();
                if (dialog != null && !provinces.isEmpty() && isActivityAlive(dialog.getContext())) {
                    dialog.show();
                }
            }

            @Override
            public void onProvincesFailed() {
                manager.setProvinceListener(null);
            }
        });
        return false;
    }

    private static boolean isActivityAlive(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return !((Activity) context).isFinishing();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return true;
    }

    /**
     * Writes the selected province, city and district (codes and names) into address. A level
     * with nothing selected is written as empty strings.
     */
    public void setProvinceCode(AddressInfo address) {
        Province province = selected(provinces, provincePicker);
        Counties city = selected(cities, cityPicker);
        District district = selected(districts, districtPicker);
        address.setProvinceCode(province == null ? "" : province.getCode());
        address.setProvinceName(province == null ? "" : province.getName());
        address.setCityCode(city == null ? "" : city.getCode());
        address.setCityName(city == null ? "" : city.getName());
        address.setTownCode(district == null ? "" : district.getCode());
        address.setTownName(district == null ? "" : district.getName());
    }

    private static <T> T selected(List<T> items, NumberPicker picker) {
        int index = picker.getValue();
        return index < items.size() ? items.get(index) : null;
    }

    private void showProvinces() {
        List<Province> all = ProvinceDataManager.getInstance().getProvinces();
        provinces = all == null ? new ArrayList<Province>() : all;
        String[] names = new String[provinces.size()];
        for (int i = 0; i < provinces.size(); i++) {
            names[i] = provinces.get(i).getName();
        }
        InstitutionsPicker.setWheelItems(provincePicker, names);
        showCities(0);
    }

    private void showCities(int provinceIndex) {
        cities = new ArrayList<Counties>();
        if (provinceIndex < provinces.size() && provinces.get(provinceIndex).getCities() != null) {
            cities = provinces.get(provinceIndex).getCities();
        }
        String[] names = new String[cities.size()];
        for (int i = 0; i < cities.size(); i++) {
            names[i] = cities.get(i).getName();
        }
        InstitutionsPicker.setWheelItems(cityPicker, names);
        showDistricts(0);
    }

    private void showDistricts(int cityIndex) {
        districts = new ArrayList<District>();
        if (cityIndex < cities.size() && cities.get(cityIndex).getDistricts() != null) {
            districts = cities.get(cityIndex).getDistricts();
        }
        String[] names = new String[districts.size()];
        for (int i = 0; i < districts.size(); i++) {
            names[i] = districts.get(i).getName();
        }
        InstitutionsPicker.setWheelItems(districtPicker, names);
    }
}
