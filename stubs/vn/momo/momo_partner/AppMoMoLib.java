package vn.momo.momo_partner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the MoMo partner SDK (a payment service; the MoMo app is the host, not served by any
 * registry). requestMoMoCallBack starts the MoMo app for a result with the request's values; the
 * payment's answer comes back from that app through onActivityResult.
 */
public class AppMoMoLib {

    public enum ENVIRONMENT {
        DEBUG, DEVELOPMENT, PRODUCTION
    }

    public enum ACTION {
        PAYMENT
    }

    public enum ACTION_TYPE {
        GET_TOKEN
    }

    public static final String MOMO_PACKAGE = "com.mservice.momotransfer";

    public final int REQUEST_CODE_MOMO = 1000;

    private static final AppMoMoLib instance = new AppMoMoLib();

    private ENVIRONMENT environment = ENVIRONMENT.DEBUG;
    private ACTION action = ACTION.PAYMENT;
    private ACTION_TYPE actionType = ACTION_TYPE.GET_TOKEN;

    public static AppMoMoLib getInstance() {
        return instance;
    }

    public void setEnvironment(ENVIRONMENT environment) {
        this.environment = environment;
    }

    public void setAction(ACTION action) {
        this.action = action;
    }

    public void setActionType(ACTION_TYPE actionType) {
        this.actionType = actionType;
    }

    public void requestMoMoCallBack(Activity activity, Map<String, Object> values) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setPackage(MOMO_PACKAGE)
                .putExtra("environment", environment.name())
                .putExtra("action", action.name())
                .putExtra("actionType", actionType.name());
        for (Map.Entry<String, Object> value : values.entrySet()) {
            intent.putExtra(value.getKey(), String.valueOf(value.getValue()));
        }
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_MOMO);
        } catch (ActivityNotFoundException e) {
            Log.e("AppMoMoLib", "MoMo app is not installed");
        }
    }
}
