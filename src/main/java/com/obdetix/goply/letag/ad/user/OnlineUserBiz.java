package com.obdetix.goply.letag.ad.user;

import android.content.Context;
import android.provider.Settings;

import com.seldebex.UnityCall;
import com.urloct.ConfigOct;

/**
 * Eager singleton that reports the player's login.
 */
public class OnlineUserBiz {
	private static OnlineUserBiz _instance = new OnlineUserBiz();

	private OnlineUserBiz() {

	}

	public static OnlineUserBiz getInstance() {
		return _instance;
	}

	/**
	 * first_login is true on the game's first launch.
	 */
	public void userLogin(Context context) {
		ConfigOct.getInstance().send("/user/login", "package", context.getPackageName(),
				"android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
				"first_login", UnityCall.firstLoginTime > 0);
	}
}
