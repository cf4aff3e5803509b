/* Stand-in for the interactive ad's view, an ad service: it serves a blank ad, a solid colour. */
package com.adfly.sdk.interactive;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class InteractiveAdView extends View {
    public InteractiveAdView(Context context) {
        super(context);
    }

    public void loadAd() {
        setBackgroundColor(Color.rgb(255, 160, 0));
    }
}
