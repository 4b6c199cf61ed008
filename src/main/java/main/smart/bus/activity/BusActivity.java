/*
 * Searches the current city's station table in ConstData.list as the user types. Matching rows are
 * grouped into one LineBean per line code and direction, with its stops in table order. Tapping a
 * result stores it in BusManager as the selected line, adds it to the history and opens
 * BusLineDetailActivity.
 */
package main.smart.bus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import main.smart.HY.R;
import main.smart.bus.activity.adapter.BusLineAdapter;
import main.smart.bus.bean.LineBean;
import main.smart.bus.bean.StationBean;
import main.smart.bus.bean.ZDXX;
import main.smart.bus.util.BusManager;
import main.smart.common.util.CharUtil;
import main.smart.common.util.CityManager;
import main.smart.common.util.ConstData;

/** The line search over the city's station table. */
public class BusActivity extends Activity {
	/**
	 * The adapter is backed by this same list, so search refills it in place and then calls
	 * notifyDataSetChanged.
	 */
	private final List<LineBean> mLines = new ArrayList<>();
	private BusLineAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus);
		((TextView) findViewById(R.id.title)).setText("线路查询");
		findViewById(R.id.back).setOnClickListener(v -> finish());
		mAdapter = new BusLineAdapter(this, mLines);
		ListView list = findViewById(R.id.list);
		list.setAdapter(mAdapter);
		// position indexes mLines because the adapter shows exactly that list.
		list.setOnItemClickListener((parent, view, position, id) -> {
			LineBean line = mLines.get(position);
			// The line is set before the detail screen starts because that screen reads it from
			// BusManager.getSelectedLine.
			BusManager.getInstance().setSelectedLine(line);
			BusManager.getInstance().saveBusLineToHistory(line);
			startActivity(new Intent(this, BusLineDetailActivity.class));
		});
		((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit reruns the whole search on the trimmed text.
				search(s.toString().trim());
			}
		});
	}

	/** Lists each direction of the lines whose code or name holds the text, with its stops in order. */
	private void search(String text) {
		mLines.clear();
		// Linked maps keep groups in first-seen order, so results follow the table's row order.
		Map<String, LineBean> lines = new LinkedHashMap<>();
		Map<String, ArrayList<StationBean>> stops = new LinkedHashMap<>();
		// An empty query iterates no rows, so it clears the results instead of matching every row.
		for (ZDXX zdxx : text.isEmpty() ? new ArrayList<ZDXX>() : ConstData.list) {
			String code = String.valueOf(zdxx.getXl());
			if (!code.contains(text) && !zdxx.getXlname().contains(text)) {
				continue;
			}
			String key = code + "_" + zdxx.getSxx();
			if (!lines.containsKey(key)) {
				LineBean line = new LineBean();
				line.setLineCode(code);
				line.setLineName(zdxx.getXlname());
				line.setLineId(zdxx.getSxx());
				line.setCityCode(CityManager.getInstance().getCurrentCityCode());
				line.setBeginStation(zdxx.getZdname());
				lines.put(key, line);
				stops.put(key, new ArrayList<StationBean>());
			}
			lines.get(key).setEndStation(zdxx.getZdname());
			StationBean station = new StationBean();
			station.setStationName(zdxx.getZdname());
			stops.get(key).add(station);
		}
		for (String key : lines.keySet()) {
			// Stops are serialized as an Object[] of StationBean. BusLineDetailActivity expects
			// exactly that shape when it reads them back.
			lines.get(key).setStationSerial(CharUtil.objectToByte(stops.get(key).toArray()));
			mLines.add(lines.get(key));
		}
		mAdapter.notifyDataSetChanged();
	}
}
