/*
 * Keeps one SmallPlayer per integer index in a HashMap and routes each call to it. The static
 * initializer loads the SmartPlayer native library when the class is initialized, before any
 * SmallPlayer is created. play creates and registers a player the first time an index is used, or
 * reconfigures and restarts the existing one. All other methods look up the index and, when there
 * is no player, do nothing or return a neutral value (false, 0, or an empty array). Overloads
 * without an index use index 0.
 */
package com.briravan.mySDK.utils.player;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SmartPlayerManager {

    private Context mContext;
    /**
     * Shared empty array returned when no player exists.
     */
    private final byte[] bytes;

    private final Map<Integer, SmallPlayer> map;
    static {
        // Loads the native library once, when the class is initialized.
        System.loadLibrary("SmartPlayer");
    }


    public SmartPlayerManager(Context context){
        mContext = context;
        map = new HashMap<>();
        bytes = new byte[0];
    }

    public boolean isPlaying(){
        return isPlaying(0);
    }

    public boolean isPlaying(int index){
        SmallPlayer player = getSmallPlayer(index);
        if (player == null)return false;
        return player.isPlaying();
    }

    public int callBackSize(int type){ return callBackSize(type , 0);}
    public int callBackSize(int type , int index){
        SmallPlayer player = getSmallPlayer(index);
        if (player == null)return 0;
        // Type 0 returns the width, type 1 the height, and any other type returns 0.
        if (type == 0){//width
            return player.getVideo_width();
        }

        if (type == 1){//height
            return player.getVideo_height();
        }
        return 0;
    }

    public void play(String url , int isMute , int bufferSize ,  int index){
        // A null or empty URL is ignored and no player is created.
        if (TextUtils.isEmpty(url))return;
        SmallPlayer smallPlayer = map.get(index);
        if (smallPlayer == null){
            // Playback has already started by the time the video index is set on the renderer and
            // the player is stored in the map.
            smallPlayer = new SmallPlayer(mContext).setMute(isMute).setBufferSize(bufferSize).play(url);
            smallPlayer.setvideoIndex(index);
            map.put(index , smallPlayer);
        }else {
            // Reusing a player replaces its mute and buffer settings, and play rebuilds the native
            // handle, so the previous stream is closed.
            smallPlayer.setMute(isMute).setBufferSize(bufferSize).play(url);
        }
    }

    public void stop(){stop(0);}
    public void stop(int index){
        SmallPlayer player = getSmallPlayer(index);
        if (player == null)return;
        player.stop();
    }

    public void videoRotetion(int orientation , int videoIndex){
        SmallPlayer player = getSmallPlayer(videoIndex);
        if (player == null)return;
        player.videoRotation(orientation);
    }

    public void setMuteInPlaying(int mute , int videoIndex){
        SmallPlayer player = getSmallPlayer(videoIndex);
        if (player == null)return;
        player.setMuteInPlaying(mute);
    }

    public void swichUrl(String url){swichUrl(url , 0);}
    public void swichUrl(String url , int index){
        SmallPlayer player = getSmallPlayer(index);
        if (player == null)return;
        player.swichUrl(url);
    }

    public byte[] getPlayerRenderData(int len , int videoIndex){
        SmallPlayer player = getSmallPlayer(videoIndex);
        // Returns the shared empty array when videoIndex has no player.
        if (player == null)return bytes;
        return player.getPlayerRenderData(len , 1);
    }

    public void cleanUpOldData(int videoIndex){
        SmallPlayer player = getSmallPlayer(videoIndex);
        if (player == null)return;
        player.cleanUpOldData();
    }

    private SmallPlayer getSmallPlayer(int index){
        // An empty map and an absent key both yield null.
        if (map == null || map.size() == 0)return null;
        return map.get(index);
    }

    private void RemoveSmallPlayer(SmallPlayer player){
        // Removes every entry whose value is this exact instance (compared by identity), using the
        // iterator so removal during the loop does not throw ConcurrentModificationException.
        for (Iterator<Map.Entry<Integer, SmallPlayer>> it = map.entrySet().iterator(); it.hasNext();){
            Map.Entry<Integer, SmallPlayer> item = it.next();
            if (item.getValue() == player){
                it.remove();
            }
        }
    }
}
