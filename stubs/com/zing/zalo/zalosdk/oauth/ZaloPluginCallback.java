package com.zing.zalo.zalosdk.oauth;

/**
 * Stand-in for the Zalo SDK (not served by any registry): a share's outcome.
 */
public interface ZaloPluginCallback {

    void onResult(boolean success, int errorCode, String message, String data);
}
