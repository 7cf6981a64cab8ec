/*
 * Forwards a method name and a string payload to the Unity scene object named "Global" via
 * UnityPlayer.UnitySendMessage.
 */
package com.briravan.mySDK.utils;

import com.unity3d.player.UnityPlayer;

public class UnityMsg {

    private static final String Global = "Global";

    public static void SendGlobal(String method,String msg){
        UnityPlayer.UnitySendMessage(Global,method,msg);
    }

}
