/*
 * Reads the city list once from a raw JSON resource, while the chosen city is stored through
 * PreferencesHelper as a name and a code. init must run before any lookup, because mCities stays
 * null until then. Each lookup walks the array again and builds new objects, so nothing returned
 * is shared between calls. Per-city entries (interface, functions, ads) are found by code, and an
 * unknown code yields empty results.
 */
package main.smart.common.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import main.smart.HY.R;
import main.smart.bus.bean.AdvertBean;
import main.smart.bus.bean.InterfaceBean;
import main.smart.common.bean.SwitchCity;

/** The cities of res/raw/cities.json and the one selected. */
public class CityManager {
	private static CityManager instance;
	private JSONArray mCities;
	/**
	 * Kept only in memory and separate from the persisted selected code. It starts at 0 in each
	 * process.
	 */
	private int mCurrentCityCode;

	public static CityManager getInstance() {
		if (instance == null) {
			instance = new CityManager();
		}
		return instance;
	}

	public void init(Context context) {
		try (InputStream in = context.getResources().openRawResource(R.raw.cities)) {
			// The "\\A" delimiter makes Scanner return the whole stream as one token.
			mCities = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} catch (Exception e) {
			// A missing or malformed file stops startup here instead of surfacing later as a null
			// array.
			throw new IllegalStateException("res/raw/cities.json", e);
		}
	}

	public List<SwitchCity> getCities() {
		List<SwitchCity> list = new ArrayList<>();
		for (int i = 0; i < mCities.length(); i++) {
			list.add(new SwitchCity(mCities.optJSONObject(i)));
		}
		return list;
	}

	public void selectCity(SwitchCity city) {
		// The code drives every lookup; the name is only returned by getSelectedCity.
		PreferencesHelper.getInstance().setSelectCityCode(city.getCityCode());
		PreferencesHelper.getInstance().setSelectCity(city.getCityName());
	}

	public boolean isSelected() {
		// 0 is the preferences default, so it means nothing is chosen. A city whose code is 0
		// would also count as unselected.
		return getSelectCityCode() != 0;
	}

	public String getSelectedCity() {
		return PreferencesHelper.getInstance().getSelectCity();
	}

	public int getSelectCityCode() {
		return PreferencesHelper.getInstance().getSelectCityCode();
	}

	public int getCurrentCityCode() {
		return mCurrentCityCode;
	}

	public void setCurrentCityCode(int cityCode) {
		mCurrentCityCode = cityCode;
	}

	/** The selected city, or null when none is. */
	public SwitchCity getSwitchCity() {
		List<SwitchCity> list = getSwitchCityById(getSelectCityCode());
		// When several cities share a code, the first match in file order is returned.
		return list.isEmpty() ? null : list.get(0);
	}

	public List<SwitchCity> getSwitchCityById(int cityCode) {
		List<SwitchCity> list = new ArrayList<>();
		for (SwitchCity city : getCities()) {
			if (city.getCityCode() == cityCode) {
				list.add(city);
			}
		}
		return list;
	}

	private JSONObject cityData(int cityCode) {
		for (int i = 0; i < mCities.length(); i++) {
			if (mCities.optJSONObject(i).optInt("cityCode") == cityCode) {
				return mCities.optJSONObject(i);
			}
		}
		// An empty object lets callers chain optJSONArray or optJSONObject without a null check.
		return new JSONObject();
	}

	/** The selected city's grid entries, new objects on each call. */
	public List<InterfaceBean> getInterface() {
		List<InterfaceBean> list = new ArrayList<>();
		JSONArray items = cityData(getSelectCityCode()).optJSONArray("interface");
		// A city without the key gives null, and the null test in the loop condition ends the loop
		// before any read.
		for (int i = 0; items != null && i < items.length(); i++) {
			list.add(new InterfaceBean(items.optJSONObject(i)));
		}
		return list;
	}

	public List<String> getFunctions() {
		List<String> list = new ArrayList<>();
		JSONArray items = cityData(getSelectCityCode()).optJSONArray("functions");
		for (int i = 0; items != null && i < items.length(); i++) {
			list.add(items.optString(i));
		}
		return list;
	}

	/** A city's banner ads by page name. */
	public Map<String, AdvertBean> getAdverts(int cityCode) {
		Map<String, AdvertBean> map = new HashMap<>();
		JSONObject ads = cityData(cityCode).optJSONObject("ads");
		// keys() is taken only when "ads" exists. Otherwise the null iterator ends the loop at
		// once.
		for (Iterator<String> it = ads != null ? ads.keys() : null; it != null && it.hasNext();) {
			String page = it.next();
			map.put(page, new AdvertBean(ads.optJSONObject(page)));
		}
		return map;
	}
}
