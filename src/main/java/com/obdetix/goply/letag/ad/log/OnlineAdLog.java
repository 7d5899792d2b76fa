package com.obdetix.goply.letag.ad.log;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.Res;
import com.urloct.ConfigOct;

/**
 * Counts the game's starts and reports the count.
 */
public class OnlineAdLog {
	private static final String CONNECT_NUM = "connect_num";

	public static void connectNum() {
		Activity context = OnlineSDKAdApi.GetContext();
		SharedPreferences spf = context.getSharedPreferences(Res.Drawable.AD_VALUES, Context.MODE_PRIVATE);
		int num = spf.getInt(CONNECT_NUM, 0) + 1;
		spf.edit().putInt(CONNECT_NUM, num).commit();
		ConfigOct.getInstance().send("/log/connect", "package", context.getPackageName(), "connect_num", num);
	}
}
