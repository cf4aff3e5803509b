/* Stand-in for the Facebook SDK's event logger, which reports to Facebook's servers: it logs each event. */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    private final String packageName;

    private AppEventsLogger(Context context) {
        packageName = context.getPackageName();
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName) {
        Log.i("FacebookStub", packageName + " event " + eventName);
    }
}
