/* Stand-in for TradPlus's rewarded video, an ad service that can't be had here: it serves blank ads. */
package com.tradplus.ads.open.reward;

import android.content.Context;
import android.util.Log;

import com.tradplus.ads.open.FullScreenAd;

public class TPReward extends FullScreenAd {
    private RewardAdListener listener;

    public TPReward(Context context, String adUnitId, boolean autoLoad) {
        super(adUnitId, autoLoad);
    }

    public void setAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void entryAdScenario(String scenario) {
        Log.i("TradPlusStub", "reward scenario " + scenario);
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.onAdLoaded(info);
        }
    }

    @Override
    protected void onShown() {
        // Impression, reward and close fire at once; the SDK rewards after the video plays.
        if (listener != null) {
            listener.onAdImpression(info);
            listener.onAdReward(info);
            listener.onAdClosed(info);
        }
    }
}
