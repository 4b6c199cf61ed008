/*
 * Lists every city from CityManager and applies the one the user taps. loadCity and loadData
 * rewrite the shared ConstData fields that other screens read: the server URLs, the map centre,
 * the banner map and the station table. The station table arrives later on a background thread, so
 * until it does, readers see the previous list.
 */
package main.smart.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import main.smart.HY.R;
import main.smart.common.bean.SwitchCity;
import main.smart.common.http.DBHandler;
import main.smart.common.util.CityManager;
import main.smart.common.util.ConstData;

/** Lists the cities; choosing one selects it and loads its data. */
public class CitySwitchActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		((TextView) findViewById(R.id.title)).setText("选择城市");
		findViewById(R.id.back).setOnClickListener(v -> finish());
		// names is built from cities in the same order, so a list position picks the matching city
		// in cities.
		final List<SwitchCity> cities = CityManager.getInstance().getCities();
		List<String> names = new ArrayList<>();
		for (SwitchCity city : cities) {
			names.add(city.getCityName());
		}
		ListView list = findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener((parent, view, position, id) -> {
			CityManager.getInstance().selectCity(cities.get(position));
			loadCity(cities.get(position));
			// Reports RESULT_OK so the caller knows a city was chosen before this screen closes.
			setResult(RESULT_OK);
			finish();
		});
	}

	/** Loads a city's server parameters, banner ads and, in the background, its station table. */
	public static void loadCity(SwitchCity city) {
		loadData(city.getCityCode(), city.getGoServerPort(), city.getIp(), city.getUrl(), city.getCenterX(),
				city.getCenterY());
		ConstData.adPageMap = CityManager.getInstance().getAdverts(city.getCityCode());
		// This reads ConstData.URL, so it must run after loadData has set it for the new city.
		final String url = ConstData.URL + "!getStation.shtml";
		// The assignment happens whenever the download ends. Nothing waits for it here.
		new Thread(() -> ConstData.list = new DBHandler().getStations(url)).start();
		ConstData.bLoadMenu = true;
	}

	public static void loadData(int cityCode, String goServerPort, String ip, String url, String centerX,
			String centerY) {
		CityManager.getInstance().setCurrentCityCode(cityCode);
		ConstData.goURL = "http://" + ip + ":" + goServerPort;
		ConstData.URL = url;
		try {
			URL u = new URL(url);
			ConstData.tmURL = "http://" + u.getHost() + ":" + u.getPort();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// A centre that is not a number throws here, after the city code and URLs above are
		// already stored.
		ConstData.CENTER_X = Double.parseDouble(centerX);
		ConstData.CENTER_Y = Double.parseDouble(centerY);
	}
}
