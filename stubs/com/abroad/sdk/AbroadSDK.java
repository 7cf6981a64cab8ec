package com.abroad.sdk;

import android.app.Activity;

/**
 * Stand-in for the overseas publisher's login and payment SDK (a sign-in and billing service, not
 * served by any registry). Nobody is signed in and nothing is paid, unless a test's own call sets
 * an account or a payment.
 */
public class AbroadSDK {

    public static final int SUCCESS = 0;
    public static final int FAILED = 1;

    public interface Callback {
        void onResult(int code, String data);
    }

    private static String account;
    private static boolean paid;

    /** A test's own call: the account that signs in, or null for nobody. */
    public static void setAccount(String signedIn) {
        account = signedIn;
    }

    /** A test's own call: whether payments go through. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void login(Activity activity, Callback callback) {
        if (account == null) {
            callback.onResult(FAILED, "not signed in");
        } else {
            callback.onResult(SUCCESS, account);
        }
    }

    public static void pay(Activity activity, String orderId, int productCode, String price, String productName,
                           String productContext, String notifyUrl, Callback callback) {
        callback.onResult(paid ? SUCCESS : FAILED, orderId);
    }

    public static void exit(Activity activity, Callback callback) {
        callback.onResult(SUCCESS, "");
    }
}
