/*
 * Listens for the given broadcast actions on Unity's current activity and sends video frame planes
 * on to a listener. The constructor registers the receiver, and stop unregisters it from whichever
 * activity is current at that moment. A "saveVideoBuff" broadcast delivers its Y, U and V byte
 * arrays and its video index to returnVideoBuffer. Other actions are only logged.
 */
package com.briravan.mySDK;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class UnityBroadcastHelper {
    private static final String TAG = "UnityBroadcastHelper";

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "UnityBroadcastHelper: action: " + action);
            Bundle extras = intent.getExtras();

            // Missing extras are replaced with an empty Bundle, so the reads below return null
            // arrays and index 0 instead of throwing.
            if (extras == null) {
                extras = new Bundle();
            }

            if ("saveVideoBuff".equals(action)) {
                byte[] imgYData = extras.getByteArray("imgYData");
                byte[] imgUData = extras.getByteArray("imgUData");
                byte[] imgVData = extras.getByteArray("imgVData");
                int videoIndex = extras.getInt("videoIndex");
                listener.returnVideoBuffer(action,imgYData,imgUData,imgVData,videoIndex);
            }
        }
    };
    public interface BroadcastListener {
        void javaCallBackToUnity(String data);

        void returnVideoBuffer(String action, byte[] imgYData, byte[] imgUData, byte[] imgVData, int videoIndex);
    }

    private final BroadcastListener listener;

    public UnityBroadcastHelper(String[] actions, BroadcastListener listener) {
        Log.d(TAG, "UnityBroadcastHelper: actions: " + actions);
        Log.d(TAG, "UnityBroadcastHelper: listener: " + listener);

        this.listener = listener;

        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }

        Context context = UnityPlayer.currentActivity;
        // With no current Unity activity, nothing is registered, but the listener has still been
        // stored.
        if (context == null) return;

        // From Android 13 on, the receiver is registered as not exported, so it takes only
        // broadcasts sent from inside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(broadcastReceiver, filter);
        }
    }

    public void stop() {
        Context context = UnityPlayer.currentActivity;
        if (context == null) return;
        
        context.unregisterReceiver(broadcastReceiver);
    }
}
