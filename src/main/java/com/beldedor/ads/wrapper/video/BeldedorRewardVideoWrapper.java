/*
 * Decides whether the rewarded video placement is ready, shows it, and settles the reward when it
 * closes. isReady reloads the placement config, rebuilds the RequestStrategy, peeks an adapter and
 * attaches the shared listener to it, so the adapter stored there is the one show later plays.
 * show copies that adapter's request id and aff info into mTempRequestId and mTempAffInfo, which
 * every listener callback reads for tracking parameters. On close the listener destroys the
 * adapter, asks the strategy to load again, and then on the main thread chooses reward or no
 * reward before reporting the close. load polls isReady on the main looper every five seconds and
 * reports failure after thirteen failed checks.
 */
package com.beldedor.ads.wrapper.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.beldedor.ads.BeldedorAdsSdk;
import com.beldedor.ads.adapter.common.AdNetwork;
import com.beldedor.ads.adapter.common.AdType;
import com.beldedor.ads.adapter.common.AffInfo;
import com.beldedor.ads.adapter.video.RewardVideoListener;
import com.beldedor.ads.adapter.video.core.RewardVideoAdapter;
import com.beldedor.ads.manager.config.OnlineConfig;
import com.beldedor.ads.manager.config.PlacementConfig;
import com.beldedor.ads.manager.load.AutoLoadManager;
import com.beldedor.ads.manager.policy.ShowLimiter;
import com.beldedor.ads.manager.policy.ShowTrigger;
import com.beldedor.ads.manager.strategy.RequestStrategy;
import com.beldedor.ads.manager.strategy.RequestStrategyFactory;
import com.beldedor.ads.tool.Helper;
import com.beldedor.ads.tool.LogHelper;
import com.beldedor.ads.tool.TrackingHelper;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Wraps the rewarded video placement. It picks a ready adapter through a RequestStrategy, passes
 * adapter callbacks on to the BeldedorRewardVideoAdListener with tracking events, and decides on
 * close whether the user earned the reward.
 */
public class BeldedorRewardVideoWrapper {
    /**
     * App listener set through setBeldedorVideoAdListener; every callback null-checks it, so
     * events raised with no listener are simply dropped.
     */
    private BeldedorRewardVideoAdListener mAdListener;
    /**
     * Aff info of the adapter last shown, captured in show; while null, callbacks send no tracking
     * and the close logic falls to the watch-time rule.
     */
    private AffInfo mTempAffInfo;
    private String mTempRequestId;
    /**
     * Supplies adapters; set in the constructor and replaced on each isReady call that gets past
     * show_ad, and null if the constructor's config lookup failed.
     */
    private RequestStrategy<RewardVideoAdapter> mRequest;
    /**
     * Kept so the retry handler created in load can report success or failure later.
     */
    protected BeldedorRewardVideoLoadCallback mAdsCallback;

    /**
     * Replaced on every initConfig call, so it follows OnlineConfig.useLocalDefault as it stands
     * at that call.
     */
    private PlacementConfig mConfig;

    /**
     * Adapter from the last successful peek, or null; destroy, show and the ready tracking all
     * read it.
     */
    private RewardVideoAdapter mRewardVideoAdapter;

    /**
     * Either "local_default" or "rewarded_video", chosen by initConfig and sent as __ad_id.
     */
    private String mPlacement;

