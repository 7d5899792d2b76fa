package com.obdetix.goply.letag.ad.models;

import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;

/**
 * One channel named by the configuration; an unknown name stands as Null.
 */
public class OnlineAdInfo {
    private OnlineChannelType mChannel;

    public OnlineAdInfo(String channelName) {
        mChannel = OnlineChannelType.ParseType(channelName);
    }

    public OnlineChannelType GetChannel() {
        return mChannel;
    }
}
