/*
 * Maps the small indexes 0 to 5 onto permission arrays and request codes, and checks or requests
 * runtime permissions in one call. A caller passes the same index to permissionsFactoryCreate and
 * requestCodeFactoryCreate and hands both results to checkPermissionAllGranted. Indexes 3, 4 and 5
 * share one permission array but keep distinct request codes, so the later grant callback can
 * still tell which action asked.
 */
package com.briravan.mySDK.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtil {

    private static final int requestNoneCode = -1; // 无权限无需请求
    public static final int requestCameraCode = 43090;
    public static final int requestAudioCode = 43091;
    public static final int requestFileCode = 43092;
    public static final int requestPayWithWalletCode = 43093;
    public static final int requestPayWithCardCode = 43094;
    public static final int requestQueryPayCode = 43095;
    
    /**
     * These arrays are static and not final, and the factory below returns these same instances,
     * so a change to one is seen by every later caller.
     */
    public static String[] permissionCamera = new String[]{Manifest.permission.CAMERA};
    public static String[] permissionAudio = new String[]{Manifest.permission.RECORD_AUDIO};
    public static String[] permissionFile = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String[] permissionRazerPay = new String[]{Manifest.permission.READ_PHONE_STATE};

    /**
     * Returns true at once for a null array or requestNoneCode, which is what an unknown index
     * yields from both factories; an empty array also returns true. Otherwise the first permission
     * not yet granted triggers a request for the whole array and false is returned, and the user's
     * answer arrives later in the activity's permission callback under requestCode.
     */
    public static boolean checkPermissionAllGranted(Activity act, String[] permissions, int requestCode) {
        if (permissions == null || requestCode == requestNoneCode){
            return true;
        }
        for (String permission : permissions) {
            // 判断是否拥有权限
            if (ContextCompat.checkSelfPermission(act, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(act, permissions, requestCode);
                return false;
            }
        }
        return true;
    }


    /**
     * Any index outside 0 to 5 returns null, which checkPermissionAllGranted treats as nothing to
     * request.
     */
    public static String[] permissionsFactoryCreate(int requestCode){
        switch (requestCode){
            case 0:
                return permissionCamera;
            case 1:
                return permissionAudio;
            case 2:
                return permissionFile;
            case 3:
            case 4:
            case 5:
                return permissionRazerPay;
            default:
                return null;
        }
    }

    /**
     * Must be called with the same index as permissionsFactoryCreate; for example index 4 gives
     * 43094 together with the phone-state array, and index 9 gives requestNoneCode alongside a
     * null array.
     */
    public static int requestCodeFactoryCreate(int requestCode){
        switch (requestCode){
            case 0:
                return PermissionUtil.requestCameraCode;
            case 1:
                return PermissionUtil.requestAudioCode;
            case 2:
                return PermissionUtil.requestFileCode;
            case 3:
                return PermissionUtil.requestPayWithWalletCode;
            case 4:
                return PermissionUtil.requestPayWithCardCode;
            case 5:
                return PermissionUtil.requestQueryPayCode;
            default:
                return requestNoneCode;
        }
    }

}
