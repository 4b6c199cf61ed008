package main.smart.common;

import android.app.Application;

import main.smart.activity.CitySwitchActivity;
import main.smart.bus.util.BusManager;
import main.smart.common.bean.SwitchCity;
import main.smart.common.util.CityManager;
import main.smart.common.util.PreferencesHelper;

/** Starts the app: gives the managers their Context and loads the city chosen before. */
public class SmartBusApp extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		PreferencesHelper.getInstance().init(this);
		CityManager.getInstance().init(this);
		BusManager.getInstance().init(this);
		SwitchCity city = CityManager.getInstance().getSwitchCity();
		if (city != null) {
			CitySwitchActivity.loadCity(city);
		}
	}
}
