package com.obdetix.goply.letag.ad.infos.impl;

import com.obdetix.goply.letag.ad.ProcessControl;
import com.obdetix.goply.letag.ad.channeltype.OnlineBaseChannel;
import com.obdetix.goply.letag.ad.models.OnlinePushAdConfig;
import com.obdetix.goply.letag.ad.models.OnlineShowData.PushType;
import com.obdetix.goply.letag.ad.toolbiz.OnlineAdController;
import com.obdetix.goply.letag.ad.util.OnlineDataCenter;
import com.seldebex.UnityCall;

/**
 * Bound to every channel: turns what a channel reports into the current request's
 * AdResultCallback calls, and keeps the play counts, cool-downs and failure counts.
 */
public class AdPlayCallbackImpl {

	/**
	 * The ad is on screen: the position's play is counted and, when ProcessControl says so,
	 * reported; a banner's request succeeds here, as it stays on screen.
	 */
	public void OnShow(OnlineBaseChannel channel, PushType type) {
		OnlineAdController controller = OnlineAdController.getInstance();
		OnlinePushAdConfig config = controller.GetRequest(type);
		if (type != PushType.Banner) {
			OnlineDataCenter.isPlaying = true;
		}
		controller.AddPositionTimes(config.position);
		if (ProcessControl.getInstance().isSendShowAd()) {
			controller.sendToServer(0, config.position, channel.GetChannel());
		}
		if (type == PushType.Banner && config.callback != null) {
			config.callback.OnSuccess(config.type.value);
		}
	}

	/**
	 * The ad has closed: the request's cool-down restarts, and it succeeds when the ad was
	 * completed (a video watched to its end).
	 */
	public void OnClose(OnlineBaseChannel channel, PushType type, boolean completed) {
		OnlineAdController controller = OnlineAdController.getInstance();
		OnlinePushAdConfig config = controller.GetRequest(type);
		OnlineDataCenter.isPlaying = false;
		if (config.type == PushType.AD) {
			UnityCall.adStartTime = System.currentTimeMillis();
		} else {
			UnityCall.videoStartTime = System.currentTimeMillis();
		}
		if (config.callback != null) {
			if (completed) {
				config.callback.OnSuccess(config.type.value);
			} else {
				config.callback.OnFail(config.type.value);
			}
		}
		controller.isFullToVideo = false;
	}

	/**
	 * The channel could not show the ad: its failure is counted and the request fails.
	 */
	public void OnFail(OnlineBaseChannel channel, PushType type) {
		OnlineAdController controller = OnlineAdController.getInstance();
		OnlinePushAdConfig config = controller.GetRequest(type);
		channel.AddError(type);
		OnlineDataCenter.isPlaying = false;
		if (config != null && config.callback != null) {
			config.callback.OnFail(config.type.value);
		}
		controller.isFullToVideo = false;
	}
}
