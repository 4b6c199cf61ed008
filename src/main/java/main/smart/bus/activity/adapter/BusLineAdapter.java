/*
 * Binds LineBean rows to line_item, showing the name and "begin → end". The static bindRow lets
 * other adapters reuse the same row layout.
 */
package main.smart.bus.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import main.smart.HY.R;
import main.smart.bus.bean.LineBean;

/** Rows of lines: name, then begin → end. */
public class BusLineAdapter extends ArrayAdapter<LineBean> {
	public BusLineAdapter(Context context, List<LineBean> list) {
		super(context, 0, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LineBean line = getItem(position);
		return bindRow(getContext(), convertView, parent, line.getLineName(), line.getBeginStation(), line.getEndStation());
	}

	/** Fills a line_item row, shared with FavorBusLineAdapternew. */
	public static View bindRow(Context context, View row, ViewGroup parent, String name, String begin, String end) {
		// A recycled row is reused as is; both texts are always overwritten, so no stale values
		// remain.
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.line_item, parent, false);
		}
		((TextView) row.findViewById(R.id.line_name)).setText(name);
		((TextView) row.findViewById(R.id.line_stations)).setText(begin + " → " + end);
		return row;
	}
}
