package com.obdetix.goply.letag.ad.channeltype.adadmob;

import com.adnetwork.AdNetwork;
import com.obdetix.goply.letag.ad.channeltype.OnlineBaseChannel;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;

/**
 * Eager singleton for the admob channel.
 */
public class OnlineAdMobManager extends OnlineBaseChannel {
    private static OnlineAdMobManager Instance = new OnlineAdMobManager();

    public static OnlineAdMobManager getInstance() {
        return Instance;
    }

    private OnlineAdMobManager() {
        mNetwork = new AdNetwork("admob");
    }

    @Override
    public OnlineChannelType GetChannel() {
        return OnlineChannelType.admob;
    }
}
