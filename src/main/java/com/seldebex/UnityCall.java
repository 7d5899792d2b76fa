/*
 * Bridges the game engine and the ad SDK through static state. init runs once per process: it
 * records start timestamps, marks first launch in shared preferences, initialises logging, ads and
 * user login, then fetches ad data on a background thread. setHandleName must run before showAd
 * for results to reach the game, because it builds the shared callback that sends "handleResult"
 * with "1" to the named Unity object. showAd parses the position and passes that callback.
 */
package com.seldebex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.ProcessControl;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelManager;
import com.obdetix.goply.letag.ad.infos.AdResultCallback;
import com.obdetix.goply.letag.ad.log.OnlineAdLog;
import com.obdetix.goply.letag.ad.log.OnlineLogApi;
import com.obdetix.goply.letag.ad.models.OnlineShowData.PushType;
import com.obdetix.goply.letag.ad.timelog.OnlineBaseTimeLog;
import com.obdetix.goply.letag.ad.timelog.OnlineLogTimeApi;
import com.obdetix.goply.letag.ad.toolbiz.OnlineAdController;
import com.obdetix.goply.letag.ad.user.OnlineUserBiz;
import com.unity3d.player.UnityPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UnityCall 
{
	/**
	 * Null until setHandleName runs; showAd passes it unchanged, so earlier shows report nothing
	 * back.
	 */
	public static AdResultCallback callback;
	
	public static boolean isVip = false;
	/**
	 * 首次启动时间
	 */
	public static int first_start_time = -1;
	/**
	 * 下一次广告展示时间
	 */
	public static int next_show_time = -1;
	
	
	public static long firstLoginTime = 0L;
	public static long adStartTime = 0L;
	public static long game_startTimeStamp = 0L;
	public static long videoStartTime = 0L;
	public static long video_next_show_time = 0L;
	public static long ad_init_amount = 2L;
	public static long video_init_amount = 2L;
	public static long ad_init_delay = 0L;
	public static long video_init_delay = 0L;
	public static long shareCount = 1L;
	public static long shareDelays = 0;
	public static long evaluate_Delays = 0;
	public static int check_install = 1;
	public static int pop_attention = 1;
	public static int show_atticon_type = 1;
	public static long rewardAdStartTime = 0;
	
	
	/**
	 * Set before any setup work, so an exception later in init does not allow a retry.
	 */
	private static boolean isInit = false;
	private static boolean isGetInfo = false;
	
	public static void closeBannerAd(Activity act)
	{
		Logger.d("closeBannerAd");
		OnlineSDKAdApi.HideBanner();
	}
	
	public static void init(Activity act)
	{
		if (isInit)
		{
			return;
		}
		isInit = true;
		ProcessControl.getInstance().hostManager();
		ProcessControl.getInstance().isOpenFlurry(act);

		adStartTime = System.currentTimeMillis();
		videoStartTime = System.currentTimeMillis();
		rewardAdStartTime = System.currentTimeMillis();

		SharedPreferences spf = act.getSharedPreferences("user_login_file",Context.MODE_PRIVATE);

		String isFirstLogin= spf.getString("user_login_key", "");

		// An empty stored value marks a first launch; commit writes at once, and firstLoginTime
		// stays 0 on later launches.
		if("".equals(isFirstLogin))
		{
			spf.edit().putString("user_login_key", "true").commit();
			firstLoginTime = System.currentTimeMillis();
		}

		//启动监控：记录游戏启动时间
		try {
			game_startTimeStamp = System.currentTimeMillis();
			// Formats the start time to the second, in the default time zone, with a dash between
			// date and time.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
			String startTime = dateFormat.format(new Date(game_startTimeStamp));

			OnlineBaseTimeLog log = new OnlineBaseTimeLog();
			log.setSendType(1);
			log.setStartTime(startTime);//设置游戏启动时间
			log.setStartTimeStamp(game_startTimeStamp);

			// Logging is set up before the SDK calls that follow so they can log.
			Logger.initLog(act);
			Logger.d("init");
			OnlineSDKAdApi.initAd(act);
			OnlineLogApi.initLog(act);
			OnlineLogTimeApi.initLog(act, log);
			OnlineUserBiz.getInstance().userLogin(act);

			getNetInfo();
			OnlineAdLog.connectNum();
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
		}
	}
	
	/**
	 * Runs at most once per process; the ad data fetch runs off the calling thread.
	 */
	public static void getNetInfo()
	{
		if (isGetInfo) {
			return ;
		}
		isGetInfo = true;
		new Thread()
		{
			public void run() 
			{
				try 
				{
					Logger.i("\u83b7\u53d6\u4e0b\u53d1\u5e7f\u544a\u6570\u636e");
					
					OnlineChannelManager.initOurAd();
				} 
				catch (Exception e)
				{
					Logger.printStackTrace(e);
				}
			}
		}.start();
	}
	
	public static void showAd(Activity act,String point)
	{
		Logger.d("showAd() ---> "+point);
		// point must be a decimal integer string, e.g. "20" gives position 20; anything else
		// throws NumberFormatException to the caller.
		int positionIndex = Integer.parseInt(point);
		OnlineSDKAdApi.Show(positionIndex, callback);
	}
	
	public static String handleName = null;
	
	/**
	 * Each call replaces the callback. The callback reads the static handleName when it fires, so
	 * a later rename also redirects results from an older callback.
	 */
	public static void setHandleName(Activity act,String name)
	{
		handleName = name;
		
		callback = new AdResultCallback() 
		{
			@Override
			public void OnSuccess(int type) 
			{
				Logger.d("success ---> " + type);
				
				// When isFullToVideo is set, every success is reported to the game. Otherwise only
				// a video is reported.
				if (OnlineAdController.getInstance().isFullToVideo)
				{
					UnityPlayer.UnitySendMessage(handleName, "handleResult", "1");
				}
				else 
				{
					if (PushType.Video.value == type) 
					{
						UnityPlayer.UnitySendMessage(handleName, "handleResult", "1");
					}
				}
			}
			
			@Override
			public void OnPlaying(int type)
			{
				Logger.d("playing ---> " + type);
			}
			
			@Override
			public void OnNoData(int type) 
			{
				Logger.d("nodata ---> " + type);
			}
			
			@Override
			public void OnFail(int type) 
			{
				Logger.d("fail ---> " + type);
			}
			
			@Override
			public void OnLimit(int type)
			{
				Logger.d("OnLimit ---> " + type);
				
				// Only a limit on a video shows a message to the player.
				if (type == PushType.Video.value)
				{
					toast("please try later!");
				}
			}

			@Override
			public void OnVIPSkip(int type)
			{

			}

			// The cd value is not used; only the type is logged.
			@Override
			public void OnCD(float cd,int type) 
			{
				Logger.d("OnCD ---> " + type);
			}
		};
	}
	
	/**
	 * Delegates to the ad SDK's toast and does not touch GameSdkApi's activity.
	 */
	public static void toast(String msg)
	{
		OnlineSDKAdApi.toast(msg);
	}
	
}
