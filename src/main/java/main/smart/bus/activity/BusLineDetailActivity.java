/*
 * Shows the line held by BusManager.getSelectedLine. It displays the begin and end stops, the
 * first and last bus times if any are stored, and a numbered stop list. A stop equal to
 * ConstData.searchStation is starred.
 */
package main.smart.bus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.smart.HY.R;
import main.smart.bus.bean.BusTime;
import main.smart.bus.bean.LineBean;
import main.smart.bus.bean.StationBean;
import main.smart.bus.util.BusManager;
import main.smart.common.util.CharUtil;
import main.smart.common.util.ConstData;

/** The selected line: begin → end, first and last bus, and its stops with ConstData.searchStation marked. */
public class BusLineDetailActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		// The selected line must be set before this screen starts. A null line throws on the next
		// line.
		LineBean line = BusManager.getInstance().getSelectedLine();
		((TextView) findViewById(R.id.title)).setText(line.getLineName());
		findViewById(R.id.back).setOnClickListener(v -> {
			setResult(RESULT_OK);
			finish();
		});
		String info = line.getBeginStation() + " → " + line.getEndStation();
		// lineId is passed as text because the bustime table stores sxx as TEXT.
		BusTime time = BusManager.getInstance().getBusTime(line.getLineCode(), String.valueOf(line.getLineId()));
		if (time != null) {
			info += "\n首班 " + time.getBeginTime() + "  末班 " + time.getEndTime();
		}
		((TextView) findViewById(R.id.text)).setText(info);
		List<String> names = new ArrayList<>();
		// A line with no serialized stops gets an empty list. Anything other than an Object[] is
		// also skipped.
		Object stations = line.getStationSerial() == null ? null : CharUtil.byteToObject(line.getStationSerial());
		if (stations instanceof Object[]) {
			for (Object station : (Object[]) stations) {
				String name = ((StationBean) station).getStationName();
				// Numbers start at 1 from the list size, so the third stop named like
				// searchStation reads "3. name ★".
				names.add((names.size() + 1) + ". " + name + (name.equals(ConstData.searchStation) ? " ★" : ""));
			}
		}
		((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
	}
}
