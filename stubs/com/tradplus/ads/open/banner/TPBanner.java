/* Stand-in for TradPlus's banner view, an ad service that can't be had here: a loaded ad is a blank grey bar. */
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdInfo;

public class TPBanner extends FrameLayout {
    private BannerAdListener listener;

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId) {
        setMinimumHeight(50);
        setBackgroundColor(Color.GRAY);
        if (listener != null) {
            listener.onAdLoaded(new TPAdInfo(adUnitId));
        }
    }
}
