package com.obdetix.goply.letag.ad.timelog;

import android.content.Context;

import com.urloct.ConfigOct;

/**
 * Reports a start-time log.
 */
public class OnlineLogTimeApi {
	public static void initLog(Context context, OnlineBaseTimeLog log) {
		ConfigOct.getInstance().send("/log/time", "package", context.getPackageName(), "send_type", log.sendType,
				"start_time", log.startTime, "start_time_stamp", log.startTimeStamp);
	}
}
