/*
 * Turns activity results from two payment flows into JSON strings sent to the Unity "Global"
 * object through UnityMsg. The store branch runs when requestCode equals AppConfig.REQ_STORE_BUY;
 * the second runs when it equals the AppMoMoLib request code and the result is RESULT_OK. Both are
 * separate ifs rather than else-if, so each is tested on every call. Success and failure are both
 * reported as messages, except that a store result with a null intent, or a second-flow result
 * that is not RESULT_OK, sends nothing.
 */
package com.briravan.mySDK.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.briravan.mySDK.constant.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import vn.momo.momo_partner.AppMoMoLib;

public class Skip {

    public static void storeBuyResult(int requestCode, int resultCode, Intent intent){
        if(requestCode == AppConfig.REQ_STORE_BUY){
            // A null intent ends the whole call with no message to Unity.
            if (intent == null) return;
            String signedData = intent.getStringExtra("INAPP_PURCHASE_DATA");
            // Success needs both RESULT_OK and non-empty purchase data; a cancel or empty data
            // reports failure with an empty payload.
            if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(signedData)) {
                // 返回成功
                try {
                    // All five fields are read with getString, so one missing key throws
                    // JSONException and the purchase is reported as failed instead of partly
                    // filled. Keys are renamed for Unity, e.g.
                    // {"orderId":"A1","productId":"gem",...} becomes
                    // {"orderid":"A1","productid":"gem",...} with developerPayload under "extra".
                    final JSONObject jo = new JSONObject(signedData);
                    String sku = jo.getString("productId");
                    String packageName= jo.getString("packageName");
                    String purchaseToken = jo.getString("purchaseToken");
                    String developPayload = jo.getString("developerPayload");
                    String orderID = jo.getString("orderId");
                    JSONObject result = new JSONObject();
                    result.put("orderid", orderID);
                    result.put("productid", sku);
                    result.put("packagename", packageName);
                    result.put("token", purchaseToken);
                    result.put("extra", developPayload);
                    UnityMsg.SendGlobal("onBuyStoreItemSuccess",result.toString());
                } catch (JSONException e) {
                    UnityMsg.SendGlobal("onBuyStoreItemFailed","");
                    e.printStackTrace();
                }
            } else {
                //返回失败
                UnityMsg.SendGlobal("onBuyStoreItemFailed","");
            }
        }

        if (requestCode == AppMoMoLib.getInstance().REQUEST_CODE_MOMO && resultCode == Activity.RESULT_OK) {
            String token = intent.getStringExtra("data");
            String phoneNumber = intent.getStringExtra("phonenumber");
            String env = intent.getStringExtra("env");
            // An absent env extra defaults to "app", so the success payload always carries an env
            // value.
            if (env == null) {
                env = "app";
            }

            JSONObject payResObj = new JSONObject();

            // A non-empty token alone decides success; the status extra is read only when the
            // token is null or empty.
            if (token != null && !token.equals("")) {
                //TH thanh toán thành công
                try {
                    payResObj.put("type", "success");
                    payResObj.put("token", token);
                    payResObj.put("phoneNumber", phoneNumber);
                    payResObj.put("env", env);
                    
                    UnityMsg.SendGlobal("MoMoPayResult", payResObj.toString());

                } catch (JSONException exception) {
                    // On a JSONException the partly built object is sent as it stands, so Unity
                    // may receive fewer fields than usual.
                    UnityMsg.SendGlobal("MoMoPayResult", payResObj.toString());
                }

            } else {
                // getIntExtra yields -1 when no status extra exists, which falls through to the
                // final else branch.
                int status = intent.getIntExtra("status", -1);
                if (status == 1) {
                    //token null, resultStatus = 1 -> thanh toán thất bại, message là lý do thất bại
                    String message = "Thất bại";
                    // Only status 1 forwards a reason; the message extra replaces the fixed
                    // fallback text only when present.
                    if (intent.getStringExtra("message") != null) {
                        message = intent.getStringExtra("message");
                    }
                    
                    try {
                        payResObj.put("type", "fail");
                        payResObj.put("msg", message);
                        UnityMsg.SendGlobal("MoMoPayResult", payResObj.toString());
                    } catch (JSONException exception) {
                        UnityMsg.SendGlobal("MoMoPayResult", payResObj.toString());
                    }
                } else if (status == 2) {
                    //token null, resultStatus = 2
                    try {
                        // Status 2 and every other status send the same {"type":"fail"} payload
                        // with no msg field.
                        payResObj.put("type", "fail");
                        UnityMsg.SendGlobal("MoMoPayResult", payResObj.toString());
                    } catch (JSONException exception) {
                        UnityMsg.SendGlobal("MoMoPayResult", payResObj.toString());
                    }
                } else {
                    //token null, trạng thái khác -> thất bại
                    try {
                        payResObj.put("type", "fail");
                        UnityMsg.SendGlobal("MoMoPayResult", payResObj.toString());
                    } catch (JSONException exception) {
                        UnityMsg.SendGlobal("MoMoPayResult", payResObj.toString());
                    }
                }
            }
        }
    }
}
