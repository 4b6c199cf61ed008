package main.smart.bus.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import main.smart.HY.R;
import main.smart.bus.bean.LineBean;

/** Rows of lines: name, then begin → end. */
public class BusLineAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<LineBean> mList;

	public BusLineAdapter(Context context, List<LineBean> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LineBean line = mList.get(position);
		return bindRow(mContext, convertView, parent, line.getLineName(), line.getBeginStation(), line.getEndStation());
	}

	/** Fills a line_item row, shared with FavorBusLineAdapternew. */
	public static View bindRow(Context context, View row, ViewGroup parent, String name, String begin, String end) {
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.line_item, parent, false);
		}
		((TextView) row.findViewById(R.id.line_name)).setText(name);
		((TextView) row.findViewById(R.id.line_stations)).setText(begin + " → " + end);
		return row;
	}
}
