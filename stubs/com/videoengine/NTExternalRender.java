package com.videoengine;

import java.nio.ByteBuffer;

/**
 * Stand-in for the SmartPlayer SDK's external render (not served by any registry): the player asks
 * it for a plane buffer, fills it with a frame's pixels and tells it the frame is ready.
 */
public interface NTExternalRender {

    int getNTFrameFormat();

    void onNTFrameSizeChanged(int width, int height);

    ByteBuffer getNTPlaneByteBuffer(int index);

    int getNTPlanePerRowBytes(int index);

    void onNTRenderFrame(int width, int height, long time);
}
