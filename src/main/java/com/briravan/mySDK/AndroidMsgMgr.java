/*
 * Acts as the game-facing activity that turns single method calls into work for SDK helpers:
 * permissions and the photo album, MoMo, Zalo and WeChat, store purchases, video players,
 * clipboard, a serial port and a copy service. init must run first, because it publishes the
 * static m_instance and creates the album helper that the album methods and onActivityResult use.
 * Permission and activity results come back through the two overridden callbacks. Each callback
 * sends the result to the helper that started the request. Most public methods only pass their
 * arguments through, so their behaviour is set by the helper classes they call.
 */
package com.briravan.mySDK;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import android_serialport_api.ComPort;

import com.briravan.mySDK.base.BaseMsgActivity;
import com.briravan.mySDK.constant.AppConfig;
import com.briravan.mySDK.pay.WxAction;
import com.briravan.mySDK.sample.RazerPaymentListener;
import com.briravan.mySDK.sdk.SDKGame;
import com.briravan.mySDK.service.CopyService;
import com.briravan.mySDK.utils.AppUtil;
import com.briravan.mySDK.utils.ClipboardUtil;
import com.briravan.mySDK.utils.MyLog;
import com.briravan.mySDK.utils.NotificationCheck;
import com.briravan.mySDK.utils.ParserJsonData;
import com.briravan.mySDK.utils.PayAbroadManager;
import com.briravan.mySDK.utils.PermissionUtil;
import com.briravan.mySDK.utils.Skip;
import com.briravan.mySDK.utils.SystemAlbumUtil;
import com.briravan.mySDK.utils.ToastUtil;
import com.briravan.mySDK.utils.ViewUtil;
import com.briravan.mySDK.utils.ZaloUtil;
import com.bydh.nearme.library.util.OPPOUtils;
import com.zing.zalo.zalosdk.oauth.ZaloSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vn.momo.momo_partner.AppMoMoLib;

public class AndroidMsgMgr extends BaseMsgActivity {

    private static final String TAG = "bqd_unity";

    /**
     * Holds the activity from the latest init call, so code that has no reference to it can still
     * reach it.
     */
    public static AndroidMsgMgr m_instance;


    /**
     * 调用系统相册或相机类
     */
    private SystemAlbumUtil mSystemAlbumUtil;

    /**
     * 开启复制类服务类型
     */
    private Intent mCopyService;

    private RazerPaymentListener razerListener;

    /**
     * 保存通知检测是否初始化
     */
    private boolean IsInit = false;

    @Override
    protected void init() {
        // Assigned before anything else, so the static instance is ready when the helpers below
        // run; the log level is then forced to full output.
        m_instance = this;
        mSystemAlbumUtil = new SystemAlbumUtil(this);

        getAppKeyHash();
        isLogEnable(true);

    }


    @Override
    protected void onRequestPermissionsResult(int requestCode, boolean result) {
        // Request codes come from PermissionUtil.requestCodeFactoryCreate. requestFileCode opens the
        // album whether or not the permission was granted.
        switch (requestCode) {
            //系统相册请求回调
            case PermissionUtil.requestCameraCode: {
                ToastUtil.ToastShow_Short(result ? "授权成功" : "授权失败");
                break;
            }
            case PermissionUtil.requestAudioCode:
                ToastUtil.ToastShow_Short(result ? "授权成功" : "授权失败");
                break;
            case PermissionUtil.requestFileCode:
                mSystemAlbumUtil.openAlbum();
                break;
        }
    }

    //================================MoMo start=================================
    private boolean momoPayInit = false;

