/* Stand-in for the TradPlus ad SDK, an ad service that can't be had here: it serves blank ads. */
package com.tradplus.ads.open;

import android.content.Context;
import android.util.Log;

public class TradPlusSdk {
    public static void initSdk(Context context, String appId) {
        Log.i("TradPlusStub", "init " + appId);
    }
}
