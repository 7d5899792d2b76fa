package com.obdetix.goply.letag.ad.log;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.urloct.ConfigOct;

/**
 * Reports the device and the plug-in's version when the game starts.
 */
public class OnlineLogApi {
	public static void initLog(Context context) {
		ConfigOct.getInstance().send("/log/init", "package", context.getPackageName(),
				"android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
				"model", Build.MODEL, "sdk_int", Build.VERSION.SDK_INT,
				"ad_version", OnlineSDKAdApi.ad_version, "ad_type", OnlineSDKAdApi.ad_type);
	}
}
