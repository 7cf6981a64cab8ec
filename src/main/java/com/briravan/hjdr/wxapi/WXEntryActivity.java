/*
 * Passes a WeChat callback intent to the SDK and closes this activity. onCreate hands the intent
 * to SDKGame.wxApi.handleIntent with this activity as the handler, then finishes. Requests are
 * dropped. Responses go to WxAction.
 */
package com.briravan.hjdr.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.briravan.mySDK.pay.WxAction;
import com.briravan.mySDK.sdk.SDKGame;
import com.briravan.mySDK.utils.MyLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("yan", "onCreate");

        SDKGame.wxApi.handleIntent(getIntent(), this);
        finish();

    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) { // resp就是微信返回给我们App的数据
        Log.i("yan", "\u05b4\u6267\u884conResp\u56de\u8c03\u65b9\u6cd5");
        // Any exception from WxAction is only logged, and finally closes the activity even when
        // handling fails.
        try {
            WxAction.getInstance().onResp(resp);
        } catch (Exception e) {
            MyLog.i("onResp_error===", e.toString());
        } finally {
            finish();
        }

    }


}
