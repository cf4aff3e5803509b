/*
 * Hosts the Unity player and serves as the Java side of a Unity bridge. Its static methods let
 * Unity scripts load, check and show TradPlus rewarded video, interstitial, banner and native
 * banner ads, track Adjust events and exit. onCreate stores the activity in a static field,
 * initialises the SDK and creates every ad object, so the ad methods depend on onCreate having run
 * first. Show calls record an ad type and page in shared static fields, and the ad listeners read
 * them to send "type#page" strings to the Unity object "UDKStub". Lifecycle events and activity
 * results are forwarded to PayManager.
 */
package com.lormenia.support.unity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.lormenia.common.PayManager;
import com.lormenia.utils.PluginUtils;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.tradplus.ads.open.nativead.TPNativeBanner;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class OMMainActivityUnity3D extends UnityPlayerActivity {

    private static final String TAG = "OMMainActivityUnity3D";
    private static final String TRADPLUS_VIDEOID = "YOUR_TRADPLUS_VIDEO_UNIT_ID";
    private static final String TRADPLUS_INTERSID = "YOUR_TRADPLUS_INTERSTITIAL_UNIT_ID";
    private static final String TRADPLUS_BANNERID = "YOUR_TRADPLUS_BANNER_UNIT_ID";
    private static final String TRADPLUS_NATIVEID = "YOUR_TRADPLUS_NATIVE_UNIT_ID";
    private static final String TRADPLUS_APPID = "YOUR_TRADPLUS_APP_ID";

    /**
     * Set in onCreate and used as the context for every ad object, view and showAd call; it is
     * null until onCreate runs.
     */
    private static OMMainActivityUnity3D mainActivity;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    private static TPBanner mTpBanner;
    private static TPInterstitial mTpInterstitial;
    private static TPReward mTpReward;
    private static TPNativeBanner tpNativeBanner;
    private static RelativeLayout bannerLayout;
    private static RelativeLayout nativeBannerLayout;
    /**
     * Shared by the interstitial and rewarded video listeners, and overwritten by each show call,
     * so a callback reports whichever show call ran last. Before any show call both fields are
     * null, and Java string concatenation then yields "null#null".
     */
    private static String currentAdType;
    private static String currentAdPage;
    public static final String ADTYPE_VIDEO = "video";
    public static final String ADTYPE_INTERSTITIAL = "interstitial";
    public static final String ADTYPE_BANNER = "banner";
    public static final String PAGE_SWITCHIN = "switchin";
    public static final String PAGE_PAUSE = "pause";
    public static final String PAGE_FAIL = "failed";
    public static final String PAGE_SUCCESS = "success";
    public static final String PAGE_LOADING = "loading";
    public static final String PAGE_MAIN = "main";
    public static final String PAGE_HOME = "home";
    public static final String PAGE_EXIT = "exit";
    public static final String PAGE_GIFT = "gift";
    public static final String PAGE_APPOUT = "appout";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;

        // PayManager receives the activity before any ad work starts, and the lifecycle overrides
        // below forward the matching events to it.
        PayManager.onActivityCreate(mainActivity);

        // The SDK is initialised before any ad object is created from it.
        TradPlusSdk.initSdk(mainActivity, TRADPLUS_APPID);

        // Order matters only for loadBanner and loadNative, which attach a view to the content and
        // therefore need super.onCreate to have set up the window first.
        loadVideo();
        loadInterstitial();
        loadBanner();
        loadNative();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled here: each permission is logged with its grant result,
        // relying on Android passing the two arrays in parallel. Any other code goes to super.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                for (int i = 0; i < grantResults.length; i++) {
                    Log.i(TAG, "onRequestPermissionsResult:" + permissions[i] + " = " + grantResults[i]);
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * The body is empty and super is not called, so the back key does nothing in this activity.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        PayManager.onActivityPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PayManager.onActivityResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayManager.onActivityDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to PayManager, whatever its request code.
        PayManager.onActivityResult(requestCode, resultCode, data);

    }

