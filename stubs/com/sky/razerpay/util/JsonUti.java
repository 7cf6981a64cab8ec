package com.sky.razerpay.util;

import android.os.Bundle;

import com.sky.razerpay.error.ErrorCode;
import com.sky.razerpay.interfaces.OnRazerCallBack;

import org.json.JSONObject;

/**
 * Stand-in for the Razer payment SDK's result reader (not served by any registry): the result
 * bundle's "code" and "msg" make the ErrorCode, and all its values the JSON text.
 */
public class JsonUti {

    public static void onPayJson(Bundle bundle, OnRazerCallBack callBack) {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                json.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callBack.onBack(new ErrorCode(bundle.getInt("code", -1), bundle.getString("msg", "")), json.toString());
    }

    public static void onQueryJson(Bundle bundle, OnRazerCallBack callBack) {
        onPayJson(bundle, callBack);
    }
}
