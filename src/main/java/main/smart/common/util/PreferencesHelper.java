/*
 * Wraps one private SharedPreferences file, named "smartbus", that holds the refresh choice and
 * the selected city's name and code. init must run before any getter or setter, because mPrefs is
 * null until then. Setters use apply, so later reads see the value at once while the disk write
 * happens in the background.
 */
package main.smart.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings: the bus refresh choice and the selected city. */
public class PreferencesHelper {
	private static PreferencesHelper instance;
	private SharedPreferences mPrefs;

	public static PreferencesHelper getInstance() {
		if (instance == null) {
			instance = new PreferencesHelper();
		}
		return instance;
	}

	public void init(Context context) {
		mPrefs = context.getSharedPreferences("smartbus", Context.MODE_PRIVATE);
	}

	/** 0, 1 or 2: 5, 3 or 10 seconds. */
	public int getBusrefresh() {
		return mPrefs.getInt("busrefresh", 0);
	}

	public void setBusrefresh(int refresh) {
		mPrefs.edit().putInt("busrefresh", refresh).apply();
	}

	public String getSelectCity() {
		return mPrefs.getString("selectCity", "");
	}

	public void setSelectCity(String name) {
		mPrefs.edit().putString("selectCity", name).apply();
	}

	public int getSelectCityCode() {
		// 0 means no city has been chosen.
		return mPrefs.getInt("selectCityCode", 0);
	}

	public void setSelectCityCode(int code) {
		mPrefs.edit().putInt("selectCityCode", code).apply();
	}
}
