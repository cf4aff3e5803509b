/* Stand-in for TradPlus's ad error, an ad service that can't be had here; its blank ads never fail. */
package com.tradplus.ads.base.bean;

public class TPAdError {
}
