/* Stand-in for TradPlus's listener of each loading step. */
package com.tradplus.ads.open;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public interface LoadAdEveryLayerListener {
    void onAdAllLoaded(boolean success);

    void oneLayerLoadFailed(TPAdError error, TPAdInfo info);

    void oneLayerLoaded(TPAdInfo info);

    void onLoadAdStart(TPAdInfo info);

    void onBiddingStart(TPAdInfo info);

    void onBiddingEnd(TPAdInfo info);
}
