package com.zing.zalo.zalosdk.core.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;

/**
 * Stand-in for the Zalo SDK's app helper (not served by any registry).
 */
public class AppInfo {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Base64 of the SHA of the first certificate the app is signed with; empty when there is none.
     */
    public static String getApplicationHashKey(Context context) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            MessageDigest md = MessageDigest.getInstance("SHA");
            md.update(signatures[0].toByteArray());
            return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
