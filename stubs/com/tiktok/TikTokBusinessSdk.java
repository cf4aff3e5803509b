/* Stand-in for the TikTok Business SDK, which reports to TikTok's servers: it logs what it is handed. */
package com.tiktok;

import android.util.Log;

import com.tiktok.appevents.TTPurchaseInfo;

import java.util.List;

public class TikTokBusinessSdk {
    public static void trackGooglePlayPurchase(List<TTPurchaseInfo> purchaseInfos) {
        for (TTPurchaseInfo info : purchaseInfos) {
            Log.i("TikTok", "purchase: " + info);
        }
    }
}
