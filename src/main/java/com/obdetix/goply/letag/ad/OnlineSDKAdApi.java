/*
 * Static entry point through which a Unity game asks for interstitial, video and banner ads.
 * initAd stores the activity and, on the main-thread handler, attaches one shared play callback to
 * every channel except Null. It also queues a local data load if the controller has none. Show
 * looks up the server rule for a position and filters the request by play cap, a random draw
 * against the push rate, channel availability, error count and cool-down timers kept in UnityCall,
 * before a config is handed to the controller. Each show path is throttled by a flag that a
 * background thread clears after one second, and a loading-dialog sequence runs through handler
 * messages.
 */
package com.obdetix.goply.letag.ad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.channeltype.OnlineBaseChannel;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelManager;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelType;
import com.obdetix.goply.letag.ad.infos.AdResultCallback;
import com.obdetix.goply.letag.ad.infos.impl.AdPlayCallbackImpl;
import com.obdetix.goply.letag.ad.models.OnlinePushAdConfig;
import com.obdetix.goply.letag.ad.models.OnlineReverseItem;
import com.obdetix.goply.letag.ad.models.OnlineShowData.PushType;
import com.obdetix.goply.letag.ad.toolbiz.OnlineAdController;
import com.obdetix.goply.letag.ad.util.OnlineDataCenter;
import com.seldebex.UnityCall;
import com.unity3d.player.UnityPlayer;

import java.util.Random;


public class OnlineSDKAdApi {
	private static final int MSG_SHOW_LOADING = 1;
	private static final int MSG_HIDE_LOADING = 2;
	private static final int MSG_SET_CANCELABLE = 3;
	private static final int MSG_TOAST = 6;
	private static final int MSG_TIME_OUT = 5;
	private static final int MSG_LOAD_DATA = 4;

	/**
	 * Delays in milliseconds. MSG_SHOW_LOADING schedules MSG_SET_CANCELABLE after 20 s, which then
	 * schedules MSG_TIME_OUT after another 10 s, so an unfinished load ends about 30 s after the
	 * first dialog appears.
	 */
	public static final int TIME_WAITDIALOG_AUTO_CLOSE = 10000;
	public static final int TIME_WAITDIALOG_CANCELABLE = 20000;

	public static String ad_version = "228";
	public static String ad_type = "05";
	
	public static boolean test = false;
	public static boolean isEncoding = true;
	
	/**
	 * Set only by initAd. The dialogs and toasts are built on it, so they depend on initAd having
	 * run first.
	 */
	private static Activity mContext = null;

	private static String labLoading = "";
	private static String labClose = "";

	/**
	 * Returns null before initAd has run.
	 */
	public static Activity GetContext() {
		if (mContext != null)
			return mContext;
		return null;
	}

	/**
	 * Posted by initAd so channel setup runs on the main looper. HasData(PushType.Null) returning
	 * false means no ad data is loaded yet, and MSG_LOAD_DATA triggers the local load.
	 */
	private static Runnable run_Init = new Runnable() {
		@Override
		public void run() {
			AdPlayCallbackImpl callback = new AdPlayCallbackImpl();
			OnlineChannelType[] list = OnlineChannelType.values();
			for (int i = 0; i < list.length; i++) {
				OnlineChannelType type = list[i];
				if (type == OnlineChannelType.Null)
					continue;

				OnlineBaseChannel channel = OnlineChannelManager.GetChannel(type);
				channel.SetCallback(callback);
			}

			if (OnlineAdController.getInstance().HasData(PushType.Null) == false) {
				GetHandler().sendEmptyMessage(MSG_LOAD_DATA);
			}

		}
	};

	/**
	 * Only the first call has any effect. Later calls, even with a different activity, return at
	 * once and keep the first activity.
	 */
	public static void initAd(Activity context) {
		if (isInitialized) {
			return;
		} else {
			isInitialized = true;
		}

		Logger.i("initAd");

		mContext = context;
		
		labLoading = "Loading...";
		labClose = "close";
	
		GetHandler().postDelayed(run_Init, 1);
	}

	/**
	 * Drops any still-queued load request, so a direct call does not leave a second load pending
	 * from run_Init.
	 */
	public static void LoadData() {
		GetHandler().removeMessages(MSG_LOAD_DATA);
		OnlineAdController.getInstance().loadLocalData();
	}

	public static void ShowLoading(OnlineChannelType _channel, PushType _type) {
	}

	public static void HideLoading(OnlineChannelType _channel, PushType _type) {
	}

