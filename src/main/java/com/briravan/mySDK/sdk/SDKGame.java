/*
 * Holds the shared WeChat API handle and returns the current Unity activity as the context.
 * getWxApi must run after AppConfig.APP_ID is set, and each call replaces wxApi with a newly
 * created and registered instance.
 */
package com.briravan.mySDK.sdk;

import android.content.Context;

import com.briravan.mySDK.constant.AppConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class SDKGame {

    public static IWXAPI wxApi;

    /**
     * 游戏当前的 Activity
     */
    public static Context getContext() {
        return UnityPlayer.currentActivity;
    }

    /**
     * 用 AppConfig.APP_ID 创建并注册微信 api
     */
    public static IWXAPI getWxApi() {
        wxApi = WXAPIFactory.createWXAPI(getContext(), AppConfig.APP_ID, true);
        wxApi.registerApp(AppConfig.APP_ID);
        return wxApi;
    }
}