    /**
     * Non-null while a retry loop is pending, so a second load during that time only swaps the
     * callback instead of starting a second loop.
     */
    private Handler mHandler;
    /**
     * One instance is handed to every peeked adapter, so its two fields carry over between shows
     * until onRewardedVideoAdOpened resets them.
     */
    private RewardVideoListener mRewardVideoListener = new RewardVideoListener() {
        // Open time in ms; 0 means no open has been recorded since the last close.
        private long rewardStartMillis = 0;
        // Set by the network's reward callback and cleared on open; it only decides the reward for
        // the networks listed in the close handler.
        private boolean rewarded = false;

        @Override
        public void onRewardedVideoAdClick() {
            LogHelper.i("BeldedorRewardVideoWrapper onRewardedVideoAdClick");
            // The click goes to the app before tracking, so an encoding failure below cannot
            // suppress it.
            if (mAdListener != null) {
                mAdListener.onVideoAdClicked();
            }
            try {
                if (mTempAffInfo != null) {
                    HashMap<String, String> adMaps = new HashMap<String, String>();
                    if (mTempAffInfo != null && mTempAffInfo.trackInfo != null) {
                        // trackInfo is URL-encoded as UTF-8 before it goes into the params; the
                        // checked exception is caught below and logged.
                        adMaps.put("__aff_info", URLEncoder.encode(mTempAffInfo.trackInfo, "UTF-8"));
                    }
                    adMaps.put("__ad_id", mPlacement);
                    adMaps.put("__cp_ad_id", mCpPlacement);
                    adMaps.put("__req_id ", mTempRequestId);
                    TrackingHelper.build().setKey("_NEW_RDA_CLICK").addParams(adMaps).log();
                }
            } catch (Throwable ee) {
                LogHelper.e(ee.getMessage());
                TrackingHelper.build().error("BeldedorRewardVideoWrapper onRewardedVideoAdClick: " + ee.getMessage());
            }
        }

        @Override
        public void onRewardedVideoAdClosed() {
            LogHelper.i("BeldedorRewardVideoWrapper onRewardedVideoAdClosed");
            // 刷新下一个广告
            if (mRewardVideoAdapter != null) {
                try {
                    // Errors from destroy are swallowed so the reload below still runs.
                    mRewardVideoAdapter.destroy();
                } catch (Throwable ex) {

                }
            }
            if (mRequest != null) {
                Context context = BeldedorAdsSdk.getContext();
                // Starts loading the next ad right after close, before the reward decision runs on
                // the main thread.
                mRequest.load(context);
            }

            Helper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        long adShowTime = 0;
                        if (rewardStartMillis > 0) {
                            // Whole seconds, truncated: opened at 1,000,000 ms and closed at
                            // 1,029,500 ms gives 29,500 × 0.001 = 29.5, cast to 29. Resetting to 0
                            // makes a second close without a new open measure 0 seconds.
                            adShowTime = (long) ((System.currentTimeMillis() - rewardStartMillis) * 0.001);
                            rewardStartMillis = 0;
                        }
                        boolean shouldReward;
                        // For these networks the watch time is ignored and only the rewarded flag
                        // counts; a network name outside the list uses the minimum watch time.
                        if (mTempAffInfo != null && (mTempAffInfo.network.equals(AdNetwork.ADMOB.getName())
                                || mTempAffInfo.network.equals(AdNetwork.MAIO.getName())
                                || mTempAffInfo.network.equals(AdNetwork.NEND.getName())
                                || mTempAffInfo.network.equals(AdNetwork.PLAYABLEADS.getName())
                                || mTempAffInfo.network.equals(AdNetwork.PLAYABLEADS_INNER.getName()))) {
                            // These networks report the reward through onRewardedVideoAdRewarded
                            shouldReward = rewarded;
                        } else {
                            LogHelper.i("BeldedorRewardVideoWrapper" + " 观看时间：" + adShowTime + ", 发奖励的最小观看时间：" + mConfig.getMinRewardSeconds());
                            // Every other network, or an ad without aff info, is judged by watch
                            // time. The comparison is >=, so exactly the minimum still earns the
                            // reward.
                            shouldReward = adShowTime >= mConfig.getMinRewardSeconds();
                        }
                        // The reward or no-reward callback always fires before onVideoAdClosed, so
                        // the app learns the outcome before the close.
                        if (shouldReward) {
                            LogHelper.i("BeldedorRewardVideoWrapper" + " 发奖励");
                            if (mAdListener != null) {
                                mAdListener.onVideoAdReward();
                            }
                            if (mTempAffInfo != null) {
                                HashMap<String, String> adMaps = new HashMap<String, String>();
                                if (mTempAffInfo != null && mTempAffInfo.trackInfo != null) {
                                    adMaps.put("__aff_info", URLEncoder.encode(mTempAffInfo.trackInfo, "UTF-8"));
                                }
                                adMaps.put("__ad_id", mPlacement);
                                adMaps.put("__cp_ad_id", mCpPlacement);
                                adMaps.put("__req_id ", mTempRequestId);
                                TrackingHelper.build().setKey("_NEW_RDA_REWARDOK").addParams(adMaps).log();
                            }
                        } else {
                            LogHelper.i("BeldedorRewardVideoWrapper" + " 不发奖励");
                            if (mAdListener != null) {
                                // The same reason text is sent even when the flag-based networks
                                // simply never reported a reward.
                                mAdListener.onVideoAdDontReward("Video watched time too short");
                            }
                            if (mTempAffInfo != null) {
                                HashMap<String, String> adMaps = new HashMap<String, String>();
                                if (mTempAffInfo != null && mTempAffInfo.trackInfo != null) {
                                    adMaps.put("__aff_info", URLEncoder.encode(mTempAffInfo.trackInfo, "UTF-8"));
                                }
                                adMaps.put("__ad_id", mPlacement);
                                adMaps.put("__cp_ad_id", mCpPlacement);
                                adMaps.put("__req_id ", mTempRequestId);
                                TrackingHelper.build().setKey("_NEW_RDA_REWARDNOK").addParams(adMaps).log();
                            }
                        }

                        // The close reaches the app whichever branch ran, unless an exception was
                        // thrown earlier in this block.
                        if (mAdListener != null) {
                            mAdListener.onVideoAdClosed();
                        }

                        if (mTempAffInfo != null) {
                            HashMap<String, String> adMaps = new HashMap<String, String>();
                            if (mTempAffInfo != null && mTempAffInfo.trackInfo != null) {
                                adMaps.put("__aff_info", URLEncoder.encode(mTempAffInfo.trackInfo, "UTF-8"));
                            }
                            adMaps.put("__ad_id", mPlacement);
                            adMaps.put("__cp_ad_id", mCpPlacement);
                            adMaps.put("__req_id ", mTempRequestId);
                            TrackingHelper.build().setKey("_NEW_RDA_CLOSE").addParams(adMaps).log();
                        }
                    } catch (Throwable ex) {
                        LogHelper.e(ex.getMessage());
                        TrackingHelper.build().error("BeldedorRewardVideoWrapper onRewardedVideoAdClosed: " + ex.getMessage());
                    }
                }
            });
        }

        @Override
        public void onRewardedVideoAdOpened() {
            LogHelper.i("BeldedorRewardVideoWrapper onRewardedVideoAdOpened");
            // Resetting time and flag here keeps a previous show's state out of this one.
            rewardStartMillis = System.currentTimeMillis();
            rewarded = false;
            if (mAdListener != null) {
                mAdListener.onVideoAdDisplayed();
            }

            try {
                if (mTempAffInfo != null) {
                    HashMap<String, String> adMaps = new HashMap<String, String>();
                    if (mTempAffInfo != null && mTempAffInfo.trackInfo != null) {
                        adMaps.put("__aff_info", URLEncoder.encode(mTempAffInfo.trackInfo, "UTF-8"));
                    }
                    adMaps.put("__ad_id", mPlacement);
                    adMaps.put("__cp_ad_id", mCpPlacement);
                    adMaps.put("__req_id ", mTempRequestId);
                    TrackingHelper.build().setKey("_NEW_RDA_SHOWOK").addParams(adMaps).log();
                }
            } catch (Throwable ee) {
                LogHelper.e(ee.getMessage());
                TrackingHelper.build().error("BeldedorRewardVideoWrapper onRewardedVideoAdOpened: " + ee.getMessage());
            }
        }

        @Override
        public void onRewardedVideoAdRewarded() {
            LogHelper.i("BeldedorRewardVideoWrapper onRewardedVideoAdRewarded");
            // Only records the reward; the app is not told until the close handler runs.
            rewarded = true;
        }
    };

    /**
     * Placement string the app passed to show, assigned on the main thread and sent as __cp_ad_id.
     */
    private String mCpPlacement;

    /**
     * Throws on a null activity but does not keep it; a failed config lookup is logged and leaves
     * mRequest null.
     */
    protected BeldedorRewardVideoWrapper(Activity ctx) {
        if (ctx == null) {
            throw new IllegalArgumentException("activity is null");
        }
        try {
            mConfig = OnlineConfig.getInstance().getPlacementConfig(AdType.REWARDVIDEO + "_rewarded_video");
            if (mConfig != null) {
                mRequest = RequestStrategyFactory.create(mConfig);
            }
        } catch (Throwable ee) {
            LogHelper.e(ee.getMessage());
            TrackingHelper.build().error("BeldedorRewardVideoWrapper construct: " + ee.getMessage());
        }
    }

    /**
     * Returns false and logs _NEW_NT_FOUND_ADID when no config exists for the chosen placement
     * key; mPlacement is set either way.
     */
    private boolean initConfig() {
        boolean configValid = true;

        if (OnlineConfig.useLocalDefault) {
            mConfig = OnlineConfig.getInstance().getPlacementConfig(AdType.REWARDVIDEO + "_local_default");
            mPlacement = "local_default";
        } else {
            mConfig = OnlineConfig.getInstance().getPlacementConfig(AdType.REWARDVIDEO + "_rewarded_video");
            mPlacement = "rewarded_video";
        }
        if (mConfig == null) {
            HashMap<String, String> adMaps = new HashMap<String, String>();
            adMaps.put("__ad_type", "rewarded_video");
            adMaps.put("__ad_id", mPlacement);
            TrackingHelper.build().setKey("_NEW_NT_FOUND_ADID").addParams(adMaps).log();

            LogHelper.cpLogE("视频广告位" + mPlacement + "没有查询到有效配置，请稍后重试");
            configValid = false;
        }
        return configValid;
    }

    /**
     * Time of the last logged ready=true event, used by the 3000 ms throttle.
     */
    private long mReadyTrueMills;
    /**
     * Time of the last logged ready=false event, throttled separately from true.
     */
    private long mReadyFalseMills;

    /**
     * Skips logging for load-driven checks; otherwise logs true and false results each at most
     * once per 3000 ms, independently. Example: false at 0 ms is logged, false at 2000 ms is
     * skipped, true at 2500 ms is logged since it has its own timestamp, false at 3100 ms is
     * logged again.
     */
    private void logIsReadyResult(boolean isLoad, boolean result, String msg) {
        if (!isLoad) {
            if (result || (System.currentTimeMillis() - mReadyFalseMills) >= 3000) {
                if (!result || (System.currentTimeMillis() - mReadyTrueMills) >= 3000) {
                    if (!result) {
                        mReadyFalseMills = System.currentTimeMillis();
                    } else {
                        mReadyTrueMills = System.currentTimeMillis();
                    }
                    try {
                        HashMap<String, String> adMaps = new HashMap<String, String>();
                        adMaps.put("__ad_status", result ? "1" : "0");
                        if (result) {
                            if (mRewardVideoAdapter != null) {
                                if (mRewardVideoAdapter != null && mRewardVideoAdapter.getAffInfo() != null
                                        && mRewardVideoAdapter.getAffInfo().trackInfo != null) {
                                    adMaps.put("__aff_info", URLEncoder.encode(mRewardVideoAdapter.getAffInfo().trackInfo, "UTF-8"));
                                }
                                adMaps.put("__req_id ", mRewardVideoAdapter.getRequestId());
                            }
                        }
                        adMaps.put("__msg", msg);
                        TrackingHelper.build().setKey("_NEW_RDA_ISREADY").addParams(adMaps).log();
                    } catch (Throwable ee) {
                    }
                }
            }
        }

    }

    /**
     * Only the current adapter is destroyed; the strategy and any pending retry handler are left
     * as they are.
     */
    public void destroy() {
        if (mRewardVideoAdapter != null) {
            mRewardVideoAdapter.destroy();
        }
    }

    /**
     * App-facing check: applies ShowLimiter, sends throttled ready tracking, and lets peek trigger
     * preload.
     */
    public boolean isReady() {
        return isReady(false, true);
    }

    /**
     * isLoad true skips ShowLimiter and the ready tracking; triggerPreload is passed straight to
     * peek.
     */
    public boolean isReady(boolean isLoad, boolean triggerPreload) {
        boolean result = false;
        try {
            Context context = BeldedorAdsSdk.getContext();
            if (!initConfig()) {
                logIsReadyResult(isLoad, false, "config init failed");
                return result;
            }

            // With show_ad off the placement counts as ready, because show then grants the reward
            // without playing anything.
            if (!mConfig.isShowAd()) {
                LogHelper.i("BeldedorRewardVideoWrapper: show_ad is false, isReady return true");
                LogHelper.cpLogI("视频广告 isReady return true");
                result = true;
                logIsReadyResult(isLoad, true, "config show_ad is false");
                return result;
            } else {
                LogHelper.i("BeldedorRewardVideoWrapper: show_ad is true");
            }

            // The strategy is replaced with whatever the factory returns for the freshly loaded
            // config.
            mRequest = RequestStrategyFactory.create(mConfig);

            // Within the auto-load window after SDK init, each readiness check also starts a load.
            if (System.currentTimeMillis() - BeldedorAdsSdk.getInitTimestamp() < AutoLoadManager.getInstance().getAutoLoadDuration(AdType.REWARDVIDEO)) {
                // Keep loading during the initial period after SDK init
                mRequest.load(context);
            }

            ShowTrigger trigger = mConfig.getShowTrigger();
            if (trigger != null) {
                // Example: a show delay of 60,000 ms with init 45,000 ms ago reports not ready.
                if (System.currentTimeMillis() - BeldedorAdsSdk.getInitTimestamp() < trigger.getShowDelay()) {
                    LogHelper.w("BeldedorRewardVideoWrapper is not time to show, isReady return false");
                    LogHelper.cpLogI("视频广告 isReady return false");
                    result = false;
                    logIsReadyResult(isLoad, false, "trigger not time to show");
                    return result;
                }
            }

            String showOrder = null;
            if (trigger != null) {
                showOrder = trigger.getShowOrder();
                LogHelper.i("BeldedorRewardVideoWrapper show_order配置的展示联盟：" + showOrder);
            }

            LogHelper.i("BeldedorRewardVideoWrapper peek");
            // showOrder is null when there is no trigger; the shared listener is attached only
            // when peek returns an adapter.
            mRewardVideoAdapter = mRequest.peek(context, false, showOrder, triggerPreload);


            if (mRewardVideoAdapter != null) {
                LogHelper.i("BeldedorRewardVideoWrapper peek成功， 联盟: " + mRewardVideoAdapter.getType());
                mRewardVideoAdapter.setRewardVideoListener(mRewardVideoListener);
            } else {
                LogHelper.i("BeldedorRewardVideoWrapper peek失败");
            }

            result = true;
            // Ready needs an adapter that is both valid and loaded.
            result &= mRewardVideoAdapter != null && mRewardVideoAdapter.isValid() && mRewardVideoAdapter.isLoaded();

            // The show limit applies only to non-load checks.
            if (!isLoad) result = result && ShowLimiter.canShow(mConfig);

            LogHelper.cpLogI("视频广告 isReady return " + result);
            logIsReadyResult(isLoad, result, "load result");
        } catch (Throwable ee) {
            LogHelper.e(ee.getMessage());
            TrackingHelper.build().error("BeldedorRewardVideoWrapper isReady: " + ee.getMessage());
            LogHelper.cpLogI("视频广告 isReady return false");
            // Any exception is logged and tracked as a not-ready result.
            logIsReadyResult(isLoad, false, "exception happened");
        }
        return result;
    }

    /**
     * A null callback is logged and ignored; otherwise the stored callback is overwritten,
     * including for a retry loop already running.
     */
    public void load(BeldedorRewardVideoLoadCallback callback) {
        mAdsCallback = callback;
        if (mAdsCallback == null) {
            LogHelper.cpLogE("请传入正确的AvidlyRewardVideoLoadCallback， 不要传入null");
            return;
        }
        // An ad that is ready at once reports success synchronously, with no handler created.
        boolean isReady = isReady(true, true);
        if (isReady) {
            if (mAdsCallback != null) {
                mAdsCallback.onLoadSuccessed();
            }
        } else {
            if (mHandler == null) {
                // retryCount belongs to this handler instance, so each new loop starts again from
                // zero.
                mHandler = new Handler(Looper.getMainLooper()) {
                    int retryCount = 0;
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Retries pass triggerPreload false.
                        boolean isReady = isReady(true, false);
                        if (!isReady || mAdsCallback == null) {
                            // Checks run at 5, 10, … 60 s and are rescheduled while retryCount is
                            // below 12; the thirteenth check, at about 65 s, reports failure.
                            if (retryCount < 12) {
                                retryCount++;
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessageDelayed(0, 5000);
                                }
                            } else {
                                if (mAdsCallback != null) {
                                    mAdsCallback.onLoadFailed();
                                }
                                // Clearing the handler lets the next load start a fresh loop.
                                mHandler = null;
                            }
                        } else {
                            mAdsCallback.onLoadSuccessed();
                            mHandler = null;
                        }
                    }
                };
                mHandler.sendEmptyMessageDelayed(0, 5000);
            }
        }
    }

    /**
     * Does nothing until the online config or its cache has loaded, and uses whatever strategy is
     * current, possibly the constructor's.
     */
    protected void preloadAd() {
        if (OnlineConfig.getInstance().configLoaded ||
                OnlineConfig.getInstance().cacheLoaded) {
            Context context = BeldedorAdsSdk.getContext();
            if (context != null && mRequest != null) {
                mRequest.preload(context);
            }
        }
    }

    public void setBeldedorVideoAdListener(BeldedorRewardVideoAdListener l) {
        mAdListener = l;
    }

    /**
     * Returns silently when the config is missing or the placement is empty; the rest is posted to
     * the main thread.
     */
    public void show(final String placement) {
        if (!initConfig()) {
            return;
        }

        if (TextUtils.isEmpty(placement)) {
            LogHelper.cpLogW("请传入有效的广告位信息，用来以后统计用户行为");
            return;
        }

        Helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Set first so the skip path below can track it as well.
                    mCpPlacement = placement;

                    // show_ad off: reward and close are sent to the app with no video shown and no
                    // onVideoAdDisplayed.
                    if (!mConfig.isShowAd()) {
                        LogHelper.cpLogI("根据配置，不播放视频直接向用户发奖励");
                        HashMap<String, String> adMaps = new HashMap<String, String>();
                        adMaps.put("__aff_info", "");
                        adMaps.put("__ad_id", mPlacement);
                        adMaps.put("__cp_ad_id", mCpPlacement);
                        adMaps.put("__req_id ", mRewardVideoAdapter != null ? mRewardVideoAdapter.getRequestId() : null);
                        TrackingHelper.build().setKey("_NEW_RDA_SHOW_SKIP").addParams(adMaps).log();

                        if (mAdListener != null) {
                            mAdListener.onVideoAdReward();
                            mAdListener.onVideoAdClosed();
                        }
                        return;
                    }

                    // Called with isLoad true, so ShowLimiter.canShow is not consulted on this
                    // path and no ready tracking is sent.
                    boolean isReady = isReady(true, true);
                    if (isReady && mRewardVideoAdapter != null) {
                        // Request id and aff info are copied here, before show, because the
                        // listener callbacks read these fields.
                        mTempRequestId = mRewardVideoAdapter.getRequestId();
                        mTempAffInfo = mRewardVideoAdapter.getAffInfo();
                        if (mTempAffInfo != null) {
                            // Writes the app placement into the aff info object the adapter
                            // returned.
                            mTempAffInfo.cpPlacement = mCpPlacement;
                        }
                        try {
                            if (mTempAffInfo != null) {
                                LogHelper.i("视频广告展示," + "联盟：" + mTempAffInfo.network);
                                HashMap<String, String> adMaps = new HashMap<String, String>();
                                if (mTempAffInfo != null && mTempAffInfo.trackInfo != null) {
                                    adMaps.put("__aff_info", URLEncoder.encode(mTempAffInfo.trackInfo, "UTF-8"));
                                }
                                adMaps.put("__ad_id", mPlacement);
                                adMaps.put("__cp_ad_id", mCpPlacement);
                                adMaps.put("__req_id ", mTempRequestId);
                                TrackingHelper.build().setKey("_NEW_RDA_SHOW").addParams(adMaps).log();
                            }
                        } catch (Throwable ee) {

                        }
                        mRewardVideoAdapter.show();
                        // Recorded after show is called, counting toward the limit that isReady()
                        // checks.
                        ShowLimiter.recordShow(mConfig);
                    } else {
                        LogHelper.cpLogW("视频广告没有达到显示条件");
                    }
                } catch (Throwable ee) {
                    LogHelper.e(ee.getMessage());
                    TrackingHelper.build().error("BeldedorRewardVideoWrapper show: " + ee.getMessage());
                }
            }
        });
    }

    /**
     * Starts the debug activity from the activity the caller passes in.
     */
    public void showVideoDebugActivity(Activity ctx){
        Intent intent = new Intent(ctx, BeldedorRewardVideoDebugActivity.class);
        ctx.startActivity(intent);
    }

}
