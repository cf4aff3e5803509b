/*
 * Static AppsFlyer wrapper: init starts the SDK and keeps the context that logEvent later uses,
 * and logEvent forwards only ad-show events.
 */
package com.om.umeng;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

public class AppsFlyer {
    private static Context context;

    public static void init(Context con) {
        context = con;
        AppsFlyerLib.getInstance().init( "YOUR_APPSFLYER_DEV_KEY", null, con);
        AppsFlyerLib.getInstance().start(con);
    }

    public static void logEvent(String evt) {
        // Only names starting with int_show or rv_show are sent.
        if (evt.startsWith("int_show") || evt.startsWith("rv_show")) {
            AppsFlyerLib.getInstance().logEvent(context, evt, null);
        }
    }
}
