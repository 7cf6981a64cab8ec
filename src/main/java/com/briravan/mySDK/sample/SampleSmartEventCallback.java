/*
 * Logs playback events from the event library, one line per recognised code. The resolution-change
 * event logs width and height from param1 and param2. The snapshot event logs param1 and the path
 * in param3, then reports success when param1 is 0 and failure otherwise. Codes not listed fall
 * through the switch and nothing is logged.
 */
package com.briravan.mySDK.sample;

import com.briravan.mySDK.utils.MyLog;
import com.briravan.mySDK.utils.player.SmallPlayer;
import com.eventhandle.SmartEventCallback;

public class SampleSmartEventCallback implements SmartEventCallback
{
    private final static String TAG = "SampleSmartEventCallback";

    private SmallPlayer mSmallPlayer;

    public SampleSmartEventCallback(SmallPlayer smallPlayer)
    {
        mSmallPlayer = smallPlayer;
    }


    @Override
    public void onCallback(int event, long param1, long param2, String param3, String param4, Object param5) {
        switch (event)
        {
            case 0x1000001:  //打开流媒体开始
                MyLog.i(TAG, "开始。。");
                break;

            case 0x1000002:  //连接中
            {
                MyLog.i(TAG, "连接中。。");
            }
            break;

            case 0x1000003:  //连接失败
            {
                MyLog.i(TAG, "连接失败。。");
            }
            break;

            case 0x1000004:  //连接成功
            {
                MyLog.i(TAG, "连接成功。。");
            }
            break;

            case 0x1000005:  //连接断开
            {
                MyLog.i(TAG, "连接断开。。");
            }
            break;

            case 0x1000006: //关闭
            {
                MyLog.i(TAG, "关闭。。");
            }
            break;

            case 0x1000007: //分辨率变化事件
            {
                // For this event param1 carries the width and param2 the height, both as long
                // values.
                MyLog.i(TAG, "分辨率信息: width: " + param1 + ", height: " + param2);
            }
            break;

            case 0x1000008: //收不到媒体数据，可能是url错误。
            {
                MyLog.i(TAG, "收不到媒体数据，可能是url错误。。");
            }
            break;

            case 0x1000009: //切换播放的url
            {
                MyLog.i(TAG, "切换播放URL。。");
            }
            break;

            case 0x100000a: //快照
            {
                MyLog.i(TAG, "快照: " + param1 + " 路径：" + param3);
                // A param1 of zero means the snapshot was taken, and any other value means it
                // failed; the path comes from param3 either way.
                if (param1 == 0) {
                    MyLog.i(TAG, "截取快照成功。.");
                } else {
                    MyLog.i(TAG, "截取快照失败。.");
                }
            }
            break;
        }
    }
}
