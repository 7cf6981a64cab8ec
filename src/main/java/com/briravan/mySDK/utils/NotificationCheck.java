/*
 * Returns at once when notifications are enabled. Otherwise it opens this package's notification
 * settings screen, which exists from Android 8.0 (API 26).
 */
package com.briravan.mySDK.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class NotificationCheck {

    /**
     * 通知被关闭时, 打开本应用的系统通知设置
     */
    public static void check(Activity activity) {
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }
}
