package com.briravan.mySDK.constant;

public class AppConfig {

    /**
     * 微信 AppID 与 AppSecret, 由 wxInit 设置
     */
    public static String APP_ID = "";
    public static String APP_SECRET = "";

    /**
     * 谷歌内购购买请求码
     */
    public static final int REQ_STORE_BUY = 10001;
}
