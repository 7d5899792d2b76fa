package com.obdetix.goply.letag.ad.models;

import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;

/**
 * What the configuration allows at one ad position.
 */
public class OnlineReverseItem {
    public int position;
    public OnlineShowData.PushType mPushType = OnlineShowData.PushType.Null;
    /**
     * Plays allowed at the position; 0 or less means no limit.
     */
    public int maxPlayTime;
    /**
     * Chance, per mille, that a full-screen ad is shown.
     */
    public int mPushRate;
    /**
     * The channel to try first; Null names none.
     */
    public OnlineChannelType signChannel = OnlineChannelType.Null;
}
