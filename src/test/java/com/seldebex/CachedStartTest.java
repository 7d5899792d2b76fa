package com.seldebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.obdetix.goply.letag.ad.OnlineSDKAdApi;
import com.obdetix.goply.letag.ad.channeltype.adadmob.OnlineAdMobManager;
import com.obdetix.goply.letag.ad.channeltype.adfacebook.OnlineFacebookManager;
import com.obdetix.goply.letag.ad.models.OnlineShowData.PushType;
import com.obdetix.goply.letag.ad.toolbiz.OnlineAdController;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A later start with a cached configuration that starts no full-screen channel, while the server
 * can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class CachedStartTest {
    private static final String CACHED = "{\"params\": {\"first_start_time\": \"0\", \"next_show_time\": \"0\","
            + " \"is_init_full\": \"false\", \"is_init_video\": \"true\", \"is_init_banner\": \"true\"},"
            + " \"positions\": [{\"position\": 9, \"type\": \"Banner\"}, {\"position\": 10, \"type\": \"AD\"},"
            + " {\"position\": 11, \"type\": \"AD\", \"rate\": 0}],"
            + " \"channels\": {\"AD\": [\"admob\"], \"Video\": [\"facebook\"]}}";

    private static Activity activity;

    @Before
    public void startOnce() throws Exception {
        if (activity == null) {
            Game.startServer().stop();
            RuntimeEnvironment.getApplication().getSharedPreferences("nov_assets", 0).edit()
                    .putString("228_05_ad_config", CACHED).commit();
            activity = Game.start();
            Game.await(() -> OnlineFacebookManager.getInstance().CanPlay(PushType.Video));
        }
    }

    @Test
    public void theCachedCopyStaysInForceWhenTheServerCannotBeReached() throws Exception {
        assertEquals("false", GameSdkApi.getParamsByKey("is_init_full"));
        assertEquals(0, UnityCall.next_show_time);
        assertFalse(OnlineAdMobManager.getInstance().CanPlay(PushType.AD));

        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(CACHED, activity.getSharedPreferences("nov_assets", 0).getString("228_05_ad_config", ""));
        assertEquals("false", GameSdkApi.getParamsByKey("is_init_full"));
    }

    @Test
    public void fullScreenRequestWithNoReadyAdIsServedByAVideo() throws Exception {
        UnityCall.setHandleName(activity, "Game");
        UnityCall.firstLoginTime = 0;
        UnityCall.adStartTime = 0;
        UnityCall.showAd(activity, "10");
        Game.await(() -> Game.unityMessages().contains("Game.handleResult(1)"));
        assertFalse(OnlineAdController.getInstance().isFullToVideo);
        assertTrue(UnityCall.adStartTime > 0);
    }

    @Test
    public void refusedByRateAndNoChannelForTheType() throws Exception {
        Game.Results results = new Game.Results();
        OnlineSDKAdApi.Show(11, results);
        OnlineSDKAdApi.Show(9, results);
        Game.await(() -> results.got.size() == 2);
        assertEquals("[OnFail 0, OnNoData 2]", results.got.toString());
    }
}
