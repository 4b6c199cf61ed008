/*
 * Holds one entry of the home grid or a banner. Entries come either from JSON, where the icon is a
 * string, or from code through the no-argument constructor and setters. GridAdapter2 shows bmp
 * when set, else drawable.
 */
package main.smart.bus.bean;

import android.graphics.Bitmap;

import org.json.JSONObject;

/** One entry of the home grid or of a banner: title, icon (a drawable file name or an image URL) and web page. */
public class InterfaceBean {
	private String title;
	private String icon;
	private String iconType;
	private String webURL;
	private String path;
	/**
	 * A resource id; 0 means none was set.
	 */
	private int drawable;
	/**
	 * A downloaded image. When non-null it takes precedence over drawable in GridAdapter2.
	 */
	private Bitmap bmp;

	/**
	 * Used for entries built in code, which fill title, drawable and the rest through setters.
	 */
	public InterfaceBean() {
	}

	public InterfaceBean(JSONObject o) {
		title = o.optString("title");
		icon = o.optString("icon");
		// iconType defaults to "0" when JSON lacks it; the other fields default to "".
		iconType = o.optString("iconType", "0");
		webURL = o.optString("webURL");
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public String getIconType() {
		return iconType;
	}

	public void setIconType(String iconType) {
		this.iconType = iconType;
	}

	public String getWebURL() {
		return webURL;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getDrawable() {
		return drawable;
	}

	public void setDrawable(int drawable) {
		this.drawable = drawable;
	}

	public Bitmap getBmp() {
		return bmp;
	}

	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
	}
}
