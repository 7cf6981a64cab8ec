/*
 * Both methods check one static level, which starts at VERBOSE so both print. Setting ERROR hides
 * info, and ASSERT (7) hides both.
 */
package com.briravan.mySDK.utils;

import android.util.Log;

/**
 * 日志输出: 级别同 android.util.Log, 1 输出全部日志, 6 只输出错误日志
 */
public class MyLog {

    private static int logLevel = Log.VERBOSE;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void i(String tag, String msg) {
        if (logLevel <= Log.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (logLevel <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }
}
