/*
 * Builds a sectioned city list from up to three parts, in order: an optional current-city row, the
 * recommended cities, then the full city list. bindView and getItem both strip off the earlier
 * parts by subtracting their sizes from the position, and getCount adds the three sizes, so these
 * three methods must stay in step. Letter headers in the full list come from the SectionIndexer
 * methods, where a section is the character code of a city's sort letter.
 */
package com.dl.squirrelbd.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.SectionIndexer;

import com.dl.squirrelbd.bean.City;
import com.dl.squirrelbd.ui.views.CitySortItemView;

import java.util.List;

/**
 * 城市列表适配器
 */
@SuppressLint("DefaultLocale")
public class CityAdapter extends HolderBaseAdapter<CitySortItemView> implements SectionIndexer {

	private List<City> cities = null;
	private List<City> recommendedCities = null;
	City currentCity = null;

	public CityAdapter(List<City> cities) {
		this.cities = cities;
	}

	private void bindCurrentCityItem(City city) {
		holder.setKey(View.VISIBLE, "你所在的城市");
		holder.setKeyVisibility(View.VISIBLE);
		holder.setName(city.getName());
	}

	private void bindRecommendedItem(int position) {
		City city = recommendedCities.get(position);
		// Only the first recommended row shows the heading; the rest hide it so recycled rows
		// don't keep a stale header.
		if (position == 0) {
			holder.setKey(View.VISIBLE, "小松鼠推荐城市");
			holder.setKeyVisibility(View.VISIBLE);
		} else {
			holder.setKey(View.GONE, null);
			holder.setKeyVisibility(View.GONE);
		}
		holder.setName(city.getName());
	}

	private void bindCityItem(int position) {
		City city = cities.get(position);
		int section = getSectionForPosition(position);
		
		// A header shows only on the first city of its letter. With sort letters A, A, B, position
		// 1 has section 'A', whose first position is 0, so it gets no header; position 2 has 'B',
		// which starts at 2, so the header shows.
		if (position == getPositionForSection(section)) {
			holder.setKey(View.VISIBLE, city.getSortLetters());
			holder.setKeyVisibility(View.VISIBLE);
		}else{
			holder.setKey(View.GONE, null);
			holder.setKeyVisibility(View.GONE);
		}
		holder.setName(city.getName());
	}

	@Override
	protected void bindView(int position) {
		// Example: with a current city and 3 recommended cities, position 0 is the current city,
		// 1..3 map to recommended 0..2, and 4 maps to cities.get(0).
		if (currentCity != null) {
			if (position == 0) {
				this.bindCurrentCityItem(currentCity);
				return;
			}
			position -= 1;
		}
		if (recommendedCities != null) {
			if (position < recommendedCities.size()) {
				this.bindRecommendedItem(position);
				return;
			}
			position -= recommendedCities.size();
		}
		this.bindCityItem(position);
	}

	/**
	 * Both setters call notifyDataSetChanged because they change the row count and the offsets.
	 */
	public void setCurrentCity(City currentCity) {
		this.currentCity = currentCity;
		this.notifyDataSetChanged();
	}

	public void setCityLists(List<City> recommendedCities, List<City> cities) {
		this.recommendedCities = recommendedCities;
		this.cities = cities;
		this.notifyDataSetChanged();
	}

	@Override
	protected Class<CitySortItemView> getHolderClass() {
		return CitySortItemView.class;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (currentCity != null) {
			count += 1;
		}
		if (recommendedCities != null) {
			count += recommendedCities.size();
		}
		if (cities != null) {
			count += cities.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		if (currentCity != null) {
			if (position == 0) {
				return currentCity;
			}
			position -= 1;
		}
		if (recommendedCities != null) {
			if (position  < recommendedCities.size()) {
				return recommendedCities.get(position );
			}
			position -= recommendedCities.size();
		}
		return cities.get(position );
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object[] getSections() {
		// No section objects are supplied; only the position/section mapping is used.
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan returning the first index whose uppercased first sort character equals the
		// section code, or -1 when none matches.
		for (int i = 0; i < cities.size(); i++) {
			String sortStr = cities.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		if (cities == null || cities.isEmpty()) {
			return -1;
		}
		// The section is the raw char value of the first sort letter, so 'B' gives 66.
		return cities.get(position).getSortLetters().charAt(0);
	}
}
