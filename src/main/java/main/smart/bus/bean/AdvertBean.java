/*
 * Parses one banner's settings and its list of entries from JSON.
 */
package main.smart.bus.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A banner of one page: showType "0" shows its entries' images from the network. */
public class AdvertBean {
	private final String showType;
	private final int delay;
	private final List<InterfaceBean> list = new ArrayList<>();

	public AdvertBean(JSONObject o) {
		// Missing keys give "" for showType and 0 for delay.
		showType = o.optString("showType");
		delay = o.optInt("delay");
		JSONArray items = o.optJSONArray("list");
		// A missing or non-array "list" leaves the list empty.
		for (int i = 0; items != null && i < items.length(); i++) {
			list.add(new InterfaceBean(items.optJSONObject(i)));
		}
	}

	public String getShowType() {
		return showType;
	}

	public int getDelay() {
		return delay;
	}

	public List<InterfaceBean> getList() {
		return list;
	}
}
