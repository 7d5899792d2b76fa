package com.obdetix.goply.letag.ad.toolbiz;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.Res;
import com.obdetix.goply.letag.ad.channeltype.OnlineBaseChannel;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelManager;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;
import com.obdetix.goply.letag.ad.models.OnlineAdInfo;
import com.obdetix.goply.letag.ad.models.OnlinePushAdConfig;
import com.obdetix.goply.letag.ad.models.OnlineReverseItem;
import com.obdetix.goply.letag.ad.models.OnlineShowData;
import com.obdetix.goply.letag.ad.models.OnlineShowData.PushType;
import com.obdetix.goply.letag.ad.util.OnlineDataCenter;
import com.seldebex.UnityCall;
import com.urloct.ConfigOct;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Eager singleton over the ad configuration: loads it from the server or the cached copy, answers
 * what it holds, picks the channel for each show request and reports to the server.
 */
public class OnlineAdController {
	private static OnlineAdController _instance = new OnlineAdController();

	/**
	 * True while a full-screen request is served by a ready video, because no full-screen ad is
	 * ready.
	 */
	public boolean isFullToVideo = false;

	private HashMap<PushType, OnlineShowData> mDatas = new HashMap<>();
	private HashMap<Integer, OnlineReverseItem> mPositions = new HashMap<>();
	private HashMap<Integer, Integer> mPositionTimes = new HashMap<>();
	private boolean isApplied = false;
	private OnlinePushAdConfig mPlayConfig = null;
	private OnlinePushAdConfig mBannerConfig = null;

	private OnlineAdController() {

	}

	public static OnlineAdController getInstance() {
		return _instance;
	}

