package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine, which is not here: it only logs each message the plug-in sends
 * to the game's objects.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
