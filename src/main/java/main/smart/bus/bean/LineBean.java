/*
 * Describes one direction of a bus line. BusManager stores the whole object, serialized, in
 * SQLite, and BusLineDetailActivity reads its stops back from stationSerial.
 */
package main.smart.bus.bean;

import java.io.Serializable;

/** One direction of a bus line: lineId is its direction (sxx), stationSerial its serialized stops. */
public class LineBean implements Serializable {
	/**
	 * Rows in bus.db hold serialized LineBeans. Keeping this id lets them deserialize after
	 * compatible field changes; changing it makes the stored rows unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String lineCode;
	private String lineName;
	/**
	 * The direction (sxx), not a unique id. BusManager matches rows on lineCode plus this value.
	 */
	private int lineId;
	private String gid;
	private String beginStation;
	private String endStation;
	private int cityCode;
	/**
	 * Bytes of an Object[] of StationBean, written by BusActivity.search with
	 * CharUtil.objectToByte.
	 */
	private byte[] stationSerial;
	private Float[] stationDistances;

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

	public int getLineId() {
		return lineId;
	}

	public void setLineId(int lineId) {
		this.lineId = lineId;
	}

	public void setGid(String gid) {
		this.gid = gid;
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

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public byte[] getStationSerial() {
		return stationSerial;
	}

	public void setStationSerial(byte[] stationSerial) {
		this.stationSerial = stationSerial;
	}

	public void setStationDistances(Float[] stationDistances) {
		this.stationDistances = stationDistances;
	}
}
