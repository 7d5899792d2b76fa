package com.seldebex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.obdetix.goply.letag.ad.infos.AdResultCallback;

import gameserver.GameServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** What the tests share: the stand-in server, the game's start, and waiting on the main looper. */
class Game {
    /** Starts the stand-in server with the sample configuration and points the code's hosts at it. */
    static GameServer startServer() throws Exception {
        GameServer server = new GameServer(new File("stubs/gameserver/data"), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
        return server;
    }

    static Activity start() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameSdkApi.initSdk(activity);
        return activity;
    }

    /**
     * Runs the main looper, its clock keeping pace with the real one, until the condition holds;
     * fails after about ten seconds.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.call());
    }

    static void awaitReport(GameServer server, String part) throws Exception {
        await(() -> server.reports.toString().contains(part));
    }

    /** The messages sent to the game's objects, as the Unity stand-in logged them. */
    static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Keeps each result of a show request as "method type". */
    static class Results implements AdResultCallback {
        final List<String> got = new ArrayList<>();

        @Override public void OnSuccess(int type) { got.add("OnSuccess " + type); }
        @Override public void OnVIPSkip(int type) { got.add("OnVIPSkip " + type); }
        @Override public void OnFail(int type) { got.add("OnFail " + type); }
        @Override public void OnNoData(int type) { got.add("OnNoData " + type); }
        @Override public void OnPlaying(int type) { got.add("OnPlaying " + type); }
        @Override public void OnLimit(int type) { got.add("OnLimit " + type); }
        @Override public void OnCD(float cd, int type) { got.add("OnCD " + type); }
    }
}
