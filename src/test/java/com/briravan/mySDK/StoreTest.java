/*
 * Checks the game's Google Play billing calls against a PlayStoreBillingService that lives in the
 * test process and is bound where the game looks for the Play Store's billing service.
 * launchWithStore registers that binding before launching, so the game reaches the same object the
 * test holds. The test can then call pay() on that object to produce purchase data the game
 * accepts. The last test launches with no binding and expects every store call to fail once.
 */
package com.briravan.mySDK;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.PlayStoreBillingService;
import com.briravan.mySDK.constant.AppConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class StoreTest extends GameTest {

    /**
     * Kept in a field so a test can call pay() on the same instance the game is bound to; tokens
     * made by pay() are the only ones consumePurchase accepts.
     */
    private PlayStoreBillingService store;

    /** The launcher, with the Play Store's billing service bound as Robolectric binds a service. */
    private AndroidMsgMgr launchWithStore() throws Exception {
        store = new PlayStoreBillingService(app());
        store.addItem("coins_100", "$0.99");
        // The action and package must match the intent the game binds with, or Robolectric will
        // not hand the game this service.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "InAppBillingService"), store);
        AndroidMsgMgr game = launch();
        // Idling the main looper delivers the service connection before the test's first store
        // call.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    @Test
    public void itemsAreLookedUpWithTheStore() throws Exception {
        AndroidMsgMgr game = launchWithStore();
        game.getStoreItems("{\"productids\":[\"coins_100\",\"unknown\"]}");
        assertEquals("您未安装谷歌商店,请安装!", ShadowToast.getTextOfLatestToast());
        // The service returns details only for SKUs it holds, so "unknown" is dropped and the list
        // has one entry.
        assertEquals("[{\"productId\":\"coins_100\",\"type\":\"inapp\",\"price\":\"$0.99\"}]", last("onGetStoreItemsSuccess"));
        game.getStoreItems("coins_100");
        // A plain SKU that is not JSON is expected to fail once, with an empty message.
        assertEquals(Arrays.asList(""), sent("onGetStoreItemsFailed"));
    }

    @Test
    public void buyingThenConsuming() throws Exception {
        AndroidMsgMgr game = launchWithStore();
        game.buyStoreItem("{\"productid\":\"coins_100\"}", "dev-7");
        Intent purchase = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals("dev-7", purchase.getStringExtra("developerPayload"));

        game.onActivityResult(AppConfig.REQ_STORE_BUY, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", store.pay("coins_100", "dev-7")));
        JSONObject bought = new JSONObject(last("onBuyStoreItemSuccess"));
        assertEquals("coins_100", bought.getString("productid"));
        assertEquals("com.briravan.cjsy", bought.getString("packagename"));
        // pay() builds orderId as "GPA." plus the purchase token, so the game must pass both
        // values through unchanged.
        assertEquals("GPA." + bought.getString("token"), bought.getString("orderid"));
        assertEquals("dev-7", bought.getString("extra"));

        game.consumePurchase(bought.toString(), "dev-7");
        // The first consume removes the token from the owned set and returns 0; the second finds
        // no token and gets 8, so one success and one failure are sent.
        game.consumePurchase(bought.toString(), "dev-7");
        assertEquals(bought.toString(), last("onConsumePurchaseSuccess"));
        assertEquals(bought.toString(), last("onConsumePurchaseFailed"));
    }

    @Test
    public void cancelledUnknownOrUnreadablePurchasesFail() throws Exception {
        AndroidMsgMgr game = launchWithStore();
        // "unknown" was never added, so getBuyIntent answers code 4 with no BUY_INTENT: that is
        // the first failure, the cancel is the second and the unparsable data the third.
        game.buyStoreItem("{\"productid\":\"unknown\"}", "dev-7");
        game.onActivityResult(AppConfig.REQ_STORE_BUY, Activity.RESULT_CANCELED, new Intent());
        game.onActivityResult(AppConfig.REQ_STORE_BUY, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", "not json"));
        assertEquals(3, sent("onBuyStoreItemFailed").size());
    }

    @Test
    public void withoutThePlayStoreEveryCallFails() {
        // No billing binding is registered here.
        AndroidMsgMgr game = launch();
        game.getStoreItems("{\"productids\":[\"coins_100\"]}");
        game.buyStoreItem("{\"productid\":\"coins_100\"}", "dev-7");
        game.consumePurchase("{\"token\":\"t\"}", "dev-7");
        assertEquals(1, sent("onGetStoreItemsFailed").size());
        assertEquals(1, sent("onBuyStoreItemFailed").size());
        assertEquals(1, sent("onConsumePurchaseFailed").size());
    }
}
