package com.obdetix.goply.letag.ad.models;

import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;
import com.obdetix.goply.letag.ad.infos.AdResultCallback;

/**
 * One show request: where, what, through which channel, and who hears the result.
 */
public class OnlinePushAdConfig {
    public AdResultCallback callback;
    public int position;
    public boolean isConvertFromVideo;
    public OnlineChannelType signChannel = OnlineChannelType.Null;
    public OnlineShowData.PushType type = OnlineShowData.PushType.Null;
}
