/*
 * Wraps AbroadSDK's login, pay and exit callbacks as game messages or actions. Login forwards the
 * SDK's data string. Pay forwards the game's own cp_order_id, not the SDK data, so each result can
 * be matched to its order. Exit finishes the activity only when the SDK reports SUCCESS.
 */
package com.briravan.mySDK.utils;

import android.app.Activity;

import com.abroad.sdk.AbroadSDK;

/**
 * 海外发行的登录、支付与退出
 */
public class PayAbroadManager {

    public static void login(Activity activity) {
        AbroadSDK.login(activity, (code, data) ->
                UnityMsg.SendGlobal(code == AbroadSDK.SUCCESS ? "onLoginSuccess" : "onLoginFailed", data));
    }

    public static void pay(Activity activity, String cp_order_id, int order_code, String price,
                           String product_name, String product_context, String notify_url) {
        AbroadSDK.pay(activity, cp_order_id, order_code, price, product_name, product_context, notify_url,
                (code, data) -> UnityMsg.SendGlobal(code == AbroadSDK.SUCCESS ? "onPaySuccess" : "onPayFailed", cp_order_id));
    }

    public static void exit(Activity activity) {
        AbroadSDK.exit(activity, (code, data) -> {
            if (code == AbroadSDK.SUCCESS) {
                activity.finish();
            }
        });
    }
}
