package com.seldebex;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obdetix.goply.letag.ad.channeltype.OnlineChannelManager;
import com.obdetix.goply.letag.ad.channeltype.adadmob.OnlineAdMobManager;
import com.obdetix.goply.letag.ad.channeltype.adfacebook.OnlineFacebookManager;
import com.obdetix.goply.letag.ad.models.OnlineShowData.PushType;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A start whose cached configuration has videos and no full-screen channel. */
@RunWith(RobolectricTestRunner.class)
public class VideoOnlyStartTest {
    private static final String CACHED = "{\"params\": {\"video_init_amount\": \"1\", \"video_init_delay\": \"60\","
            + " \"is_init_video\": \"true\"}, \"positions\": [],"
            + " \"channels\": {\"Video\": [\"admob\", \"facebook\"]}}";

    @Test
    public void theVideoChannelPastTheInitAmountWaitsForTheVideoDelay() throws Exception {
        Game.startServer().stop();
        // Written before Game.start, whose start-up reads this cache.
        RuntimeEnvironment.getApplication().getSharedPreferences("nov_assets", 0).edit()
                .putString("228_05_ad_config", CACHED).commit();
        Game.start();
        Game.await(() -> OnlineChannelManager.isInitOther && OnlineAdMobManager.getInstance().CanPlay(PushType.Video));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With video_init_amount 1 only admob begins at once; facebook, past that amount, still
        // cannot play after about a second, far short of the 60 of video_init_delay.
        assertFalse(OnlineFacebookManager.getInstance().CanPlay(PushType.Video));
    }
}
