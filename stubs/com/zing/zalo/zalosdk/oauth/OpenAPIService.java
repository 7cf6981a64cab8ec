package com.zing.zalo.zalosdk.oauth;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Zalo SDK (the Zalo app is the host, not served by any registry): sends a feed to
 * the Zalo app, or fails when it is not installed.
 */
public class OpenAPIService {

    static final String ZALO_PACKAGE = "com.zing.zalo";

    private static final OpenAPIService instance = new OpenAPIService();

    public static OpenAPIService getInstance() {
        return instance;
    }

    public void share(Context context, FeedData feed, ZaloPluginCallback callback, boolean toFeed) {
        try {
            context.getPackageManager().getPackageInfo(ZALO_PACKAGE, 0);
            Intent intent = feed.toIntent(Intent.ACTION_SEND).setPackage(ZALO_PACKAGE)
                    .putExtra("toFeed", toFeed).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            callback.onResult(true, 0, "", "");
        } catch (PackageManager.NameNotFoundException e) {
            callback.onResult(false, -1, "Zalo app is not installed", "");
        }
    }
}
