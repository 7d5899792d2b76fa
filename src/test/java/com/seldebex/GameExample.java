/*
 * A single test builds the game's Activity, waits for the configuration, then makes each of the
 * game's calls in turn through call, which prints its name, runs it and lets about two seconds
 * pass through play. play prints only the Unity messages and toast that arrived since its last
 * run, kept apart by the two static counters. The calls are ordered for the timing rules: the
 * second full-screen ad after the new-player time, the third inside its cool-down, the second
 * showAd past position 20's limit.
 */
package com.seldebex;

import android.app.Activity;
import android.os.Bundle;

import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelManager;
import com.obdetix.goply.letag.ad.toolbiz.OnlineAdController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the Unity game's part against the stand-in server that the README starts, and
 * prints what came back. It is left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /** The game's Activity: it starts the plug-in and names the object that gets its results. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            GameSdkApi.initSdk(this);
            UnityCall.setHandleName(this, "GameManager");
        }
    }

    /**
     * How many Unity messages and toasts play has already printed; static, so they carry over
     * between its calls within the one test.
     */
    private static int messages = 0;
    private static int toasts = 0;

    /** Lets the game run for the given seconds, then prints what came back meanwhile. */
    private static void play(double seconds) throws Exception {
        // The deadline is in real time; Game.await sleeps and advances the looper in 50 ms steps
        // and fails after about ten seconds, so seconds must stay well under ten.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        Game.await(() -> System.currentTimeMillis() > end);
        for (String message : Game.unityMessages().subList(messages, Game.unityMessages().size())) {
            System.out.println("  unity message " + message);
        }
        messages = Game.unityMessages().size();
        // Only the latest toast's text is printed, even if several were shown since the last
        // check.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void call(String name, Runnable call) throws Exception {
        System.out.println("game: " + name);
        call.run();
        play(2.1);
    }

    @Test
    public void play() throws Exception {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        Game.await(() -> OnlineChannelManager.isInitOther);
        System.out.println("game: configuration arrived; is_init_full = " + GameSdkApi.getParamsByKey("is_init_full")
                + ", first_start_time = " + GameSdkApi.getParamsByKey("first_start_time")
                + ", no_such_key = '" + GameSdkApi.getParamsByKey("no_such_key") + "'");
        OnlineAdController ads = OnlineAdController.getInstance();
        call("showFullAd (a new player)", GameSdkApi::showFullAd);
        // With the sample's first_start_time of 5 this plays 3 seconds, so about 5.1 seconds have
        // passed since the first call and the next call falls after the new-player time.
        play(UnityCall.first_start_time - 2);
        call("showFullAd", GameSdkApi::showFullAd);
        // Comes about 2.1 seconds after the previous show, inside the cool-down.
        call("showFullAd (cooling down)", GameSdkApi::showFullAd);
        System.out.println("  full-screen ads shown at position 10: " + ads.getPositionTimes(10));
        call("showVideo", GameSdkApi::showVideo);
        call("UnityCall.showAd(activity, \"20\")", () -> UnityCall.showAd(activity, "20"));
        call("UnityCall.showAd(activity, \"20\") (past the position's limit)", () -> UnityCall.showAd(activity, "20"));
        System.out.println("  videos shown at position 20: " + ads.getPositionTimes(20));
        call("showBanner", GameSdkApi::showBanner);
        System.out.println("  HasBannerShow = " + OnlineSDKAdApi.HasBannerShow());
        call("OnlineSDKAdApi.ShowBanner(9, \"Obj\")", () -> OnlineSDKAdApi.ShowBanner(9, "Obj"));
        call("closeBanner", GameSdkApi::closeBanner);
        System.out.println("  HasBannerShow = " + OnlineSDKAdApi.HasBannerShow());
        call("toast", () -> GameSdkApi.toast("hello from the game"));
    }
}
