/*
 * Adapts the home grid entries to grid_item cells. Each cell shows the entry's title and an icon.
 */
package main.smart.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.smart.HY.R;
import main.smart.bus.bean.InterfaceBean;

/** The home grid: each entry's icon (its downloaded bitmap, else its drawable) and title. */
public class GridAdapter2 extends ArrayAdapter<InterfaceBean> {
	public GridAdapter2(Context context, List<InterfaceBean> list) {
		super(context, 0, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when there is no recycled cell. A reused cell has its icon and title
		// overwritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_item, parent, false);
		}
		InterfaceBean item = getItem(position);
		ImageView icon = convertView.findViewById(R.id.grid_icon);
		// A downloaded bitmap wins. Otherwise the drawable id is used, which is 0 when it was
		// never set.
		if (item.getBmp() != null) {
			icon.setImageBitmap(item.getBmp());
		} else {
			icon.setImageResource(item.getDrawable());
		}
		((TextView) convertView.findViewById(R.id.grid_title)).setText(item.getTitle());
		return convertView;
	}
}
