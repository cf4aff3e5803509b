/*
 * Keeps one InteractiveAdView in a static field. While the same activity asks again, the view is
 * only moved and resized. A different activity gets a new view added to its content, with a fresh
 * ad load. hide leaves the view attached, just gone, so a later show can reuse it.
 */
package com.lormenia.support.unity;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.adfly.sdk.interactive.InteractiveAdView;

/**
 * The interactive ad, laid over the activity's content at the place and size that the game asks.
 */
public class AdFly {
    private static InteractiveAdView adView;

    public static void show(Activity activity, int x, int y, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        if (adView == null || adView.getContext() != activity) {
            adView = new InteractiveAdView(activity);
            activity.addContentView(adView, params);
            adView.loadAd();
        } else {
            adView.setLayoutParams(params);
        }
        adView.setVisibility(View.VISIBLE);
    }

    public static void hide() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }
}
