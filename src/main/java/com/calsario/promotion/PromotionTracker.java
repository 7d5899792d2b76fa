/*
 * Caches promotion attributes in static fields backed by a key-value store reached through
 * com.beldedor.analysis.i.b.b, and sends an install report until one succeeds. loadPromotionInfo
 * reads "hola.conf", parses its nested "pinfo" JSON and passes the values to
 * updatePromotionPackage, setPromotionId and setPromotionChannel. A true promotion flag calls
 * sendInstall, which starts a shared ReferrerTask. A 200 result stores "is_send_install" as "1",
 * and later calls to loadPromotionInfo and sendInstall then return early. A registered network
 * listener restarts an idle task when connectivity returns.
 */
package com.calsario.promotion;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.beldedor.analysis.a.c;
import com.beldedor.analysis.i.b_2;
import com.hola.sdk.HolaAnalysis;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

import org.json.JSONObject;

public class PromotionTracker {
	private static String promotionId;

	/**
	 * Persists under "promotion_id" as well as caching, so getPromotionId can restore the value
	 * once the static field is empty.
	 */
	private static void setPromotionId(String promotionId) {
		PromotionTracker.promotionId = promotionId;
		com.beldedor.analysis.i.b.b.g("promotion_id", promotionId);
	}

	/**
	 * A non-empty cached value wins; otherwise the store is read again on every call, so an empty
	 * stored value is never cached.
	 */
	public static String getPromotionId() {
		if (!TextUtils.isEmpty(promotionId)) {
			return promotionId;
		} else {
			promotionId = com.beldedor.analysis.i.b.b.getString("promotion_id");
			return promotionId;
		}
	}

	private static String promotionChannel;

	public static String getPromotionChannel() {
		if (!TextUtils.isEmpty(promotionChannel)) {
			return promotionChannel;
		} else {
			promotionChannel = com.beldedor.analysis.i.b.b.getString("promotion_channel");
			return promotionChannel;
		}
	}

	/**
	 * Same pattern as setPromotionId, under the key "promotion_channel".
	 */
	private static void setPromotionChannel(String promotionChannel) {
		PromotionTracker.promotionChannel = promotionChannel;
		com.beldedor.analysis.i.b.b.g("promotion_channel", promotionChannel);
	}

