/* Stand-in for TradPlus's rewarded video listener. */
package com.tradplus.ads.open.reward;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public interface RewardAdListener {
    void onAdLoaded(TPAdInfo info);

    void onAdClicked(TPAdInfo info);

    void onAdImpression(TPAdInfo info);

    void onAdFailed(TPAdError error);

    void onAdClosed(TPAdInfo info);

    void onAdReward(TPAdInfo info);

    void onAdVideoError(TPAdInfo info);
}
