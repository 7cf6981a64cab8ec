/*
 * Sign-in goes only through the Zalo app's login activity, and the listener gets error -1 at once
 * when that app is absent.
 */
package com.zing.zalo.zalosdk.oauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * Stand-in for the Zalo SDK (a sign-in service; the Zalo app is the host, not served by any
 * registry). authenticate starts the Zalo app's login for a result; onActivityResult reads its
 * answer: the extras "error" (0 on success), "errorMsg", "code" (the OAuth code) and "uid".
 */
public class ZaloSDK {

    public static final ZaloSDK Instance = new ZaloSDK();

    private static final int REQUEST_CODE = 64725;
    private static final String APP_ID_KEY = "com.zing.zalo.zalosdk.appID";

    private Context context;
    private OAuthCompleteListener listener;
    private String oauthCode = "";

    public void authenticate(Activity activity, LoginVia via, OAuthCompleteListener listener) {
        this.context = activity.getApplicationContext();
        this.listener = listener;
        Intent intent = new Intent("com.zing.zalo.intent.action.LOGIN")
                .setPackage(OpenAPIService.ZALO_PACKAGE).putExtra("appId", getAppID());
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            listener.onAuthenError(-1, "Zalo app is not installed");
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || listener == null) return;
        int error = data == null ? -1 : data.getIntExtra("error", -1);
        if (error == 0) {
            oauthCode = data.getStringExtra("code");
            listener.onGetOAuthComplete(new OauthResponse(data.getLongExtra("uid", 0)));
        } else {
            listener.onAuthenError(error, data == null ? "cancelled" : data.getStringExtra("errorMsg"));
        }
    }

    public String getOAuthCode() {
        return oauthCode;
    }

    public long getAppID() {
        try {
            Object appId = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get(APP_ID_KEY);
            return Long.parseLong(String.valueOf(appId));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * This returns a fixed text, not the SDK's version number.
     */
    public String getVersion() {
        return "stand-in";
    }

    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
