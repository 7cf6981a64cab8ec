/*
 * Launches the manifest's launcher activity and checks three things: that the application is
 * CustomApplication, and that the activity is both m_instance and UnityPlayer.currentActivity,
 * which SDKGame.getContext returns.
 */
package com.briravan.mySDK;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;

public class AppStartTest extends GameTest {

    @Test
    public void launcherFromManifestBecomesTheGamesActivity() {
        AndroidMsgMgr activity = launch();
        assertTrue(app() instanceof CustomApplication);
        assertSame(activity, AndroidMsgMgr.m_instance);
        assertSame(activity, UnityPlayer.currentActivity);
    }
}
