/*
 * Treats a null list and an empty list alike as having no entries.
 */
package com.briravan.mySDK.utils;

import java.util.List;

public class DataCheckUtil {

    public static boolean isNullListBean(List<?> list) {
        return list == null || list.isEmpty();
    }
}
