/*
 * Static helpers for launching another installed app, logging the signing key hash, checking
 * whether a package is installed and reading device identifiers. openOtherApp checks the install
 * before launching. Failures in launching and hashing are logged through MyLog rather than thrown;
 * openOtherApp turns them into false.
 */
package com.briravan.mySDK.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import com.briravan.mySDK.sdk.SDKGame;

import java.security.MessageDigest;
import java.util.UUID;

public class AppUtil {

    private static final String TAG = "AppUtil";

    /**
     * 打开其他应用的 Activity
     *
     * @param pkgClassName 要打开的应用包名
     * @param pkg          Activity 所在包名
     * @param cls          Activity 类名
     * @return 是否已打开; 未安装或打开失败为 false
     */
    public static boolean openOtherApp(Activity activity, String pkgClassName, String pkg, String cls) {
        // The install check uses pkgClassName, while the launch uses pkg and cls, so these may
        // name different packages.
        if (!isInstalledApp(activity, pkgClassName)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(pkg, cls));
            // The other app starts in its own task rather than on top of the game's.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            MyLog.e(TAG, "openOtherApp: " + e);
            return false;
        }
    }

    /**
     * 输出应用签名的 Key Hash (SHA 的 Base64)
     */
    public static void getAppKeyHash(Activity activity) {
        try {
            Signature[] signatures = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Logs one line per signing certificate. "SHA" selects SHA-1, whose 20-byte digest is
            // 28 Base64 characters, and NO_WRAP keeps it on one line.
            for (Signature signature : signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                MyLog.i(TAG, "KeyHash: " + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
            }
        } catch (Exception e) {
            MyLog.e(TAG, "getAppKeyHash: " + e);
        }
    }

    public static boolean isInstalledApp(Context context, String packageName) {
        try {
            // Flag 0 only asks whether the package is known. NameNotFoundException means it is not
            // installed, or not visible to this app.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 由设备的 Build 信息生成的机器码
     */
    public static String makeMachineId() {
        // Hashes the concatenated Build fields into a name-based (MD5) UUID. The same value comes
        // back on every call, and devices reporting identical fields get the same id.
        String build = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(build.getBytes()).toString();
    }

    /**
     * 设备的 Android ID
     */
    public static String getMachineId() {
        // Reads through SDKGame.getContext, so UnityPlayer.currentActivity must already be set.
        return Settings.Secure.getString(SDKGame.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Wi-Fi 的 MAC 地址
     */
    public static String getWifiAddress(Activity activity) {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }
}
