package com.sky.razerpay.interfaces;

import com.sky.razerpay.error.ErrorCode;

/**
 * Stand-in for the Razer payment SDK's callback (not served by any registry).
 */
public interface OnRazerCallBack {

    void onBack(ErrorCode errCode, String str);
}
