/*
 * Drives the game's video frame path with still images: playVideo loads a source into a numbered
 * slot, canMakeImg reports whether a frame is ready, callBackSize gives its width and height, and
 * callBackdata hands the RGBA bytes over once. Frames arrive off the test thread, so awaitFrame
 * polls until the slot is ready. Each test checks the bytes against an expected RGBA buffer built
 * by rgba.
 */
package com.briravan.mySDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;

public class VideoTest extends GameTest {

    /**
     * Polls every 10 ms, up to 500 times (about 5 seconds), and then asserts, so a frame that
     * never arrives fails the test here.
     */
    private static void awaitFrame(AndroidMsgMgr game, int index) throws InterruptedException {
        for (int i = 0; i < 500 && !game.canMakeImg(index); i++) {
            Thread.sleep(10);
        }
        assertTrue(game.canMakeImg(index));
    }

    /**
     * Builds the expected RGBA bytes with alpha at 255; for example, 8 pixels of red give 32 bytes
     * repeating 255, 0, 0, 255.
     */
    private static byte[] rgba(int pixels, int red, int green, int blue) {
        byte[] bytes = new byte[pixels * 4];
        for (int i = 0; i < bytes.length; i += 4) {
            bytes[i] = (byte) red;
            bytes[i + 1] = (byte) green;
            bytes[i + 2] = (byte) blue;
            bytes[i + 3] = (byte) 255;
        }
        return bytes;
    }

    @Test
    public void playsAnImageAndHandsItsFramesToTheGameUntilStopped() throws Exception {
        AndroidMsgMgr game = launch();
        // A 4 by 2 red image gives 8 pixels, so the frame is 32 bytes.
        game.playVideo(image("red.png", 4, 2, Color.RED), 1, 200, 0);
        awaitFrame(game, 0);
        assertTrue(game.canMakeImg());
        assertEquals(4, game.callBackSize(0));
        assertEquals(2, game.callBackSize(1, 0));
        assertArrayEquals(rgba(8, 255, 0, 0), game.callBackdata(0, 0));
        // A second read of the same slot returns an empty array, so each frame is handed over only
        // once.
        assertEquals(0, game.callBackdata(0, 0).length);

        game.videoTranfrom(90, 0);
        game.setMuteInPlaying(0, 0);
        game.stopVideo();
        assertFalse(game.canMakeImg(0));
    }

    @Test
    public void switchesToAnotherImage() throws Exception {
        AndroidMsgMgr game = launch();
        game.playVideo(image("red.png", 4, 2, Color.RED), 1, 200, 1);
        awaitFrame(game, 1);
        // Right after the switch, slot 1 reports no frame until the blue image has been loaded.
        game.swichVideoUrl("file://" + image("blue.png", 3, 3, Color.BLUE), 1);
        assertFalse(game.canMakeImg(1));
        game.callBackdata(0, 1);
        awaitFrame(game, 1);
        assertEquals(3, game.callBackSize(0, 1));
        // The 3 by 3 blue image gives 9 pixels, or 36 bytes of 0, 0, 255, 255.
        assertArrayEquals(rgba(9, 0, 0, 255), game.callBackdata(0, 1));
        game.stopVideo(1);
    }

    @Test
    public void emptyOrUnreadableUrlsGiveNoFrame() throws Exception {
        AndroidMsgMgr game = launch();
        game.playVideo("", 1, 200, 2);
        game.playVideo("/no/such/video.png", 1, 200, 3);
        // Gives both loads time to fail; an empty or missing source must leave size 0 and an empty
        // array, not null.
        Thread.sleep(200);
        assertFalse(game.canMakeImg(2));
        assertFalse(game.canMakeImg(3));
        assertEquals(0, game.callBackSize(0, 3));
        assertEquals(0, game.callBackdata(0, 3).length);
        game.stopVideo(3);
    }
}
