/* Stand-in for the Adjust SDK, which reports to Adjust's servers: it logs each event's token. */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static void trackEvent(AdjustEvent event) {
        Log.i("AdjustStub", "event: " + event.eventToken);
    }
}
