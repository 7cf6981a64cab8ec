/*
 * Measures the screen for the game: window size, real display size, status bar height and notch
 * height. hasNotchInScreen is the entry point; on API 28 and later it uses the decor view's
 * WindowInsets to confirm that a cutout exists, then still takes the height from brand-specific
 * sources, while before API 28 it asks brand-specific system hooks through reflection or system
 * features. Each probe catches its own failures and falls back to 0 or false, so an unknown brand
 * or a missing hook yields a height of 0 rather than an exception.
 */
package com.briravan.mySDK.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtil {

    /**
     * Reads the default display through the deprecated Display.getWidth; getAccurateScreenDpi
     * below reads the real metrics instead.
     */
    public static int getWinddowWidth(Context context) {
        WindowManager manage = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manage.getDefaultDisplay(); 
        return display.getWidth();
    }

    public static int getWinddowHeight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; -1 signals that it was not
     * found, unlike getNotchHeight_VIVO_OPPO, which falls back to 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private static final String TAG = "bqd_unity";

    /**
     * Returns {widthPixels, heightPixels} from Display.getRealMetrics, which counts system bar
     * areas too, e.g. {1080, 2340}; the method is invoked reflectively and both entries stay 0 if
     * that fails.
     */
    public static int[] getAccurateScreenDpi(Activity activity) {
        int[] screenDpi = new int[2];
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class<?> displayClass;
        try {
            displayClass = Class.forName("android.view.Display");
            Method method = displayClass.getMethod("getRealMetrics", new Class[]{DisplayMetrics.class});
            method.invoke(display, dm);
            screenDpi[0] = dm.widthPixels;
            screenDpi[1] = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenDpi;
    }


    public static int hasNotchInScreen(Activity activity) {
        // The branch is chosen by API level, since the DisplayCutout API exists only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//Android P,28及以后版本
            return screenApi28After(activity);
        } else {//Android P以前版本
            return screenApi28(activity);
        }
    }

    /**
     * The lower-cased brand must equal one of four exact strings; each brand first confirms a
     * notch through its own hook and only then reads a height, and any other brand returns 0.
     */
    private static int screenApi28(Activity activity) {
        int notchHeight = 0;
        String manufacturer = Build.BRAND;
        String brand = manufacturer.toLowerCase();//设备厂商
        if ("huawei".equals(brand)) { // 华为手机
            MyLog.i(TAG, "hasNotchInScreen: " + "检测到手机型号：华为");
            if (hasNotchHw(activity)) {
                // The hook's array is {width, height}, so index 1 is the height.
                int[] notchSize = getHuaweiNotchSize(activity);//[Width,Height]
                notchHeight = notchSize[1];
            }
        }else if(brand.equals("xiaomi")){//小米手机
            MyLog.i(TAG, "hasNotchInScreen: " + "检测到手机型号：小米");
            if (hasNotchXiaoMi(activity)) {
                int[] notchSize = getNotchSize_XIAOMI(activity);//{Width,Height}
                notchHeight = notchSize[1];
            }
        }else if(brand.equals("vivo")){//vivo手机
            MyLog.i(TAG, "hasNotchInScreen: " + "检测到手机型号：vivo");
            if (hasNotchVIVO(activity)) {
                notchHeight = getNotchHeight_VIVO_OPPO(activity);
            }
        }else if (brand.equals("oppo")){//oppo手机
            MyLog.i(TAG, "hasNotchInScreen: " + "检测到手机型号：oppo");
            if (hasNotchOPPO(activity)) {
                notchHeight = getNotchHeight_VIVO_OPPO(activity);
            }
        }
        return notchHeight;
    }

    /**
     * A missing decor view, null root insets (as before the view is attached) or no cutout each
     * end in 0, and a cutout with an empty bounding-rect list counts as no notch. The safe insets
     * are only logged; the returned height comes from the brand lookups, not from getSafeInsetTop.
     */
    private static int screenApi28After(Activity activity) {
        DisplayCutout displayCutout = null;

        View rootView = activity.getWindow().getDecorView();
        if (rootView != null) {
            MyLog.i(TAG, "hasNotchInScreen: " + "1111111");
            WindowInsets insets = rootView.getRootWindowInsets();
            if (insets != null) {
                MyLog.i(TAG, "hasNotchInScreen: " + "22222");
                displayCutout = insets.getDisplayCutout();
                if (displayCutout != null) {
                    MyLog.i(TAG, "hasNotchInScreen: " + "33333");
                    if (!DataCheckUtil.isNullListBean(displayCutout.getBoundingRects())){
                        MyLog.i(TAG, "安全区域距离屏幕左边的距离 SafeInsetLeft:" + displayCutout.getSafeInsetLeft());
                        MyLog.i(TAG, "安全区域距离屏幕右部的距离 SafeInsetRight:" + displayCutout.getSafeInsetRight());
                        MyLog.i(TAG, "安全区域距离屏幕顶部的距离 SafeInsetTop:" + displayCutout.getSafeInsetTop());
                        MyLog.i(TAG, "安全区域距离屏幕底部的距离 SafeInsetBottom:" + displayCutout.getSafeInsetBottom());

                        String manufacturer = Build.BRAND;
                        // The brand is trimmed and upper-cased, so the other tests use
                        // equalsIgnoreCase, and the plain equals against "HONOR" matches because
                        // the value is already upper case.
                        String brand = manufacturer.trim().toUpperCase();//设备厂商
                        MyLog.i(TAG, "hasNotchInScreen: brand：" + brand);
                        // Here the per-brand hasNotch checks are skipped because the cutout
                        // already proved a notch exists; a brand outside the list returns 0 even
                        // with a cutout.
                        if ("huawei".equalsIgnoreCase(brand) || "HONOR".equals(brand)) { // 华为手机
                            MyLog.i(TAG, "hasNotchInScreen: " + "检测到手机型号：华为");
                            int[] notchSize = getHuaweiNotchSize(activity);//[Width,Height]
                            return notchSize[1];
                        }else if(brand.equalsIgnoreCase("xiaomi")){//小米手机
                            MyLog.i(TAG, "hasNotchInScreen: " + "检测到手机型号：小米");
                            int[] notchSize = getNotchSize_XIAOMI(activity);//{Width,Height}
                            return notchSize[1];
                        }else if(brand.equalsIgnoreCase("vivo")){//vivo手机
                            MyLog.i(TAG, "hasNotchInScreen: " + "检测到手机型号：vivo");
                            return getNotchHeight_VIVO_OPPO(activity);//取状态栏高度
                        }else if (brand.equalsIgnoreCase("oppo")){//oppo手机
                            MyLog.i(TAG, "hasNotchInScreen: " + "检测到手机型号：oppo");
                            return getNotchHeight_VIVO_OPPO(activity);//取状态栏高度
                        }else {
                            MyLog.i(TAG, "run: 未知型号1");
                            return 0;
                        }
                    }else {
                        MyLog.i(TAG, "不是刘海屏");
                    }
                }
            }
        }

        return 0;
    }



    /**
     * Default for the system property read below, so an absent property reads as 0 and counts as
     * no notch.
     */
    private static final int isNoLiuHai = 0;

    /**
     * vivo是否有刘海屏
     * @param activity
     */
    private static boolean hasNotchVIVO(Activity activity) {
        boolean hasNotch = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class<?> ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);

            // isFeatureSupport is static, so the receiver passed to invoke is ignored; any
            // failure, including a Throwable, leaves the result false.
            hasNotch = (boolean) get.invoke(ftFeature, 0x00000020);// 0x00000020:是否有刘海
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
        }
        return hasNotch;
    }


    /**
     * oppo是否有刘海屏
     * @param activity
     */
    private static boolean hasNotchOPPO(Activity activity) {
        boolean hasNotch = false;
        try {
            // The feature name is checked through PackageManager.hasSystemFeature, which answers
            // false when the device does not declare it.
            hasNotch = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");//刘海屏
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
        }
        return hasNotch;
    }

    /**
     * 小米是否有刘海屏
     */
    private static boolean hasNotchXiaoMi(Activity activity) {
        boolean hasNotch = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class<?> ftFeature = cl.loadClass("android.os.SystemProperties");
            Method get = ftFeature.getMethod("getInt", String.class, int.class);
            // SystemProperties.getInt is static, hence the null receiver; only the value 1 counts
            // as a notch.
            hasNotch = (int) get.invoke(null, "ro.miui.notch", isNoLiuHai) == 1;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
        }
        return hasNotch;
    }


    /**
     * 华为是否有刘海屏
     */
    private static boolean hasNotchHw(Activity activity) {
        boolean hasNotch = false;
        try {
            ClassLoader classLoader = activity.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // hasNotchInScreen is static, so the Class object passed as receiver is ignored; any
            // failure leaves false.
            hasNotch = (boolean) get.invoke(HwNotchSizeUtil);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }catch (Throwable throwable) {
        }
        return hasNotch;
    }

    /**
     * Returns {0, 0} when the class or method is absent or throws; callers read index 1 as the
     * height.
     */
    public static int[] getHuaweiNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Throwable throwable) {}
        return ret;
    }


    /**
     * 得到小米刘海屏尺寸 {Width,Height}
     */
    private static int[] getNotchSize_XIAOMI(Context context) {
        // Each of notch_width and notch_height is read only when the platform defines that
        // dimension; otherwise its entry stays 0.
        int[] ret = new int[]{0, 0};
        int resourceId = context.getResources().getIdentifier("notch_width", "dimen", "android");
        if (resourceId > 0) {
            ret[0] = context.getResources().getDimensionPixelSize(resourceId);
        }
        resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            ret[1] = context.getResources().getDimensionPixelSize(resourceId);
        }
        return ret;
    }

    /**
     * 得到vivo、oppo刘海屏高度，取状态栏高度作为刘海高度
     */
    private static int getNotchHeight_VIVO_OPPO(Context context) {
        // The status bar height stands in for the notch height here, and 0 is returned when the
        // platform has no such dimension.
        int defaultNotchHeight = 0;

        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            defaultNotchHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return defaultNotchHeight;

    }
}
