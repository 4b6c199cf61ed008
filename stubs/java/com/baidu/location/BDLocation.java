package com.baidu.location;

/** Stand-in for the Baidu location SDK's BDLocation (not served): a fix in BD-09 coordinates. */
public class BDLocation {
	private double mLatitude;
	private double mLongitude;

	public double getLatitude() {
		return mLatitude;
	}

	public void setLatitude(double latitude) {
		mLatitude = latitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public void setLongitude(double longitude) {
		mLongitude = longitude;
	}
}
