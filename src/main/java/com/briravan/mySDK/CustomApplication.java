/*
 * Sets up app-wide services once per process: Android runs this onCreate before any activity, and
 * it logs and then initialises the Umeng plugin through UmengUtil.
 */
package com.briravan.mySDK;

import android.app.Application;

import com.briravan.mySDK.utils.MyLog;
import com.ph.umengsdk.util.UmengUtil;

/*
  重要:使用了Application类时,一定要在AndroidMainfest.xml中添加
  android:name=".CoustomApplication(你自定义的Application类名)
 */
public class CustomApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MyLog.e("Test999", "初始化CustomApplication");
        // 插件配置
        UmengUtil.init(this);
    }
}