	/**
	 * Reads "pid_c" and URL-decodes it; an empty stored value or a thrown exception leaves the
	 * result as "unknow".
	 */
	private static String getDecodedPid() {
		String decoded = "unknow";
		try {
			String encoded = com.beldedor.analysis.i.b.b.getString("pid_c");
			if (!TextUtils.isEmpty(encoded))
				decoded = URLDecoder.decode(encoded);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return decoded;
	}

	/**
	 * pid must not be null because equals is called on it; "(not set)" and "(not+set)" count as
	 * both Google Play and organic.
	 */
	static boolean isGooglePlay(String pid) {
		return pid.equals("google-play") || pid.equals("(not set)") || pid.equals("(not+set)");
	}

	static boolean isOrganic(String pid) {
		return pid.equals("organic") || pid.equals("(not set)") || pid.equals("(not+set)");
	}

	private static boolean promotionPackage;

	/**
	 * Rereads the store on every call and overwrites the field; only the exact string "1" gives
	 * true, so null, empty or "0" give false.
	 */
	static public boolean isPromotionPackage() {
		String v = com.beldedor.analysis.i.b.b.getString("is_promotion_package");
		if (v == null || v.isEmpty()) {
			promotionPackage = false;
		} else {
			promotionPackage = v.equals("1");
		}
		return promotionPackage;
	}

	/**
	 * isPromotionPackage is read before the store is overwritten, so it reports the old flag.
	 * Going from true to false logs "D1" with the promotion id and the second comma part of the
	 * decoded pid: "abc,xyz" gives "xyz", while "unknow" has one part and gives "".
	 */
	private static void updatePromotionPackage(boolean promotionPackage) {
		if (PromotionTracker.isPromotionPackage() && !promotionPackage) {
			String c = "";
			String[] decodedPid = getDecodedPid().split(",");
			if (decodedPid.length >= 2) {
				c = decodedPid[1];
			}

			HolaAnalysis.log("D1", getPromotionId() + "_" + c);
		}

		PromotionTracker.promotionPackage = promotionPackage;
		com.beldedor.analysis.i.b.b.g("is_promotion_package", promotionPackage ? "1" : "0");
		
		// Only a true flag starts the install report, and sendInstall returns at once if it was
		// already sent.
		if(promotionPackage){
			sendInstall();
		}
	}

	public static void setOptOutEnabled(int OptOutEnabled) {
		com.beldedor.analysis.i.b.b.putInt("optoutenabled", OptOutEnabled);
	}

	public static int getOptOutEnabled(Context mContext) {
		return com.beldedor.analysis.i.b.b.getInt("optoutenabled");
	}

	private static String advertisingId;

	public static String getAdvertisingId() {
		if (!TextUtils.isEmpty(advertisingId)) {
			return advertisingId;
		} else {
			advertisingId = com.beldedor.analysis.i.b.b.getString("advertising_id");
			return advertisingId;
		}
	}

	private static ReferrerTask referrerTask;

	/**
	 * Returns early when the install was already sent, when the config field aM gives no URL, or
	 * when a task is still running.
	 */
	public static void sendInstall() {
		String v = com.beldedor.analysis.i.b.b.getString("is_send_install");
		boolean isSend = v != null && v.equals("1");
		if (com.beldedor.analysis.h.a.a.bU) {
			b_2.l("====> will sendInstall,isSend: " + isSend);
		}
		if (isSend) {
			return;
		}
		String url = com.beldedor.analysis.d.a.P().Q().aM;
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if ((referrerTask != null) && referrerTask.isRunning()) {
			return;
		}
		// Double-checked creation under the class lock; the callback clears the field under the
		// same lock, so the next call builds a fresh task.
		if (referrerTask == null) {
			synchronized (PromotionTracker.class) {
		    if (referrerTask == null) {
				referrerTask = new ReferrerTask();
		    }
			}
		}

		// The callback always clears referrerTask, so after a non-200 code networkListener's null
		// check fails until sendInstall runs again.
		referrerTask.setCallback(new c() {
			public void a(String result, int code) {
				try {
					if (com.beldedor.analysis.h.a.a.bU) {
						b_2.l("===> Reffer GetterTask result: " + result);
					}
					synchronized (PromotionTracker.class) {
						referrerTask = null;
					}
					// Only a 200 marks the user as not new and the install as sent, and removes
					// the network listener so no further restarts happen.
					if (code == 200) {
						com.beldedor.analysis.i.b.b.g("is_new_user", "0");
						com.beldedor.analysis.i.b.b.g("receive_reffer", "0");
						com.beldedor.analysis.i.b.b.g("is_send_install", "1");
						
						com.beldedor.analysis.g.a.b.ac().b(networkListener);
					}
				} catch (Throwable th) {
					th.printStackTrace();
				}

			}
		});

		// Starts at once only when P().n() is true; the listener is registered either way so it
		// can start the task later.
		if (com.beldedor.analysis.d.a.P().n()) {
			referrerTask.start();
		}
		com.beldedor.analysis.g.a.b.ac().a(networkListener);

	}
	
	// Restarts a pending referrer task once the network is back
	private static com.beldedor.analysis.g.a.a networkListener = new com.beldedor.analysis.g.a.a(){

		@Override
		public void a(boolean connected, boolean iswifi) {
			// Needs a connection, an existing idle task and a non-empty URL; iswifi is ignored.
			if(connected && referrerTask!=null && !referrerTask.isRunning() 
					&& !TextUtils.isEmpty(com.beldedor.analysis.d.a.P().Q().aM)){
				if (com.beldedor.analysis.h.a.a.bU) {
					b_2.l("===> Reffer GetterTask will restart after network ok.");
				}
				referrerTask.start();
			}
		}
	};

	/**
	 * Needs an application context and returns early once the install has been sent; any JSON
	 * error is printed and the values stored so far stay.
	 */
	public static void loadPromotionInfo() {
		if (com.beldedor.analysis.d.a.P().getContext() == null) {
			return;
		}
		String v = com.beldedor.analysis.i.b.b.getString("is_send_install");
		boolean isSend = v != null && v.equals("1");
		if (isSend) {
			return;
		}

		String json = readConfigFile("hola.conf", com.beldedor.analysis.d.a.P().getContext().getResources());
		if (TextUtils.isEmpty(json)) {
			return;
		}
		try {
			JSONObject allConfig = new JSONObject(json);
			json = allConfig.optString("pinfo");
			if (TextUtils.isEmpty(json)) {
				return;
			}
			// "pinfo" holds a JSON string, so it is parsed a second time; missing keys give false
			// or "" through the opt methods.
			JSONObject config = new JSONObject(json);
			boolean isPromotion = config.optBoolean("isPromotion");
			// Runs before the new key is stored, so a "D1" log from this call carries the
			// previously stored promotion id.
			PromotionTracker.updatePromotionPackage(isPromotion);
			String promotionKey = config.optString("promotionKey");
			// An empty promotionKey or promotionSubC leaves the earlier stored id or channel in
			// place.
			if (!TextUtils.isEmpty(promotionKey)) {
				PromotionTracker.setPromotionId(promotionKey);
			}
			String promotionSubC = config.optString("promotionSubC");
			if (!TextUtils.isEmpty(promotionSubC)) {
				PromotionTracker.setPromotionChannel(promotionSubC);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Names starting with "/", "\\" or the external storage path are read from the file system,
	 * and any other name is opened as an asset. Any failure returns null.
	 */
	private static String readConfigFile(String fileName, Resources res) {
		String data = null;
		try {
			InputStream stream = null;
			boolean fromSdcard = false;
			if (fileName.startsWith("/") || fileName.startsWith("\\")
					|| fileName.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
				fromSdcard = true;
			}
			if (fromSdcard) {
				stream = new FileInputStream(new File(fileName));
			} else {
				stream = res.getAssets().open(fileName);
			}
			data = readStream(stream);

		} catch (Exception e) {
			Log.i("===>", "Configuration file does not exist.");
		}

		return data;
	}

	/**
	 * Reads one byte at a time into memory, decodes it as UTF-8 and turns CRLF into LF. The input
	 * stream is closed in the finally block, and a read error returns null.
	 */
	private static String readStream(InputStream inStream) {
		ByteArrayOutputStream bos = null;
		String result = null;
		try {
			bos = new ByteArrayOutputStream();
			int b;
			while ((b = inStream.read()) != -1) {
				bos.write(b);
			}

			byte[] data = bos.toByteArray();
			result = new String(data, "UTF-8");
			result = result.replaceAll("\\r\\n", "\n");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != bos) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return result;
	}
}
