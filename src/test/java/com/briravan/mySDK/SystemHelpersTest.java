/*
 * Exercises the game's device and system helpers in Robolectric: clipboard copying with optional
 * toasts, the copy service, device ids, the app key hash log, launching other apps, brand and
 * notch checks, the notification settings prompt, serial output and the Unity broadcast helper.
 * Each test launches the game activity, sets the shadow state it needs on the application, then
 * checks what the game wrote to the clipboard, logs, toasts, started intents or files.
 */
package com.briravan.mySDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import com.briravan.mySDK.service.CopyService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class SystemHelpersTest extends GameTest {

    /**
     * Reads the first item of the primary clip; it throws if nothing has been copied yet, so it is
     * only called after a copy.
     */
    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void copiesToTheClipboardAndTipsOnlyANonEmptyMessage() {
        AndroidMsgMgr game = launch();
        game.SingleCopyText("first");
        assertEquals("first", clipboard());

        game.setSysClipboardText("second", "copied");
        assertEquals("second", clipboard());
        assertEquals("copied", ShadowToast.getTextOfLatestToast());

        // The toast count is taken before the calls so that no new toast can be seen: an empty
        // message and a null Tips argument must both show nothing.
        int toasts = ShadowToast.shownToastCount();
        game.setSysClipboardText("third", "");
        game.Tips(null);
        assertEquals("third", clipboard());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void copyServiceCopiesEachStartsTextUntilStopped() {
        AndroidMsgMgr game = launch();
        game.StartCopyService("from service");
        // Robolectric only records startService, so the last started intent is taken and
        // CopyService is created and given that intent by hand (flags 0, start id 1).
        List<Intent> services = shadowOf(app()).getAllStartedServices();
        Intent started = services.get(services.size() - 1);
        Robolectric.buildService(CopyService.class, started).create().startCommand(0, 1);
        assertEquals("from service", clipboard());

        game.StopCopyService();
        // StopCopyService must stop the CopyService component of this app.
        assertEquals(new ComponentName(app(), CopyService.class), shadowOf(app()).getNextStoppedService().getComponent());
    }

    @Test
    public void idsComeFromTheDevice() {
        AndroidMsgMgr game = launch();
        // getMachineId reads ANDROID_ID from secure settings, and GetID reads the MAC address from
        // the Wi-Fi connection info, so both are set before the assertions.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress("02:00:00:12:34:56");
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);

        assertEquals("a1b2c3", game.getMachineId());
        assertEquals("02:00:00:12:34:56", game.GetID(game));
        // Changing Build.MODEL changes the result, so getUUID is recomputed on each call and
        // depends on the model.
        String uuid = game.getUUID();
        ShadowBuild.setModel("other model");
        assertFalse(uuid.equals(game.getUUID()));
    }

    @Test
    public void keyHashIsLoggedWhileLogsAreEnabled() throws Exception {
        AndroidMsgMgr game = launch();
        byte[] certificate = {1, 2, 3};
        // The app's package info gets one signature of three bytes, which is what getAppKeyHash
        // hashes.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
                new Signature[]{new Signature(certificate)};
        // The expected hash is SHA-1 of the signature bytes, in Base64 on one line, which is how
        // the game logs it under the tag "AppUtil".
        String hash = Base64.encodeToString(MessageDigest.getInstance("SHA").digest(certificate), Base64.NO_WRAP);

        ShadowLog.clear();
        // With logging switched off, the hash must not reach the log at all.
        game.isLogEnable(false);
        game.getAppKeyHash();
        assertTrue(ShadowLog.getLogsForTag("AppUtil").isEmpty());

        game.isLogEnable(true);
        game.getAppKeyHash();
        assertEquals("KeyHash: " + hash, ShadowLog.getLogsForTag("AppUtil").get(0).msg);
    }

    @Test
    public void opensAnotherAppOnlyWhenItIsInstalled() {
        AndroidMsgMgr game = launch();
        // The package is not installed yet, so openOtherApp returns false and starts no activity.
        assertFalse(game.openOtherApp("com.other.app", "com.other.app", "com.other.app.Main"));
        assertNull(shadowOf(game).getNextStartedActivity());

        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.app";
        shadowOf(app().getPackageManager()).installPackage(other);
        // Once the package is known to the package manager, the launch intent targets the given
        // package and class.
        assertTrue(game.openOtherApp("com.other.app", "com.other.app", "com.other.app.Main"));
        assertEquals(new ComponentName("com.other.app", "com.other.app.Main"),
                shadowOf(game).getNextStartedActivity().getComponent());
    }

    @Test
    public void deviceChecks() {
        AndroidMsgMgr game = launch();
        // The default Robolectric brand is not OPPO and the default device reports no notch (0).
        assertFalse(game.isOPPO());
        assertEquals(0, game.hasNotchInScreen());
        ShadowBuild.setBrand("OPPO");
        assertTrue(game.isOPPO());
    }

    @Test
    public void notificationSettingsOpenOnlyWhenNotificationsAreOff() {
        AndroidMsgMgr game = launch();
        // Notifications are enabled by default, so no settings screen is opened.
        game.checkNotification();
        assertNull(shadowOf(game).getNextStartedActivity());

        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // A new activity is launched after notifications are turned off, and its check must open
        // the app notification settings for this package.
        AndroidMsgMgr another = launch();
        another.checkNotification();
        Intent settings = shadowOf(another).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app().getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void sendsTextToTheSerialPort() throws Exception {
        AndroidMsgMgr game = launch();
        // ComPort opens the path with a FileOutputStream, so a temporary file can take the place
        // of the serial device and the baud rate has no effect.
        File port = File.createTempFile("ttyS", null);
        game.ComPortInstance(port.getPath(), 9600);
        game.sendComDate("SCAN-42");
        assertEquals("SCAN-42", new String(Files.readAllBytes(port.toPath())));
    }

    @Test
    public void broadcastHelperHandsVideoBuffersOnUntilStopped() {
        launch();
        List<Object[]> buffers = new ArrayList<>();
        // The helper listens for the "saveVideoBuff" action and passes the Y, U and V planes and
        // the video index to returnVideoBuffer.
        UnityBroadcastHelper helper = new UnityBroadcastHelper(new String[]{"saveVideoBuff"},
                new UnityBroadcastHelper.BroadcastListener() {
                    @Override
                    public void javaCallBackToUnity(String data) {
                    }

                    @Override
                    public void returnVideoBuffer(String action, byte[] y, byte[] u, byte[] v, int videoIndex) {
                        buffers.add(new Object[]{y, u, v, videoIndex});
                    }
                });
        Intent frame = new Intent("saveVideoBuff").setPackage(app().getPackageName())
                .putExtra("imgYData", new byte[]{1}).putExtra("imgUData", new byte[]{2})
                .putExtra("imgVData", new byte[]{3}).putExtra("videoIndex", 2);
        app().sendBroadcast(frame);
        // Broadcast receivers run on the main looper, so it is idled before checking what the
        // listener got.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new Object[]{new byte[]{1}, new byte[]{2}, new byte[]{3}, 2}, buffers.get(0));

        // After stop() the same broadcast reaches no listener, so the list keeps its single entry.
        helper.stop();
        app().sendBroadcast(frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, buffers.size());
    }
}
