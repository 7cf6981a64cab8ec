/*
 * Base Unity activity for the game's Android side. onCreate builds the orientation listener and
 * the player manager, starts binding the billing service, and only then calls the subclass's
 * init(). The bind call returns before the connection exists, so mService is still null during
 * init() and until onServiceConnected runs. onRequestPermissionsResult reduces the system's
 * per-permission results to one boolean and passes it, with the request code, to the abstract
 * overload.
 */
package com.briravan.mySDK.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.briravan.mySDK.sample.SampleOrientationEventListener;
import com.briravan.mySDK.utils.player.SmartPlayerManager;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Creates the helpers that AndroidMsgMgr's methods use, binds Google Play's billing service and
 * turns permission results into one granted-or-not answer.
 */
public abstract class BaseMsgActivity extends UnityPlayerActivity {

    /**
     * Built in onCreate before init(), so a subclass can rely on it from init() onward.
     */
    protected SampleOrientationEventListener mSampleOrientationEventListener;

    protected SmartPlayerManager mSmartPlayerManager;

    /**
     * 谷歌内购服务, 连接成功后才有值
     */
    protected IInAppBillingService mService;

    /**
     * Its callbacks come after bindService has returned; mService is set from the connected binder
     * and reset to null on disconnect, so each use of it needs a null check.
     */
    private final ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSampleOrientationEventListener = new SampleOrientationEventListener(this);
        mSmartPlayerManager = new SmartPlayerManager(this);

        // setPackage makes the intent explicit for the Play Store app; from Android 5.0,
        // bindService throws on an implicit service intent.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

        // init() runs after the bind request and the helper fields are set, but usually before the
        // billing connection arrives.
        init();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService call in onCreate and runs before super.onDestroy.
        unbindService(mServiceConn);
        super.onDestroy();
    }

    protected abstract void init();

    protected abstract void onRequestPermissionsResult(int requestCode, boolean result);

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty array, as when a request is cancelled, counts as denied; any non-granted entry
        // also makes it false, e.g. {GRANTED, DENIED} gives false.
        boolean result = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        }
        onRequestPermissionsResult(requestCode, result);
    }
}
