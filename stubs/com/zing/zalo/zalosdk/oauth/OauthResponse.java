package com.zing.zalo.zalosdk.oauth;

/**
 * Stand-in for the Zalo SDK (a sign-in service, not served by any registry): a signed-in user.
 */
public class OauthResponse {

    private final long uId;

    public OauthResponse(long uId) {
        this.uId = uId;
    }

    public long getuId() {
        return uId;
    }
}
