package com.obdetix.goply.letag.ad.toolbiz;

import android.content.Context;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.Res;
import com.urloct.ConfigOct;

import org.json.JSONArray;

/**
 * Eager singleton that fetches the list of package names whose icons the own ads request.
 */
public class AdPkgNameGet {
	private static final String PKG_NAMES = "pkg_names";

	private static AdPkgNameGet _instance = new AdPkgNameGet();

	private AdPkgNameGet() {

	}

	public static AdPkgNameGet getInstance() {
		return _instance;
	}

	/**
	 * Fetches the list off the main thread and keeps it, a JSON array of names, under PKG_NAMES.
	 */
	public void getList(final Context context) {
		new Thread() {
			@Override
			public void run() {
				String list = ConfigOct.getInstance().request("/" + PKG_NAMES + ".json", null);
				try {
					new JSONArray(list);
				} catch (Exception e) {
					Logger.e("package names not loaded");
					return;
				}
				context.getSharedPreferences(Res.Drawable.AD_VALUES, Context.MODE_PRIVATE).edit()
						.putString(PKG_NAMES, list).commit();
			}
		}.start();
	}
}
