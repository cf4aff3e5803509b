/* Stand-in for the UMeng analytics SDK's settings, which reports to UMeng's servers: it logs the channel. */
package com.umeng.analytics;

import android.util.Log;

public class AnalyticsConfig {
    public static void setChannel(String channel) {
        Log.i("UMengStub", "channel " + channel);
    }
}
