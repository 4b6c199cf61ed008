/*
 * Shows nearby lines through BusLineAdapter.bindRow. favorName takes the place of the line name,
 * and the same begin → end text follows.
 */
package main.smart.bus.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import main.smart.bus.bean.FavorLineBean;

/** Rows of nearby lines: "<line>-<stop> <metres>米", then begin → end. */
public class FavorBusLineAdapternew extends ArrayAdapter<FavorLineBean> {
	public FavorBusLineAdapternew(Context context, List<FavorLineBean> list) {
		super(context, 0, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavorLineBean line = getItem(position);
		return BusLineAdapter.bindRow(getContext(), convertView, parent, line.getFavorName(), line.getBeginStation(),
				line.getEndStation());
	}
}
