/*
 * Checks a caller's tracking event, flattens it into one parameter map and logs it through
 * TrackingHelper under the event name. traceLog adds the "_NEW_" prefix to the name and, unless
 * the OnlineConfig flag it reads is set, requires ad_id and aff_info. In that case aff_info must
 * also pass checkKeysForAffInfo, whose per-network key checks call checkoutAffType for aff_type.
 * aff_info is written out as JSON-like text and URL-encoded into __aff_info, ad_id becomes
 * __ad_id, and other map entries are copied to the top level.
 */
package com.beldedor.ads;

import android.text.TextUtils;

import com.beldedor.ads.manager.config.OnlineConfig;
import com.beldedor.ads.tool.TrackingHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BeldedorAdsTrace {

	/**
	 * Checks that the aff info carries the keys required for its aff_name.
	 */
	private static void checkKeysForAffInfo(Map<String, String> affInfo) {
		// A name outside the branches below passes with no further checks.
		String affName = affInfo.get("aff_name");
		if (TextUtils.isEmpty(affName)) {
			// aff_name is a key in aff info. And it can't be null or empty.
			throw new IllegalArgumentException("aff_name is not exist or it's value empty.");
		}

		// Each branch throws on the first missing key it reaches, so the message names only that
		// one. A null aff_type throws here, while an empty one goes on to checkoutAffType and
		// fails there.
		if (affName.equals("admob")) {
			//do with admob
			if (TextUtils.isEmpty(affInfo.get("aff_key"))) {
				throw new IllegalArgumentException("aff_key is not exist or it's value empty in admob's affinfo.");
			}

			String type = affInfo.get("aff_type");
			if (type == null) {
				throw new IllegalArgumentException("aff_type is not exist in admob's affinfo.");
			} else {
				// check out aff_type in admob
				checkoutAffType(type, "admob");
			}
		} else if (affName.equals("facebook")) {
			//do with facebook
			if (TextUtils.isEmpty(affInfo.get("aff_key"))) {
				throw new IllegalArgumentException("aff_key is not exist or it's value empty in facebook's affinfo.");
			}

			String type = affInfo.get("aff_type");
			if (type == null) {
				throw new IllegalArgumentException("aff_type is not exist in facebook's affinfo.");
			} else {
				checkoutAffType(type, "facebook");
			}
		} else if (affName.equals("fbn")) {
			//do with fbn
			if (TextUtils.isEmpty(affInfo.get("aff_key"))) {
				throw new IllegalArgumentException("aff_key is not exist or it's value empty in fbn's affinfo.");
			}

			String type = affInfo.get("aff_type");
			if (type == null) {
				throw new IllegalArgumentException("aff_type is not exist in fbn's affinfo.");
			} else {
				checkoutAffType(type, "fbn");
			}
		} else if (affName.equals("vungle")) {
			//do with vungle
			String type = affInfo.get("aff_type");
			if (type == null) {
				throw new IllegalArgumentException("aff_type is not exist in ironResource's affinfo.");
			} else {
				checkoutAffType(type, "vungle");
			}

			// Unlike admob, vungle needs app_id and placement_id instead of aff_key, and its
			// aff_type is checked first.
			if (TextUtils.isEmpty(affInfo.get("app_id"))) {
				throw new IllegalArgumentException("app_id is not exist or it's value empty in vungle's affinfo.");
			}

			if (TextUtils.isEmpty(affInfo.get("placement_id"))) {
				throw new IllegalArgumentException("placement_id is not exist or it's value empty in vungle's affinfo.");
			}
		} else if (affName.equals("unity")) {
			// do with unity
			String type = affInfo.get("aff_type");
			if (type == null) {
				throw new IllegalArgumentException("aff_type is not exist in unity's affinfo.");
			} else {
				checkoutAffType(type, "unity");
			}

			if (TextUtils.isEmpty(affInfo.get("aff_key"))) {
				throw new IllegalArgumentException("aff_key is not exist or it's value empty in unity's affinfo.");
			}

			if (TextUtils.isEmpty(affInfo.get("placement_id"))) {
				throw new IllegalArgumentException(
						"placement_id is not exist or it's value empty in unity's affinfo.");
			}
		} else if (affName.equals("appnext")) {
			// do with appnext
			String type = affInfo.get("aff_type");
			if (type == null) {
				throw new IllegalArgumentException("aff_type is not exist in appnext's affinfo.");
			} else {
				checkoutAffType(type, "appnext");
			}

			if (TextUtils.isEmpty(affInfo.get("placement_id"))) {
				throw new IllegalArgumentException(
						"placement_id is not exist or it's value empty in appnext's affinfo.");
			}
		} else if (affName.equals("ironsource")) {
			// do with ironsource
			String type = affInfo.get("aff_type");
			if (type == null) {
				throw new IllegalArgumentException("aff_type is not exist in ironsource's affinfo.");
			} else {
				checkoutAffType(type, "ironsource");
			}

			if (TextUtils.isEmpty(affInfo.get("app_key"))) {
				throw new IllegalArgumentException("app_key is not exist or it's value empty in ironsource's affinfo.");
			}

			if (TextUtils.isEmpty(affInfo.get("placement_id"))) {
				throw new IllegalArgumentException(
						"placement_id is not exist or it's value empty in ironsource's affinfo.");
			}
		} else if (affName.equals("batmobi")) {
			// do with batmobi
			String type = affInfo.get("aff_type");
			if (type == null) {
				throw new IllegalArgumentException("aff_type is not exist in batmobi's affinfo.");
			} else {
				checkoutAffType(type, "batmobi");
			}

			if (TextUtils.isEmpty(affInfo.get("app_key"))) {
				throw new IllegalArgumentException("app_key is not exist or it's value empty in batmobi's affinfo.");
			}

			if (TextUtils.isEmpty(affInfo.get("placement_id"))) {
				throw new IllegalArgumentException(
						"placement_id is not exist or it's value empty in batmobi's affinfo.");
			}
		} else if (affName.equals("baidu")) {
			// do with baidu
			String type = affInfo.get("aff_type");
			if (type == null) {
				throw new IllegalArgumentException("aff_type is not exist in baidu's affinfo.");
			} else {
				checkoutAffType(type, "baidu");
			}

			if (TextUtils.isEmpty(affInfo.get("app_key"))) {
				throw new IllegalArgumentException("app_key is not exist or it's value empty in baidu's affinfo.");
			}
		} else if (affName.equals("mobvista")) {
			// do with Mobvista
			String type = affInfo.get("aff_type");
			if (type == null) {
				throw new IllegalArgumentException("aff_type is not exist in mobvista's affinfo.");
			} else {
				checkoutAffType(type, "mobvista");
			}

			// mobvista is the strictest branch: app_id, aff_key, ad_unit_id and reward_id must all
			// be non-empty.
			if (TextUtils.isEmpty(affInfo.get("app_id"))) {
				throw new IllegalArgumentException("app_id is not exist or it's value empty in mobvista's affinfo.");
			}

			if (TextUtils.isEmpty(affInfo.get("aff_key"))) {
				throw new IllegalArgumentException("aff_key is not exist or it's value empty in mobvista's affinfo.");
			}

			if (TextUtils.isEmpty(affInfo.get("ad_unit_id"))) {
				throw new IllegalArgumentException("ad_unit_id is not exist or it's value empty in mobvista's affinfo.");
			}

			if (TextUtils.isEmpty(affInfo.get("reward_id"))) {
				throw new IllegalArgumentException("reward_id is not exist or it's value empty in mobvista's affinfo.");
			}
		}
	}

	/**
	 * The match is case-sensitive against seven values: "native" passes, while "Native" or ""
	 * throws.
	 */
	private static void checkoutAffType(String type, String affName) {
		if (!(type.equals("banner_c") || type.equals("rectangle") || type.equals("interstitial")
				|| type.equals("reward_video") || type.equals("native") || type.equals("exit_ads") || type
					.equals("icon_ads"))) {
			throw new IllegalArgumentException("aff_type type's value ('" + type + "') "
					+ " is not right in " + affName + "'s affinfo.");
		}
	}

	/**
	 * Example: {a=1, b=2} becomes {"a":"1","b":"2"} in the map's iteration order. Keys and values
	 * are inserted as is, without JSON escaping. An empty map gives {}.
	 */
	private static String convertMapToJsonString(Map<String, String> map) {
		StringBuffer sb = new StringBuffer();
		Iterator<Map.Entry<String, String>> entry = map.entrySet().iterator();
		sb.append('{');
		while (entry.hasNext()) {
			Map.Entry<String, String> e = entry.next();
			sb.append('\"').append(e.getKey()).append('\"').append(':');
			sb.append('\"').append(e.getValue()).append('\"').append(',');
		}
		if (!map.isEmpty()) {
			// Drops the trailing comma left by the last entry, for example {"a":"1",} becomes
			// {"a":"1"}. It is skipped for an empty map, which would have no comma.
			sb.deleteCharAt(sb.length() - 1);
		}
		sb.append('}');

		return sb.toString();
	}

	/**
	 * A null or empty act throws, and so does a null or empty map.
	 */
	public static void traceLog(String act, Map<String, Object> map) {
		if (TextUtils.isEmpty(act) || map == null || map.size() == 0) {
			throw new IllegalArgumentException("The act and map can't be null or empty.");
		}

		// "click" becomes "_NEW_click", while "_NEW_click" is kept as is, so the prefix is never
		// doubled.
		if (!act.startsWith("_NEW_")) {
			act = "_NEW_" + act;
		}

		String adId = "";
		// Only presence is checked here; an empty ad_id string is rejected later inside the loop.
		// When the flag is set, both keys may be absent.
		if(!OnlineConfig.a().b_3) {
			if(null == map.get("ad_id")) {
				//ad_id 为要上报的广告位ad_id
				throw new IllegalArgumentException("The ad_id's value can't be null or empty.");
			}

			if(null == map.get("aff_info")) {
				//aff_info 为一个map<string,string> 的对象
				throw new IllegalArgumentException("The aff_info's value can't be null.");
			}
		}

		// Keys copied from nested maps go into this same map, so a subkey named "__act" or
		// "__ad_id" overwrites that entry, depending on iteration order.
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("__act", act);

		Iterator<String> iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			Object value = map.get(key);
			if (key.equals("aff_info")) {
				// The unchecked cast means a value that is not a Map fails with
				// ClassCastException.
				Map<String, String> affInfo = (Map<String, String>) value;
				if(!OnlineConfig.a().b_3) {
					checkKeysForAffInfo(affInfo);
				}
				// Example: {aff_name=admob} becomes {"aff_name":"admob"}, then
				// %7B%22aff_name%22%3A%22admob%22%7D after encoding.
				String affjson = convertMapToJsonString(affInfo);
				// If encoding throws, __aff_info is left out and the event is still logged.
				try {
					result.put("__aff_info", URLEncoder.encode(affjson, "UTF-8"));
				} catch (Throwable ignored) {
					
				}
			} else if (key.equals("ad_id")) {
				// A value that is not a String throws ClassCastException on the cast below.
				if(!OnlineConfig.a().b_3) {
					if(TextUtils.isEmpty((String) value)) {
						throw new IllegalArgumentException("The ad_id's value can't be null or empty.");
					}
				}
				adId = (String) value;
				result.put("__ad_id", adId);
			} else if (key.equals("other_info")) {
				// Entries are copied with their values unchanged and their keys cast to String. A
				// non-Map other_info is ignored.
				if (value instanceof Map<?, ?>){
					Set<?> subkeySet = ((Map<?, ?>) value).keySet();
					Iterator<?> subkeyIterator = subkeySet.iterator();
					while (subkeyIterator.hasNext()) {
						String subkey = (String) subkeyIterator.next();
						result.put(subkey, ((Map<?, ?>) value).get(subkey));
					}
				}
			} else {
				// Keys and values of any other map are converted with toString. Plain strings are
				// kept under their own key, and any other value type, such as an Integer, is
				// dropped.
				if (value instanceof Map<?, ?>){
					Set<?> subkeySet = ((Map<?, ?>) value).keySet();
					Iterator<?> subkeyIterator = subkeySet.iterator();
					while (subkeyIterator.hasNext()) {
						Object subkey = subkeyIterator.next();
						result.put(subkey.toString(), ((Map<?, ?>) value).get(subkey).toString());
					}
				} else if (value instanceof String)
					result.put(key, value);
			}
		}
		// act serves as the event key and is also sent in the parameters as __act.
		TrackingHelper.build().setKey(act).addParams(result).log();
	}

}