    /**
     * @param amount       总价
     * @param merchantName 商户的名称
     * @param merchantCode 商户的ID/code
     * @param orderId      订单号
     * @param orderLabel   订单标识
     * @param mode         环境模式
     */
    public void onMoMoPay(String amount, String merchantName,
                          String merchantCode, String orderId, String orderLabel, int mode) {
        // The environment is chosen only while momoPayInit is false. Mode 0 gives DEBUG, 1 gives
        // DEVELOPMENT and 2 gives PRODUCTION. Any other value only shows a toast, leaves the
        // environment as it was, and the payment request still goes out.
        if (!momoPayInit) {
            switch (mode) {
                case 0:
                    //环境是DEBUG
                    AppMoMoLib.getInstance().setEnvironment(AppMoMoLib.ENVIRONMENT.DEBUG);
                    break;
                case 1:
                    //环境是开发
                    AppMoMoLib.getInstance().setEnvironment(AppMoMoLib.ENVIRONMENT.DEVELOPMENT);
                    break;
                case 2:
                    //环境是产品
                    AppMoMoLib.getInstance().setEnvironment(AppMoMoLib.ENVIRONMENT.PRODUCTION);
                    break;
                default:
                    ToastUtil.ToastShow_Short("momoPayMode设置错误");
            }
        }

        // Sets the call up as a payment token request, and the map below then carries the order
        // fields.
        AppMoMoLib.getInstance().setAction(AppMoMoLib.ACTION.PAYMENT);
        AppMoMoLib.getInstance().setActionType(AppMoMoLib.ACTION_TYPE.GET_TOKEN);
        Map<String, Object> eventValue = new HashMap<>();
        //client Required
        eventValue.put("merchantname", merchantName); //Tên đối tác. được đăng ký tại https://business.momo.vn. VD: Google, Apple, Tiki , CGV Cinemas
        eventValue.put("merchantcode", merchantCode); //Mã đối tác, được cung cấp bởi MoMo tại https://business.momo.vn
        eventValue.put("amount", amount);
        eventValue.put("orderId", orderId); //uniqueue id cho Bill order, giá trị duy nhất cho mỗi BILL
        eventValue.put("orderLabel", orderLabel); //gán nhãn
        // Made unique by time. For example, merchantCode "M1" at millisecond 1234 gives
        // "M1merchant_billId_1234". merchantCode is also reused as partnerCode.
        eventValue.put("requestId", merchantCode + "merchant_billId_" + System.currentTimeMillis());
        eventValue.put("partnerCode", merchantCode);

        //Example extra data
        JSONObject objExtraData = new JSONObject();
        try {
            objExtraData.put("site_code", "008");
            objExtraData.put("site_name", "CGV Cresent Mall");
            objExtraData.put("screen_code", 0);
            objExtraData.put("screen_name", "Special");
            objExtraData.put("movie_name", "Kẻ Trộm Mặt Trăng 3");
            objExtraData.put("movie_format", "2D");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        eventValue.put("extraData", objExtraData.toString());
        eventValue.put("extra", "");
        // The whole map goes to MoMo together with this activity, and extraData goes in as a JSON
        // string rather than an object.
        AppMoMoLib.getInstance().requestMoMoCallBack(this, eventValue);
    }

    private String requestJson;

    public void onPayWithWallet(final String json) {
        requestJson = json;
    }

    public void onPayWithCard(final String json) {
        requestJson = json;
    }

    public void onQueryByReferenceId(final String json) {
        requestJson = json;
    }

    //================================Zalo=================================
    public void openLoginZalo() {
        ZaloUtil.login(this);
    }

    public void openZaloShare(String msg, String link, String title, String linkSource, String linkDescribe, String linkPicture) {
        ZaloUtil.share(this, msg, link, title, linkSource, linkDescribe, linkPicture);
    }

    //================================日志开关=================================
    public void isLogEnable(boolean isEnable) {
        // 1 输出全部日志, 6 只输出错误日志
        MyLog.setLogLevel(isEnable ? 1 : 6);
    }

    //================================== OPPO第三方SDK ==================================
    public boolean isOPPO() {
        return OPPOUtils.isOPPO();
    }

    //================================== Vietnam第三方SDK ==================================
    public void getImageFile(int limitSize, int limitWidth, int limitHeight) {
        // Type 2 is shared with getImagePatch. When checkPermission returns false, the album is
        // not opened on this call but by the permission result requestFileCode, with these
        // settings.
        mSystemAlbumUtil.setFileOrPatch(false).setS_limitSize(limitSize)
                .setS_limitWidth(limitWidth).setS_limitHeight(limitHeight);
        if (checkPermission(2))
            mSystemAlbumUtil.openAlbum();
    }

    public void getImagePatch() {
        // Only switches the helper to patch mode and does not change any size limits here. As with
        // getImageFile, the album opens now or later from the requestFileCode permission result.
        mSystemAlbumUtil.setFileOrPatch(true);
        if (checkPermission(2))
            mSystemAlbumUtil.openAlbum();
    }

    //================================== Vietnam第三方SDK ==================================
    public void beginGeneratingDeviceOrientation() {
        // Enables the orientation listener held by the base class, and
        // stopGeneratingDeviceOrientation disables it.
        mSampleOrientationEventListener.enable();
        MyLog.i(TAG, "beginGeneratingDeviceOrientation: 开始回调旋屏");
    }

    public void stopGeneratingDeviceOrientation() {
        mSampleOrientationEventListener.disable();
        MyLog.i(TAG, "stopGeneratingDeviceOrientation: 关闭回调旋屏");
    }

    /**
     * The permission list and the request code come from the same type. Because of this, a request
     * made here returns to onRequestPermissionsResult under the code that matches type. For
     * example, type 2 comes back as the album case. A false return means not all of the
     * permissions were granted.
     */
    public boolean checkPermission(int type) {
        return PermissionUtil.checkPermissionAllGranted(this,
                PermissionUtil.permissionsFactoryCreate(type),
                PermissionUtil.requestCodeFactoryCreate(type));
    }

    //================================== 微信 ==================================
    public void wxInit(String app_id, String app_secret) {
        // The credentials are written into AppConfig before SDKGame.getWxApi() is called, so
        // whatever that call reads from AppConfig already holds the new values.
        AppConfig.APP_ID = app_id;
        AppConfig.APP_SECRET = app_secret;
        SDKGame.getWxApi(); // 微信支付初始化
    }

    /**
     * 微信支付小程序
     *
     * @param userName
     * @param path     路径
     * @param type     0正式版 1测试版 2体验版
     */
    public void wxMiniPay(String userName, String path, int type) {
        WxAction.getInstance().MiniPay(userName, path, type);
    }

    /**
     * 微信登陆
     *
     * @param loginType
     */
    public void wxLogin(int loginType) {
        WxAction.getInstance().login(loginType);
    }

    /**
     * 微信分享
     *
     * @param shareType     0 发送给朋友 1 分享到朋友圈
     * @param shareMode     分享模式 1-6 图文 纯图片 纯文字 视频 音乐 网页
     * @param share_text    分享文本
     * @param share_title   标题
     * @param share_des     描述
     * @param share_url     网页链接
     * @param share_imgByte 图片
     */
    public void wxShare(int shareType, int shareMode, String share_text, String share_title, String share_des, String share_url, byte[] share_imgByte) {
        // Every setting is stored on the single WxAction instance before share runs, and shareType
        // is both stored and passed as the argument.
        WxAction.getInstance().Share_Type = shareType;
        WxAction.getInstance().ShareMode = shareMode;
        WxAction.getInstance().Share_Text = share_text;
        WxAction.getInstance().Share_Url = share_url;
        WxAction.getInstance().Share_Title = share_title;
        WxAction.getInstance().Share_Description = share_des;
        WxAction.getInstance().Share_Image_Byte = share_imgByte;
        WxAction.getInstance().share(shareType);
    }

    //=======================================DF第三方SDK=======================================

    public void checkNotification() {
        // IsInit is set before the version check. On devices below Android N the check is
        // therefore skipped on the first call and never tried again, and later calls do nothing on
        // any device.
        if (!IsInit) {
            IsInit = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NotificationCheck.check(this);
            }
        }
    }

