/*
 * Part of the TradPlus stand-in, an ad service that can't be had here: what its interstitial and
 * rewarded video share. A blank ad loads on the main looper; showing it uses it up, and with
 * auto-load on the next one loads.
 */
package com.tradplus.ads.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.base.bean.TPAdInfo;

public abstract class FullScreenAd {
    protected final TPAdInfo info;
    private final boolean autoLoad;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    protected FullScreenAd(String adUnitId, boolean autoLoad) {
        this.info = new TPAdInfo(adUnitId);
        this.autoLoad = autoLoad;
        if (autoLoad) {
            handler.post(this::load);
        }
    }

    private void load() {
        ready = true;
        onLoaded();
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity, String sceneId) {
        if (!ready) {
            return;
        }
        ready = false;
        onShown();
        if (autoLoad) {
            handler.post(this::load);
        }
    }

    protected abstract void onLoaded();

    protected abstract void onShown();
}
