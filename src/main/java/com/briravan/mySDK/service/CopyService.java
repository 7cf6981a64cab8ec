/*
 * A started service with no binding, since onBind returns null. It skips a null intent, and
 * START_NOT_STICKY keeps the system from recreating it after it is killed.
 */
package com.briravan.mySDK.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.briravan.mySDK.utils.ClipboardUtil;

/**
 * 复制服务: 每次启动把 copyTextData 复制到剪贴板
 */
public class CopyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            ClipboardUtil.copy(this, intent.getStringExtra("copyTextData"));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
