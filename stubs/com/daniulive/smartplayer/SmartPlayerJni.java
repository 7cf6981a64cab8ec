/*
 * Each handle keeps its own Player record. Starting decodes one still image, and a background
 * thread then re-sends that same RGBA frame to the render every 40 ms, so timestamps grow while
 * the picture stays fixed, unlike the SDK's player, which decodes media streams.
 */
package com.daniulive.smartplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.eventhandle.SmartEventCallback;
import com.videoengine.NTExternalRender;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the SmartPlayer SDK's player (a decoder and renderer that no registry serves). It
 * plays a local image file, a path or a file: URL, by handing its RGBA pixels to the external
 * render as a stream of frames, with the SDK's events, until the handle is closed or switched.
 */
public class SmartPlayerJni {

    private static final int EVENT_OPENING = 0x1000001;
    private static final int EVENT_CONNECTION_FAILED = 0x1000003;
    private static final int EVENT_CONNECTED = 0x1000004;
    private static final int EVENT_STOP = 0x1000006;
    private static final int EVENT_RESOLUTION = 0x1000007;
    private static final int EVENT_NO_MEDIA_DATA = 0x1000008;
    private static final int EVENT_SWITCH_URL = 0x1000009;
    private static final long FRAME_INTERVAL_MS = 40;

    private static final AtomicLong nextHandle = new AtomicLong(1);

    /** What the setters keep for one handle. */
    private static class Player {
        SmartEventCallback callback;
        NTExternalRender render;
        final Map<String, Integer> settings = new HashMap<>();
        Thread playback;
    }

    private final Map<Long, Player> players = new HashMap<>();

    public long SmartPlayerInit(Context context) {
        long handle = nextHandle.getAndIncrement();
        players.put(handle, new Player());
        return handle;
    }

    public int SetSmartPlayerEventCallback(long handle, SmartEventCallback callback) {
        players.get(handle).callback = callback;
        return 0;
    }

    public int SmartPlayerSetExternalRender(long handle, NTExternalRender render) {
        players.get(handle).render = render;
        return 0;
    }

    public int SmartPlayerSetAudioOutputType(long handle, int type) {
        return set(handle, "audioOutputType", type);
    }

    public int SmartPlayerSetBuffer(long handle, int bufferTime) {
        return set(handle, "buffer", bufferTime);
    }

    public int SmartPlayerSetLowLatencyMode(long handle, int mode) {
        return set(handle, "lowLatency", mode);
    }

    public int SmartPlayerSetFastStartup(long handle, int isFastStartup) {
        return set(handle, "fastStartup", isFastStartup);
    }

    public int SmartPlayerSaveImageFlag(long handle, int flag) {
        return set(handle, "saveImage", flag);
    }

    public int SmartPlayerSetMute(long handle, int isMute) {
        return set(handle, "mute", isMute);
    }

    public int SetSmartPlayerVideoHWDecoder(long handle, int isHWDecoder) {
        return set(handle, "hwDecoder", isHWDecoder);
    }

    public int SmartPlayerSetRotation(long handle, int degrees) {
        return set(handle, "rotation", degrees);
    }

    /**
     * These setters only record values that playback never reads, so buffer, mute, rotation and
     * the other options have no effect here, whereas the SDK's player applies them.
     */
    private int set(long handle, String key, int value) {
        Player player = players.get(handle);
        if (player == null) return -1;
        player.settings.put(key, value);
        return 0;
    }

    public int SmartPlayerStartPlayback(long handle, String url) {
        Player player = players.get(handle);
        if (player == null) return -1;
        start(player, url);
        return 0;
    }

    public int SmartPlayerSwitchPlaybackUrl(long handle, String url) {
        Player player = players.get(handle);
        if (player == null) return -1;
        event(player, EVENT_SWITCH_URL, 0, 0);
        start(player, url);
        return 0;
    }

    public int SmartPlayerClose(long handle) {
        Player player = players.remove(handle);
        if (player == null) return -1;
        halt(player);
        event(player, EVENT_STOP, 0, 0);
        return 0;
    }

    private void start(Player player, String url) {
        halt(player);
        event(player, EVENT_OPENING, 0, 0);
        // Only a local file that BitmapFactory can decode will play; any other URL, such as a
        // network stream the SDK would open, ends with the connection-failed and no-media events.
        String path = url.startsWith("file:") ? Uri.parse(url).getPath() : url;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            event(player, EVENT_CONNECTION_FAILED, 0, 0);
            event(player, EVENT_NO_MEDIA_DATA, 0, 0);
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] colors = new int[width * height];
        bitmap.getPixels(colors, 0, width, 0, 0, width, height);
        byte[] pixels = new byte[colors.length * 4];
        for (int i = 0; i < colors.length; i++) {
            pixels[i * 4] = (byte) (colors[i] >> 16);
            pixels[i * 4 + 1] = (byte) (colors[i] >> 8);
            pixels[i * 4 + 2] = (byte) colors[i];
            pixels[i * 4 + 3] = (byte) (colors[i] >>> 24);
        }
        event(player, EVENT_CONNECTED, 0, 0);
        event(player, EVENT_RESOLUTION, width, height);
        NTExternalRender render = player.render;
        render.onNTFrameSizeChanged(width, height);
        player.playback = new Thread(() -> {
            long begin = System.currentTimeMillis();
            while (!Thread.currentThread().isInterrupted()) {
                ByteBuffer plane = render.getNTPlaneByteBuffer(0);
                plane.clear();
                plane.put(pixels);
                render.onNTRenderFrame(width, height, System.currentTimeMillis() - begin);
                try {
                    Thread.sleep(FRAME_INTERVAL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "SmartPlayer-" + url);
        player.playback.start();
    }

    private void halt(Player player) {
        if (player.playback == null) return;
        player.playback.interrupt();
        try {
            player.playback.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        player.playback = null;
    }

    private void event(Player player, int event, long param1, long param2) {
        if (player.callback != null) {
            player.callback.onCallback(event, param1, param2, null, null, null);
        }
    }
}
