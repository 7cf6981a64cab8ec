package com.zing.zalo.zalosdk.oauth;

/**
 * Stand-in for the Zalo SDK (a sign-in service, not served by any registry): the login's outcome.
 */
public class OAuthCompleteListener {

    public void onGetOAuthComplete(OauthResponse response) {
    }

    public void onAuthenError(int errorCode, String message) {
    }
}
