/*
 * Holds one stop of a line direction. Stops travel serialized inside LineBean.stationSerial, so
 * this class must stay Serializable.
 */
package main.smart.bus.bean;

import java.io.Serializable;

/** A stop of a line direction; lines keep their stops serialized. */
public class StationBean implements Serializable {
	/**
	 * Fixed so that stops already serialized inside stored lines still deserialize after
	 * compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	private String stationName;
	/**
	 * A distance kept as text.
	 */
	private String dis;
	private int area;
	private double lng;
	private double lat;
	private String state;
	private String id;

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public String getDis() {
		return dis;
	}

	public void setDis(String dis) {
		this.dis = dis;
	}

	public void setArea(int area) {
		this.area = area;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setId(String id) {
		this.id = id;
	}
}
