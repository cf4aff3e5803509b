/* Stand-in for the AppsFlyer SDK, which reports to AppsFlyer's servers: it logs what it is handed. */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerStub";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void init(String devKey, Object conversionListener, Context context) {
        Log.i(TAG, "init " + devKey);
    }

    public void start(Context context) {
        Log.i(TAG, "start " + context.getPackageName());
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "event " + eventName);
    }
}