	private static ProgressDialog mDialog = null;
	private static Handler mHandler = null;
	private static boolean isInitialized = false;
	/**
	 * The channel and push type that MSG_TIME_OUT reports a timeout to; the push type starts as
	 * Video.
	 */
	private static OnlineChannelType mCurLoadingChannel = null;
	private static PushType mCurLoadPushType = PushType.Video;

	/**
	 * Lazily creates one handler on the main looper, so every message case and posted runnable
	 * runs on the UI thread, whichever thread made the call.
	 */
	private static Handler GetHandler() {
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case MSG_SHOW_LOADING: {
						// Marks a play as in progress until MSG_HIDE_LOADING or the later dialog's
						// dismissal clears it.
						OnlineDataCenter.isPlaying = true;

						mDialog = new ProgressDialog(mContext);
						mDialog.setCancelable(false);
						mDialog.setMessage(labLoading);
						mDialog.setCanceledOnTouchOutside(false);
						mDialog.show();

						// After 20 s the non-cancelable dialog is replaced by one that has a close
						// button.
						GetHandler().sendEmptyMessageDelayed(MSG_SET_CANCELABLE, TIME_WAITDIALOG_CANCELABLE);
					}
						break;
					case MSG_HIDE_LOADING: {
						if (mDialog != null) {
							mDialog.dismiss();
							mDialog = null;
						}

						OnlineDataCenter.isPlaying = false;

						// Clearing the pending MSG_SET_CANCELABLE stops a hidden dialog from
						// coming back up to 20 s later.
						GetHandler().removeMessages(MSG_SET_CANCELABLE);
						GetHandler().removeMessages(MSG_HIDE_LOADING);
					}
						break;
					case MSG_SET_CANCELABLE: {
						// The first dialog is closed and replaced. The replacement adds a close
						// button and a dismiss listener.
						if (mDialog != null) {
							mDialog.dismiss();

						}

						mDialog = new ProgressDialog(mContext);
						mDialog.setMessage(labLoading);
						mDialog.setCancelable(false);
						mDialog.setCanceledOnTouchOutside(false);
						mDialog.setButton(DialogInterface.BUTTON_POSITIVE, labClose,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Closing by button reports the timeout at once instead of
										// waiting for the 10 s auto-close.
										mDialog.dismiss();
										GetHandler().sendEmptyMessage(MSG_TIME_OUT);
										mDialog = null;
									}
								});
						mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {
								// Any dismissal, whether by button or by MSG_HIDE_LOADING, clears
								// the playing flag and cancels a pending hide.
								GetHandler().removeMessages(MSG_HIDE_LOADING);
								OnlineDataCenter.isPlaying = false;
							}
						});

						mDialog.show();

						// Without a tap, the channel is told of a timeout 10 s after the close
						// button appears.
						GetHandler().sendEmptyMessageDelayed(MSG_TIME_OUT, TIME_WAITDIALOG_AUTO_CLOSE);
					}
						break;
					case MSG_TIME_OUT: {
						// Notifies the loading channel of the timeout for the current push type,
						// then hides the dialog through the normal hide path.
						OnlineChannelManager.GetChannel(mCurLoadingChannel).TimeOut(mCurLoadPushType);
						GetHandler().sendEmptyMessage(MSG_HIDE_LOADING);

					}

						break;
					case MSG_LOAD_DATA:
						LoadData();
						break;
					case MSG_TOAST:
						// The text arrives in msg.obj as set by toast(), and the toast uses the
						// activity stored by initAd.
						Toast.makeText(GetContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}
					super.handleMessage(msg);
				}
			};
		}
		return mHandler;
	}


	private static boolean isShowAd = false;
	private static boolean isShowVideo = false;
	private static boolean isShowBanner = false;

	/**
	 * At most one interstitial request passes per second. The first sets isShowAd; later ones are
	 * dropped with no callback until a background thread clears the flag after 1000 ms.
	 */
	private static void ShowAd(final OnlinePushAdConfig config) {

		if (isShowAd == false) {
			isShowAd = true;

			new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(1000);
						isShowAd = false;
					} catch (Exception e) {
						Logger.printStackTrace(e);
					}
				}
			}.start();

			// The type is set before posting, and the controller call runs on the main thread
			// after a 1 ms delay.
			config.type = PushType.AD;
			GetHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					OnlineAdController.getInstance().showAd(config);
				}
			}, 1);

		}

	}

	/**
	 * Uses the same one-second throttle as ShowAd but with its own flag, so a video and an
	 * interstitial can both pass within the same second.
	 */
	private static void ShowVideo(final OnlinePushAdConfig config) {

		if (isShowVideo == false) {
			isShowVideo = true;

			new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(1000);
						isShowVideo = false;
					} catch (Exception e) {
						Logger.printStackTrace(e);
					}
				}
			}.start();

			config.type = PushType.Video;
			GetHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					OnlineAdController.getInstance().showVideo(config);
				}
			}, 1);
		}

	}

	/**
	 * Builds a callback that forwards each result to the Unity object named callbackName, calling
	 * the method of the same name with the int as text. OnCD sends "type_CDTime"; for example,
	 * type 1 and 5.0 seconds give "1_5.0".
	 */
	private static AdResultCallback CreateNewAdResultCallback(final String callbackName) {
		return new AdResultCallback() {

			@Override
			public void OnSuccess(int obj) {
				UnityPlayer.UnitySendMessage(callbackName, "OnSuccess", "" + obj);

			}

			@Override
			public void OnVIPSkip(int obj) {
				UnityPlayer.UnitySendMessage(callbackName, "OnVIPSkip", "" + obj);
			}

			@Override
			public void OnFail(int obj) {
				UnityPlayer.UnitySendMessage(callbackName, "OnFail", "" + obj);
			}

			@Override
			public void OnNoData(int obj) {
				UnityPlayer.UnitySendMessage(callbackName, "OnNoData", "" + obj);
			}

			@Override
			public void OnPlaying(int obj) {
				UnityPlayer.UnitySendMessage(callbackName, "OnPlaying", "" + obj);
			}

			@Override
			public void OnLimit(int obj) {
				UnityPlayer.UnitySendMessage(callbackName, "OnLimit", "" + obj);
			}

			@Override
			public void OnCD(float CDTime, int type) {
				UnityPlayer.UnitySendMessage(callbackName, "OnCD", type + "_" + CDTime);
			}

		};
	}

	/**
	 * Decides whether and how an ad is shown for a game position. With no server rule, a
	 * non-negative position reports code 1 to the server and fails with the AD type, while a
	 * negative position still goes down the video path.
	 */
	public static void Show(int position, AdResultCallback callback) {

		OnlineReverseItem data = OnlineAdController.getInstance().CheckTypeOfPosition(position);

		Logger.i("show()");

		OnlinePushAdConfig config = new OnlinePushAdConfig();
		config.callback = callback;
		config.position = position;
		config.isConvertFromVideo = false;
		config.signChannel = OnlineChannelType.Null;

		if (data == null) {
			if (position >= 0) {
				Logger.e(String.format("位置%d的广告不能显示(服务器控制)", position));

				OnlineAdController.getInstance().sendToServer(1, config.position, null);

				if (callback != null) {
					callback.OnFail(PushType.AD.value);
				}
			} else {
				ShowVideo(config);
			}
			return;
		}

		// A maxPlayTime of 0 or less means no cap. Otherwise, for example with a cap of 3 and 3
		// plays recorded, OnLimit fires and nothing is shown.
		if (data.maxPlayTime > 0) {
			int curTime = OnlineAdController.getInstance().getPositionTimes(position);
			if (curTime >= data.maxPlayTime) {
				if (callback != null) {
					callback.OnLimit(data.mPushType.value);
				}

				return;
			}
		}


		// An interstitial rule on a negative position marks the config as converted from a video
		// request.
		if (data.mPushType == PushType.AD && data.position < 0) {
			config.isConvertFromVideo = true;
		}

		if (data.mPushType == PushType.AD) {
			Random ran = new Random();
			// nextInt(1000) gives 0 to 999, so mPushRate is read in thousandths. A rate of 300
			// passes on draws 0–299, about 30% of calls, and a rate of 1000 or more always passes.
			int ranValue = ran.nextInt(1000);

			if (ranValue >= data.mPushRate) {
				if (callback != null) {
					Logger.d("概率控制不显示");
					callback.OnFail(data.mPushType.value);
				}

				return;

			}
		}

		config.signChannel = data.signChannel;

		// A requested channel that lacks this ad type, or has reached its error cap, falls back to
		// Null and leaves channel choice to the controller.
		if (config.signChannel != OnlineChannelType.Null) {
			if (OnlineChannelManager.GetChannel(config.signChannel).HasAdType(data.mPushType) == false) {
				Logger.d(config.signChannel + " 没有 " + data.mPushType + " 广告");
				config.signChannel = OnlineChannelType.Null;
			}
			else if (OnlineChannelManager.GetChannel(config.signChannel).IsErrorMax(data.mPushType)) {
				Logger.d(config.signChannel + " 的 " + data.mPushType + " 广告播放失败次数太多，切换为默认广告");
				config.signChannel = OnlineChannelType.Null;
			}

		}


		if (data.mPushType == PushType.AD ) {
			
			// Interstitials are only considered when both timing settings are non-negative;
			// otherwise the request ends with no callback.
			if (UnityCall.first_start_time >= 0 && UnityCall.next_show_time >= 0) {
				if (UnityCall.firstLoginTime > 0) {
					// Timing settings are seconds scaled to milliseconds. With first_start_time
					// 120, ads are blocked for 120000 ms after first login and code 2 is sent.
					// Once past that window, firstLoginTime is zeroed so this check is skipped
					// afterwards.
					if (System.currentTimeMillis() - UnityCall.firstLoginTime <= UnityCall.first_start_time * 1000) {
						Logger.i("新玩家游戏时间未超过" + UnityCall.first_start_time + "秒，不弹广告");
						OnlineAdController.getInstance().sendToServer(2, config.position, null);
						return;
					} else {
						UnityCall.firstLoginTime = 0;
					}
				}

				// The time since the last interstitial start must exceed next_show_time seconds.
				// VIP users pass the cool-down but still get no interstitial, and neither branch
				// calls the callback.
				if (System.currentTimeMillis() - UnityCall.adStartTime <= UnityCall.next_show_time * 1000) {
					Logger.i("插屏广告冷却中,冷却时间" + UnityCall.next_show_time);
					OnlineAdController.getInstance().sendToServer(2, config.position, null);
				} else if(!UnityCall.isVip){
					ShowAd(config);
				}

			}
		}
		
		else if(data.mPushType == PushType.Video) {
			// Videos use their own start time and interval, and ask the player to try later while
			// cooling down. VIP status does not block them.
			if (System.currentTimeMillis() - UnityCall.videoStartTime <= UnityCall.video_next_show_time * 1000L) {
				Logger.i("视频广告冷却中,冷却时间" + UnityCall.video_next_show_time);
				OnlineAdController.getInstance().sendToServer(2, config.position, null);
				UnityCall.toast("please try later!");
			} else {
				ShowVideo(config);
			}
		}
		
		else if(!UnityCall.isVip){

			ShowBanner(position, callback);
		}

	}

	/**
	 * Overload for callers that pass a Unity object name instead of a callback.
	 */
	public static void ShowBanner(int position, String callbackName) {
		AdResultCallback callback = CreateNewAdResultCallback(callbackName);
		ShowBanner(position, callback);
	}

	/**
	 * Uses the same one-second throttle as the other paths, and builds a fresh config with no
	 * forced channel.
	 */
	public static void ShowBanner(int position, AdResultCallback callback) {
		if (isShowBanner == false) {
			isShowBanner = true;

			new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(1000);
						isShowBanner = false;
					} catch (Exception e) {
						Logger.printStackTrace(e);
					}
				}
			}.start();

			final OnlinePushAdConfig config = new OnlinePushAdConfig();
			config.callback = callback;
			config.position = position;
			config.isConvertFromVideo = false;
			config.signChannel = OnlineChannelType.Null;
			config.type = PushType.Banner;

			GetHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					OnlineAdController.getInstance().showBanner(config);
				}
			}, 1);

		}
	}

	/**
	 * The banner controls act on OnlineBaseChannel.mCurrentBannerChannel and do nothing while it
	 * is null.
	 */
	public static void HideBanner() {
		if (OnlineBaseChannel.mCurrentBannerChannel != null) {
			OnlineBaseChannel.mCurrentBannerChannel.HideBanner();
		}
	}

	public static void DestroyBanner() {
		if (OnlineBaseChannel.mCurrentBannerChannel != null) {
			OnlineBaseChannel.mCurrentBannerChannel.DestroyBanner();
		}
	}

	public static void ResumeBanner() {
		if (OnlineBaseChannel.mCurrentBannerChannel != null) {
			OnlineBaseChannel.mCurrentBannerChannel.ResumeBanner();
		}
	}

	/**
	 * Returns false when no banner channel is current.
	 */
	public static boolean HasBannerShow() {
		return OnlineBaseChannel.mCurrentBannerChannel == null ? false
				: OnlineBaseChannel.mCurrentBannerChannel.HasBannerShow();
	}

	/**
	 * Can be called from any thread, since the message hands the text to the main-thread handler.
	 */
	public static void toast(String txt) {
		Message msg = new Message();
		msg.what = MSG_TOAST;
		msg.obj = txt;
		GetHandler().sendMessage(msg);
	}

}
