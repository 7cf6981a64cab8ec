/*
 * Turns raw device angles into one of four direction codes, suppresses jitter, and sends each
 * change to Unity as "onOrientChangeResul" with the code as text. Each reading passes through
 * getPhoneOrientation, which classifies the angle and applies the jump filter, then through
 * sendMsg, which skips repeats and splits directions into a left/right pair and an up/down pair. A
 * jump over 60 degrees sets isFilter, and a Handler runnable clears it 1000 ms later. Until then
 * every reading maps to NONE. disable resets all direction state.
 */
package com.briravan.mySDK.sample;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.OrientationEventListener;

import com.briravan.mySDK.utils.MyLog;
import com.briravan.mySDK.utils.UnityMsg;

public class SampleOrientationEventListener extends OrientationEventListener {
    /**
     * Holds the last angle accepted outside the filter window, starting at 0; jumps are measured
     * against it.
     */
    int lastOrientation;
    private final int LEFT = 2;//左
    private final int RIGHT = 1;//右
    private final int UP = 3;//上
    private final int DOWN = 0;//下
    private final int NONE = 4;//什么都不干
    private int currentOrientation = NONE;//默认
    private int oldOrientation = NONE;//默认
    private boolean isFilter = false;//过滤防抖动
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //延迟1s解除isFilter
            isFilter = false;
        }
    };
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the listener must
     * be created on a thread that has one.
     */
    private Handler handler = new Handler();

    public SampleOrientationEventListener(Context context) {
        this(context, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public SampleOrientationEventListener(Context context, int rate) {
        super(context, rate);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        getPhoneOrientation(orientation);
        sendMsg();
    }

    private void sendMsg() {
        //与前面值一样，或者是方向未知，不操作
        if (currentOrientation == oldOrientation || currentOrientation == NONE) return;
        //分为上下、左右方向，两对单独计算
        LeftAndRightFilter();
        // Each filter returns at once for the other pair and keeps its own old value. After LEFT,
        // UP, LEFT, the second LEFT sends nothing because the left/right pair still holds LEFT.
        UpAndDownFilter();
        //之前值改为最新值
        oldOrientation = currentOrientation;
    }

    //只关注上下方向
    int currentOrientationUpAndDown = NONE;//默认
    int oldOrientationUpAndDown = NONE;//默认
    private void UpAndDownFilter() {
        //如果为左右移动，或者方向未知，跳过
        if (currentOrientation == LEFT ||
                currentOrientation == RIGHT ||
                currentOrientation == NONE) return;

        //新状态
        currentOrientationUpAndDown = currentOrientation;
        //与前面一样，跳过
        if (currentOrientationUpAndDown == oldOrientationUpAndDown) return;

        String msg;
        switch (currentOrientationUpAndDown) {
            case DOWN:
                msg = "HOME键向下";
                break;
            case UP:
                msg = "HOME键向上";
                break;
            case RIGHT:
                msg = "HOME键向右";
                break;
            case LEFT:
                msg = "HOME键向左";
                break;
            default:
                msg = "方向未知";
                break;
        }

        MyLog.e("Test999","监听上下msg="+msg);
        //发消息给unity
        UnityMsg.SendGlobal("onOrientChangeResul",""+currentOrientationUpAndDown);

        //执行完，赋新值给旧值
        oldOrientationUpAndDown = currentOrientationUpAndDown;
    }

    //只考虑左右方向移动
    int currentOrientationLeftAndRight = NONE;//默认
    int oldOrientationLeftAndRight = NONE;//默认
    private void LeftAndRightFilter() {
        //如果为上下移动，或者方向未知，跳过
        if (currentOrientation == UP ||
                currentOrientation == DOWN ||
                currentOrientation == NONE) return;

        //赋新值
        currentOrientationLeftAndRight = currentOrientation;//LEFT or RIGHT
        //前面一样，跳过
        if (currentOrientationLeftAndRight == oldOrientationLeftAndRight) return;

        String msg;
        switch (currentOrientationLeftAndRight) {
            case DOWN:
                msg = "HOME键向下";
                break;
            case UP:
                msg = "HOME键向上";
                break;
            case RIGHT:
                msg = "HOME键向右";
                break;
            case LEFT:
                msg = "HOME键向左";
                break;
            default:
                msg = "方向未知";
                break;
        }
        MyLog.e("Test999","监听左右msg="+msg);
        //发消息给unity
        UnityMsg.SendGlobal("onOrientChangeResul",""+currentOrientationLeftAndRight);

        //赋新值
        oldOrientationLeftAndRight = currentOrientationLeftAndRight;
    }

    //释放后，重置所有标识符
    @Override
    public void disable() {
        super.disable();
        // With every old value back at NONE, the first direction in each pair is reported again
        // after re-enabling.
        currentOrientation = oldOrientation = NONE;
        currentOrientationLeftAndRight = oldOrientationLeftAndRight = NONE;
        currentOrientationUpAndDown = oldOrientationUpAndDown = NONE;
    }

    //校验防抖动，及方向
    private void getPhoneOrientation(int sen) {
        if (sen == ORIENTATION_UNKNOWN) return;

        //当前后两次值差距过大时，方向置为NONE，就不会通过sendMsg()处理
        //延迟1s后，解除isFilter，再次检测就是正常的
        int diff = Math.abs(sen - lastOrientation);
        // The difference is taken around the circle: from 350 to 10 gives min(340, 20) = 20, not a
        // jump, while 90 to 200 gives 110, a jump.
        boolean isJump = Math.min(diff, 360 - diff) > 60;
        // While filtering, lastOrientation is not updated, so the next check after the window
        // compares against the angle that started it.
        if (isFilter) {
            currentOrientation = NONE;
        } else {
            lastOrientation = sen;
            // Bands: 45-134 LEFT, 135-224 UP, 225-314 RIGHT, and 0-44 plus 315-359 DOWN; 260-274
            // is treated as NONE, so 270 sends nothing.
            if (45 <= sen && sen < 135) {
                currentOrientation = LEFT;
            } else if (135 <= sen && sen < 225) {
                currentOrientation = UP;
            } else if (225 <= sen && sen < 315) {
                if (260 <= sen && sen < 275) {
                    currentOrientation = NONE;
                } else {
                    currentOrientation = RIGHT;
                }
            } else {
                currentOrientation = DOWN;
            }
            // The jumped-to angle is still stored in lastOrientation, so readings after the window
            // are measured from it.
            if (isJump) {
                currentOrientation = NONE;
                isFilter = true;
                handler.postDelayed(runnable, 1000);
            }
        }
    }
}
