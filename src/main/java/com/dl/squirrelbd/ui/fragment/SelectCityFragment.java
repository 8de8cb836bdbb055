/*
 * Lets the user pick a city from the supported-city list, with the device's located city offered
 * at the top. onBindVu starts location updates through the application and asks the configuration
 * service for the city list, passing the last stored update timestamp (0 when none is stored). The
 * received list is copied with pinyin sort letters and sorted, the cities flagged as chosen are
 * picked out, both lists go to the adapter, and the result and its timestamp are saved in the
 * "squirrel_cvs" preferences. The location result and the city list can arrive in either order, so
 * each path copies the matching list city's code onto the located city. Tapping a city stores it
 * in the user session and closes the activity, first opening MainActivity when
 * CommonUtils.isGuideShown() returns false.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.dl.squirrelbd.app.SquirrelBDApp;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.bean.City;
import com.dl.squirrelbd.bean.CityResultInfo;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.netservice.BaseConfigureService;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.adapter.CityAdapter;
import com.dl.squirrelbd.ui.views.CitySelectView;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.util.PinyinUtils;
import com.dl.squirrelbd.util.CitySortComparator;
import com.dl.squirrelbd.util.JsonPreferences;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectCityFragment extends BasePresenterFragment<CitySelectView> implements SquirrelBDApp.LocationCallback{
	
	private static final String TAG = SelectCityFragment.class.getName();
	private CityAdapter cityAdapter;
	/**
	 * Cities whose isChoose is 1; rebuilt from each received list, and its size offsets side-bar
	 * scroll positions.
	 */
	private List<City> selectedCities = new ArrayList<City>();
	private List<City> allCities = new ArrayList<City>();
	private CitySortComparator cityComparator;
	/**
	 * Null until the first location callback; its code is replaced by the code of the list city
	 * with the same name when one exists.
	 */
	private City locatedCity = null;
	private SquirrelBDApp app;
	
	/**
	 * Builds fresh City objects, so sorting and sort letters never touch the caller's list; a null
	 * input gives an empty list. The sort letter is the first character of the name's pinyin key
	 * when it is an uppercase A–Z letter, else "#", so a key starting with "B" files under "B" and
	 * one starting with a digit under "#".
	 */
	private List<City> copyWithSortLetters(List<City> cities) {
		List<City> cityCopy = new ArrayList<City>();
		if(cities != null) {
			City cityCopyElement;
			for (int i = 0; i < cities.size(); i++) {
				cityCopyElement = new City();
				cityCopyElement.setName(cities.get(i).getName());
				cityCopyElement.setCode(cities.get(i).getCode());
				cityCopyElement.setIsChoose(cities.get(i).getIsChoose());
				String firStr = PinyinUtils.getPinyinKey(cities.get(i).getName()).substring(0, 1);
				if (firStr.matches("[A-Z]")) {
					cityCopyElement.setSortLetters(firStr);
				} else {
					cityCopyElement.setSortLetters("#");
				}
				cityCopy.add(cityCopyElement);
			}
		}
		return cityCopy;
	}
	
	private void loadSupportCities(long updateTimestamp) {
		BaseConfigureService.getInstance().getSupportCities(
				updateTimestamp, new BaseNetService.NetServiceListener() {

					@Override
					public void successListener(Object object) {
						CityResultInfo cityResultInfo = (CityResultInfo) object;
						onCitiesReceived(cityResultInfo);
					}

					@Override
					public void errorListener(RespError error) {
						ProgressFragment.getInstance().dismiss();
						ToastUtils.showLongToast(error.getMessage());
					}

					private void onCitiesReceived(CityResultInfo cityResultInfo) {
						ProgressFragment.getInstance().dismiss();

						// Sort letters are set by the copy before sorting, so the comparator sees
						// them; selectedCities then holds the same objects as allCities.
						allCities = copyWithSortLetters(cityResultInfo.getCityList());
						Collections.sort(allCities, cityComparator);
						selectedCities.clear();
						for (City city : allCities) {
							if(city.getIsChoose() == 1) {
								selectedCities.add(city);
							}
							
							// Covers a location that arrived before the list: the located city
							// takes the code the service uses for that name.
							if(locatedCity != null && city.getName().equals(locatedCity.getName())) {
								locatedCity.setCode(city.getCode());
							}
						}
						cityAdapter.setCityLists(selectedCities, allCities);
						// The stored timestamp is read back in onBindVu and passed to the next
						// request.
						JsonPreferences prefs = JsonPreferences.getInstance(
								"squirrel_cvs", Context.MODE_PRIVATE);
						prefs.putObject("city_updateTimestamp",
								cityResultInfo.getUpdateTimestamp());
						prefs.putObject("city_result_info",
								cityResultInfo);
						prefs.commit();
					}
				});
	}
	
	public static SelectCityFragment newInstance() {
		return new SelectCityFragment();
	}
	
	@Override
	protected Class<CitySelectView> getPresenterClass() {
		return CitySelectView.class;
	}
	
	@Override
	protected void onStopped() {
		// Stops the location client started in onBindVu.
		app.locationClient.stop();
	}
	
	@Override
	protected void onBindVu() {
		app = (SquirrelBDApp) getActivity().getApplication();
		app.setLocationCallback(this);
		app.startLocation();
		cityComparator = new CitySortComparator();
		// The adapter starts from a copy of whatever allCities holds at this point, which is empty
		// until a list has been received.
		cityAdapter = new CityAdapter(this.copyWithSortLetters(allCities));
		if(locatedCity != null)
			cityAdapter.setCurrentCity(locatedCity);
		presenter.setAdapter(cityAdapter);
		presenter.setCallback(itemListener);
		
		// Dismissed by both the success and the error callbacks of loadSupportCities.
		ProgressFragment.getInstance().show(getFragmentManager(), TAG);
		JsonPreferences sp = JsonPreferences.getInstance("squirrel_cvs", Context.MODE_PRIVATE);
        Long updateTimestamp = sp.getObject("city_updateTimestamp", Long.class);
        if(updateTimestamp == null) {
            updateTimestamp = Long.valueOf(0);
        }
		loadSupportCities(updateTimestamp);
	}
	
	Callback<ListenerCallBackBean> itemListener = new Callback<ListenerCallBackBean>() {
		
		@Override
		public void accept(ListenerCallBackBean t) {
			if(null!=t) {
				if("side_bar".equals(t.getKey())) {
    				String letter = (String)t.getContent();
    				char cha = letter.charAt(0);
    		        int position = cityAdapter.getPositionForSection(cha);
    		        // skip the located-city row and the selected cities listed above the alphabetical list
    		        int headerRow = 0;
    		        if(locatedCity != null)
    		        	headerRow = 1;
    		        // topHeight + 1 equals selectedCities.size(), so the target is section
    		        // position + header row + selected count. For example, with a located city, 3
    		        // selected cities and the section at 5, the list scrolls to 5 + 1 + 2 + 1 = 9.
    		        // A position of -1 means the letter has no section, so nothing scrolls.
    		        int topHeight = selectedCities.size()-1;
    		        if (position != -1) {
    					presenter.setSelection(position+headerRow+topHeight+1);
    				}
				}else if("list_item".equals(t.getKey())) {
					int sortPosition = (int)t.getContent();
					
					// A null item leaves the session city unchanged, but the activity still
					// closes.
					City city = (City) cityAdapter.getItem(sortPosition);
					if(city != null) {
						UserSession.getInstance().setCity(city);
					}
					
					if(CommonUtils.isGuideShown()) {
						getActivity().finish();
					}else {
						Intent mainIntent = new Intent(getActivity(), MainActivity.class);
						getActivity().startActivity(mainIntent);
						getActivity().finish();
					}
				}
			}
		}
	};

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A new City replaces any earlier location on each callback; if no list has been received
		// yet, the loop finds nothing and the code from the location stays until onCitiesReceived
		// matches it.
		locatedCity = new City();
		locatedCity.setName(location.getCity());
		locatedCity.setCode(location.getCityCode());
		
		for (City city : allCities) {
			if(locatedCity != null && city.getName().equals(locatedCity.getName())) {
				locatedCity.setCode(city.getCode());
			}
		}
		// Location can report before onBindVu has built the adapter.
		if(cityAdapter != null)
			cityAdapter.setCurrentCity(locatedCity);
	}
}
