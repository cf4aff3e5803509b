/* Stand-in for the UMeng online configuration SDK, which fetches from UMeng's servers: it logs each update asked for. */
package com.umeng.onlineconfig;

import android.content.Context;
import android.util.Log;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void updateOnlineConfig(Context context, String appKey, String channel) {
        Log.i("UMengStub", "update online config " + channel);
    }
}
