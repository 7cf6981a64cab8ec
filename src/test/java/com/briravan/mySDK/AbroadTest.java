/*
 * Checks that login, pay and exit round-trip through AbroadSDK to the game's messages and activity
 * state. AbroadSDK's account and paid flags are static, so each test sets them as needed and the
 * @After method resets them.
 */
package com.briravan.mySDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.abroad.sdk.AbroadSDK;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;

public class AbroadTest extends GameTest {

    @After
    public void signOut() {
        AbroadSDK.setAccount(null);
        AbroadSDK.setPaid(false);
    }

    @Test
    public void loginAnswersTheAccountOnceSignedIn() {
        AndroidMsgMgr game = launch();
        game.login();
        AbroadSDK.setAccount("player-9");
        game.login();
        // The first login, made before an account is set, fails with "not signed in"; the second
        // one succeeds with the account name.
        assertEquals(Arrays.asList("not signed in"), sent("onLoginFailed"));
        assertEquals(Arrays.asList("player-9"), sent("onLoginSuccess"));
    }

    @Test
    public void payAnswersTheOrderOnceAPaymentGoesThrough() {
        AndroidMsgMgr game = launch();
        game.pay("order-1", 3, "0.99", "coins", "100 coins", "http://127.0.0.1/notify");
        AbroadSDK.setPaid(true);
        game.pay("order-2", 3, "0.99", "coins", "100 coins", "http://127.0.0.1/notify");
        // Each message carries the order id, not the SDK's data: order-1 failed and order-2
        // succeeded.
        assertEquals(Arrays.asList("order-1"), sent("onPayFailed"));
        assertEquals(Arrays.asList("order-2"), sent("onPaySuccess"));
    }

    @Test
    public void exitFinishesTheGame() {
        AndroidMsgMgr game = launch();
        assertFalse(game.isFinishing());
        game.exit();
        // Finishing follows only from a successful SDK exit callback.
        assertTrue(game.isFinishing());
    }
}
