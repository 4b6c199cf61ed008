package main.smart.common.http;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import main.smart.bus.bean.ZDXX;

/** Blocking requests to the city's servers; call off the main thread. */
public class DBHandler {
	/** The newest version as "number_file", "" on failure. */
	public String getVerson(String url, String version) {
		return get(url + "?version=" + version);
	}

	/** The notices of page pos (from 1) of len notices, "" when none or on failure. */
	public String getNoticeInfo_(String url, int pos, int len, String date) {
		try {
			return get(url + "?pos=" + pos + "&len=" + len + "&date=" + URLEncoder.encode(date, "UTF-8"));
		} catch (Exception e) {
			return "";
		}
	}

	/** The city's station table, empty on failure. */
	public List<ZDXX> getStations(String url) {
		List<ZDXX> list = new ArrayList<>();
		try {
			JSONArray rows = new JSONObject(get(url)).getJSONArray("stationList");
			for (int i = 0; i < rows.length(); i++) {
				list.add(new ZDXX(rows.getJSONObject(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	private String get(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			}
			return out.toString("UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
