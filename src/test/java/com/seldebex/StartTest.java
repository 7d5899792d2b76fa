/*
 * The first test starts the server and the plug-in, then checks that the served configuration is
 * cached as served, that its params are readable, the order in which channels begin, and the
 * reports and package list that follow start-up. The second sets the three host names by hand and
 * checks that a request moves on to the next host when one fails, giving null when none answers.
 */
package com.seldebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.channeltype.OnlineChannelManager;
import com.obdetix.goply.letag.ad.channeltype.adadmob.OnlineAdMobManager;
import com.obdetix.goply.letag.ad.channeltype.adfacebook.OnlineFacebookManager;
import com.obdetix.goply.letag.ad.models.OnlineShowData.PushType;
import com.urloct.ConfigOct;

import gameserver.GameServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** A first start against the stand-in server: configuration, online params and channel start-up. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartLoadsCachesAndAppliesTheServersConfiguration() throws Exception {
        GameServer server = Game.startServer();
        Activity activity = Game.start();
        Logger.openLog = true;
        Game.await(() -> OnlineChannelManager.isInitOther && OnlineAdMobManager.getInstance().CanPlay(PushType.Banner));

        SharedPreferences cache = activity.getSharedPreferences("nov_assets", 0);
        String served = new String(Files.readAllBytes(Paths.get("stubs/gameserver/data/228_05_ad_config.json")),
                StandardCharsets.UTF_8);
        // The cache under nov_assets holds the served file as a string, keyed by the file's name
        // without .json.
        assertEquals(served, cache.getString("228_05_ad_config", ""));

        assertEquals("true", GameSdkApi.getParamsByKey("is_init_banner"));
        // A key absent from the params reads as an empty string, or as the given default.
        assertEquals("", GameSdkApi.getParamsByKey("no_such_key"));
        assertEquals("7", GameSdkApi.getParamsByKey("no_such_key", "7"));
        assertEquals(5, UnityCall.first_start_time);
        assertEquals(5, UnityCall.next_show_time);
        assertEquals(1L, UnityCall.ad_init_amount);

        // The full-screen queue (facebook deferred by ad_init_amount), then video and banner.
        List<String> begun = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Logger")) {
            if (item.msg.startsWith("Begin : ")) {
                begun.add(item.msg.substring(8));
            }
        }
        // The exact list is compared, so any change in how many channels begin or in their order
        // fails here.
        assertEquals(Arrays.asList("admob", "facebook", "facebook", "admob"), begun);
        assertTrue(OnlineAdMobManager.getInstance().CanPlay(PushType.AD));
        assertTrue(OnlineFacebookManager.getInstance().CanPlay(PushType.AD));
        assertTrue(OnlineFacebookManager.getInstance().CanPlay(PushType.Video));

        // org.robolectric.default is the package name Robolectric gives the app under test.
        Game.awaitReport(server, "/log/time {\"package\":\"org.robolectric.default\",\"send_type\":1");
        Game.awaitReport(server, "/user/login {\"package\":\"org.robolectric.default\",\"first_login\":true}");
        Game.awaitReport(server, "/log/connect {\"package\":\"org.robolectric.default\",\"connect_num\":1}");
        Game.awaitReport(server, "/log/init");
        Game.await(() -> cache.getString("pkg_names", "").contains("com.example.puzzle"));
    }

    @Test
    public void requestsFallBackToTheNextHost() throws Exception {
        Game.startServer();
        ConfigOct.getInstance().setURL_HOST_1("localhost:1");
        ConfigOct.getInstance().setURL_HOST_2("");
        ConfigOct.getInstance().setURL_HOST_3("h3.host-e.example");
        // urlHostManager runs after each set of host changes, before request uses them.
        ConfigOct.getInstance().urlHostManager();
        assertEquals("{\"code\":0}", ConfigOct.getInstance().request("/ad/report", "{}"));

        ConfigOct.getInstance().setURL_HOST_3("localhost:2");
        ConfigOct.getInstance().urlHostManager();
        // With no host left that answers, request gives null.
        assertEquals(null, ConfigOct.getInstance().request("/ad/report", "{}"));
    }
}
