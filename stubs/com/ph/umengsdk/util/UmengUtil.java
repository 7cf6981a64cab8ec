package com.ph.umengsdk.util;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics plug-in (not served by any registry): it only notes that the
 * application initialised it.
 */
public class UmengUtil {

    public static void init(Application application) {
        Log.i("UmengUtil", "init " + application.getPackageName());
    }
}
