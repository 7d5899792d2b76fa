/*
 * Static facade that the game calls. initSdk stores the activity and hands setup to
 * UnityCall.init. The show methods request ad positions 20, 9 and 10 from OnlineSDKAdApi, and
 * config lookups go to OnlineDataCenter. Each show method sets its flag, starts a thread that
 * clears it after 2 seconds, then requests the ad, so repeat calls inside that window are dropped.
 * getActivity and toast depend on initSdk having run.
 */
package com.seldebex;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.util.OnlineDataCenter;

/**
 * 游戏sdk接口
 */
public class GameSdkApi
{
    /**
     * Set only by initSdk and null before it, so toast throws if called before init.
     */
    private static Activity mActivity = null;
    /**
     * 是否显示插屏广告
     */
    private static boolean isShowFullAd = false;

    /**
     * 是否显示插屏视频广告
     */
    private static boolean isShowVideo = false;

    /**
     * 是否显示横幅广告
     */
    private static boolean isShowBanner = false;

    /**
     * 初始化sdk
     */
    public static void initSdk(Activity activity)
    {
        mActivity = activity;

        UnityCall.init(activity);
    }

    /**
     * 显示插屏视频
     */
    public static void showVideo()
    {
        // A call made while the flag is set is ignored, not queued.
        if (!isShowVideo)
        {
            isShowVideo = true;

            // The flag is cleared by elapsed time alone, whatever the ad result, giving a fixed
            // 2-second window.
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                        isShowVideo = false;
                    } catch (Exception e) {
                        Logger.printStackTrace(e);
                    }
                }
            }.start();


            // Passing null means the game gets no result callback for this show.
            OnlineSDKAdApi.Show(20, null);
        }
    }

    /**
     * 显示横幅广告
     */
    public static void showBanner()
    {
        if (!isShowBanner)
        {
            isShowBanner = true;

            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                        isShowBanner = false;
                    } catch (Exception e) {
                        Logger.printStackTrace(e);
                    }
                }
            }.start();


            // Position 9 is used for the banner; the 2-second guard above works the same way as
            // for video.
            OnlineSDKAdApi.Show(9, null);
        }
    }

    /**
     * 显示插屏广告
     */
    public static void showFullAd()
    {
        if (!isShowFullAd)
        {
            isShowFullAd = true;

            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                        isShowFullAd = false;
                    } catch (Exception e) {
                        Logger.printStackTrace(e);
                    }
                }
            }.start();


            // Position 10 is used for the interstitial, with the same 2-second guard.
            OnlineSDKAdApi.Show(10, null);
        }
    }

    public static Activity getActivity()
    {
        return mActivity;
    }

    public static void closeBanner()
    {
        UnityCall.closeBannerAd(mActivity);
    }

    /**
     * Same lookup as the two-argument form, with "" as the default.
     */
    public static String getParamsByKey(String key)
    {
        String value = OnlineDataCenter.GetStringFromConfig(key,"");
        Logger.i("getParamsByKey<----->key = "+key+"value = "+value);
        return value;
    }

    public static String getParamsByKey(String key, String defaultValue)
    {
        String value= OnlineDataCenter.GetStringFromConfig(key,defaultValue);
        Log.i("Logger","getParamsByKey<----->key = "+key+"value = "+value+" defaultValue = "+defaultValue);
        return value;
    }

    /**
     * The Thread object is only used as a Runnable posted to the UI thread and is never started.
     */
    public static void toast(final String msg){
        mActivity.runOnUiThread(new Thread() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg,  Toast.LENGTH_SHORT).show();
            }
        });

    }
}
