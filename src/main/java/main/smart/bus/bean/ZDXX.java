package main.smart.bus.bean;

import org.json.JSONObject;

/** A row of the city's station table: line xl, direction sxx, stop zdname, jd/wd in WGS-84 at 600000 units a degree. */
public class ZDXX {
	private final int xl;
	private final String xlname;
	private final String zdname;
	private final int sxx;
	private final int jd;
	private final int wd;

	public ZDXX(JSONObject o) {
		xl = o.optInt("xl");
		xlname = o.optString("xlname");
		zdname = o.optString("zdname");
		sxx = o.optInt("sxx");
		jd = o.optInt("jd");
		wd = o.optInt("wd");
	}

	public int getXl() {
		return xl;
	}

	public String getXlname() {
		return xlname;
	}

	public String getZdname() {
		return zdname;
	}

	public int getSxx() {
		return sxx;
	}

	public int getJd() {
		return jd;
	}

	public int getWd() {
		return wd;
	}
}
