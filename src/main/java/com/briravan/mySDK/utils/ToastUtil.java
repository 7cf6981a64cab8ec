/*
 * Shows toasts through one shared Toast, so a new message replaces the current text instead of
 * stacking another toast. The Toast is created lazily from SDKGame.getContext() on first use and
 * reused afterwards; the short and long variants differ only in duration.
 */
package com.briravan.mySDK.utils;

import android.widget.Toast;

import com.briravan.mySDK.sdk.SDKGame;

public class ToastUtil {

    private static Toast toast;

    public static void ToastShow_Short(String content){
        if (toast == null) {
            toast = Toast.makeText(SDKGame.getContext(),content, Toast.LENGTH_SHORT);
            toast.setText(content);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(content);
        }
        toast.show();
    }

    public static void ToastShow_Long(String content){
        if (toast == null) {
            toast = Toast.makeText(SDKGame.getContext(),content, Toast.LENGTH_LONG);
            toast.setText(content);
        } else {
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setText(content);
        }
        toast.show();
    }

}
