/* Stand-in for TradPlus's native banner view, an ad service that can't be had here: a loaded ad is a blank grey bar. */
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;
import com.tradplus.ads.open.banner.BannerAdListener;

public class TPNativeBanner extends FrameLayout {
    private BannerAdListener listener;
    private LoadAdEveryLayerListener layerListener;
    private boolean autoShow = true;
    private TPAdInfo loaded;

    public TPNativeBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener layerListener) {
        this.layerListener = layerListener;
    }

    public void closeAutoShow() {
        autoShow = false;
    }

    /**
     * Every callback fires at once, always with success, where the ad SDK loads over the network;
     * bidding and failure callbacks are never called.
     */
    public void loadAd(String adUnitId, String sceneId) {
        loaded = new TPAdInfo(adUnitId);
        if (layerListener != null) {
            layerListener.onLoadAdStart(loaded);
            layerListener.oneLayerLoaded(loaded);
            layerListener.onAdAllLoaded(true);
        }
        if (listener != null) {
            listener.onAdLoaded(loaded);
        }
        if (autoShow) {
            showAd();
        }
    }

    public void showAd() {
        if (loaded != null) {
            setMinimumHeight(50);
            setBackgroundColor(Color.DKGRAY);
            if (listener != null) {
                listener.onAdImpression(loaded);
            }
        }
    }
}
