package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's UnityPlayer (the host, not served by any registry). It keeps the
 * current activity and writes every message meant for the game to Android's log under one tag.
 */
public class UnityPlayer {

    public static final String TAG = "UnitySendMessage";

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + " " + method + " " + message);
    }
}
