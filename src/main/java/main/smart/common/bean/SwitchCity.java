/*
 * Holds one city's record: a numeric code, a name, a server host and port, a base URL, map centre
 * coordinates kept as text, and a phone number. Only the code can be changed after construction,
 * since the code has no other setters.
 */
package main.smart.common.bean;

import org.json.JSONObject;

/** A city of the city data file, with its servers. */
public class SwitchCity {
	private int cityCode;
	private String cityName;
	private String ip;
	private String goServerPort;
	private String url;
	private String centerX;
	private String centerY;
	private String tel;

	public SwitchCity() {
	}

	/**
	 * optInt and optString never throw on a missing key. A city without "tel", for example, gets
	 * an empty string, and a city without "cityCode" gets 0.
	 */
	public SwitchCity(JSONObject o) {
		cityCode = o.optInt("cityCode");
		cityName = o.optString("cityName");
		ip = o.optString("ip");
		goServerPort = o.optString("goServerPort");
		url = o.optString("url");
		centerX = o.optString("centerX");
		centerY = o.optString("centerY");
		tel = o.optString("tel");
	}

	public int getCityCode() {
		return cityCode;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public String getIp() {
		return ip;
	}

	public String getGoServerPort() {
		return goServerPort;
	}

	public String getUrl() {
		return url;
	}

	public String getCenterX() {
		return centerX;
	}

	public String getCenterY() {
		return centerY;
	}

	public String getTel() {
		return tel;
	}
}
