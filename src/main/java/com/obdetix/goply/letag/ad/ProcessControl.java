/*
 * Holds process-wide switches keyed on OnlineSDKAdApi.ad_type: whether show events are sent, and
 * which three hosts the networking config uses. hostManager maps each type code to a host set,
 * with "05" and "06" sharing one, then asks ConfigOct to apply them.
 */
package com.obdetix.goply.letag.ad;

import android.content.Context;

import com.urloct.ConfigOct;

public class ProcessControl {
	private static ProcessControl _instance = new ProcessControl();

	private ProcessControl() {

	}

	public static ProcessControl getInstance() {
		return _instance;
	}

	/**
	 * Only type "06" turns sending on; the default "05" returns false.
	 */
	public boolean isSendShowAd() {
		if ("06".equals(OnlineSDKAdApi.ad_type)) {
			return true;
		}
		return false;
	}

	public static void isOpenFlurry(Context context) {
	}

	/**
	 * An unknown type sets no hosts, but urlHostManager still runs with whatever ConfigOct already
	 * holds.
	 */
	public static void hostManager() {
		switch (OnlineSDKAdApi.ad_type) {
		case "01":
			ConfigOct.getInstance().setURL_HOST_1("h1.host-a.example");
			ConfigOct.getInstance().setURL_HOST_2("h2.host-a.example");
			ConfigOct.getInstance().setURL_HOST_3("h3.host-a.example");
			break;
		case "02":
			ConfigOct.getInstance().setURL_HOST_1("h1.host-b.example");
			ConfigOct.getInstance().setURL_HOST_2("h2.host-b.example");
			ConfigOct.getInstance().setURL_HOST_3("h3.host-b.example");
			break;
		case "03":
			ConfigOct.getInstance().setURL_HOST_1("h1.host-c.example");
			ConfigOct.getInstance().setURL_HOST_2("h2.host-c.example");
			ConfigOct.getInstance().setURL_HOST_3("h3.host-c.example");
			break;
		case "04":
			ConfigOct.getInstance().setURL_HOST_1("h1.host-d.example");
			ConfigOct.getInstance().setURL_HOST_2("h2.host-d.example");
			ConfigOct.getInstance().setURL_HOST_3("h3.host-d.example");
			break;
		case "05":
		case "06":
			ConfigOct.getInstance().setURL_HOST_1("h1.host-e.example");
			ConfigOct.getInstance().setURL_HOST_2("h2.host-e.example");
			ConfigOct.getInstance().setURL_HOST_3("h3.host-e.example");
			break;
		}
		
		ConfigOct.getInstance().urlHostManager();
	}
}
