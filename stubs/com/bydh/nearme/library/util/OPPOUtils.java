package com.bydh.nearme.library.util;

import android.os.Build;

/**
 * Stand-in for the OPPO SDK's helper (not served by any registry): tells an OPPO device from its
 * brand and manufacturer.
 */
public class OPPOUtils {

    public static boolean isOPPO() {
        return "oppo".equalsIgnoreCase(Build.BRAND) || "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