//*****************************************the Interstitial code*********************************************

    private static void loadInterstitial() {
        // Created once in onCreate. Its listener uses the same Unity method names as the rewarded
        // video listener, so Unity can tell the two apart only by the type part of the payload.
        // For example, after showInterstitial("gift", 0), a close sends OnVideoClosed with
        // "interstitial#gift".
        mTpInterstitial = new TPInterstitial(mainActivity, TRADPLUS_INTERSID, true);
        mTpInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo info) {
                Log.i(TAG, "onAdLoaded =");
                UnityPlayer.UnitySendMessage("UDKStub", "OnVideoLoadSucceeded", currentAdType + "#" + currentAdPage);
            }

            @Override
            public void onAdFailed(TPAdError error) {
                Log.i(TAG, "onAdFailed =");
                UnityPlayer.UnitySendMessage("UDKStub", "OnVideoNotFound", currentAdType + "#" + currentAdPage);
            }

            @Override
            public void onAdImpression(TPAdInfo info) {
                Log.i(TAG, "onAdImpression =");
                UnityPlayer.UnitySendMessage("UDKStub", "OnVideoShow", currentAdType + "#" + currentAdPage);
            }

            @Override
            public void onAdClicked(TPAdInfo info) {
                Log.i(TAG, "onAdClicked =");
                UnityPlayer.UnitySendMessage("UDKStub", "OnVideoClicked", currentAdType + "#" + currentAdPage);
            }

            @Override
            public void onAdClosed(TPAdInfo info) {
                Log.i(TAG, "onAdClosed =");
                UnityPlayer.UnitySendMessage("UDKStub", "OnVideoClosed", currentAdType + "#" + currentAdPage);
            }

            @Override
            public void onAdVideoError(TPAdInfo info) {
                // A video error on an interstitial is only logged; unlike the rewarded video
                // listener, nothing is sent to Unity.
                Log.i(TAG, "onAdVideoError =");
            }

        });
    }

    /**
     * The page argument does not affect the result; readiness belongs to the single interstitial
     * unit.
     */
    public static boolean hasInterstitial(final String page) {
        return mTpInterstitial != null && mTpInterstitial.isReady();
    }

    /**
     * Shows the interstitial on PAGE_MAIN; its callbacks report "interstitial#main".
     */
    public static void showInterstitial() {
        Log.i(TAG, "showInterstitial =====1=====");
        // Type and page are recorded before the readiness check, so the next listener message
        // carries them even when nothing is shown.
        currentAdType = ADTYPE_INTERSTITIAL;
        currentAdPage = PAGE_MAIN;
        if (mTpInterstitial != null && mTpInterstitial.isReady()) {
            // showAd is posted to PluginUtils' handler instead of being called directly, so it
            // runs later on that handler's thread.
            PluginUtils.getHandler().post(new Runnable() {
                public void run() {
                    mTpInterstitial.showAd(mainActivity, PAGE_MAIN);
                }
            });
        }
    }

    public static void showInterstitial(final String page, final int method) {
        // The log reports readiness through hasInterstitial rather than the page name.
        Log.i(TAG, "showInterstitial page =" + hasInterstitial(page));
        currentAdType = ADTYPE_INTERSTITIAL;
        // The same page string is both recorded for the callbacks and passed to showAd.
        currentAdPage = page;
        if (mTpInterstitial != null && mTpInterstitial.isReady()) {
            PluginUtils.getHandler().post(new Runnable() {
                public void run() {
                    mTpInterstitial.showAd(mainActivity, page);
                }
            });
        }
    }

    public static void hideInterstitial() {
    }

