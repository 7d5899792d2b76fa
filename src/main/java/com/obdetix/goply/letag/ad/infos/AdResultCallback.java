package com.obdetix.goply.letag.ad.infos;

/**
 * The result of a show request; each int is the request's PushType value.
 */
public interface AdResultCallback {
	void OnSuccess(int type);

	void OnVIPSkip(int type);

	void OnFail(int type);

	void OnNoData(int type);

	void OnPlaying(int type);

	void OnLimit(int type);

	void OnCD(float CDTime, int type);
}
