/*
 * A plain holder for one line near the user's location: its display label, its line code, name and
 * direction, its end stops and its stop list.
 */
package main.smart.bus.bean;

import java.util.ArrayList;

/** A line near the current location: favorName is "<line>-<stop> <metres>米". */
public class FavorLineBean {
	/**
	 * The label BusLineAdapter.bindRow shows in place of a line name.
	 */
	private String favorName;
	private String lineCode;
	private String lineName;
	/**
	 * The direction as an int, the same value LineBean keeps in lineId.
	 */
	private int lineSxx;
	private int cityCode;
	private String beginStation;
	private String endStation;
	/**
	 * Stops are kept as a live list here, unlike LineBean, which keeps them serialized in
	 * stationSerial.
	 */
	private ArrayList<StationBean> stations;

	public String getFavorName() {
		return favorName;
	}

	public void setFavorName(String favorName) {
		this.favorName = favorName;
	}

	public String getLineCode() {
		return lineCode;
	}

	public void setLineCode(String lineCode) {
		this.lineCode = lineCode;
	}

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public int getLineSxx() {
		return lineSxx;
	}

	public void setLineSxx(int lineSxx) {
		this.lineSxx = lineSxx;
	}

	public int getCityCode() {
		return cityCode;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public String getBeginStation() {
		return beginStation;
	}

	public void setBeginStation(String beginStation) {
		this.beginStation = beginStation;
	}

	public String getEndStation() {
		return endStation;
	}

	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}

	public ArrayList<StationBean> getStations() {
		return stations;
	}

	public void setStations(ArrayList<StationBean> stations) {
		this.stations = stations;
	}
}
