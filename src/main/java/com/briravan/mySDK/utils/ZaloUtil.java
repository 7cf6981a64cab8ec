/*
 * Static glue between the game and the Zalo SDK. share posts a feed item through OpenAPIService
 * and reports "1" or "0" through UnityMsg.SendGlobal under onZaloShareResult. login starts
 * authentication via the app, and the hosting activity must forward its results to
 * onActivityResult to finish login. On success that method sends a placeholder login payload at
 * once, then runs ZaloHttpUtil to fetch the real profile, which arrives as a second
 * onZaloLoginSuccess.
 */
package com.briravan.mySDK.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.briravan.mySDK.sample.SampleOAuthCompleteListener;
import com.zing.zalo.zalosdk.oauth.FeedData;
import com.zing.zalo.zalosdk.oauth.LoginVia;
import com.zing.zalo.zalosdk.oauth.OpenAPIService;
import com.zing.zalo.zalosdk.oauth.ZaloPluginCallback;
import com.zing.zalo.zalosdk.oauth.ZaloSDK;

public class ZaloUtil {

    public static void share(Context context,String msg, String link, String title,String linkSource,String linkDescribe,String linkPicture){
        FeedData data = new FeedData();
        data.setMsg(msg);
        data.setLink(link);
        data.setLinkTitle(title);
        data.setLinkSource(linkSource);
        data.setLinkDesc(linkDescribe);
        // The feed takes an array of thumbnails; a single-element array is passed.
        data.setLinkThumb(new String[]{linkPicture});
        OpenAPIService.getInstance().share(context, data, new ZaloPluginCallback() {
            @Override
            public void onResult(boolean success, int errorCode, String msg, String data) {
                if (success){
                    UnityMsg.SendGlobal("onZaloShareResult", "1");
                }else {
                    UnityMsg.SendGlobal("onZaloShareResult", "0");
                }
            }

        }, true);
    }

    public static void login(Activity activity){
        ZaloSDK.Instance.authenticate(activity , LoginVia.APP, new SampleOAuthCompleteListener());
    }

    public static void onActivityResult(int requestCode, Intent data){
        // Only this request code is handled; any other result is ignored.
        if (requestCode == 64725) {
            if (data != null) {
                // A missing "error" extra reads as -1, so only an explicit 0 counts as success.
                int errorCode = data.getIntExtra("error", -1);
                if (errorCode == 0) {
                    // Placeholder with userid "-1" and an empty name and icon, sent immediately,
                    // so listeners can receive onZaloLoginSuccess twice: this one first, then the
                    // fetched profile.
                    String loginResult = String.format("{\"userid\":\"%s\",\"name\":\"%s\",\"icon\":\"%s\"}", "-1", "", "");
                    UnityMsg.SendGlobal("onZaloLoginSuccess", loginResult);
                    ZaloHttpUtil httpUtil = new ZaloHttpUtil(new ZaloHttpUtil.OnHttpCallBack() {
                        @Override
                        public void onError(String msg) {
                            // Errors are only logged, so in that case the listener keeps just the
                            // placeholder.
                            MyLog.e("SampleOAuthCompleteListener", "msg=" + msg);
                        }

                        @Override
                        public void onResult(String msg) {
                            // An empty message means ZaloHttpUtil failed, so no second event is
                            // sent.
                            if (!TextUtils.isEmpty(msg)){
                                UnityMsg.SendGlobal("onZaloLoginSuccess", msg);
                            }
                        }
                    });
                    httpUtil.execute();
                }
            }
        }
    }
}
