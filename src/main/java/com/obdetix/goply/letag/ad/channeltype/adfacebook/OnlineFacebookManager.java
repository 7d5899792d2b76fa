package com.obdetix.goply.letag.ad.channeltype.adfacebook;

import com.adnetwork.AdNetwork;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.channeltype.OnlineBaseChannel;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;

/**
 * Singleton for the facebook channel, made on first use, once OnlineSDKAdApi has its Activity.
 */
public class OnlineFacebookManager extends OnlineBaseChannel {
    private static OnlineFacebookManager Instance = null;

    /**
     * Whether the Facebook app is installed.
     */
    public boolean hasFB = false;

    public static OnlineFacebookManager getInstance() {
        if (Instance == null) {
            Instance = new OnlineFacebookManager();
        }
        return Instance;
    }

    private OnlineFacebookManager() {
        mNetwork = new AdNetwork("facebook");
        try {
            OnlineSDKAdApi.GetContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
            hasFB = true;
        } catch (Exception e) {
            hasFB = false;
        }
    }

    @Override
    public OnlineChannelType GetChannel() {
        return OnlineChannelType.facebook;
    }
}
