/*
 * Initializes the ad SDK once per process and serves A/B test config lookups. Before setup it
 * settles whether the device counts as foreign or domestic: from the caller's explicit zone, from
 * a flag stored under KEY_ADS_GLOBAL_ZONE_FOREIGN, from a network lookup in checkIpLocation, or,
 * when offline, from a connectivity receiver that starts that lookup once the network is up. Every
 * path ends in initSdk, which records the zone and runs setup only while sInitTimestamp is zero.
 * The fields are static and shared across these calls, and getAbtConfig returns null until initSdk
 * has set the timestamp.
 */
package com.beldedor.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.beldedor.ads.manager.config.OnlineConfig;
import com.beldedor.ads.request.a;
import com.beldedor.ads.request.b;
import com.beldedor.ads.request.callback.Callback;
import com.beldedor.ads.tool.Helper;
import com.beldedor.ads.tool.LogHelper;
import com.beldedor.ads.tool.SpHelper;
import com.beldedor.ads.tool.TrackingHelper;
import com.beldedor.channel.Util;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class BeldedorAdsSdk {

	/**
	 * Includes the build's version code; each init overload installs it as the LogHelper tag.
	 */
	private static String TAG = "AdsSdk_" + BuildConfig.VERSION_CODE;
	private static String sManifestPackageName;
	/**
	 * Once a value exists under this key, every later init skips the network lookup and reuses it.
	 */
	private static final String KEY_ADS_GLOBAL_ZONE_FOREIGN = "KEY_ADS_GLOBAL_ZONE_FOREIGN".toLowerCase();
	/**
	 * When the stored boolean under this key is true, both the A/B config request and the lookup
	 * return early.
	 */
	public static final String KEY_ADS_ABTEST_DISENALBE = "KEY_ADS_ABTEST_DISENALBE".toLowerCase();
	private static Context sContext;
	/**
	 * Held weakly so the Activity can still be collected; getContext falls back to sContext after
	 * that.
	 */
	private static WeakReference<Activity> mActivity;
	private static boolean sIsDebuggable = false;
	/**
	 * Zero means setup has not run; initSdk sets it to the current wall-clock millis exactly once.
	 */
	private static long sInitTimestamp;
	/**
	 * Starts as true and is overwritten by every initSdk call, including calls that skip setup
	 * because it already ran.
	 */
	public static boolean sIsIpForeign = true;
	/**
	 * Set only while an offline init waits for connectivity; cleared by unregistReceiver.
	 */
	private static BroadcastReceiver mReceiver = null;

	public enum BeldedorAdsGlobalZone {
		BeldedorAdsGlobalZoneForeign, BeldedorAdsGlobalZoneDomestic, BeldedorAdsGlobalZoneAuto
	}

	/**
	 * A null argument is ignored and keeps the current reference; otherwise the old reference is
	 * cleared and replaced.
	 */
	protected static void setActivity(Activity activity) {

		if (null != activity) {
			if (null != mActivity) {
				mActivity.clear();
			}
			mActivity = new WeakReference<Activity>(activity);
		}
	}

	/**
	 * Prefers a live Activity; returns null when neither an Activity nor an init has supplied a
	 * context.
	 */
	public static Context getContext() {
		if (null != mActivity && null != mActivity.get()) {
			return mActivity.get();
		}
		return sContext;
	}

	private static boolean isInited() {
		return sInitTimestamp > 0;
	}

	public static long getInitTimestamp() {
		return sInitTimestamp;
	}

	public static void setDebuggable(boolean flag) {
		sIsDebuggable = flag;
		BeldedorBaseSdk.setDebuggable(sIsDebuggable);
	}

	public static boolean isDebuggable() {
		return sIsDebuggable;
	}

	public static String getManifestPackageName() {
		return sManifestPackageName;
	}

	public static void setManifestPackageName(String package_name) {
		sManifestPackageName = package_name;
	}

	public static void loadBeldedorAdsByManual() {
		OnlineConfig.a().h();
	}

	public static void onApplicationResume() {
		OnlineConfig.a().i();
	}

	/**
	 * Only this overload captures an Activity. An explicit Foreign or Domestic choice overwrites
	 * any stored zone, so later Auto inits reuse it instead of a lookup.
	 */
	public static void init(Context context, BeldedorAdsGlobalZone globalZone) {
        LogHelper.setTAG(TAG);
		if (context instanceof Activity) {
			mActivity = new WeakReference<Activity>((Activity) context);
		}
		sContext = context.getApplicationContext();

		if (globalZone == BeldedorAdsGlobalZone.BeldedorAdsGlobalZoneAuto) {
			init(context);
		}

		if (globalZone == BeldedorAdsGlobalZone.BeldedorAdsGlobalZoneForeign) {
			SpHelper.putBoolean(context, KEY_ADS_GLOBAL_ZONE_FOREIGN, true);
			initSdk(context, true);
		}

		if (globalZone == BeldedorAdsGlobalZone.BeldedorAdsGlobalZoneDomestic) {
			SpHelper.putBoolean(context, KEY_ADS_GLOBAL_ZONE_FOREIGN, false);
			initSdk(context, false);
		}
	}

	/**
	 * Resolution order is the stored zone, then a lookup if the network is up, else a receiver
	 * that waits for connectivity.
	 */
	public static void init(Context context) {
        LogHelper.setTAG(TAG);
        sContext = context.getApplicationContext();

		if (SpHelper.contains(context, KEY_ADS_GLOBAL_ZONE_FOREIGN)) {
			initSdk(context, SpHelper.getBoolean(context, KEY_ADS_GLOBAL_ZONE_FOREIGN));
		} else if(Util.isNetworkAvailable(context)) {
			checkIpLocation(context);
		} else {
			// no network yet: wait for connectivity before resolving the zone
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

			// A receiver left by an earlier offline init is dropped before its field is replaced.
			unregistReceiver();
			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
						// Availability is checked against getContext() rather than the broadcast's
						// own context.
						if (Util.isNetworkAvailable(BeldedorAdsSdk.getContext())) {
							checkIpLocation(context);
						}
					}
				}
			};

			// Registered on the application context so the receiver does not depend on an
			// Activity's lifetime.
			getContext().getApplicationContext().registerReceiver(mReceiver, filter);
		}
	}

	/**
	 * Re-reads the stored zone because one may have been saved after the receiver was set up. Both
	 * lookup callbacks persist the result and drop the receiver before calling initSdk, so later
	 * inits never repeat the lookup.
	 */
	private static void checkIpLocation(final Context context) {
		if (SpHelper.contains(context, KEY_ADS_GLOBAL_ZONE_FOREIGN)) {
			initSdk(context, SpHelper.getBoolean(context, KEY_ADS_GLOBAL_ZONE_FOREIGN));
		} else {
			b.c(new Callback<Boolean>() {
				@Override
				public void onFailed(Exception e) {
					// A failed lookup counts as foreign, and that default is persisted like a real
					// answer.
					SpHelper.putBoolean(context, KEY_ADS_GLOBAL_ZONE_FOREIGN, true);
					unregistReceiver();
					initSdk(context, true);
				}

				@Override
				public void onSuccess(Boolean isForeign) {
					SpHelper.putBoolean(context, KEY_ADS_GLOBAL_ZONE_FOREIGN, isForeign);
					unregistReceiver();
					initSdk(context, isForeign);
				}
			});
		}
	}

	/**
	 * Errors from unregistering are ignored, and the field is nulled either way, so a second call
	 * does nothing.
	 */
	private static void unregistReceiver() {
		if (mReceiver != null){
			try {
				getContext().getApplicationContext().unregisterReceiver(mReceiver);
			} catch (Throwable throwable) {
				//代码跑到这里 极大可能Receiver没有注册上啊 忽略这个异常
			}
			mReceiver = null;
		}
	}

	/**
	 * The zone flag is written before the once-only guard, so a repeat call can still change
	 * sIsIpForeign without rerunning setup.
	 */
	private static void initSdk(Context context, boolean isForeign) {
		sIsIpForeign = isForeign;

		if (isInited()) {
			LogHelper.cpLogI("BeldedorAdsSdk已经进行过初始化");
			return;
		}
        LogHelper.i("xxx BeldedorAdsSdk init is called");
		BeldedorBaseSdk.init(context, isForeign);
		TrackingHelper.addToConfigMap("__env", String.valueOf(1));
		TrackingHelper.addToConfigMap("__sdk_ver", String.valueOf(BuildConfig.VERSION_CODE));
		// Set before either config path runs, so getAbtConfig stops returning null from this point
		// on.
		sInitTimestamp = System.currentTimeMillis();
		// This boolean picks the path: when true, A/B config work waits for the listener below;
		// when false, it runs at once on a worker thread.
		final boolean canLoadDexByConfigAffName = OnlineConfig.a().d();
        LogHelper.i("xxx ====> DEXLOADER : " + BuildConfig.DEXLOADER);
        LogHelper.i("xxx ====> canLoadDexByConfigAffName   : " + canLoadDexByConfigAffName);
		if (canLoadDexByConfigAffName) {
			OnlineConfig.ConfigAffListener affNameListener = new OnlineConfig.ConfigAffListener() {

				@Override
				public void onAffNameReady(List<String> affNames, int type) {
					long time = System.currentTimeMillis();
					com.beldedor.ads.helper.b.a(sContext, affNames);
					// Only type 1 triggers the A/B request, with an empty account id, isApply
					// false, index 0 and version code -1.
					if(type == 1) {
						initAbtConfigJson(sContext, "", false, 0, "", "", -1, null);
					}

                    LogHelper.i("xxx ====> user time1: " + (System.currentTimeMillis() - time));
				}
			};
			OnlineConfig.a().a(affNameListener);
		}
		OnlineConfig.a().b();

		if (!canLoadDexByConfigAffName) {
			Helper.runOnWorkThread(new Runnable() {

				@Override
				public void run() {
					com.beldedor.ads.helper.b.a(sContext);
					if (OnlineConfig.a().d) {
						OnlineConfig.a().j();
					} else {
						if (OnlineConfig.a().f) {
							OnlineConfig.a().j();
						}
					}

					// The private overload is used here, so the empty account id is not rejected
					// as it is by the public one.
					initAbtConfigJson(sContext, "", false, 0, "", "", -1, null);

					if (!canLoadDexByConfigAffName) {
						OnlineConfig.a().c();
					}

                    LogHelper.i("====> user time: " + (System.currentTimeMillis() - sInitTimestamp));
				}
			});
		}
	}

	/**
	 * 更改配置的接收接口
	 *@param gameAccountId 游戏账号的唯一id
	 *@param isApply true 是反馈缓存的策略编号，false是直接向后台请求
	 *@param strategyIndex 策略的编号
	 *@param strategyVersion 策略的版本
	 *@param testName 当前活动的名称
	 *@param versionCode 当前APP的版本号
	 *@param readyAdsPlaceMentNames 活动开始前就已经在处理的广告位名字List(也就是可能会跟随服务器下发一起上报缓存在本地的广告位)
	 */
	private static void initAbtConfigJson(Context context, String gameAccountId, boolean isApply, int strategyIndex,
			String strategyVersion, String testName, int versionCode, String[] readyAdsPlaceMentNames) {
		// Checked on every call, before any request object is built.
		if (SpHelper.getBoolean(context, KEY_ADS_ABTEST_DISENALBE)) {
            LogHelper.i("abtest 功能已经被云控关闭");
			return;
		}
		new a().a(context, gameAccountId, isApply, strategyIndex, strategyVersion, testName, versionCode,
				readyAdsPlaceMentNames);
	}

	/**
	 * @param gameAccountId 游戏账号的唯一id
	 * @param isApply true 是反馈缓存的策略编号，false是直接向后台请求
	 * @param strategyIndex 策略的编号
	 * @param strategyVersion 策略的版本
	 * @param testName 当前活动的名称
	 * @param versionCode 当前APP的版本号
	 * @param readyAdsPlaceMentNames 活动开始前就已经在处理的广告位名字List(也就是可能会跟随服务器下发一起上报缓存在本地的广告位)
	 */
	public static void initAbtConfigJson(String gameAccountId, boolean isApply, int strategyIndex,
			String strategyVersion, String testName, int versionCode, String[] readyAdsPlaceMentNames) {
		// An empty account id only logs an error; nothing is requested.
		if (TextUtils.isEmpty(gameAccountId)) {
            LogHelper.cpLogE("gameAccountId 请传入用户Id，不能为空");
		} else {
			initAbtConfigJson(sContext, gameAccountId, isApply, strategyIndex, strategyVersion, testName, versionCode,
					readyAdsPlaceMentNames);
		}
	}

	/**
	 * Returns null for an empty key, when A/B is disabled, before init, or when the lookup finds
	 * nothing. The disabled check is skipped while getContext() is null.
	 */
	public static JSONObject getAbtConfig(String ads_place_key) {
		JSONObject config = null;
		if (TextUtils.isEmpty(ads_place_key)) {
            LogHelper.cpLogE("getAbtConfig 请传入正确的广告位，不能为空");
		} else if (getContext() != null && SpHelper.getBoolean(getContext().getApplicationContext(), KEY_ADS_ABTEST_DISENALBE)) {
            LogHelper.i("abtest 功能已经被云控关闭");
		} else if (!isInited()) {
            LogHelper.i("adsdk 还未初始化");
		} else {
			config = new a().a(sContext, ads_place_key);
			if (config != null) {
                LogHelper.cpLogI("placementId: " + ads_place_key + " and config: " + config.toString());
			}
		}
		return config;
	}

	public static String getAbtConfigString(String ads_place_key) {
		JSONObject config = getAbtConfig(ads_place_key);
		// A missing config gives null rather than the text "null".
		return config == null ? null : config.toString();
	}

}
