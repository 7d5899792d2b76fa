/*
 * Runs ad network initialization from one queue of channels per push type. AddChannel fills the
 * queues, and StartInit begins with the full-screen (AD) queue when the is_init_full parameter is
 * "true"; otherwise it goes straight to video and banner. InitNext takes the head of a queue and
 * calls that channel's init method. When the AD queue is empty it hands over to StartInitOther,
 * and when the Video queue is empty it loads the own ads. Before anything starts, getDelayNames
 * picks at most one AD and one Video channel whose init waits a configured number of seconds after
 * UnityCall.adStartTime. All state is static, so every caller shares the same queues and flags.
 */
package com.obdetix.goply.letag.ad.channeltype;

import android.os.Handler;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.channeltype.adfacebook.OnlineFacebookManager;
import com.obdetix.goply.letag.ad.models.OnlineAdInfo;
import com.obdetix.goply.letag.ad.models.OnlineShowData;
import com.obdetix.goply.letag.ad.toolbiz.AdPkgNameGet;
import com.obdetix.goply.letag.ad.toolbiz.OnlineAdController;
import com.seldebex.GameSdkApi;
import com.seldebex.UnityCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnlineChannelManager {
    /**
     * Pending channels per push type, in the order they were added. InitNext reads index 0 and
     * normally removes it, so each list works as a FIFO queue. It is public, so other classes can
     * read or change it directly.
     */
    public static HashMap<OnlineShowData.PushType, List<OnlineChannelType>> maps = new HashMap<>();
    /**
     * Channel name, as reported by the channel's manager, whose AD init is postponed. It is set by
     * getDelayNames, reset to "" when no candidate is found or the lookup throws, and compared in
     * InitNext.
     */
    private static String delayAdName = "";
    private static String delayVideoName = "";
    /**
     * Set when StartInitOther first runs, so the video and banner setup is posted at most once.
     */
    public static boolean isInitOther = false;//是否已初始化其他广告（banner,video）
    /**
     * Guards initOurAd so the own-ad loading is posted at most once.
     */
    private static boolean isInitOur = false;//是否已初始化自有广告
    /**
     * False while a delayed AD init is waiting. During that time InitNext neither removes nor
     * starts an AD channel, until the posted runnable sets this back to true.
     */
    private static boolean isCanInitAd = true;
    /**
     * Appends a channel to the queue for the push type and creates the list on first use. Null is
     * ignored, and a channel already in that list is not added again, so adding the same channel
     * twice leaves one entry.
     */
    public static void AddChannel(OnlineShowData.PushType _pushType,OnlineChannelType _channel)
    {
        if(_channel != OnlineChannelType.Null)
        {
            if(!maps.containsKey(_pushType))
            {
                maps.put(_pushType,new ArrayList<OnlineChannelType>());
            }
            //防止重复添加同一渠道
            if(!maps.get(_pushType).contains(_channel)) {
                maps.get(_pushType).add(_channel);
            }
        }
    }
    /**
     * Assumes the list for the type exists. InitNext only calls this after GetNextChannel returned
     * a real channel, which means the key is present.
     */
    private static void RemoveChannel(OnlineShowData.PushType _pushType,OnlineChannelType _type)
    {
        maps.get(_pushType).remove(_type);
    }
    /**
     * Peeks at the head of the type's queue without removing it. A missing or empty list yields
     * Null, which InitNext treats as the end of that queue.
     */
    private static OnlineChannelType GetNextChannel(OnlineShowData.PushType _type)
    {
        if(!maps.containsKey(_type))
        {
            return OnlineChannelType.Null;
        }
        if(maps.get(_type).size() == 0)
        {
            return OnlineChannelType.Null;
        }
        return maps.get(_type).get(0);
    }

    //获取哪些广告要延迟加载
    private static void getDelayNames(){
        // Picks the entry at index ad_init_amount of the AD list as the delayed one, and does the
        // same for Video. Example: amount 2 and list [A, B, C] gives C. If a facebook entry is
        // among the first amount entries and hasFB is false, index amount+1 is used instead. So
        // [A, facebook, C, D] gives D, and [A, facebook, C] gives "". If hasFB is true, index
        // amount is used, which gives C.
        boolean adfb = false;
        boolean videofb = false;
        try {
            OnlineShowData showAdData = OnlineAdController.getInstance().GetDatas().get(OnlineShowData.PushType.AD);
            OnlineShowData showVideoData = OnlineAdController.getInstance().GetDatas().get(OnlineShowData.PushType.Video);
            ArrayList<OnlineAdInfo> adInfoList = showAdData == null ? null : showAdData.getAdInfos();
            ArrayList<OnlineAdInfo> videoInfoList = showVideoData == null ? null : showVideoData.getAdInfos();
            // Only a list longer than the amount has an entry past the initial ones; otherwise the
            // name is cleared.
            if (adInfoList != null && UnityCall.ad_init_amount < adInfoList.size()) {
                try{
                    for (int i=0; i<UnityCall.ad_init_amount; i++){
                        if(adInfoList.get(i).GetChannel().GetName().equals("facebook")){
                            adfb = true;
                            if(!OnlineFacebookManager.getInstance().hasFB){
                                if(adInfoList.size()>UnityCall.ad_init_amount+1){
                                    delayAdName = adInfoList.get((int)UnityCall.ad_init_amount +1).GetChannel().GetName();
                                    Logger.i("延时的全屏名称"+delayAdName);
                                }else{
                                    delayAdName = "";
                                }
                            }else{
                                delayAdName = adInfoList.get((int)UnityCall.ad_init_amount).GetChannel().GetName();
                                Logger.i("延时的全屏名称"+delayAdName);
                            }
                        }
                    }
                    if(!adfb){
                        delayAdName = adInfoList.get((int)UnityCall.ad_init_amount).GetChannel().GetName();
                    }
                }catch (Exception e){
                    // An exception while reading the AD list clears only the AD name, so the video
                    // part still runs.
                    Logger.printStackTrace(e);
                    delayAdName = "";
                }
            }else{
                delayAdName = "";
            }
            // Same selection as for AD, using video_init_amount and the Video list.
            if (videoInfoList != null && UnityCall.video_init_amount < videoInfoList.size()){
                try{
                    for (int i=0; i<UnityCall.video_init_amount; i++){
                        if(videoInfoList.get(i).GetChannel().GetName().equals("facebook")){
                            videofb = true;
                            if(!OnlineFacebookManager.getInstance().hasFB){
                                if(videoInfoList.size()>UnityCall.video_init_amount+1){
                                    delayVideoName = videoInfoList.get((int)UnityCall.video_init_amount +1).GetChannel().GetName();
                                    Logger.i("延时的视频名称"+delayVideoName);
                                }else{
                                    delayVideoName = "";
                                }
                            }else{
                                delayVideoName = videoInfoList.get((int)UnityCall.video_init_amount).GetChannel().GetName();
                                Logger.i("延时的视频名称"+delayVideoName);
                            }
                        }
                    }
                    if(!videofb){
                        delayVideoName = videoInfoList.get((int)UnityCall.video_init_amount).GetChannel().GetName();
                    }
                }catch (Exception e){
                    Logger.printStackTrace(e);
                    delayVideoName = "";
                }
            }else{
                delayVideoName = "";
            }
        }catch (Exception e){
            // An exception outside the inner blocks, such as from GetDatas, clears both names.
            Logger.printStackTrace(e);
            delayVideoName = "";
            delayAdName = "";
        }

    }
    /**
     * Entry point of the chain. getDelayNames must run first because InitNext compares each
     * channel with the names it sets. The AD queue is started only when the AD data has entries
     * and is_init_full is "true"; every other case goes directly to video and banner.
     */
    public static void StartInit()
    {
        try{
            getDelayNames();
            OnlineShowData showData = OnlineAdController.getInstance().GetDatas().get(OnlineShowData.PushType.AD);
            if(showData != null){
                if(showData.getAdInfos() != null && showData.getAdInfos().size()>0 ){
                    if("true".equals(GameSdkApi.getParamsByKey("is_init_full", "false"))){
                        InitNext(OnlineShowData.PushType.AD);
                    }else {
                        Logger.i("ad not init");
                        StartInitOther();
                    }
                }else{
                    StartInitOther();
                }
            }else{
                StartInitOther();
            }
        }catch (Exception e){
            Logger.printStackTrace(e);
        }

    }

    public static void StartInitOther()
    {
        // The flag is set before posting, so a second call made before the runnable runs still
        // does nothing.
        if(!isInitOther){
            isInitOther = true;
            // Runs on the UI thread of the SDK context, which gives the Handler created in
            // InitNext a Looper.
            OnlineSDKAdApi.GetContext().runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    //判断视频是否需要初始化
                    if("true".equals(GameSdkApi.getParamsByKey("is_init_video", "false"))){
                        // The Video and Banner queues are started one after the other in the same
                        // runnable. Each is gated by its own parameter, and a missing parameter
                        // counts as "false".
                        InitNext(OnlineShowData.PushType.Video);
                    }else {
                        Logger.i("video not init");
                    }
                    //判断Banner是否需要初始化
                    if("true".equals(GameSdkApi.getParamsByKey("is_init_banner", "false"))){
                        InitNext(OnlineShowData.PushType.Banner);
                    }else {
                        Logger.i("banner not init");
                    }
                }
            });
        }
    }
    public static void initOurAd(){
        // One-shot: loads the own ad data and then the package-name list on the UI thread.
        if(!isInitOur){
            isInitOur = true;
            OnlineSDKAdApi.GetContext().runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    //初始化自有广告
                    OnlineAdController.getInstance().loadNetData(OnlineSDKAdApi.GetContext());
                    //初始化需要  请求到图标的包名
                    AdPkgNameGet.getInstance().getList(OnlineSDKAdApi.GetContext());
                }
            });

        }
    }

    /**
     * Starts the next queued channel for the type and removes it from the queue. Each call handles
     * one channel; the channel calls it again once its init has finished. An empty full-screen
     * queue starts the others.
     */
    public static void InitNext(OnlineShowData.PushType _type)
    {
        // Each call handles at most one channel, and the next call picks up the new head.
        final OnlineChannelType  channel = GetNextChannel(_type);
        if(channel == OnlineChannelType.Null)
        {
            // End of a queue: a finished Video queue loads the own ads, and a finished AD queue
            // starts video and banner. An empty Banner queue just stops.
            if (_type == OnlineShowData.PushType.Video) {//视频渠道都已初始化时加载自有广告
                initOurAd();
            } else if (_type == OnlineShowData.PushType.AD) {
                StartInitOther();
            }
            return;
        }
        Logger.e("Begin : " + channel);

        // While an AD delay is pending, the head stays in the queue and nothing is started, so a
        // call in that window leaves the AD chain where it is.
        if (_type == OnlineShowData.PushType.AD) {//只有当起来了全屏广告开关才能移除
            if (isCanInitAd)
                RemoveChannel(_type,channel);
        } else {
            RemoveChannel(_type,channel);
        }
        switch (_type)
        {
            case AD:
                if (isCanInitAd) {    //保证延时加载的广告在初始化下个广告前的等待
                    if (GetChannel(channel).GetChannel().GetName().equals(delayAdName)) {
                        // Remaining wait is the configured delay in seconds minus the time already
                        // passed since adStartTime. Example: ad_init_delay 5 with 3000 ms elapsed
                        // gives 2000 ms. A zero or negative result still posts the runnable, but
                        // the flag stays true, so other AD calls are not held back.
                        long delayTimes = UnityCall.ad_init_delay * 1000 - (System.currentTimeMillis() - UnityCall.adStartTime);
                        if (delayTimes > 0) {
                            isCanInitAd = false;
                        }
                        Logger.i("全屏延时时间" + delayTimes);
                        // The no-argument Handler binds to the calling thread's Looper, so
                        // InitNext must run on a thread that has one.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isCanInitAd = true;
                                Logger.i("全屏延时初始化");
                                GetChannel(channel).InitAd();
                            }
                        }, delayTimes);
                    } else {
                        GetChannel(channel).InitAd();
                    }
                }
                break;
            case Banner:
                GetChannel(channel).InitBanner();
                break;
            case Video:
                // The video delay works the same way but has no blocking flag, so later Video
                // calls go ahead while it waits.
                if (GetChannel(channel).GetChannel().GetName().equals(delayVideoName)) {
                    long delayTimes = UnityCall.video_init_delay * 1000 - (System.currentTimeMillis() - UnityCall.adStartTime);
                    Logger.i("视频延时时间" + delayTimes);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger.i("视频延时初始化");
                            GetChannel(channel).InitVideo();
                        }
                    }, delayTimes);
                } else {
                    GetChannel(channel).InitVideo();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Resolves a queued type to its manager object through OnlineChannelType.Manager.
     */
    public static OnlineBaseChannel GetChannel(OnlineChannelType _channel)
    {
        return  _channel.Manager();
    }
}
