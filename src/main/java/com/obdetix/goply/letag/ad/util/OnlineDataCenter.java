package com.obdetix.goply.letag.ad.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The online params of the loaded configuration, and whether an ad is on screen.
 */
public class OnlineDataCenter {
	/**
	 * True while a full-screen ad or video is on screen; a show request meanwhile gets OnPlaying.
	 */
	public static boolean isPlaying = false;

	private static Map<String, String> mConfig = new HashMap<>();

	public static void SetConfig(Map<String, String> config) {
		mConfig = config;
	}

	public static String GetStringFromConfig(String key, String defaultValue) {
		String value = mConfig.get(key);
		return value == null ? defaultValue : value;
	}
}
