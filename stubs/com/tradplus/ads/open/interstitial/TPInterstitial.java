/* Stand-in for TradPlus's interstitial, an ad service that can't be had here: it serves blank ads. */
package com.tradplus.ads.open.interstitial;

import android.content.Context;

import com.tradplus.ads.open.FullScreenAd;

public class TPInterstitial extends FullScreenAd {
    private InterstitialAdListener listener;

    public TPInterstitial(Context context, String adUnitId, boolean autoLoad) {
        super(adUnitId, autoLoad);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.onAdLoaded(info);
        }
    }

    @Override
    protected void onShown() {
        if (listener != null) {
            listener.onAdImpression(info);
            listener.onAdClosed(info);
        }
    }
}