    public void playVideo(String url, int isMute, int bufferSize, int index) {
        // index selects which player instance the call acts on. The methods below pass their
        // arguments through unchanged.
        mSmartPlayerManager.play(url, isMute, bufferSize, index);
    }

    public void videoTranfrom(int orientation, int videoIndex) {
        mSmartPlayerManager.videoRotetion(orientation, videoIndex);
    }

    public void setMuteInPlaying(int mute, int videoIndex) {
        mSmartPlayerManager.setMuteInPlaying(mute, videoIndex);
    }

    /**
     * Without an index this asks the player manager in general; the overload below asks about a
     * single player.
     */
    public boolean canMakeImg() {
        return mSmartPlayerManager.isPlaying();
    }

    public boolean canMakeImg(int index) {
        return mSmartPlayerManager.isPlaying(index);
    }

    public int callBackSize(int type) {
        return mSmartPlayerManager.callBackSize(type);
    }

    public int callBackSize(int type, int index) {
        return mSmartPlayerManager.callBackSize(type, index);
    }

    /**
     * Returns the render bytes that the manager gives for this player index and length. len should
     * match what callBackSize reported.
     */
    public byte[] callBackdata(int len, int videoIndex) {
        return mSmartPlayerManager.getPlayerRenderData(len, videoIndex);
    }

    public void stopVideo() {
        mSmartPlayerManager.stop();
    }

    public void stopVideo(int index) {
        mSmartPlayerManager.stop(index);
    }

    public void swichVideoUrl(String url) {
        mSmartPlayerManager.swichUrl(url);
    }

    public void swichVideoUrl(String url, int index) {
        mSmartPlayerManager.swichUrl(url, index);
    }

    public boolean openOtherApp(String pkgClassName, String pkg, String cls) {
        return AppUtil.openOtherApp(this, pkgClassName, pkg, cls);
    }

    /**
     * 获取 APP Key Hash
     */
    public void getAppKeyHash() {
        AppUtil.getAppKeyHash(this);
    }

