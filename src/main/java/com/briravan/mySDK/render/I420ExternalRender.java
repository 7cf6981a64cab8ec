/*
 * Receives decoded video frames through the NTExternalRender callbacks into one direct buffer with
 * 4 bytes per pixel, copies each frame into imgdate, and hands readers a clone through
 * getPlayerDate. onNTFrameSizeChanged must run before frames are kept, since onNTRenderFrame does
 * nothing while the buffer is null. CanCopy works as a one-slot handoff shared by both sides under
 * the lock. A frame copy sets it, getPlayerDate clears it, and frames that arrive while it is set
 * are dropped.
 */
package com.briravan.mySDK.render;

import androidx.appcompat.app.AppCompatActivity;

import com.videoengine.NTExternalRender;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class I420ExternalRender extends AppCompatActivity implements NTExternalRender {
    public interface OnRenderFrameCallBack {
        void RenderFrame();
    }

    public byte[] imgdate;

    public int videoIndex = 0;

    private int mWidth = 0;
    private int mHeight = 0;
    private int rgb_row_bytes_ = 0;
    private ByteBuffer rgba_buffer_ = null;
    Lock lock = new ReentrantLock();
    public volatile boolean CanCopy = false;
    private OnRenderFrameCallBack callBack;

    public I420ExternalRender(OnRenderFrameCallBack callBack) {
        this.callBack = callBack;
        imgdate = new byte[0];
    }

    @Override
    public int getNTFrameFormat() {
        return 1;
    }

    @Override
    public void onNTFrameSizeChanged(int width, int height) {
        mWidth = width;
        mHeight = height;
        // The row stride is 4 bytes per pixel with no padding, so 640x480 gives 2560 bytes per row
        // and a 1,228,800-byte buffer.
        rgb_row_bytes_ = width * 4;
        rgba_buffer_ = ByteBuffer.allocateDirect(rgb_row_bytes_ * height);
    }

    @Override
    public ByteBuffer getNTPlaneByteBuffer(int index) {
        // Only plane 0 exists, so any other index gets null here and 0 from getNTPlanePerRowBytes.
        if (index == 0) {
            return rgba_buffer_;
        } else {
            return null;
        }
    }

    @Override
    public int getNTPlanePerRowBytes(int index) {
        if (index == 0) {
            return rgb_row_bytes_;
        } else {
            return 0;
        }
    }

    @Override
    public void onNTRenderFrame(int width, int height, long time) {
        if (rgba_buffer_ == null) {
            return;
        }
        // The rewind puts the position back to 0 so the bulk get below reads the whole frame; the
        // limit still equals the capacity set at allocation.
        rgba_buffer_.rewind();
        mWidth = width;
        mHeight = height;
        // imgdate is reallocated only when the frame size no longer matches, so same-size frames
        // reuse one array.
        if (imgdate == null || imgdate.length != rgba_buffer_.limit()) {
            imgdate = new byte[rgba_buffer_.limit()];
        }
        // While the last frame has not been taken, this frame is dropped so imgdate is not
        // overwritten under a reader.
        if (CanCopy) {
            return;
        }
        lock.lock();
        try {
            CanCopy = true;
            rgba_buffer_.get(imgdate, 0, rgba_buffer_.limit());
        }  finally {
            lock.unlock();
        }
        // The callback runs after the lock is released, so a callback that calls getPlayerDate can
        // take the lock.
        if (callBack != null) {
            callBack.RenderFrame();
        }
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Returns an empty array until a frame is pending. Handing out a copy of imgdate clears CanCopy
     * so the next frame can be copied into imgdate while the caller reads its copy.
     */
    public byte[] getPlayerDate(int type) {
        if (!CanCopy) {
            return new byte[0];
        }
        if (imgdate == null) {
            return new byte[0];
        } else {
            if (imgdate.length == 0) {
                return new byte[0];
            } else {
                lock.lock();
                try {
                    CanCopy = false;
                    return imgdate.clone();
                } finally {
                    lock.unlock();
                }
            }
        }
    }

    public void cleanUpOldData() {
    }
}
