package com.zing.zalo.zalosdk.oauth;

/**
 * Stand-in for the Zalo SDK (a sign-in service, not served by any registry): how to sign in.
 */
public enum LoginVia {
    APP
}
