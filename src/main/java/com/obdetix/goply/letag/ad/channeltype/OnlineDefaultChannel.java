/*
 * Shared fallback channel that reports itself as Null and never claims to have, or be able to
 * play, any ad type. Its video init and show overrides call the base versions and then log.
 */
package com.obdetix.goply.letag.ad.channeltype;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.models.OnlineShowData;

public class OnlineDefaultChannel extends OnlineBaseChannel {
    /**
     * Created eagerly when the class loads; every channel type without its own manager receives
     * this same object.
     */
    private static OnlineDefaultChannel Instance = new OnlineDefaultChannel();
    public  static OnlineDefaultChannel GetInstance()
    {
        return  Instance;
    }

    @Override
    public void InitVideo() {
        super.InitVideo();
        Logger.i("DefaultChannel InitVideo");
    }

    @Override
    public void ShowAd(int position) {
        super.ShowAd(position);
        Logger.i("DefaultChannel ShowAd");
    }

    @Override
    public void ShowVideo(int position) {
        super.ShowVideo(position);
        Logger.i("DefaultChannel ShowVideo");
    }

    /**
     * Because of this, InitNext compares the delay names with the Null name for any channel
     * resolved to this object.
     */
    @Override
    public OnlineChannelType GetChannel() {
        return OnlineChannelType.Null;
    }
    @Override
    public boolean HasAdType(OnlineShowData.PushType type)
    {
        return  false;
    }
    @Override
    public boolean CanPlay(OnlineShowData.PushType _type)
    {
        return  false;
    }
}
