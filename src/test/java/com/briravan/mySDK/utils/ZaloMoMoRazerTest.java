/*
 * Covers the Zalo login, profile fetch and share, the MoMo payment request and its results, and
 * the Razer payment listener's logging. serve() starts a local HTTP server on a free port and
 * points ZaloHttpUtil's static URLs at it. It records each request, so the tests can check both
 * what the game sent and what it made of each answer. Zalo and MoMo answers are delivered to the
 * game activity as activity results, and stopServer shuts down any server after each test.
 */
package com.briravan.mySDK.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.briravan.mySDK.AndroidMsgMgr;
import com.briravan.mySDK.GameTest;
import com.briravan.mySDK.sample.RazerPaymentListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZaloMoMoRazerTest extends GameTest {

    /**
     * Replaced on every call to serve(), so a test that calls serve() twice stops the first server
     * itself.
     */
    private HttpServer server;
    /**
     * Each entry is the method, the raw query (the word null when there is none) and the body, in
     * the order the requests arrived.
     */
    private final List<String> requests = new ArrayList<>();

    /** Zalo's OAuth and graph servers, on this machine, answering the given bodies. */
    private void serve(String accessAnswer, String userAnswer) throws Exception {
        // Port 0 lets the system choose a free port, which is then read back to build the URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the /access_token path gets the token answer; every other path gets the user
            // answer.
            boolean access = exchange.getRequestURI().getPath().equals("/access_token");
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + new String(exchange.getRequestBody().readAllBytes()));
            byte[] body = (access ? accessAnswer : userAnswer).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        ZaloHttpUtil.accessUrl = base + "/access_token";
        ZaloHttpUtil.userUrl = base + "/me";
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /** The game opens Zalo's login, and the Zalo app answers it. */
    private static void zaloLogin(AndroidMsgMgr game, Intent answer) {
        game.openLoginZalo();
        ShadowActivity.IntentForResult login = shadowOf(game).getNextStartedActivityForResult();
        // 64725 is the request code the Zalo login uses, and the same result is delivered back
        // under it.
        assertEquals(64725, login.requestCode);
        shadowOf(game).receiveResult(login.intent, Activity.RESULT_OK, answer);
    }

    @Test
    public void zaloLoginSendsThePlaceholderThenTheProfile() throws Exception {
        serve("{\"error\":0,\"data\":{\"access_token\":\"TOKEN\"}}",
                "{\"id\":\"42\",\"name\":\"Ann \\\"A\\\"\",\"picture\":{\"data\":{\"url\":\"http://127.0.0.1/a.png\"}}}");
        zaloLogin(launch(), new Intent().putExtra("error", 0).putExtra("code", "OAUTH").putExtra("uid", 42L));
        // The profile arrives from a background request, so the main looper is idled between
        // sleeps, for up to about 5 seconds, until both messages are in.
        for (int i = 0; i < 500 && sent("onZaloLoginSuccess").size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A placeholder with user id -1 is sent first, then the profile; quotes in the name are
        // escaped, and JSON escapes the slashes in the URL as backslash-slash.
        assertEquals(Arrays.asList("{\"userid\":\"-1\",\"name\":\"\",\"icon\":\"\"}",
                "{\"userid\":\"42\",\"name\":\"Ann \\\"A\\\"\",\"icon\":\"http:\\/\\/127.0.0.1\\/a.png\"}"), sent("onZaloLoginSuccess"));
        // The token request is a POST with no query string; the code and package name go in the
        // form body.
        assertTrue(requests.get(0).startsWith("POST null code=OAUTH&pkg_name=com.briravan.cjsy"));
        // The profile request sends the fields, with the commas encoded as %2C, and the token from
        // the first answer.
        assertTrue(requests.get(1).startsWith("GET fields=id%2Cname%2Cgender%2Cpicture&access_token=TOKEN"));
    }

    @Test
    public void failedZaloAnswersSendNoProfile() throws Exception {
        AndroidMsgMgr game = launch();
        // A login that returns an error code must not send any profile.
        zaloLogin(game, new Intent().putExtra("error", -1001).putExtra("errorMsg", "denied"));
        assertTrue(sent("onZaloLoginSuccess").isEmpty());

        List<String> errors = new ArrayList<>();
        ZaloHttpUtil.OnHttpCallBack callBack = new ZaloHttpUtil.OnHttpCallBack() {
            @Override
            public void onError(String msg) {
                errors.add(msg);
            }

            @Override
            public void onResult(String msg) {
            }
        };
        // A JSON error -201 is reported with that code, and doInBackground returns an empty
        // string.
        serve("{\"error\":-201}", "");
        assertEquals("", new ZaloHttpUtil(callBack).doInBackground());
        server.stop(0);
        // A body that is not JSON is reported with error code -1.
        serve("<html>busy</html>", "");
        assertEquals("", new ZaloHttpUtil(callBack).doInBackground());
        server.stop(0);
        serve("{\"error\":0,\"data\":{\"access_token\":\"TOKEN\"}}", "{\"id\":\"42\"}");
        // This login supplies a code before the direct call; the user answer has no name or
        // picture, so parsing it must fail with a JSON error message.
        zaloLogin(game, new Intent().putExtra("error", 0).putExtra("code", "OAUTH"));
        assertEquals("", new ZaloHttpUtil(callBack).doInBackground());
        assertEquals(Arrays.asList("获取access_token错误,错误码:-201", "获取access_token错误,错误码:-1"), errors.subList(0, 2));
        assertTrue(errors.get(errors.size() - 1).startsWith("解析json错误:"));
    }

    @Test
    public void zaloShareTellsWhetherItWasSent() {
        AndroidMsgMgr game = launch();
        // Zalo is not installed yet, so the result is "0"; after com.zing.zalo is installed, the
        // share opens it with the message and reports "1".
        game.openZaloShare("hi", "https://example.com", "title", "source", "description", "https://example.com/a.png");
        PackageInfo zalo = new PackageInfo();
        zalo.packageName = "com.zing.zalo";
        shadowOf(app().getPackageManager()).installPackage(zalo);
        game.openZaloShare("hi", "https://example.com", "title", "source", "description", "https://example.com/a.png");
        assertEquals(Arrays.asList("0", "1"), sent("onZaloShareResult"));
        Intent feed = shadowOf(game).getNextStartedActivity();
        assertEquals("com.zing.zalo", feed.getPackage());
        assertEquals("hi", feed.getStringExtra("msg"));
    }

    @Test
    public void moMoPaymentAndItsAnswers() {
        AndroidMsgMgr game = launch();
        // Mode 7 shows the mode error toast, yet the payment screen is still started with request
        // code 1000 and the amount and partner code as extras.
        game.onMoMoPay("10000", "Shop", "M01", "order-1", "label", 7);
        assertEquals("momoPayMode设置错误", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult pay = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(1000, pay.requestCode);
        assertEquals("10000", pay.intent.getStringExtra("amount"));
        assertEquals("M01", pay.intent.getStringExtra("partnerCode"));
        game.onMoMoPay("10000", "Shop", "M01", "order-1", "label", 2);
        // Mode 2 selects the PRODUCTION environment.
        assertEquals("PRODUCTION", shadowOf(game).getNextStartedActivityForResult().intent.getStringExtra("environment"));

        // A result with data and phonenumber becomes a success JSON with env "app"; a result with
        // status 1 and a message becomes a fail JSON carrying that message.
        shadowOf(game).receiveResult(pay.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", "TOKEN").putExtra("phonenumber", "0900000000"));
        shadowOf(game).receiveResult(pay.intent, Activity.RESULT_OK,
                new Intent().putExtra("status", 1).putExtra("message", "Hết tiền"));
        assertEquals(Arrays.asList(
                "{\"type\":\"success\",\"token\":\"TOKEN\",\"phoneNumber\":\"0900000000\",\"env\":\"app\"}",
                "{\"type\":\"fail\",\"msg\":\"Hết tiền\"}"), sent("MoMoPayResult"));
    }

    @Test
    public void razerResultsAreLogged() {
        ShadowLog.clear();
        Bundle result = new Bundle();
        result.putInt("code", 0);
        result.putString("msg", "OK");
        RazerPaymentListener listener = new RazerPaymentListener();
        // Codes 1 and 2 each log the code and message and then the bundle as JSON under the tag
        // "Test999"; code 3 logs nothing, so four lines are expected.
        listener.onBack(1, result);
        listener.onBack(2, result);
        listener.onBack(3, result);
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Test999")) logs.add(item.msg);
        assertEquals(Arrays.asList("支付錯誤碼:0 OK", "支付json:{\"msg\":\"OK\",\"code\":0}",
                "查詢錯誤碼:0 OK", "查詢json:{\"msg\":\"OK\",\"code\":0}"), logs);
    }
}
