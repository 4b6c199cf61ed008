package main.smart.bus.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import main.smart.bus.bean.FavorLineBean;

/** Rows of nearby lines: "<line>-<stop> <metres>米", then begin → end. */
public class FavorBusLineAdapternew extends BaseAdapter {
	private final Context mContext;
	private final List<FavorLineBean> mList;

	public FavorBusLineAdapternew(Context context, List<FavorLineBean> list) {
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
		FavorLineBean line = mList.get(position);
		return BusLineAdapter.bindRow(mContext, convertView, parent, line.getFavorName(), line.getBeginStation(),
				line.getEndStation());
	}
}
