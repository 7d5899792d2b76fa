package com.seldebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelManager;
import com.obdetix.goply.letag.ad.channeltype.adadmob.OnlineAdMobManager;
import com.obdetix.goply.letag.ad.models.OnlineShowData.PushType;
import com.obdetix.goply.letag.ad.toolbiz.OnlineAdController;
import com.obdetix.goply.letag.ad.util.OnlineDataCenter;

import gameserver.GameServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Showing ads, videos and banners, the game's callback and toasts with the sample configuration;
 * each test keeps to its own position.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowTest {
    private static GameServer server;
    private Activity activity;

    /** The plug-in starts once; each test's Activity is handed to initSdk again, as a game does. */
    @Before
    public void start() throws Exception {
        if (server == null) {
            server = Game.startServer();
        }
        activity = Game.start();
        Game.await(() -> OnlineChannelManager.isInitOther && OnlineAdMobManager.getInstance().CanPlay(PushType.Banner));
    }

    /**
     * Counts every report the shared server has seen, earlier tests included, which is why a test
     * counts only reports for its own position.
     */
    private static int reportsOf(String part) {
        int count = 0;
        for (String report : server.reports) {
            if (report.contains(part)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void fullScreenAdWaitsForTheNewPlayerTimeAndTheCoolDown() throws Exception {
        OnlineAdController controller = OnlineAdController.getInstance();
        // The report each held-back show of position 10 produces; its count rises by one over each
        // of the first two steps.
        String heldBack = "\"state\":2,\"position\":10";
        Game.Results results = new Game.Results();

        UnityCall.firstLoginTime = System.currentTimeMillis();
        UnityCall.adStartTime = 0;
        OnlineSDKAdApi.Show(10, results);
        Game.await(() -> reportsOf(heldBack) == 1);

        // Puts the first login just over first_start_time seconds back, so the new-player wait is
        // over, while adStartTime at now starts a cool-down that holds this show back too;
        // afterwards the plug-in has cleared firstLoginTime to 0.
        UnityCall.firstLoginTime = System.currentTimeMillis() - UnityCall.first_start_time * 1000L - 1000;
        UnityCall.adStartTime = System.currentTimeMillis();
        OnlineSDKAdApi.Show(10, results);
        Game.await(() -> reportsOf(heldBack) == 2);
        assertEquals(0L, UnityCall.firstLoginTime);

        // Ends the cool-down; with isVip set the show gives the callback no result and counts no
        // show within the 50 ms that follow.
        UnityCall.adStartTime = System.currentTimeMillis() - UnityCall.next_show_time * 1000L - 1000;
        UnityCall.isVip = true;
        OnlineSDKAdApi.Show(10, results);
        UnityCall.isVip = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(results.got.isEmpty());
        assertEquals(0, controller.getPositionTimes(10));

        long before = UnityCall.adStartTime;
        GameSdkApi.showFullAd();
        Game.await(() -> controller.getPositionTimes(10) == 1);
        assertTrue(UnityCall.adStartTime > before);
        assertFalse(OnlineDataCenter.isPlaying);
        // Still 2, so this show was not held back.
        assertEquals(2, reportsOf(heldBack));

        OnlineSDKAdApi.Show(30, results);
        // The result for position 30 arrives within Show itself, as this check comes without
        // waiting.
        assertEquals("[OnFail 0]", results.got.toString());
        Game.awaitReport(server, "\"state\":1,\"position\":30");
    }

    @Test
    public void videoRewardsTheGameUntilThePositionsLimit() throws Exception {
        // With ad_type 06 the report for this show names the facebook channel; it is set back to
        // 05 before the rest of the test.
        OnlineSDKAdApi.ad_type = "06";
        UnityCall.setHandleName(activity, "Game");
        UnityCall.showAd(activity, "20");
        Game.await(() -> Game.unityMessages().contains("Game.handleResult(1)"));
        Game.awaitReport(server, "\"state\":0,\"position\":20,\"channel\":\"facebook\"");
        OnlineSDKAdApi.ad_type = "05";

        Game.Results results = new Game.Results();
        Thread.sleep(1100);
        OnlineDataCenter.isPlaying = true;
        OnlineSDKAdApi.Show(20, results);
        // With isPlaying set the show answers OnPlaying with type 1 and counts no show.
        Game.await(() -> results.got.size() == 1);
        OnlineDataCenter.isPlaying = false;

        Thread.sleep(1100);
        GameSdkApi.showVideo();
        // The 2 counts the showAd at the start and this one; the next Show then answers OnLimit at
        // once.
        Game.await(() -> OnlineAdController.getInstance().getPositionTimes(20) == 2);
        OnlineSDKAdApi.Show(20, results);
        assertEquals("[OnPlaying 1, OnLimit 1]", results.got.toString());

        UnityCall.showAd(activity, "20");
        Game.await(() -> "please try later!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bannerShowsHidesAndReportsToTheNamedObject() throws Exception {
        OnlineSDKAdApi.ShowBanner(9, "Obj");
        Game.await(() -> Game.unityMessages().contains("Obj.OnSuccess(2)"));
        assertTrue(OnlineSDKAdApi.HasBannerShow());

        GameSdkApi.closeBanner();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(OnlineSDKAdApi.HasBannerShow());
        OnlineSDKAdApi.ResumeBanner();
        assertTrue(OnlineSDKAdApi.HasBannerShow());
        OnlineSDKAdApi.DestroyBanner();
        assertFalse(OnlineSDKAdApi.HasBannerShow());

        Thread.sleep(1100);
        GameSdkApi.showBanner();
        Game.await(() -> OnlineSDKAdApi.HasBannerShow());
    }

    @Test
    public void toastsShowTheirText() throws Exception {
        GameSdkApi.toast("from the game");
        Game.await(() -> "from the game".equals(ShadowToast.getTextOfLatestToast()));
        UnityCall.toast("from unity");
        Game.await(() -> "from unity".equals(ShadowToast.getTextOfLatestToast()));
    }
}
