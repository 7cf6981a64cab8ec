/*
 * Builds WeChat OpenSDK requests for login, sharing and mini-program launch, and sends them
 * through SDKGame.wxApi. Results go to the game through UnityMsg.SendGlobal. If a request cannot
 * be sent, a failure with ERR_COMM is reported at once. Otherwise the outcome arrives later in
 * onResp, which maps each response type to a success or failure message. Share content is read
 * from the public fields, which must be set on the same singleton before share() is called.
 */
package com.briravan.mySDK.pay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.briravan.mySDK.sdk.SDKGame;
import com.briravan.mySDK.utils.BitmapUtil;
import com.briravan.mySDK.utils.MyLog;
import com.briravan.mySDK.utils.UnityMsg;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 微信登录、分享、小程序, 以及微信返回结果的处理
 */
public class WxAction {

    private static final String TAG = "WxAction";
    private static final int THUMB_SIZE = 150;

    /**
     * Created lazily under the class lock. The share fields live on it, so a caller that sets them
     * and then calls share() must use this one instance.
     */
    private static WxAction instance;

    public int Share_Type;
    /**
     * Chooses the media kind in share(): 1 to 6 are handled, and any other value fails the share.
     */
    public int ShareMode;
    public String Share_Text;
    public String Share_Url;
    public String Share_Title;
    public String Share_Description;
    public byte[] Share_Image_Byte;

    public static synchronized WxAction getInstance() {
        if (instance == null) {
            instance = new WxAction();
        }
        return instance;
    }

    public void login(int loginType) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The login type travels as the state string, e.g. 2 becomes "2".
        req.state = String.valueOf(loginType);
        // send is false when SDKGame.getWxApi has not yet created wxApi, or when sendReq refuses.
        // The game then hears of the failure without waiting for onResp.
        if (!send(req)) {
            UnityMsg.SendGlobal("onWxLoginFailed", String.valueOf(BaseResp.ErrCode.ERR_COMM));
        }
    }

    /**
     * @param shareType 0 发送给朋友 1 分享到朋友圈
     */
    public void share(int shareType) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = Share_Title;
        msg.description = Share_Description;
        // Modes 1 and 2 both send the image bytes, and 2 also clears the title and description.
        // Mode 3 repeats the text as the description. Modes 4 to 6 take Share_Url.
        switch (ShareMode) {
            case 1: // 图文
                msg.mediaObject = new WXImageObject(Share_Image_Byte);
                break;
            case 2: // 纯图片
                msg.mediaObject = new WXImageObject(Share_Image_Byte);
                msg.title = null;
                msg.description = null;
                break;
            case 3: // 纯文字
                msg.mediaObject = new WXTextObject(Share_Text);
                msg.description = Share_Text;
                break;
            case 4: { // 视频
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = Share_Url;
                msg.mediaObject = video;
                break;
            }
            case 5: { // 音乐
                WXMusicObject music = new WXMusicObject();
                music.musicUrl = Share_Url;
                msg.mediaObject = music;
                break;
            }
            case 6: // 网页
                msg.mediaObject = new WXWebpageObject(Share_Url);
                break;
            // An unknown mode returns before a request is built, so nothing is sent to WeChat.
            default:
                MyLog.e(TAG, "share: 分享模式错误 " + ShareMode);
                UnityMsg.SendGlobal("onWxShareFailed", String.valueOf(BaseResp.ErrCode.ERR_COMM));
                return;
        }
        // A thumbnail is added in every mode except text when image bytes are set. Bytes that do
        // not decode give null and no thumbnail. A 600x300 image becomes 150x75 under THUMB_SIZE.
        if (ShareMode != 3 && Share_Image_Byte != null) {
            Bitmap image = BitmapFactory.decodeByteArray(Share_Image_Byte, 0, Share_Image_Byte.length);
            if (image != null) {
                msg.setThumbImage(BitmapUtil.createBitmapThumbnail(image, THUMB_SIZE, THUMB_SIZE));
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp makes each share's transaction id differ from the one before.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = msg;
        // Only 1 selects the timeline; 0 and any other value send to a chat.
        req.scene = shareType == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!send(req)) {
            UnityMsg.SendGlobal("onWxShareFailed", String.valueOf(BaseResp.ErrCode.ERR_COMM));
        }
    }

    /**
     * @param type 0正式版 1测试版 2体验版
     */
    public void MiniPay(String userName, String path, int type) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = type;
        if (!send(req)) {
            UnityMsg.SendGlobal("onWxMiniPayFailed", String.valueOf(BaseResp.ErrCode.ERR_COMM));
        }
    }

    private boolean send(BaseReq req) {
        // The null check short-circuits, so a missing wxApi gives false without calling sendReq.
        return SDKGame.wxApi != null && SDKGame.wxApi.sendReq(req);
    }

    /**
     * 微信返回的结果, 由 WXEntryActivity 转交
     */
    public void onResp(BaseResp resp) {
        MyLog.i(TAG, "onResp: type=" + resp.getType() + " errCode=" + resp.errCode);
        // Auth success sends the authorization code, and share success sends an empty string. The
        // mini-program result forwards extMsg whatever errCode is. Other response types send
        // nothing.
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    UnityMsg.SendGlobal("onWxLoginSuccess", ((SendAuth.Resp) resp).code);
                } else {
                    UnityMsg.SendGlobal("onWxLoginFailed", String.valueOf(resp.errCode));
                }
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    UnityMsg.SendGlobal("onWxShareSuccess", "");
                } else {
                    UnityMsg.SendGlobal("onWxShareFailed", String.valueOf(resp.errCode));
                }
                break;
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                UnityMsg.SendGlobal("onWxMiniPayResult", ((WXLaunchMiniProgram.Resp) resp).extMsg);
                break;
        }
    }
}
