/*
 * Holds the province, city and district tree behind a single shared instance and answers code
 * lookups over it. The constructor loads the tree cached in JsonPreferences under
 * "province_result_info". refreshProvinces asks ProvinceService for data using the stored
 * timestamp, and the reply replaces and re-caches the tree when that timestamp changed. Lookups
 * report hits through the static callbacks' success and start a refresh on a miss. Each fetch ends
 * by calling fail on every registered callback and listener, or retry and onProvincesUpdated.
 */
package com.dl.squirrelbd.util;

import android.content.Context;

import com.dl.squirrelbd.bean.City;
import com.dl.squirrelbd.bean.Counties;
import com.dl.squirrelbd.bean.District;
import com.dl.squirrelbd.bean.Province;
import com.dl.squirrelbd.bean.ProvinceResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.ProvinceService;
import com.dl.squirrelbd.network.RespError;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

public class ProvinceDataManager {

	private static final String tag = ProvinceDataManager.class.getSimpleName();

	private static ProvinceDataManager instance = null;
    /**
     * Static, so one callback of each kind serves every user, and each set call replaces the
     * previous one.
     */
    private static CityCallback cityCallback;
    private static RegionCallback regionCallback;
    private static ObjectMapper mapper = new ObjectMapper();
    static {
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

	private List<Province> provinces = null;

    private ProvinceLoadListener provinceListener;

    private ProvinceDataManager(){
        if(provinces == null){
            JsonPreferences preferences = JsonPreferences.getInstance("squirrel_cvs", Context.MODE_PRIVATE);
            // With no cached data provinces stays null until a fetch succeeds.
            ProvinceResultInfo info = preferences.getObject("province_result_info", ProvinceResultInfo.class);
            if(info != null && info.getAreas() != null){
                provinces = info.getAreas();
            }
        }
    }

	public synchronized static ProvinceDataManager getInstance() {
		if(instance == null){
			instance = new ProvinceDataManager();
		}
		return instance;
	}

    private void fetchProvinces(final long timestamp){
        ProvinceService.getInstance().getProvince(timestamp, new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object result) {
                handleProvinceResult((ProvinceResultInfo)result);
            }

            @Override
            public void errorListener(RespError err) {
                // On error a toast shows the server message, then every registered callback and
                // the listener is told of the failure.
                ToastUtils.showLongToast(err.getMessage());

                if (cityCallback != null) {
                    cityCallback.fail();
                }
                if (regionCallback != null) {
                    regionCallback.fail();
                }
                if(provinceListener != null){
                    provinceListener.onProvincesFailed();
                }
            }

            private void handleProvinceResult(ProvinceResultInfo resultInfo) {
                // A changed timestamp means new data; e.g. a stored 0 (nothing cached) against any
                // other value replaces the tree and saves both the timestamp and the result. An
                // equal timestamp keeps the tree in memory or, if there is none, reloads it from
                // the cache.
                if(timestamp != resultInfo.getUpdateTimestamp()){
                    provinces = resultInfo.getAreas();
                    JsonPreferences preferences = JsonPreferences.getInstance("squirrel_cvs", Context.MODE_PRIVATE);
                    preferences.putObject("province_updateTimestamp", resultInfo.getUpdateTimestamp());
                    preferences.putObject("province_result_info", resultInfo);
                    // One commit writes both staged values together.
                    preferences.commit();
                }else{
                    if(provinces == null){
                        JsonPreferences preferences = JsonPreferences.getInstance("squirrel_cvs", Context.MODE_PRIVATE);
                        ProvinceResultInfo info = preferences.getObject("province_result_info", ProvinceResultInfo.class);
                        provinces = info.getAreas();
                    }
                }
                // Retry is called whether or not the data changed.
                if(cityCallback != null){
                    cityCallback.retry();
                }
                if(regionCallback != null){
                    regionCallback.retry();
                }
                if(provinceListener != null){
                    provinceListener.onProvincesUpdated();
                }
            }
        });
    }

	public static void setCityCallback(CityCallback callback) {
        cityCallback = callback;
    }

    public static void setRegionCallback(RegionCallback callback) {
        regionCallback = callback;
    }

	/**
	 * Scans for the province by code, then its cities by code, and builds a new City holding only
	 * code and name. A hit goes to cityCallback.success, which must be set, and returns the City;
	 * a miss or a missing tree returns null and calls refreshProvinces.
	 */
	public City findCity(String provCode, String siteCode) {
        Boolean flag = false;
        City city = null;
        if (provinces != null) {
            for (Province province : provinces) {
                if (province.getCode().equals(provCode)) {
                    for (Counties counties : province.getCities()) {
                        if (counties.getCode().equals(siteCode)) {
                            city = new City();
                            city.setCode(counties.getCode());
                            city.setName(counties.getName());
                            flag = true;
                            break;
                        }
                    }
                }
                // Stops the province scan after the first matching city.
                if (flag) {
                    break;
                }
            }
        }
        if (flag && city != null) {
            cityCallback.success(city);
        } else {
            refreshProvinces();
        }
        return city;
    }

    /**
     * Concatenates province, city and district names with no separator; e.g. names P, C, D give
     * "PCD", and an unknown district gives "PC". Success needs a matching city: with only the
     * province matched, a refresh runs and the province name alone is returned, and with no match
     * at all the result is empty.
     */
    public String getRegionName(String provCode, String coutCode, String areaCode) {
        Boolean flag = false;
        String name = "";
        if (provinces != null) {
            for (Province province : provinces) {
                if (province.getCode().equals(provCode)) {
                    name = province.getName();
                    for (Counties counties : province.getCities()) {
                        if (counties.getCode().equals(coutCode)) {
                            flag = true;
                            name = name + counties.getName();
                            // Every district whose code matches is appended; the loops do not stop
                            // at the first match.
                            for (District district : counties.getDistricts()) {
                                if (district.getCode().equals(areaCode)) {
                                    name = name + district.getName();
                                }
                            }
                        }
                    }
                }
            }
        }
        if (flag) {
            regionCallback.success(name);
        } else {
            refreshProvinces();
        }
        return name;
    }
	
	/**
	 * Returns the cities of the province whose code equals the argument, or null if none does; the
	 * tree must be loaded, as provinces is used without a null check.
	 */
	public List<Counties> getCounties(String sCount){
    	List<Counties> counties = null;
        for(int i = 0; i < provinces.size(); i++){
        	if(provinces.get(i).getCode().equals(sCount)){
        		counties = provinces.get(i).getCities();
        		break;
        	}
        }
		return counties;
    }

    public void setProvinceListener(ProvinceLoadListener listener){
        this.provinceListener = listener;
    }

    /**
     * Null when either the province or the city code is not found.
     */
    public List<District> getDistricts(String provinceCode, String cityCode) {
        List<District> district = null;
        List<Counties> counties = getCounties(provinceCode);
        if (counties != null) {
            for (int i = 0; i < counties.size(); i++) {
                if (counties.get(i).getCode().equals(cityCode)) {
                    district = counties.get(i).getDistricts();
                    break;
                }
            }
        }
        return district;
    }

    public void refreshProvinces() {
        JsonPreferences preferences = null;
        // A fetch starts only while no ProvinceLoadListener is set, so with one set the misses in
        // findCity and getRegionName start no fetch. A missing stored timestamp is sent as 0.
        if(provinceListener == null) {
            preferences = JsonPreferences.getInstance("squirrel_cvs", Context.MODE_PRIVATE);
            Long timestamp = preferences.getObject("province_updateTimestamp", Long.class);
            if (timestamp == null) {
                timestamp = 0L;
            }
            fetchProvinces(timestamp);
        }
    }

    /**
     * The live list, null until cached or fetched data is loaded.
     */
    public List<Province> getProvinces(){
        return provinces;
    }

    public static interface CityCallback{
        public void success(City city);

        public void fail();

        public void retry();
    }

    public static interface RegionCallback{
        public void success(String region);

        public void fail();

        public void retry();
    }

    public static interface ProvinceLoadListener{
        public void onProvincesUpdated();
        public void onProvincesFailed();
    }

}
