/*
 * Wraps one native SmartPlayerJni player that decodes a stream into an I420ExternalRender, whose
 * frames are read back by index. The setters only store values and return this for chaining. They
 * take effect at the next play(), which calls build() to close any open handle, create a new one,
 * apply every setting and then start playback. playerHandle is the shared state: 0 means no native
 * player, and the other control methods pass it straight to the native calls. isPlaying stays
 * false until the renderer calls RenderFrame, and stop and swichUrl reset it.
 */
package com.briravan.mySDK.utils.player;

import android.content.Context;

import com.briravan.mySDK.render.I420ExternalRender;
import com.briravan.mySDK.sample.SampleSmartEventCallback;
import com.daniulive.smartplayer.SmartPlayerJni;

public class SmallPlayer implements I420ExternalRender.OnRenderFrameCallBack {

    private Context mContext;
    private final SmartPlayerJni mMediaPlayer;
    private final SampleSmartEventCallback mSampleSmartEventCallback;
    private final I420ExternalRender mI420ExternalRender;
    /**
     * Both flags default to true and are passed to the native player as 1 or 0.
     */
    private boolean isLowLatency = true;
    private boolean isFastStartup = true;
    /**
     * Zero means no native player is open.
     */
    private long playerHandle = 0;
    /**
     * Defaults to 0 unless setBufferSize is called; it is passed to SmartPlayerSetBuffer
     * unchanged.
     */
    private int bufferSize;
    private boolean isHardwareDecoder = false;
    /**
     * Passed unchanged to SmartPlayerSetMute; defaults to 1.
     */
    private int isMute = 1;
    private boolean isPlaying = false;
    private final byte[] bytes;

    public SmallPlayer(Context context) {
        mContext = context;
        mMediaPlayer = new SmartPlayerJni();
        mSampleSmartEventCallback = new SampleSmartEventCallback(this);
        mI420ExternalRender = new I420ExternalRender(this);
        bytes = new byte[0];
    }
    public SmallPlayer setLowLatency(boolean isLowLatency){
        this.isLowLatency = isLowLatency;
        return this;
    }
    public SmallPlayer setFastStartup(boolean isFastStartup){
        this.isFastStartup = isFastStartup;
        return this;
    }
    public SmallPlayer setHardwareDecoder(boolean isHardwareDecoder){
        this.isHardwareDecoder = isHardwareDecoder;
        return this;
    }
    public SmallPlayer setMute(int isMute){
        this.isMute = isMute;
        return this;
    }
    public SmallPlayer setBufferSize(int bufferSize){
        this.bufferSize = bufferSize;
        return this;
    }
    private SmallPlayer build() {
        // Closing first means calling play() again on the same object releases the previous native
        // handle instead of leaving it open.
        CloseSmartPlayer();
        playerHandle = mMediaPlayer.SmartPlayerInit(mContext);
        mMediaPlayer.SetSmartPlayerEventCallback(playerHandle, mSampleSmartEventCallback);
        //set to external render
        mMediaPlayer.SmartPlayerSetExternalRender(playerHandle, mI420ExternalRender);
        mMediaPlayer.SmartPlayerSetAudioOutputType(playerHandle , 0);
        //set playback buffer time
        mMediaPlayer.SmartPlayerSetBuffer(playerHandle, bufferSize);
        mMediaPlayer.SmartPlayerSetLowLatencyMode(playerHandle, isLowLatency ? 1 : 0);
        mMediaPlayer.SmartPlayerSetFastStartup(playerHandle, isFastStartup ? 1 : 0);
        mMediaPlayer.SmartPlayerSaveImageFlag(playerHandle, 0);
        mMediaPlayer.SmartPlayerSetMute(playerHandle, isMute);
        mMediaPlayer.SetSmartPlayerVideoHWDecoder(playerHandle, isHardwareDecoder ? 1 : 0);
        return this;
    }

    public SmallPlayer play(String url){
        build();
        // If init returned 0, no playback starts and isPlaying stays false.
        if (playerHandle != 0) {
            mMediaPlayer.SmartPlayerStartPlayback(playerHandle, url);
        }
        return this;
    }

    public void setvideoIndex(int index){
        // Written directly into the renderer's field.
        mI420ExternalRender.videoIndex = index;
    }

    private void CloseSmartPlayer() {
        if (playerHandle != 0)
            mMediaPlayer.SmartPlayerClose(playerHandle);
        // Resetting makes a second close call a no-op.
        playerHandle = 0;
    }

    public void stop(){
        mMediaPlayer.SmartPlayerClose(playerHandle);
        playerHandle = 0;
        isPlaying = false;
    }
    public void swichUrl(String url){
        mMediaPlayer.SmartPlayerSwitchPlaybackUrl(playerHandle, url);
        // Back to false until a frame from the new URL reaches RenderFrame.
        isPlaying = false;
    }
    public void videoRotation(int orientation){
        mMediaPlayer.SmartPlayerSetRotation(playerHandle, orientation);
    }
    public void setMuteInPlaying(int mute){
        mMediaPlayer.SmartPlayerSetMute(playerHandle , mute);
    }
    public void cleanUpOldData(){
        mI420ExternalRender.cleanUpOldData();
    }

    public byte[] getPlayerRenderData(int index , int len){
        return mI420ExternalRender.getPlayerDate(index);
    }
    public boolean isPlaying(){
        return isPlaying;
    }

    public int getVideo_width() {
        return mI420ExternalRender.getWidth();
    }

    public int getVideo_height() {
        return mI420ExternalRender.getHeight();
    }

    @Override
    public void RenderFrame() {
        // Renderer callback; the first rendered frame marks the player as playing.
        isPlaying = true;
    }
}