    /**
     * 查询商品是否正常
     *
     * @param json
     */
    public void getStoreItems(String json) {
        // A missing Play Store package only shows a warning, and the item query still goes ahead
        // with the parsed JSON.
        if (!AppUtil.isInstalledApp(SDKGame.getContext(), "com.android.vending")) {
            ToastUtil.ToastShow_Short("您未安装谷歌商店,请安装!");
        }
        ParserJsonData.parseStoreItems(this, mService, json);
    }

    /**
     * 购买内购商品
     *
     * @param json
     * @param devId
     */
    public void buyStoreItem(String json, String devId) {
        ParserJsonData.buyStoreItem(this, mService, json, devId);
    }

    /**
     * 商品消耗
     *
     * @param json
     * @param devId
     */
    public void consumePurchase(String json, String devId) {
        ParserJsonData.consumePurchase(this, mService, json, devId);
    }

    public String getUUID() {
        return AppUtil.makeMachineId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed on unfiltered, in this order, to the album helper, the store
        // purchase handler, the Zalo SDK and then ZaloUtil.
        super.onActivityResult(requestCode, resultCode, data);
        /*系统相机回调*/
        mSystemAlbumUtil.onActivityResult(requestCode, resultCode, data);

        /* 内购回调 */
        Skip.storeBuyResult(requestCode, resultCode, data);

        // Zalo回调
        ZaloSDK.Instance.onActivityResult(this, requestCode, resultCode, data);
        ZaloUtil.onActivityResult(requestCode, data);
    }


    //=======================================Foreign agreement=======================================

    public void login() {
        PayAbroadManager.login(this);
    }

    /**
     * 外语对接支付
     *
     * @param cp_order_id     订单id
     * @param order_code      商品代码
     * @param price           商品的价格
     * @param product_name    商品的名称
     * @param product_context 商品的内容
     * @param notify_url      回调链接
     */
    public void pay(String cp_order_id, int order_code, String price, String product_name, String product_context, String notify_url) {
        PayAbroadManager.pay(this, cp_order_id, order_code, price, product_name, product_context, notify_url);
    }

    public void exit() {
        PayAbroadManager.exit(this);
    }

    //=======================================END=======================================

    //=======================================屏幕挖孔=======================================

    /**
     * 是否是刘海屏
     *
     * @return 0 无 1 有
     */
    public int hasNotchInScreen() {
        return ViewUtil.hasNotchInScreen(this);
    }

    //=======================================END=======================================

    //====================================串口用于绑定扫码枪==========================
    public void ComPortInstance(String path, int baudrate) {
        // Creates the port with a path and a baud rate. sendComDate reaches the port through the
        // no-argument getInstance, so it depends on the instance made here.
        ComPort.getInstance(path, baudrate);

    }

    public void sendComDate(String send) {
        ComPort.getInstance().SendData(send);

    }

    //=======================================END=======================================

    //=======================================复制到粘贴板=======================================

    /**
     * 复制到剪贴板
     *
     * @param content 复制的内容
     */
    public void SingleCopyText(String content) {
        ClipboardUtil.copy(this, content);
    }

    /**
     * 在复制完成后是否提示
     *
     * @param content 复制内容
     * @param msg
     */
    public void setSysClipboardText(String content, String msg) {
        // Always copies the text, and shows the toast only when msg is not null or empty.
        ClipboardUtil.copy(this, content);
        Tips(msg);
    }

    /**
     * 提示
     *
     * @param msg
     */
    public void Tips(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.ToastShow_Short(msg);
        }
    }

    //====================================END==========================================

    //=======================================复制服务=======================================

    /**
     * 开始复制
     *
     * @param copyTextData
     */
    public void StartCopyService(String copyTextData) {
        // Each call builds a new intent and replaces the stored one. The text travels under the
        // "copyTextData" extra.
        mCopyService = new Intent(this, CopyService.class);
        mCopyService.putExtra("copyTextData", copyTextData);
        startService(mCopyService);
    }

    /**
     * 关闭服务
     */
    public void StopCopyService() {
        // Stops the service with the last stored intent. If StartCopyService was never called,
        // this does nothing.
        if (mCopyService != null) {
            stopService(mCopyService);
        }
    }
    //=======================================END=======================================

    //====================================以下是与Unity交互的代码==========================

    /**
     * 获取MachineId
     *
     * @return Machine字符串
     */
    public String getMachineId() {
        return AppUtil.getMachineId();
    }

    /**
     * Reads from the activity passed in, not from this one.
     */
    public String GetID(Activity activity) {//获取device标识码
        return AppUtil.getWifiAddress(activity);
    }

}
