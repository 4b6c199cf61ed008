/*
 * Converts a WGS-84 point to BD-09 in two stages and returns {latitude, longitude}. First it adds
 * polynomial and sine offsets around a fixed origin to get GCJ-02. Then it perturbs the polar form
 * of that point to get BD-09.
 */
package main;

/** Converts WGS-84 coordinates to Baidu's BD-09, through China's GCJ-02. */
public class GpsToBaidu {
	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	/** Returns {latitude, longitude} in BD-09. */
	public static double[] wgs2bd(double lat, double lon) {
		// The offsets are polynomials in x and y, measured from longitude 105 and latitude 35. At
		// exactly that point x and y are 0, so common is 0, dLat is -100 and dLon is 300.
		double x = lon - 105.0, y = lat - 35.0;
		double common = (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
				+ 0.2 * Math.sqrt(Math.abs(x));
		double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + common
				+ (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
				+ (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + common - 0.1 * Math.sqrt(Math.abs(x))
				+ (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
				+ (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		// A and EE act as the ellipsoid's axis and eccentricity squared. Dividing by the two
		// curvature radii built from them turns dLat and dLon from lengths into degrees at this
		// latitude.
		double radLat = lat / 180.0 * Math.PI;
		double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
		double sqrtMagic = Math.sqrt(magic);
		// GCJ-02
		double gLat = lat + dLat * 180.0 / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		double gLon = lon + dLon * 180.0 / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		// The GCJ-02 point is taken as a polar vector (gLon, gLat). Its radius and angle are
		// nudged, then shifted by fixed offsets.
		double z = Math.sqrt(gLon * gLon + gLat * gLat) + 0.00002 * Math.sin(gLat * X_PI);
		double theta = Math.atan2(gLat, gLon) + 0.000003 * Math.cos(gLon * X_PI);
		return new double[] { z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065 };
	}
}