//*****************************************the Reward Video code*********************************************
    public static void entryAdScenario(final String scenario) {
        // Calls made before loadVideo, or with a null or empty scenario, are ignored without
        // logging.
        if (mTpReward != null && null != scenario && scenario.length() > 0) {
            Log.i(TAG, "entryAdScenario =====" + scenario);
            mTpReward.entryAdScenario(scenario);
        }
    }

    private static void loadVideo() {
        // Every event sends the current "type#page" to UDKStub. For example, showVideo("gift")
        // followed by a completed view sends OnVideoRewarded with "video#gift".
        mTpReward = new TPReward(mainActivity, TRADPLUS_VIDEOID, true);
        mTpReward.setAdListener(new RewardAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo info) {
                UnityPlayer.UnitySendMessage("UDKStub", "OnVideoLoadSucceeded", currentAdType + "#" + currentAdPage);
            }

            @Override
            public void onAdClicked(TPAdInfo info) {
                UnityPlayer.UnitySendMessage("UDKStub", "OnVideoClicked", currentAdType + "#" + currentAdPage);
            }

            @Override
            public void onAdImpression(TPAdInfo info) {
                UnityPlayer.UnitySendMessage("UDKStub", "OnVideoShow", currentAdType + "#" + currentAdPage);
            }

            @Override
            public void onAdFailed(TPAdError error) {
                UnityPlayer.UnitySendMessage("UDKStub", "OnVideoNotFound", currentAdType + "#" + currentAdPage);
            }

            @Override
            public void onAdClosed(TPAdInfo info) {
                UnityPlayer.UnitySendMessage("UDKStub", "OnVideoClosed", currentAdType + "#" + currentAdPage);
            }

            @Override
            public void onAdReward(TPAdInfo info) {
                UnityPlayer.UnitySendMessage("UDKStub", "OnVideoRewarded", currentAdType + "#" + currentAdPage);
            }

            @Override
            public void onAdVideoError(TPAdInfo info) {
                UnityPlayer.UnitySendMessage("UDKStub", "OnVideoError", currentAdType + "#" + currentAdPage);
            }
        });

    }

    public static boolean hasVideo() {
        return mTpReward != null && mTpReward.isReady();
    }

    public static void showVideo(final String page) {
        Log.i(TAG, "showVideo ===========" + page);
        currentAdType = ADTYPE_VIDEO;
        // The callbacks report the page that showAd gets, "video#<page>".
        currentAdPage = page;
        // When the ad is not ready, nothing is shown and no message is sent from here, so callers
        // can check hasVideo first.
        if (mTpReward.isReady()) {
            PluginUtils.getHandler().post(new Runnable() {
                public void run() {
                    mTpReward.showAd(mainActivity, page);
                }
            });
        }
    }

