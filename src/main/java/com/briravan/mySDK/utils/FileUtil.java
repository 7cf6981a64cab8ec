/*
 * "a.tar.gz" gives "gz" and "photo.PNG" gives "PNG", with case kept; a null filename throws.
 */
package com.briravan.mySDK.utils;

public class FileUtil {

    /**
     * 文件扩展名: 最后一个点之后的部分, 没有点时为空
     */
    public static String getExtensionName(String filename) {
        int dot = filename.lastIndexOf('.');
        return dot < 0 ? "" : filename.substring(dot + 1);
    }
}
