package com.adnetwork;

import android.util.Log;

/**
 * Stand-in for the ad networks behind the admob and facebook channels, whose SDKs are not here:
 * loading fills at once, showing reports opened then closed (rewarded for a video), and a banner
 * shows and hides.
 */
public class AdNetwork {
    public static final int FULL_SCREEN = 0;
    public static final int VIDEO = 1;
    public static final int BANNER = 2;

    private static final String TAG = "AdNetwork";

    public interface LoadListener {
        void onLoaded();

        void onLoadFailed(String error);
    }

    public interface ShowListener {
        void onOpened();

        void onClosed(boolean rewarded);

        void onShowFailed(String error);
    }

    private final String name;
    private final boolean[] loaded = new boolean[3];
    private boolean bannerShown = false;

    public AdNetwork(String name) {
        this.name = name;
    }

    public void load(int format, LoadListener listener) {
        loaded[format] = true;
        Log.i(TAG, name + " loaded format " + format);
        listener.onLoaded();
    }

    public boolean isLoaded(int format) {
        return loaded[format];
    }

    /**
     * A banner stays loaded and on screen; any other ad is used up by showing it.
     */
    public void show(int format, ShowListener listener) {
        if (!loaded[format]) {
            listener.onShowFailed(name + " has no ad of format " + format);
            return;
        }
        Log.i(TAG, name + " shows format " + format);
        if (format == BANNER) {
            bannerShown = true;
            listener.onOpened();
            return;
        }
        loaded[format] = false;
        listener.onOpened();
        listener.onClosed(format == VIDEO);
    }

    public void setBannerVisible(boolean visible) {
        bannerShown = visible && loaded[BANNER];
    }

    public boolean isBannerShown() {
        return bannerShown;
    }

    public void destroyBanner() {
        loaded[BANNER] = false;
        bannerShown = false;
    }
}