//*****************************************the Banner code*********************************************

    private void loadBanner() {

        // The banner starts GONE inside a wrapper RelativeLayout whose gravity places it,
        // bottom-center by default. showBanner changes that gravity and the banner's visibility,
        // while the wrapper itself stays visible.
        mTpBanner = new TPBanner(this);
        mTpBanner.setVisibility(View.GONE);
        if (mTpBanner.getParent() != null) {
            ((ViewGroup) mTpBanner.getParent()).removeView(mTpBanner);
        }
        RelativeLayout.LayoutParams bp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerLayout = new RelativeLayout(mainActivity);
        bannerLayout.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        bannerLayout.addView(mTpBanner);
        bannerLayout.setLayoutParams(bp);
        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Layout params are in pixels, so the wrapper sits 3 px above the bottom edge.
        adParams.bottomMargin = 3;
        // addContentView layers the full-screen wrapper on top of the Unity view already in the
        // content.
        mainActivity.addContentView(bannerLayout, adParams);

        // Banner events are only logged; none are reported to Unity.
        mTpBanner.setAdListener(new BannerAdListener() {

            @Override
            public void onAdLoadFailed(TPAdError error) {
                Log.i(TAG, "onAdLoadFailed: ");
            }

            @Override
            public void onAdLoaded(final TPAdInfo info) {
                Log.i(TAG, "onAdLoaded: ");
            }

            @Override
            public void onAdImpression(TPAdInfo info) {
                Log.i(TAG, "onAdImpression: ");
            }

            @Override
            public void onAdClosed(TPAdInfo info) {
                Log.i(TAG, "onAdClosed: ");
            }

            @Override
            public void onAdClicked(TPAdInfo info) {
                Log.i(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdShowFailed(TPAdError error, TPAdInfo info) {
                Log.i(TAG, "onAdShowFailed: ");
            }
        });

        // Loading starts right away, but the banner stays GONE until showBanner.
        mTpBanner.loadAd(TRADPLUS_BANNERID);

    }

    /**
     * Gravity code 0 gives bottom-left and 4 gives bottom-center. Any other code leaves the last
     * gravity in place but still makes the banner visible. For example, showBanner(4, 1f) centers
     * it at the bottom.
     */
    public static void showBanner(final int gravity, final float scale) {

        Log.d(TAG, "showBanner === " + gravity);
        PluginUtils.getHandler().post(new Runnable() {
            public void run() {

                if (mTpBanner != null) {
                    mTpBanner.setVisibility(View.VISIBLE);
                    switch (gravity) {
                        case 0: // BOTTOM | START
                            bannerLayout.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                            break;
                        case 4: // BOTTOM | CENTER
                            bannerLayout.setGravity(Gravity.CENTER| Gravity.BOTTOM);
                            break;
                    }
                }
            }
        });
    }

    /**
     * True once created, whether or not an ad has loaded, as hasNative.
     */
    public static boolean hasBanner() {
        return mTpBanner != null;
    }

    /**
     * Posted to the same handler as showBanner, so a hide runs after any show posted earlier.
     */
    public static void hideBanner() {
        Log.i(TAG, "hideBanner ===========");
        PluginUtils.getHandler().post(new Runnable() {
            public void run() {
                if (mTpBanner != null) {
                    mTpBanner.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds a hidden native banner, from onCreate; showNative makes it visible.
     */
    private static void loadNative(){
        // Unlike the banner, the wrapper layout is the part hidden here, while the native view
        // itself is left as created.
        tpNativeBanner = new TPNativeBanner(mainActivity);
        if (tpNativeBanner.getParent() != null) {
            ((ViewGroup) tpNativeBanner.getParent()).removeView(tpNativeBanner);
        }
        RelativeLayout.LayoutParams bpn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nativeBannerLayout = new RelativeLayout(mainActivity);
        nativeBannerLayout.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        nativeBannerLayout.addView(tpNativeBanner);
        nativeBannerLayout.setLayoutParams(bpn);
        RelativeLayout.LayoutParams adParamsn =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        adParamsn.bottomMargin = 3;
        mainActivity.addContentView(nativeBannerLayout, adParamsn);
        nativeBannerLayout.setVisibility(View.GONE);

        // onAdLoaded calls showAd, but the result stays unseen while the wrapper is GONE.
        tpNativeBanner.setAdListener(new BannerAdListener() {
            @Override
            public void onAdLoadFailed(TPAdError error) {
                Log.i(TAG, "Native onAdLoadFailed == " + error.toString());
            }

            @Override
            public void onAdLoaded(TPAdInfo info) {
                Log.i(TAG, "Native onAdLoaded == " + info.toString());
                tpNativeBanner.showAd();
            }

            @Override
            public void onAdClicked(TPAdInfo info) {
                Log.i(TAG, "Native onAdClicked == " + info.toString());
            }

            @Override
            public void onAdImpression(TPAdInfo info) {
                Log.i(TAG, "Native onAdImpression == " + info.toString());
            }

            @Override
            public void onAdShowFailed(TPAdError error, TPAdInfo info) {
                Log.i(TAG, "Native onAdShowFailed2 == " + error.toString());
            }

            @Override
            public void onAdClosed(TPAdInfo info) {
                Log.i(TAG, "Native onAdClosed == " + info.toString());
            }

            @Override
            public void onBannerRefreshed() {
                Log.i(TAG, "Native onBannerRefreshed == ");
            }
        });
        // The per-layer listener only logs load and bidding progress.
        tpNativeBanner.setAllAdLoadListener(new LoadAdEveryLayerListener() {
            @Override
            public void onAdAllLoaded(boolean b) {
                Log.i(TAG, "Native onAdAllLoaded == " + b);
            }

            @Override
            public void oneLayerLoadFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
                Log.i(TAG, "Native oneLayerLoadFailed == " + tpAdError.toString());
            }

            @Override
            public void oneLayerLoaded(TPAdInfo tpAdInfo) {
                Log.i(TAG, "Native oneLayerLoaded == " + tpAdInfo.toString());
            }

            @Override
            public void onLoadAdStart(TPAdInfo tpAdInfo) {
                Log.i(TAG, "Native onLoadAdStart == " + tpAdInfo.toString());
            }

            @Override
            public void onBiddingStart(TPAdInfo tpAdInfo) {
                Log.i(TAG, "Native onBiddingStart == " + tpAdInfo.toString());
            }

            @Override
            public void onBiddingEnd(TPAdInfo tpAdInfo) {
                Log.i(TAG, "Native onBiddingEnd == " + tpAdInfo.toString());
            }
        });

        // closeAutoShow is called before loadAd, so it is in effect from the first load.
        tpNativeBanner.closeAutoShow();

        tpNativeBanner.loadAd(TRADPLUS_NATIVEID, "");
    }

    public static boolean hasNative() {
        return tpNativeBanner != null;
    }
    /**
     * Runs on the caller's thread rather than through PluginUtils' handler, unlike the banner
     * methods. It calls showAd again, then makes both the native view and its wrapper visible.
     */
    public static void showNative(final int width, final int height, final int x, final int y, String page) {
        if (null != nativeBannerLayout && null != tpNativeBanner) {
            tpNativeBanner.showAd();
            tpNativeBanner.setVisibility(View.VISIBLE);
            nativeBannerLayout.setVisibility(View.VISIBLE);
        }
    }

    public static void hideNative() {
        if (null != nativeBannerLayout && null != tpNativeBanner) {
            tpNativeBanner.setVisibility(View.GONE);
            nativeBannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Exiting is delegated entirely to PluginUtils.exit.
     */
    public static void showExit() {
        PluginUtils.exit();
    }

    /**
     * Always returns false.
     */
    public static boolean isLaunchedFromPush() {
        return false;
    }

    public static void setLevel(int level) {
        Log.i(TAG, "setLevel =======================" + level);
    }

    public static void setHomeShowInterstitial(boolean bShow) {
        Log.i(TAG, "setHomeShowInterstitial =======================" + bShow);
    }

    /**
     * The string Unity passes is used directly as the Adjust event token and is logged under the
     * tag "Adjust".
     */
    public static void trackEvent(String event) {
        Log.i("Adjust", event);
        AdjustEvent adEvent = new AdjustEvent(event);
        Adjust.trackEvent(adEvent);
    }

    /**
     * Takes x, y, width, height, whereas showNative takes width, height, x, y. The AdFly.show call
     * is posted to PluginUtils' handler along with the activity.
     */
    public static void showInteractive(final int x, final int y, final int width, final int height) {
        PluginUtils.getHandler().post(new Runnable() {
            public void run() {
                AdFly.show(mainActivity, x, y, width, height);
            }
        });
    }

    /**
     * Posted to the same handler as showInteractive, so it runs after any earlier posted show.
     */
    public static void hideInteractive() {
        PluginUtils.getHandler().post(new Runnable() {
            public void run() {
                AdFly.hide();
            }
        });
    }
}
