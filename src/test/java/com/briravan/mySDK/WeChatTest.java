/*
 * Checks the game's WeChat login, share and mini-program payment. Without WeChat installed each
 * request must fail at once with "-1". When responses arrive through the SDK's channel,
 * WXEntryActivity must turn each one into the matching success or failure message for the game.
 * answer() packs a response the way the SDK sends it, checks that the intent resolves to an alias
 * whose target is WXEntryActivity, and runs that activity until it finishes.
 */
package com.briravan.mySDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.briravan.hjdr.wxapi.WXEntryActivity;
import com.briravan.mySDK.constant.AppConfig;
import com.briravan.mySDK.sdk.SDKGame;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

public class WeChatTest extends GameTest {

    /** WeChat sends its answer to the app through the SDK's channel, as the WeChat app does. */
    private static WXEntryActivity answer(BaseResp resp) {
        // The bundle carries the response fields plus the token key the SDK checks before it
        // accepts the message.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.bundle = bundle;
        // The content names the app id that wxInit stored, so the response matches the registered
        // app.
        args.content = "weixin://sendresp?appid=" + AppConfig.APP_ID;
        assertTrue(MMessageActV2.send(app(), args));
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // targetActivity is set only for an activity alias, so this checks that the intent reaches
        // WXEntryActivity through an alias.
        assertEquals(WXEntryActivity.class.getName(),
                app().getPackageManager().resolveActivity(intent, 0).activityInfo.targetActivity);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // The entry activity must finish once it has handled the response.
        assertTrue(entry.isFinishing());
        return entry;
    }

    @Test
    public void requestsFailAtOnceWithoutWeChat() {
        AndroidMsgMgr game = launch();
        // wxInit stores the id and secret in AppConfig's static fields and creates SDKGame.wxApi.
        game.wxInit("wx1234567890abcdef", "secret");
        assertEquals("wx1234567890abcdef", AppConfig.APP_ID);
        assertEquals("secret", AppConfig.APP_SECRET);
        assertNotNull(SDKGame.wxApi);

        game.wxLogin(1);
        assertEquals("-1", last("onWxLoginFailed"));
        byte[] image = {1, 2, 3};
        // The first argument alternates between 1 and 0 over the seven modes, and every one of the
        // seven calls is expected to fail with "-1".
        for (int mode = 1; mode <= 7; mode++) {
            game.wxShare(mode % 2, mode, "text", "title", "description", "https://example.com", image);
        }
        assertEquals(Collections.nCopies(7, "-1"), sent("onWxShareFailed"));
        game.wxMiniPay("gh_123456", "pages/pay?id=1", 2);
        assertEquals("-1", last("onWxMiniPayFailed"));
    }

    @Test
    public void weChatsAnswersReachTheGameThroughWXEntryActivity() {
        launch().wxInit("wx1234567890abcdef", "secret");
        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "CODE-1";
        answer(login);
        // The same object is sent again with ERR_AUTH_DENIED (-4); its code is ignored on failure,
        // so only one login success is recorded.
        login.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        answer(login);
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        answer(share);
        // ERR_USER_CANCEL is -2, and that value is passed to onWxShareFailed.
        share.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(share);
        WXLaunchMiniProgram.Resp miniProgram = new WXLaunchMiniProgram.Resp();
        // extMsg is passed to the game unchanged as the mini-program result.
        miniProgram.extMsg = "{\"paid\":true}";
        answer(miniProgram);

        assertEquals(Arrays.asList("CODE-1"), sent("onWxLoginSuccess"));
        assertEquals("-4", last("onWxLoginFailed"));
        assertEquals(Arrays.asList(""), sent("onWxShareSuccess"));
        assertEquals("-2", last("onWxShareFailed"));
        assertEquals("{\"paid\":true}", last("onWxMiniPayResult"));
    }
}
