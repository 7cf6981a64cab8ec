package com.briravan.mySDK;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android (here Robolectric) creates the application and the launcher activity from
 * the manifest; then, as a game script would, it calls AndroidMsgMgr and prints what the game got.
 */
public class StartExample extends GameTest {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Robolectric.buildActivity(launcher, launch).setup();

        AndroidMsgMgr game = AndroidMsgMgr.m_instance;
        System.out.println("getUUID() -> " + game.getUUID());
        System.out.println("isOPPO() -> " + game.isOPPO());
        game.wxInit("wx0000000000000000", "secret");
        game.wxLogin(0);
        game.login();
        game.pay("order-1", 1, "0.99", "coins", "100 coins", "http://127.0.0.1/notify");

        System.out.println("The game received:");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            System.out.println("  " + item.msg);
        }
        assertEquals(3, ShadowLog.getLogsForTag(UnityPlayer.TAG).size());
    }
}
