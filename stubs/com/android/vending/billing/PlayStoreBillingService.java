package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the Play Store's billing service (a billing service, not served by any registry).
 * It sells only the items added to it, and nothing is paid: a buy intent leads to the Play Store's
 * purchase screen, which is not here. Only a test's own call to pay() makes a purchase paid.
 */
public class PlayStoreBillingService extends IInAppBillingService.Stub {

    private static final int RESULT_OK = 0;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private final Context context;
    private final Map<String, String> items = new HashMap<>();
    private final Set<String> ownedTokens = new HashSet<>();

    public PlayStoreBillingService(Context context) {
        this.context = context;
    }

    public void addItem(String sku, String price) throws JSONException {
        items.put(sku, new JSONObject().put("productId", sku).put("type", "inapp").put("price", price).toString());
    }

    /**
     * A test's own call: the purchase of sku is paid. Answers the purchase data as Google Play
     * returns it in INAPP_PURCHASE_DATA.
     */
    public String pay(String sku, String developerPayload) throws JSONException {
        String token = UUID.randomUUID().toString();
        ownedTokens.add(token);
        return new JSONObject().put("orderId", "GPA." + token).put("packageName", context.getPackageName())
                .put("productId", sku).put("purchaseToken", token)
                .put("developerPayload", developerPayload).toString();
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (items.containsKey(sku)) details.add(items.get(sku));
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        if (!items.containsKey(sku)) {
            result.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
            return result;
        }
        Intent purchase = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
                .putExtra("sku", sku).putExtra("developerPayload", developerPayload);
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchase, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return ownedTokens.remove(purchaseToken) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }
}
