package com.obdetix.goply.letag.ad.timelog;

/**
 * The start-time log: when the game started, and what kind of log it is.
 */
public class OnlineBaseTimeLog {
	int sendType;
	String startTime = "";
	long startTimeStamp;

	public void setSendType(int sendType) {
		this.sendType = sendType;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStartTimeStamp(long startTimeStamp) {
		this.startTimeStamp = startTimeStamp;
	}
}
