package com.obdetix.goply.letag.ad.channeltype;

import com.adnetwork.AdNetwork;
import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.infos.impl.AdPlayCallbackImpl;
import com.obdetix.goply.letag.ad.models.OnlineAdInfo;
import com.obdetix.goply.letag.ad.models.OnlineShowData;
import com.obdetix.goply.letag.ad.models.OnlineShowData.PushType;
import com.obdetix.goply.letag.ad.toolbiz.OnlineAdController;

import java.util.HashMap;
import java.util.HashSet;

/**
 * What every channel shares: its ad network (the PushType value is the network's format), the
 * bound callback, the hand-over of the init queue and the failure counts. A channel without a
 * network finishes its init at once and plays nothing.
 */
public abstract class OnlineBaseChannel {
    /**
     * The channel that showed the last banner; the banner calls go to it.
     */
    public static OnlineBaseChannel mCurrentBannerChannel = null;

    private static final int ERROR_MAX = 3;

    protected AdNetwork mNetwork = null;
    private AdPlayCallbackImpl mCallback = null;
    private HashSet<PushType> mInitDone = new HashSet<>();
    private HashMap<PushType, Integer> mErrorTimes = new HashMap<>();

    public abstract OnlineChannelType GetChannel();

    public void SetCallback(AdPlayCallbackImpl callback) {
        mCallback = callback;
    }

    public void InitAd() {
        Load(PushType.AD);
    }

    public void InitVideo() {
        Load(PushType.Video);
    }

    public void InitBanner() {
        Load(PushType.Banner);
    }

    private void Load(final PushType type) {
        if (mNetwork == null) {
            InitDone(type);
            return;
        }
        mNetwork.load(type.value, new AdNetwork.LoadListener() {
            @Override
            public void onLoaded() {
                InitDone(type);
            }

            @Override
            public void onLoadFailed(String error) {
                Logger.e(GetChannel() + " " + type + " : " + error);
                InitDone(type);
            }
        });
    }

    /**
     * The first load of a type, filled or not, moves the type's init queue on to its next channel.
     */
    private void InitDone(PushType type) {
        if (mInitDone.add(type)) {
            OnlineChannelManager.InitNext(type);
        }
    }

    public void ShowAd(int position) {
        Show(PushType.AD);
    }

    public void ShowVideo(int position) {
        Show(PushType.Video);
    }

    public void ShowBanner(int position) {
        mCurrentBannerChannel = this;
        Show(PushType.Banner);
    }

    /**
     * A shown ad is loaded again once it has closed.
     */
    private void Show(final PushType type) {
        if (mNetwork == null) {
            mCallback.OnFail(this, type);
            return;
        }
        mNetwork.show(type.value, new AdNetwork.ShowListener() {
            @Override
            public void onOpened() {
                mCallback.OnShow(OnlineBaseChannel.this, type);
            }

            @Override
            public void onClosed(boolean rewarded) {
                mCallback.OnClose(OnlineBaseChannel.this, type, type != PushType.Video || rewarded);
                Load(type);
            }

            @Override
            public void onShowFailed(String error) {
                Logger.e(GetChannel() + " " + type + " : " + error);
                mCallback.OnFail(OnlineBaseChannel.this, type);
            }
        });
    }

    public void TimeOut(PushType type) {
        mCallback.OnFail(this, type);
    }

    /**
     * Whether the configuration lists this channel for the type.
     */
    public boolean HasAdType(PushType type) {
        OnlineShowData data = OnlineAdController.getInstance().GetDatas().get(type);
        if (data != null) {
            for (OnlineAdInfo info : data.getAdInfos()) {
                if (info.GetChannel() == GetChannel()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean CanPlay(PushType type) {
        return mNetwork != null && mNetwork.isLoaded(type.value);
    }

    public void AddError(PushType type) {
        Integer times = mErrorTimes.get(type);
        mErrorTimes.put(type, times == null ? 1 : times + 1);
    }

    public boolean IsErrorMax(PushType type) {
        Integer times = mErrorTimes.get(type);
        return times != null && times >= ERROR_MAX;
    }

    public void HideBanner() {
        mNetwork.setBannerVisible(false);
    }

    public void ResumeBanner() {
        mNetwork.setBannerVisible(true);
    }

    /**
     * A destroyed banner is loaded again for the next request.
     */
    public void DestroyBanner() {
        mNetwork.destroyBanner();
        mCurrentBannerChannel = null;
        Load(PushType.Banner);
    }

    public boolean HasBannerShow() {
        return mNetwork.isBannerShown();
    }
}
