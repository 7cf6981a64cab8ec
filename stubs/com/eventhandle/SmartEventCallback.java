package com.eventhandle;

/**
 * Stand-in for the SmartPlayer SDK's event callback (not served by any registry).
 */
public interface SmartEventCallback {

    void onCallback(int event, long param1, long param2, String param3, String param4, Object param5);
}
