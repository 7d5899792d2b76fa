package com.norlerio.snowUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class UmengManagerUtils {
	private final static String TAG = "UmengManagerUtils";
	
	/**
	 * Folder name appended directly to the storage root by getSaveDirPath; the leading slash
	 * supplies the separator, so the root "/x" becomes "/x/BadmontonL".
	 */
	private final static String SDCardDir = "/BadmontonL";

	/**
	 * Configures the common SDK first, then the analytics scenario, then builds the share
	 * configuration and registers it last, so share calls made after init run with these settings.
	 */
	public static void init(Context context) {
		UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, "");
		UMConfigure.setLogEnabled(true);
		UMConfigure.setEncryptEnabled(true);
		Config.DEBUG = true;
		// Puts analytics in game mode, which matches the UMGameAgent calls used for levels,
		// payments and items below.
		MobclickAgent.setScenarioType(context,
				MobclickAgent.EScenarioType.E_UM_GAME);

		// The config is handed to the share API below, where its settings take effect.
		UMShareConfig config = new UMShareConfig();
		config.isNeedAuthOnGetUserInfo(false);
		config.isOpenShareEditActivity(true);
		config.setSinaAuthType(UMShareConfig.AUTH_TYPE_SSO);
		config.setSinaAuthType(UMShareConfig.AUTH_TYPE_WEBVIEW);
		
		
		UMShareAPI.get(context).setShareConfig(config);
	}
	
	/**
	 * Meant for the host activity's onResume; pair each call with setPause on the same context so
	 * session time is measured.
	 */
	public static void setResume(Context context)
	{
		MobclickAgent.onResume(context);
	}
	
	/**
	 * Meant for the host activity's onPause, closing the session opened by setResume.
	 */
	public static void setPause(Context context)
	{
		MobclickAgent.onPause(context);
	}
	
	/**
	 * Meant for the host's onDestroy; releases the share API instance obtained for this context.
	 */
	public static void setDestory(Context context)
	{
		UMShareAPI.get(context).release();
	}
	
	/**
	 * Hands results returned to the host activity to the share SDK, so it can see the outcome of a
	 * share or authorization that ran in another app.
	 */
	public static void setActivityResult(Context context,int requestCode, int resultCode, Intent data)
	{
		UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 页面统计开始
	 * 
	 * @param strPageName
	 *            页面名称
	 */
	public static void setPagein(String strPageName) {
		// Pair with setPageout using the exact same name; the SDK matches start and end by this
		// string.
		MobclickAgent.onPageStart(strPageName);
	}

	/**
	 * 页面统计结束
	 * 
	 * @param strPageName
	 *            页面名称
	 */
	public static void setPageout(String strPageName) {
		MobclickAgent.onPageEnd(strPageName);
	}
	
	// 用户登录：strProvider 为空时只上报账号，否则同时上报账号来源
	public static void setLogin(String strUID, String strProvider)
	{
		// strProvider must not be null, since isEmpty on null throws NullPointerException; pass ""
		// to report the account alone.
		if(strProvider.isEmpty())
		{
			UMGameAgent.onProfileSignIn(strUID);
		}else
		{
			UMGameAgent.onProfileSignIn(strUID, strProvider);
		}
	}
	
	// 用户注销
	public static void setLogout()
	{
		UMGameAgent.onProfileSignOff();
	}
	
	// 玩家等级
	public static void setUserLevel(int nUserLevel)
	{
		UMGameAgent.setPlayerLevel(nUserLevel);
	}
	
	// 关卡统计，关卡名为 "level-" 加关卡编号
	public static void setGameLevel(int nGameLevel, boolean bStart)
	{
		// Example: nGameLevel 3 gives "level-3"; bStart true starts that level, false finishes it.
		String strGameLevel = "level-" + Integer.toString(nGameLevel);
		if(bStart)
		{
			UMGameAgent.startLevel(strGameLevel);	
		}else
		{
			UMGameAgent.finishLevel(strGameLevel);
		}
	}
	
	public static void setGameLose(int nGameLevel)
	{
		// Builds the same "level-N" name as setGameLevel, so a failure is recorded against the
		// level that setGameLevel(N, true) started.
		String strGameLevel = "level-" + Integer.toString(nGameLevel);
		UMGameAgent.failLevel(strGameLevel);
	}
	
	// 充值接口
	public static void setPayInfo(float dtMoneyCount, int nCoinCount, int nChannelID)
	{
		// Overload chosen by argument types: money paid, coins received and the payment channel.
		UMGameAgent.pay(dtMoneyCount, nCoinCount, nChannelID);
	}
	
	public static void setPayInfo(float dtMoneyCount, String strItemName, int nItemCount, float dtItemPrice, int nChannelID)
	{
		// Records a payment that buys a named item directly: item count and unit price in place of
		// a coin amount.
		UMGameAgent.pay(dtMoneyCount, strItemName, nItemCount, dtItemPrice, nChannelID);
	}
	
	public static void setPayInfo(float dtMoneyCount, String strCurrencyName, float dtCoinCount, int nChannelID, String strOrderID)
	{
		// Unlike the other two overloads, this one reports a currency exchange with an order ID,
		// not a pay event.
		UMGameAgent.exchange(dtMoneyCount, strCurrencyName, dtCoinCount, nChannelID, strOrderID);
	}
	
	// 购买道具：道具ID、购买数量、购买单价
	public static void setBuyItemInfo(String strItemName, int nItemCount, float dtItemPrice)
	{
		// The item is identified by name; count and unit price let the SDK derive the spend.
		UMGameAgent.buy(strItemName, nItemCount, dtItemPrice);
	}
	
	// 使用道具：道具ID、消耗数量、单价
	public static void setUseItemInfo(String strItemName, int nItemCount, float dtItemPrice)
	{
		// Same argument shape as setBuyItemInfo but records consumption, not purchase.
		UMGameAgent.use(strItemName, nItemCount, dtItemPrice);
	}
	
	// 奖励
	public static void setBonusInfo(float dtCoinCount, int nTrigger)
	{
		// Coin bonus; nTrigger is passed through unchanged as the reason code.
		UMGameAgent.bonus(dtCoinCount, nTrigger);
	}
	
	public static void setBonusInfo(String strItemName, int nItemCount, float dtItemPrice, int nTrigger)
	{
		// Item bonus with count and unit price; nTrigger is passed through as in the coin
		// overload.
		UMGameAgent.bonus(strItemName, nItemCount, dtItemPrice, nTrigger);
	}
	
	// 自定义事件
	public static void setEventInfo(Context context, String strEventID)
	{
		// Counts an event by ID only; the overloads below add a label, a label map, or a map with
		// a numeric value.
		UMGameAgent.onEvent(context, strEventID);
	}
	
	public static void setEventInfo(Context context,String strEventID, String strEventLabel)
	{
		UMGameAgent.onEvent(context, strEventID, strEventLabel);
	}
	
	public static void setEventInfo(Context context,String strEventID, Map<String, String> mapEventLabel)
	{
		UMGameAgent.onEvent(context, strEventID, mapEventLabel);
	}
	
	public static void setEventInfo(Context context,String strEventID, Map<String, String> mapEventLabel,int nEventDuration)
	{
		// Maps to onEventValue, so nEventDuration is sent as the event's numeric value alongside
		// the label map.
		UMGameAgent.onEventValue(context, strEventID, mapEventLabel, nEventDuration);
	}

	/**
	 * shareTextToPlatform(Activity activity, SHARE_MEDIA platform, String strShareText, UMShareListener umShareListener)
	 * @param activity
	 * @param platform: 要分享到的平台
	 * @param strShareText：　要分享的文本
	 * @param umShareListener：　回调函数，收到分享结果
	 */
	private static void shareTextToPlatform(Activity activity, SHARE_MEDIA platform, String strShareText, UMShareListener umShareListener)
	{
		// Shares straight to the given platform without a panel; the listener receives the result.
		ShareAction action = new ShareAction(activity);  
		action.setPlatform(platform);
		action.withText(strShareText);
		action.setCallback(umShareListener);
		action.share();
	}
	
	/**
	 * shareTextToPlatform(Activity activity, int nSharePlatformID, String strShareText, UMShareListener umShareListener)
	 * @param activity
	 * @param nSharePlatformID: 要分享到的平台
	 * @param strShareText：　要分享的文本
	 * @param umShareListener：　回调函数，收到分享结果
	 */
	public static void shareTextToPlatform(Activity activity, int nSharePlatformID, String strShareText, UMShareListener umShareListener)
	{
		 // Translates the numeric ID first; an unknown ID becomes GENERIC and is still shared.
		 shareTextToPlatform(activity,getSharePlatform(nSharePlatformID),strShareText,umShareListener);
	 }

	/**
	 * shareText 显示分享面板，选择分享平台，然后调用shareTextToPlatform函数
	 * @param activity
	 * @param strShareText 预备给平台分享的文本
	 * @param umShareListener：　回调函数，在shareTextToPlatform收到分享结果
	 */
	public static void shareText(final Activity activity, final String strShareText, final UMShareListener umShareListener)
	{
		// The panel offers four platforms; the one the user taps arrives in onclick as
		// share_media.
		SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{ 	 	
			SHARE_MEDIA.WEIXIN,
			SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.FACEBOOK,
			SHARE_MEDIA.TWITTER,
		};  
	    
		// The arguments are final so the anonymous listener can capture them; they are read when
		// the user taps, not now.
		ShareBoardlistener listener = new ShareBoardlistener(){  
	        @Override  
	        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
	        	UmengManagerUtils.shareTextToPlatform(activity, share_media, strShareText, umShareListener);
	        }
	    };    
	  
		// 使用分享面板时，在面板点击回调里再指定平台和内容
		ShareAction shareAction = new ShareAction(activity);  
		shareAction.setDisplayList(displaylist);
		shareAction.setShareboardclickCallback(listener);
		// Only shows the panel; nothing is shared until onclick runs shareTextToPlatform.
		shareAction.open();

	}

	// 授权与平台查询接口，当前为空实现
	public static void getUserInfoForPlatform(int nSharePlatformID)
	{
	}
	
	public static void requestAuthorForPlatform(int nSharePlatformID)
	{
	}
	
	public static boolean isAuthorPlatform(int nSharePlatformID)
	{
		return false;
	}
	
	protected static void setSharePlatform()
	{
	}
	
	private static boolean isInstallPlatform(int nSharePlatformID)
	{
		return false;
	}
	
	private static boolean isSupportPlatform(int nSharePlatformID)
	{
		return false;
	}
    
    // 平台编号转换为友盟分享平台，未知编号返回 GENERIC
    private static SHARE_MEDIA getSharePlatform(int nSharePlatformID)
    {
    	// Example: 16 gives FACEBOOK, 1 gives WEIXIN; any value outside 0 to 35, such as -1 or 36,
    	// falls to default.
    	SHARE_MEDIA platform;
    	switch(nSharePlatformID)
    	{
    	case 0:
    		platform = SHARE_MEDIA.SINA;
    		break;
    	case 1:
    		platform = SHARE_MEDIA.WEIXIN;
    		break;
    	case 2:
    		platform = SHARE_MEDIA.WEIXIN_CIRCLE;
    		break;
    	case 3:
    		platform = SHARE_MEDIA.WEIXIN_FAVORITE;
    		break;
    	case 4:
    		platform = SHARE_MEDIA.QQ;
    		break;
    	case 5:
    		platform = SHARE_MEDIA.QZONE;
    		break;
    	case 6:
    		platform = SHARE_MEDIA.TENCENT;
    		break;
    	case 7:
    		platform = SHARE_MEDIA.ALIPAY;
    		break;
    	case 8:
    		platform = SHARE_MEDIA.YIXIN;
    		break;
    	case 9:
    		platform = SHARE_MEDIA.YIXIN_CIRCLE;
    		break;
    	case 10:
    		platform = SHARE_MEDIA.YIXIN_CIRCLE;
    		break;
    	case 11:
    		platform = SHARE_MEDIA.LAIWANG;
    		break;
    	case 12:
    		platform = SHARE_MEDIA.LAIWANG_DYNAMIC;
    		break;
    	case 13:
    		platform = SHARE_MEDIA.SMS;
    		break;
    	case 14:
    		platform = SHARE_MEDIA.EMAIL;
    		break;
    	case 15:
    		platform = SHARE_MEDIA.RENREN;
    		break;
    	case 16:
    		platform = SHARE_MEDIA.FACEBOOK;
    		break;
    	case 17:
    		platform = SHARE_MEDIA.TWITTER;
    		break;
    	case 18:
    		platform = SHARE_MEDIA.DOUBAN;
    		break;
    	case 19:
    		platform = SHARE_MEDIA.KAKAO;
    		break;
    	case 20:
    		platform = SHARE_MEDIA.PINTEREST;
    		break;
    	case 21:
    		platform = SHARE_MEDIA.LINE;
    		break;
    	case 22:
    		platform = SHARE_MEDIA.LINKEDIN;
    		break;
    	case 23:
    		platform = SHARE_MEDIA.FLICKR;
    		break;
    	case 24:
    		platform = SHARE_MEDIA.TUMBLR;
    		break;
    	case 25:
    		platform = SHARE_MEDIA.INSTAGRAM;
    		break;
    	case 26:
    		platform = SHARE_MEDIA.WHATSAPP;
    		break;
    	case 27:
    		platform = SHARE_MEDIA.DINGTALK;
    		break;
    	case 28:
    		platform = SHARE_MEDIA.YNOTE;
    		break;
    	case 29:
    		platform = SHARE_MEDIA.EVERNOTE;
    		break;
    	case 30:
    		platform = SHARE_MEDIA.GOOGLEPLUS;
    		break;
    	case 31:
    		platform = SHARE_MEDIA.POCKET;
    		break;
    	case 32:
    		platform = SHARE_MEDIA.DROPBOX;
    		break;
    	case 33:
    		platform = SHARE_MEDIA.VKONTAKTE;
    		break;
    	case 34:
    		platform = SHARE_MEDIA.FACEBOOK_MESSAGER;
    		break;
    	case 35:
    		platform = SHARE_MEDIA.TENCENT;
    		break;
    	default:
    		// An unknown ID does not fail; the share proceeds with GENERIC.
    		platform = SHARE_MEDIA.GENERIC;
    		break;
    	}
    	
    	return platform;
    }
	
	/**
	 * shareImageToPlatform(Activity activity,SHARE_MEDIA platform,String strShareTitle,String strShareDesc,String strShareIcon,String strShareImage,UMShareListener umShareListener)
	 * @param activity:        
	 * @param platform:           要发布到哪个平台
	 * @param strShareTitle:      图片title
	 * @param strShareDesc:       图片描述
	 * @param strShareIcon:       缩略图
	 * @param strShareImage:      要发布到平台的图片
	 * @param umShareListener:    回调函数
	 */
	private static void shareImageToPlatform(Activity activity, SHARE_MEDIA platform, 
			String strShareTitle, String strShareDesc, String strShareIcon, String strShareImage,
			UMShareListener umShareListener)
	{
		
		UMImage umImage;
        
        // 默认图片
        if(strShareImage.isEmpty())
        {
        	umImage = new UMImage(activity, activity.getApplicationInfo().icon);
        }
        // 网络图片
        else if(strShareImage.startsWith("http://") || strShareImage.startsWith("https://"))
        {
        	umImage = new UMImage(activity, strShareImage);
        }
        // 本地图片
        else 
	    {
        	umImage = new UMImage(activity, getImageFromAssetsFile(activity, strShareImage));
	    }
        
        // The thumbnail follows the same three rules as the main image, independently of it.
        if(strShareIcon.isEmpty())// 默认缩略图
        {
        	umImage.setThumb(new UMImage(activity, activity.getApplicationInfo().icon));
        }else if(strShareIcon.startsWith("http://") || strShareIcon.startsWith("https://"))// 网络图片
        {
        	umImage.setThumb(new UMImage(activity, strShareIcon));// 缩略图
        }else // 本地图片
        {
        	umImage.setThumb(new UMImage(activity, getImageFromAssetsFile(activity, strShareIcon)));
        }
        
        // The image is attached as media; strShareTitle and strShareDesc are not set on it.
        ShareAction shareAction = new ShareAction(activity);
        shareAction.setPlatform(platform);
        shareAction.setCallback(umShareListener);
        shareAction.withMedia(umImage);
        shareAction.share();
	}
	
	public static void shareImageToPlatform(Activity activity, int nSharePlatformID, 
			String strShareTitle, String strShareDesc, String strShareIcon, String strShareImage,
			UMShareListener umShareListener)
	{
		
        // Resolves the numeric ID with getSharePlatform and shares without a panel.
        shareImageToPlatform(activity,getSharePlatform(nSharePlatformID),strShareTitle,strShareDesc,strShareIcon,strShareImage,umShareListener);
	}
	
	/**
	 * 分享图片没有title，描述信息
	 * @param activity
	 * @param strShareTitle
	 * @param strShareDesc
	 * @param strShareIcon
	 * @param strShareImage
	 * @param umShareListener
	 */
	public static void shareImage(final Activity activity, final String strShareTitle, final String strShareDesc, final String strShareIcon, final String strShareImage, final UMShareListener umShareListener)
	{
		// Same four platforms as the text board; the chosen one is passed to shareImageToPlatform.
		SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{ 	 	
			SHARE_MEDIA.WEIXIN,
			SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.FACEBOOK,
			SHARE_MEDIA.TWITTER,
		};  
	    
		ShareBoardlistener listener = new ShareBoardlistener(){  
			@Override  
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
				UmengManagerUtils.shareImageToPlatform(activity, share_media,strShareTitle,strShareDesc,strShareIcon,strShareImage, umShareListener);
			}
		};    
		
		// 使用分享面板时，在面板点击回调里再指定平台和内容
		ShareAction shareAction = new ShareAction(activity);  
		shareAction.setDisplayList(displaylist);
		shareAction.setShareboardclickCallback(listener);
		shareAction.open();
		
	}
	
	/**
	 * shareImageTextToPlatform
	 * @param activity
     * @param platform
     * @param strShareTitle
     * @param strShareDesc
     * @param strShareIcon
     * @param strShareImage
     * @param strShareText
     * @param umShareListener
     */
	public static void shareImageTextToPlatform(Activity activity, SHARE_MEDIA platform,
			String strShareTitle, String strShareDesc, String strShareIcon, String strShareImage,
			String strShareText, UMShareListener umShareListener)
	{
		// The action gets its platform and listener before the media is built; it is only sent by
		// share at the end.
		ShareAction shareAction = new ShareAction(activity);
        shareAction.setPlatform(platform);
		shareAction.setCallback(umShareListener);
         
        UMImage umImage;
        
        // 默认图片
        if(strShareImage.isEmpty())
        {
        	umImage = new UMImage(activity, activity.getApplicationInfo().icon);
        }
        // 网络图片
        else if(strShareImage.startsWith("http://") || strShareImage.startsWith("https://"))
        {
        	umImage = new UMImage(activity, strShareImage);
        }
        // 本地图片
        else 
	    {
        	umImage = new UMImage(activity, getImageFromAssetsFile(activity, strShareImage));
	    }
        
        if(strShareIcon.isEmpty())// 默认缩略图
        {
        	umImage.setThumb(new UMImage(activity, activity.getApplicationInfo().icon));
        }else if(strShareIcon.startsWith("http://") || strShareIcon.startsWith("https://"))// 网络图片
        {
        	umImage.setThumb(new UMImage(activity, strShareIcon));// 缩略图
        }else // 本地图片
        {
        	umImage.setThumb(new UMImage(activity, getImageFromAssetsFile(activity, strShareIcon)));
        }
        
        shareAction.withMedia(umImage);
        // The text goes on the same action as the image, so both are sent in a single share.
        shareAction.withText(strShareText);
        shareAction.share();
	}
	
	public static void shareImageTextToPlatform(Activity activity, int nSharePlatformID,
			String strShareTitle, String strShareDesc, String strShareIcon, String strShareImage,
			String strShareText, UMShareListener umShareListener)
	{
		 // Resolves the numeric ID with getSharePlatform and shares without a panel.
		 shareImageTextToPlatform(activity,getSharePlatform(nSharePlatformID),strShareTitle,strShareDesc,strShareIcon,strShareImage,strShareText,umShareListener);
	}
	
	/**
	 * 分享图片和文本
	 * @param activity
	 * @param strShareTitle
	 * @param strShareDesc
	 * @param strShareIcon
	 * @param strShareImage
	 * @param strShareText
	 * @param umShareListener
	 */
	public static void shareImageText(final Activity activity, final String strShareTitle, final String strShareDesc, final String strShareIcon, final String strShareImage, final String strShareText, final UMShareListener umShareListener)
	{
		// Same four platforms; the tap calls shareImageTextToPlatform with all captured arguments.
		SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{ 	 	
			SHARE_MEDIA.WEIXIN,
			SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.FACEBOOK,
			SHARE_MEDIA.TWITTER,
		};  
	    
		ShareBoardlistener listener = new ShareBoardlistener(){  
			@Override  
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
				UmengManagerUtils.shareImageTextToPlatform(activity, share_media,strShareTitle,strShareDesc,strShareIcon,strShareImage,strShareText, umShareListener);
			}
		};    
		
		// 使用分享面板时，在面板点击回调里再指定平台和内容
		ShareAction shareAction = new ShareAction(activity);  
		shareAction.setDisplayList(displaylist);
		shareAction.setShareboardclickCallback(listener);
		shareAction.open();
		
	}
	
	public static void shareMusicToPlatform(Activity activity, SHARE_MEDIA platform,
			String strShareTitle, String strShareDesc, String strShareIcon, String strMusicURL,
			UMShareListener umShareListener)
	{
		// strMusicURL is the audio link; the title and description are set on the music object
		// itself.
		UMusic music = new UMusic(strMusicURL);

		music.setTitle(strShareTitle);
		music.setDescription(strShareDesc);
		
		// 缩略图
		if(strShareIcon.isEmpty())// 默认缩略图
        {
			music.setThumb(new UMImage(activity, activity.getApplicationInfo().icon));// 音乐 缩略图
        }else if(strShareIcon.startsWith("http://") || strShareIcon.startsWith("https://"))// 网络图片
        {
        	music.setThumb(new UMImage(activity, strShareIcon));// 音乐 缩略图
        }else // 本地图片
        {
        	music.setThumb(new UMImage(activity, getImageFromAssetsFile(activity, strShareIcon)));// 音乐 缩略图
        }
		
        // The target URL is a fixed constant, not derived from strMusicURL, so every music share
        // carries the same target link.
        music.setmTargetUrl("https://dl.share-game.example/deeplinkcn.php?appname=badminton&channel=cn&code=share&shareType=http");
		
        ShareAction shareAction = new ShareAction(activity);
        shareAction.setPlatform(platform);
        shareAction.setCallback(umShareListener);
        shareAction.withMedia(music);
        shareAction.share();
	}
	
	public static void shareMusicToPlatform(Activity activity, int nSharePlatformID,
			String strShareTitle, String strShareDesc, String strShareIcon, String strMusicURL,
			UMShareListener umShareListener)
	{
		// Resolves the numeric ID with getSharePlatform and shares without a panel.
		shareMusicToPlatform(activity,getSharePlatform(nSharePlatformID),strShareTitle,strShareDesc,strShareIcon,strMusicURL,umShareListener);
	}
	
	/**
	 * 分享音乐
	 * @param activity
	 * @param strShareTitle
	 * @param strShareDesc
	 * @param strShareIcon
	 * @param strMusicURL
	 * @param umShareListener
	 */
	public static void shareMusic( final Activity activity, final String strShareTitle, final String strShareDesc, final String strShareIcon, final String strMusicURL, final UMShareListener umShareListener)
	{
		// Same four platforms; the tap calls shareMusicToPlatform.
		SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{ 	 	
			SHARE_MEDIA.WEIXIN,
			SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.FACEBOOK,
			SHARE_MEDIA.TWITTER,
		};  
	    
		ShareBoardlistener listener = new ShareBoardlistener(){  
			@Override  
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
				UmengManagerUtils.shareMusicToPlatform(activity, share_media,strShareTitle,strShareDesc,strShareIcon,strMusicURL, umShareListener);
			}
		};    
		
		// 使用分享面板时，在面板点击回调里再指定平台和内容
		ShareAction shareAction = new ShareAction(activity);  
		shareAction.setDisplayList(displaylist);
		shareAction.setShareboardclickCallback(listener);
		shareAction.open();
		
	}
	
	/**
	 * 分享视频
	 * @param activity 
	 * @param platform
	 * @param strShareTitle
	 * @param strShareDesc
	 * @param strShareIcon
	 * @param strVideoURL
	 * @param umShareListener
	 */
	public static void shareVideoToPlatform(Activity activity, SHARE_MEDIA platform,
			String strShareTitle, String strShareDesc, String strShareIcon, String strVideoURL,
			UMShareListener umShareListener)
	{
		// strVideoURL is the video link; title and description are set on the video object.
		UMVideo video = new UMVideo(strVideoURL);

		video.setTitle(strShareTitle);
		video.setDescription(strShareDesc);
		
		// 缩略图
		if(strShareIcon.isEmpty())// 默认缩略图
        {
			video.setThumb(new UMImage(activity, activity.getApplicationInfo().icon));// 缩略图
        }else if(strShareIcon.startsWith("http://") || strShareIcon.startsWith("https://"))// 网络图片
        {
        	video.setThumb(new UMImage(activity, strShareIcon));// 缩略图
        }else // 本地图片
        {
        	video.setThumb(new UMImage(activity, getImageFromAssetsFile(activity, strShareIcon)));// 缩略图
        }
		
		ShareAction shareAction = new ShareAction(activity);
        shareAction.setPlatform(platform);
        shareAction.setCallback(umShareListener);
        shareAction.withMedia(video);
        shareAction.share();
	}
	
	public static void shareVideoToPlatform(Activity activity, int nSharePlatformID,
			String strShareTitle,String strShareDesc, String strShareIcon, String strVideoURL,
			UMShareListener umShareListener)
	{
		// Resolves the numeric ID with getSharePlatform and shares without a panel.
		shareVideoToPlatform(activity,getSharePlatform(nSharePlatformID),strShareTitle,strShareDesc,strShareIcon,strVideoURL,umShareListener);
	}
	
	/**
	 * 分享视频
	 * @param activity
	 * @param strShareTitle
	 * @param strShareDesc
	 * @param strShareIcon
	 * @param strVideoURL
	 * @param umShareListener
	 */
	public static void shareVideo(final Activity activity, final String strShareTitle, final String strShareDesc, final String strShareIcon, final String strVideoURL, final UMShareListener umShareListener)
	{
		// Same four platforms; the tap calls shareVideoToPlatform.
		SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{ 	 	
			SHARE_MEDIA.WEIXIN,
			SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.FACEBOOK,
			SHARE_MEDIA.TWITTER,
		};  
	    
		ShareBoardlistener listener = new ShareBoardlistener(){  
			@Override  
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
				UmengManagerUtils.shareVideoToPlatform(activity, share_media,strShareTitle,strShareDesc,strShareIcon,strVideoURL, umShareListener);
			}
		};    
		
		// 使用分享面板时，在面板点击回调里再指定平台和内容
		ShareAction shareAction = new ShareAction(activity);  
		shareAction.setDisplayList(displaylist);
		shareAction.setShareboardclickCallback(listener);
		shareAction.open();
	}
	
	/**
	 * 分享网页链接
	 * @param activity
	 * @param platform
	 * @param strShareTitle
	 * @param strShareDesc
	 * @param strShareIcon
	 * @param strWebPageURL
	 * @param umShareListener
	 */
	public static void shareWebPageToPlatform(Activity activity, SHARE_MEDIA platform,
			String strShareTitle, String strShareDesc, String strShareIcon, String strWebPageURL,
			UMShareListener umShareListener)
	{
		// 微信和朋友圈的分享使用固定内容
		if (platform==SHARE_MEDIA.WEIXIN || platform==SHARE_MEDIA.WEIXIN_CIRCLE)
		{
			// For WEIXIN and WEIXIN_CIRCLE the caller's icon, description, title and URL are all
			// replaced; the blank icon then picks the app icon in the thumbnail branch below.
			strShareIcon = "";
			strShareDesc = "无敌很寂寞，要不你来跟我切磋？";
			strShareTitle = "【羽毛球高高手】：这个游戏很魔性，好玩到肝爆";
			strWebPageURL = "https://dl.share-game.example/deeplinkcn.php?appname=badminton&channel=cn&code=share&shareType=http";
		}
		
		// 参数为要分享的链接
		UMWeb web = new UMWeb(strWebPageURL);
		
		// For other platforms the caller's title and description pass through unchanged.
		web.setTitle(strShareTitle);//标题
		web.setDescription(strShareDesc);// 描述
				
		// 缩略图
		if(strShareIcon.isEmpty())// 默认缩略图
        {
			web.setThumb(new UMImage(activity, activity.getApplicationInfo().icon));
        }else if(strShareIcon.startsWith("http://") || strShareIcon.startsWith("https://"))// 网络图片
        {
			web.setThumb(new UMImage(activity, strShareIcon));// 缩略图
        }else // 本地图片
        {
        	web.setThumb(new UMImage(activity, getImageFromAssetsFile(activity, strShareIcon)));
        }
		
		ShareAction shareAction = new ShareAction(activity);
        shareAction.setPlatform(platform);
        shareAction.setCallback(umShareListener);
        shareAction.withMedia(web);
        shareAction.share();
	}
	
	public static void shareWebPageToPlatform(Activity activity, int nSharePlatformID,
			String strShareTitle, String strShareDesc, String strShareIcon, String strWebPageURL,
			UMShareListener umShareListener)
	{
		// Resolves the numeric ID with getSharePlatform and shares without a panel.
		shareWebPageToPlatform(activity,getSharePlatform(nSharePlatformID),strShareTitle,strShareDesc,strShareIcon,strWebPageURL,umShareListener);
	}
	
	/**
	 * 分享网页
	 * @param activity
	 * @param strShareTitle
	 * @param strShareDesc
	 * @param strShareIcon
	 * @param strWebPageURL
	 * @param umShareListener
	 */
	public static void shareWebPage(final Activity activity, final String strShareTitle, final String strShareDesc, final String strShareIcon, final String strWebPageURL, final UMShareListener umShareListener)
	{
		// Unlike the other boards, this one lists only three platforms and leaves out Twitter.
		SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{ 	 	
			SHARE_MEDIA.WEIXIN,
			SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.FACEBOOK,
		};  
	    
		ShareBoardlistener listener = new ShareBoardlistener(){  
			@Override  
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
				UmengManagerUtils.shareWebPageToPlatform(activity, share_media,strShareTitle,strShareDesc,strShareIcon,strWebPageURL, umShareListener);
			}
		};    
		
		// 使用分享面板时，在面板点击回调里再指定平台和内容
		ShareAction shareAction = new ShareAction(activity);  
		shareAction.setDisplayList(displaylist);
		shareAction.setShareboardclickCallback(listener);
		shareAction.open();
	}
	
    
	/**
	 * 将图片以 PNG 格式保存到 SD 卡目录
	 * @param bitmap
	 * @param imageName
	 */
	public static void saveImageToSDCard(Bitmap bitmap,String imageName)
	{
		// A null path means external storage is not mounted; the method returns without writing
		// and without telling the caller.
		String filePath = getSaveDirPath();
		if (filePath == null) {
			return;
		}
		// An existing file with the same name is replaced, since FileOutputStream truncates it on
		// open.
		File file = new File(filePath, imageName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			if (null != fos) {
				// PNG is lossless, so Android ignores the quality value 90 for this format.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();
			}
            
        } catch (NullPointerException e) {
            e.printStackTrace();
            return;
        } catch (FileNotFoundException e) {
        	e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            // The finally block closes the stream on every path, including the failure paths that
            // left it open.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
	}
	
	/**
	 * 从 SD 卡目录读取图片，文件不存在时返回 null
	 * @param imageName
	 * @return
	 */
	public static Bitmap getImageFormSDCard(String imageName)
	{
		// Returns null when storage is not mounted, when the file is missing and when
		// BitmapFactory cannot decode it.
		String dirPath = getSaveDirPath();
		if (dirPath == null) {
			return null;
		}
		// Example: root "/x" and name "a.png" give "/x/BadmontonL/a.png", the same path
		// saveImageToSDCard writes to.
		String filePath = dirPath+"/"+imageName;
		File file = new File(filePath);
		if (file.exists()) {
            return BitmapFactory.decodeFile(filePath);
        }
        return null;
	}
	
	/**
     * 从Assets中读取图片
     */
    public static  Bitmap getImageFromAssetsFile(Activity activity , String fileName)
    {
        // Stays null when the asset cannot be opened; callers then pass that null on to UMImage.
        Bitmap image = null;
        AssetManager am = activity.getAssets();
        try
        {
            // fileName is relative to the assets root, so "img/a.png" opens assets/img/a.png.
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return image;

    }
    
    // 返回图片保存目录，不存在时创建
    private static String getSaveDirPath()
	{
		// The returned path is the storage root plus "/BadmontonL", or null when storage is not
		// mounted.
		String sdCardPath = getSDCardPath();
		if (sdCardPath == null) {
			return null;
		}
		// Both parts are joined with plain string concatenation, so the folder constant must keep
		// its leading slash.
		String filePath = sdCardPath+SDCardDir;
		File file = new File(filePath);
		try {
			// The folder and any missing parents are created on first use, so later saves can
			// write into it.
			if (!file.exists()) {
				file.mkdirs();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} 
	    
	    return filePath;
	}
	
    /**
	 * 获取SD卡根目录路径
	 * 
	 * @return String 类型
	 * */
	public static String getSDCardPath() {
		// Only the fully mounted state counts; read-only or absent storage leaves filepath null,
		// so the method returns null.
		boolean exist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		File filepath = null;
		if (exist) {
			filepath = Environment.getExternalStorageDirectory();
		}
		// The path of the external storage root is returned as a string, or null when not mounted.
		return filepath == null ? null : filepath.toString();
	}
}
