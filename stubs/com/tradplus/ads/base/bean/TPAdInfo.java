/* Stand-in for TradPlus's ad info, an ad service that can't be had here. */
package com.tradplus.ads.base.bean;

public class TPAdInfo {
    private final String adUnitId;

    public TPAdInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return "TPAdInfo " + adUnitId;
    }
}
