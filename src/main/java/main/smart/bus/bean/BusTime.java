/*
 * Holds the first and last bus times of one line direction. BusManager stores and reads it in its
 * bustime table.
 */
package main.smart.bus.bean;

/** First and last bus of one direction (sxx) of a line. */
public class BusTime {
	private String lineCode;
	/**
	 * sxx is text here, matching the TEXT column of bustime, while LineBean keeps the direction as
	 * an int.
	 */
	private String sxx;
	private String beginTime;
	private String endTime;

	public String getLineCode() {
		return lineCode;
	}

	public void setLineCode(String lineCode) {
		this.lineCode = lineCode;
	}

	public String getSxx() {
		return sxx;
	}

	public void setSxx(String sxx) {
		this.sxx = sxx;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
