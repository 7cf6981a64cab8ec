/*
 * Talks to the billing AIDL service that BaseMsgActivity binds, using API version 3 and the
 * "inapp" type. Each method parses the game's JSON, calls the service and checks RESPONSE_CODE
 * through checkResponse. Any JSON error, null service or non-zero code lands in the catch, which
 * logs it and sends the matching Failed message. buyStoreItem only launches the Play purchase
 * screen. Its outcome reaches the activity's result callback under AppConfig.REQ_STORE_BUY.
 */
package com.briravan.mySDK.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.briravan.mySDK.constant.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 谷歌内购: 查询商品、购买、消耗
 */
public class ParserJsonData {

    private static final String TAG = "ParserJsonData";
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    /**
     * @param json {"productids":["id1","id2"]}
     */
    public static void parseStoreItems(Activity activity, IInAppBillingService service, String json) {
        try {
            // {"productids":["a","b"]} becomes the list [a, b] under ITEM_ID_LIST.
            JSONArray ids = new JSONObject(json).getJSONArray("productids");
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < ids.length(); i++) {
                list.add(ids.getString(i));
            }
            Bundle query = new Bundle();
            query.putStringArrayList("ITEM_ID_LIST", list);
            Bundle details = service.getSkuDetails(API_VERSION, activity.getPackageName(), ITEM_TYPE_INAPP, query);
            checkResponse(details.getInt("RESPONSE_CODE"));
            JSONArray items = new JSONArray();
            // Each DETAILS_LIST entry is a JSON string. Parsing each one lets the success message
            // be a single JSON array of objects rather than an array of strings.
            for (String item : details.getStringArrayList("DETAILS_LIST")) {
                items.put(new JSONObject(item));
            }
            UnityMsg.SendGlobal("onGetStoreItemsSuccess", items.toString());
        } catch (Exception e) {
            MyLog.e(TAG, "parseStoreItems: " + e);
            UnityMsg.SendGlobal("onGetStoreItemsFailed", "");
        }
    }

    /**
     * @param json  {"productid":"id1"}
     * @param devId 开发者附加数据, 购买成功后在 extra 中返回
     */
    public static void buyStoreItem(Activity activity, IInAppBillingService service, String json, String devId) {
        try {
            String sku = new JSONObject(json).getString("productid");
            // devId goes to Play as the developer payload.
            Bundle buy = service.getBuyIntent(API_VERSION, activity.getPackageName(), sku, ITEM_TYPE_INAPP, devId);
            checkResponse(buy.getInt("RESPONSE_CODE"));
            PendingIntent pendingIntent = buy.getParcelable("BUY_INTENT");
            // The request code, result code and data go to the activity's onActivityResult. Zero
            // flags and an empty fill-in intent leave the buy intent unchanged.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), AppConfig.REQ_STORE_BUY,
                    new Intent(), 0, 0, 0);
        } catch (Exception e) {
            MyLog.e(TAG, "buyStoreItem: " + e);
            UnityMsg.SendGlobal("onBuyStoreItemFailed", "");
        }
    }

    /**
     * @param json onBuyStoreItemSuccess 返回的数据, 其中的 token 为要消耗的购买
     */
    public static void consumePurchase(Activity activity, IInAppBillingService service, String json, String devId) {
        try {
            // Success and failure both echo the caller's full json, so the game can tell which
            // purchase the answer is for.
            String token = new JSONObject(json).getString("token");
            checkResponse(service.consumePurchase(API_VERSION, activity.getPackageName(), token));
            UnityMsg.SendGlobal("onConsumePurchaseSuccess", json);
        } catch (Exception e) {
            MyLog.e(TAG, "consumePurchase: " + e);
            UnityMsg.SendGlobal("onConsumePurchaseFailed", json);
        }
    }

    /**
     * 谷歌商店返回码不为 0 (BILLING_RESPONSE_RESULT_OK) 时视为失败
     */
    private static void checkResponse(int response) {
        // Any non-zero code throws, and each caller's catch turns that into its Failed message.
        if (response != 0) {
            throw new IllegalStateException("RESPONSE_CODE " + response);
        }
    }
}
