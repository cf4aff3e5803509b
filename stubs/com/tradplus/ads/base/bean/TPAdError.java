/* Stand-in for TradPlus's ad error, an ad service that can't be had here. */
package com.tradplus.ads.base.bean;

public class TPAdError {
    private final String message;

    public TPAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "TPAdError " + message;
    }
}