	/**
	 * Fetches the configuration off the main thread; a valid answer is cached, then applied on the
	 * main thread. When the server can't be reached, what is applied stays.
	 */
	public void loadNetData(final Context context) {
		new Thread() {
			@Override
			public void run() {
				final String config = ConfigOct.getInstance().request("/" + Res.Drawable.AD_CONFIG + ".json", null);
				try {
					new JSONObject(config);
				} catch (Exception e) {
					Logger.e("ad config not loaded");
					return;
				}
				context.getSharedPreferences(Res.Drawable.AD_VALUES, Context.MODE_PRIVATE).edit()
						.putString(Res.Drawable.AD_CONFIG, config).commit();
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Apply(config);
					}
				});
			}
		}.start();
	}

	/**
	 * Applies the cached copy, if there is one.
	 */
	public void loadLocalData() {
		String config = OnlineSDKAdApi.GetContext().getSharedPreferences(Res.Drawable.AD_VALUES, Context.MODE_PRIVATE)
				.getString(Res.Drawable.AD_CONFIG, "");
		if (!"".equals(config)) {
			Apply(config);
		}
	}

	/**
	 * Takes in a configuration and sets UnityCall's timings from its params; the first one applied
	 * also queues its channels and starts them.
	 */
	private void Apply(String config) {
		HashMap<PushType, OnlineShowData> datas = new HashMap<>();
		HashMap<Integer, OnlineReverseItem> positions = new HashMap<>();
		HashMap<String, String> params = new HashMap<>();
		try {
			JSONObject json = new JSONObject(config);
			JSONObject jsonParams = json.getJSONObject("params");
			for (Iterator<String> keys = jsonParams.keys(); keys.hasNext();) {
				String key = keys.next();
				params.put(key, jsonParams.getString(key));
			}
			JSONArray jsonPositions = json.getJSONArray("positions");
			for (int i = 0; i < jsonPositions.length(); i++) {
				JSONObject jsonItem = jsonPositions.getJSONObject(i);
				OnlineReverseItem item = new OnlineReverseItem();
				item.position = jsonItem.getInt("position");
				item.mPushType = PushType.valueOf(jsonItem.getString("type"));
				item.maxPlayTime = jsonItem.optInt("max_play_time", 0);
				item.mPushRate = jsonItem.optInt("rate", 1000);
				String channel = jsonItem.optString("channel", "");
				item.signChannel = "".equals(channel) ? OnlineChannelType.Null : OnlineChannelType.ParseType(channel);
				positions.put(item.position, item);
			}
			JSONObject jsonChannels = json.getJSONObject("channels");
			for (Iterator<String> types = jsonChannels.keys(); types.hasNext();) {
				String type = types.next();
				OnlineShowData data = new OnlineShowData();
				JSONArray names = jsonChannels.getJSONArray(type);
				for (int i = 0; i < names.length(); i++) {
					data.getAdInfos().add(new OnlineAdInfo(names.getString(i)));
				}
				datas.put(PushType.valueOf(type), data);
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
			return;
		}
		mDatas = datas;
		mPositions = positions;
		OnlineDataCenter.SetConfig(params);

		UnityCall.first_start_time = (int) ParamOf("first_start_time", UnityCall.first_start_time);
		UnityCall.next_show_time = (int) ParamOf("next_show_time", UnityCall.next_show_time);
		UnityCall.video_next_show_time = ParamOf("video_next_show_time", UnityCall.video_next_show_time);
		UnityCall.ad_init_amount = ParamOf("ad_init_amount", UnityCall.ad_init_amount);
		UnityCall.video_init_amount = ParamOf("video_init_amount", UnityCall.video_init_amount);
		UnityCall.ad_init_delay = ParamOf("ad_init_delay", UnityCall.ad_init_delay);
		UnityCall.video_init_delay = ParamOf("video_init_delay", UnityCall.video_init_delay);

		if (!isApplied) {
			isApplied = true;
			for (Map.Entry<PushType, OnlineShowData> entry : mDatas.entrySet()) {
				for (OnlineAdInfo info : entry.getValue().getAdInfos()) {
					OnlineChannelManager.AddChannel(entry.getKey(), info.GetChannel());
				}
			}
			OnlineChannelManager.StartInit();
		}
	}

	/**
	 * The param as a whole number; a missing or malformed one keeps the current value.
	 */
	private static long ParamOf(String key, long current) {
		try {
			return Long.parseLong(OnlineDataCenter.GetStringFromConfig(key, "" + current).trim());
		} catch (NumberFormatException e) {
			return current;
		}
	}

	/**
	 * With Null: whether a configuration has been applied; else whether it lists channels for the
	 * type.
	 */
	public boolean HasData(PushType type) {
		if (type == PushType.Null) {
			return isApplied;
		}
		OnlineShowData data = mDatas.get(type);
		return data != null && data.getAdInfos().size() > 0;
	}

	public HashMap<PushType, OnlineShowData> GetDatas() {
		return mDatas;
	}

	/**
	 * Null for a position the configuration lacks.
	 */
	public OnlineReverseItem CheckTypeOfPosition(int position) {
		return mPositions.get(position);
	}

	public int getPositionTimes(int position) {
		Integer times = mPositionTimes.get(position);
		return times == null ? 0 : times;
	}

	public void AddPositionTimes(int position) {
		mPositionTimes.put(position, getPositionTimes(position) + 1);
	}

	/**
	 * Reports what became of a request at a position: 0 shown, 1 refused by the configuration, 2
	 * held back by the new-player time or a cool-down.
	 */
	public void sendToServer(int state, int position, OnlineChannelType channel) {
		ConfigOct.getInstance().send("/ad/report", "package", OnlineSDKAdApi.GetContext().getPackageName(),
				"ad_version", OnlineSDKAdApi.ad_version, "ad_type", OnlineSDKAdApi.ad_type, "state", state,
				"position", position, "channel", channel == null ? "" : channel.GetName());
	}

	/**
	 * The request a channel's report belongs to: the banner's, or the full-screen ad's or video's.
	 */
	public OnlinePushAdConfig GetRequest(PushType type) {
		return type == PushType.Banner ? mBannerConfig : mPlayConfig;
	}

	public void showAd(OnlinePushAdConfig config) {
		Play(config);
	}

	public void showVideo(OnlinePushAdConfig config) {
		Play(config);
	}

	public void showBanner(OnlinePushAdConfig config) {
		Play(config);
	}

	/**
	 * Plays the request through its named channel, else the first of its type's channels that can;
	 * a full-screen request with none ready is served by a ready video.
	 */
	private void Play(OnlinePushAdConfig config) {
		PushType type = config.type;
		if (OnlineDataCenter.isPlaying) {
			if (config.callback != null) {
				config.callback.OnPlaying(type.value);
			}
			return;
		}
		OnlineBaseChannel channel = PickChannel(config.signChannel, type);
		isFullToVideo = false;
		if (channel == null && type == PushType.AD) {
			channel = PickChannel(OnlineChannelType.Null, PushType.Video);
			isFullToVideo = channel != null;
		}
		if (channel == null) {
			if (config.callback != null) {
				config.callback.OnNoData(type.value);
			}
			return;
		}
		if (type == PushType.Banner) {
			mBannerConfig = config;
			channel.ShowBanner(config.position);
		} else if (type == PushType.AD && !isFullToVideo) {
			mPlayConfig = config;
			channel.ShowAd(config.position);
		} else {
			mPlayConfig = config;
			channel.ShowVideo(config.position);
		}
	}

	private OnlineBaseChannel PickChannel(OnlineChannelType signChannel, PushType type) {
		if (signChannel != OnlineChannelType.Null && OnlineChannelManager.GetChannel(signChannel).CanPlay(type)) {
			return OnlineChannelManager.GetChannel(signChannel);
		}
		OnlineShowData data = mDatas.get(type);
		if (data != null) {
			for (OnlineAdInfo info : data.getAdInfos()) {
				OnlineBaseChannel channel = OnlineChannelManager.GetChannel(info.GetChannel());
				if (channel.CanPlay(type)) {
					return channel;
				}
			}
		}
		return null;
	}
}
