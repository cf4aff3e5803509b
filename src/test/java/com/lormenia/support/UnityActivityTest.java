/*
 * Drives the Unity entry activity's static calls for ads, tracking, exit and the listener, and
 * checks them through stubs. TradPlus and Adjust log under their tags, and messages meant for
 * Unity collect in UnityPlayer.sentMessages as Object.method(message). setUp resets the shared
 * state, starts the activity and idles the main looper, so ad loading posted during setup is done
 * before each test. Private static views are read by field name through reflection, so renaming
 * those fields breaks these tests.
 */
package com.lormenia.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.adfly.sdk.interactive.InteractiveAdView;
import com.lormenia.Fresh;
import com.lormenia.common.IPayPlugin;
import com.lormenia.common.PayManager;
import com.lormenia.support.unity.OMMainActivityUnity3D;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityActivityTest {
    private OMMainActivityUnity3D activity;

    @Before
    public void setUp() {
        Fresh.start();
        activity = Robolectric.setupActivity(OMMainActivityUnity3D.class);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Generic so the caller's variable type picks the cast; a wrong type fails with
     * ClassCastException at the assignment.
     */
    private static <T> T field(String name) {
        return ReflectionHelpers.getStaticField(OMMainActivityUnity3D.class, name);
    }

    private static void assertSent(String method, String message) {
        // The whole message list is the failure text, so a miss shows what was sent instead.
        assertTrue(UnityPlayer.sentMessages.toString(),
                UnityPlayer.sentMessages.contains("UDKStub." + method + "(" + message + ")"));
    }

    @Test
    public void startInitialisesTradPlusAndLoadsEveryAd() {
        // Setup has already initialised TradPlus and loaded video, interstitial, banner and native
        // ads, so each has-check is true at once.
        assertTrue(Fresh.logged("TradPlusStub", "init "));
        assertTrue(OMMainActivityUnity3D.hasVideo());
        assertTrue(OMMainActivityUnity3D.hasInterstitial("home"));
        assertTrue(OMMainActivityUnity3D.hasBanner());
        assertTrue(OMMainActivityUnity3D.hasNative());
    }

    @Test
    public void interstitialReportsItsPage() {
        // Under the stub an interstitial on page home opens and closes straight away, and both
        // events carry interstitial#home.
        OMMainActivityUnity3D.showInterstitial("home", 0);
        idle();
        assertSent("OnVideoShow", "interstitial#home");
        assertSent("OnVideoClosed", "interstitial#home");

        OMMainActivityUnity3D.showVideo("gift");
        idle();
        // Without arguments the interstitial reports page main, even right after a video for gift,
        // so the page does not carry over from the last ad.
        OMMainActivityUnity3D.showInterstitial();
        idle();
        assertSent("OnVideoClosed", "interstitial#main");
    }

    @Test
    public void rewardVideoReportsItsPage() {
        // An empty scenario is not passed to TradPlus; a named one is logged as "reward scenario
        // shop".
        OMMainActivityUnity3D.entryAdScenario("");
        assertFalse(Fresh.logged("TradPlusStub", "reward scenario"));
        OMMainActivityUnity3D.entryAdScenario("shop");
        assertTrue(Fresh.logged("TradPlusStub", "reward scenario shop"));
        OMMainActivityUnity3D.showVideo("gift");
        idle();
        // The video sends show, rewarded and closed, each tagged video#gift.
        assertSent("OnVideoShow", "video#gift");
        assertSent("OnVideoRewarded", "video#gift");
        assertSent("OnVideoClosed", "video#gift");
    }

    @Test
    public void bannersShowWhereAskedAndHide() {
        View banner = field("mTpBanner");
        RelativeLayout bannerLayout = field("bannerLayout");
        // Position 0 puts the banner bottom-left and position 4 bottom-centre. Both take effect
        // only after idle, while native show and hide below act at once.
        OMMainActivityUnity3D.showBanner(0, 1f);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Gravity.LEFT | Gravity.BOTTOM, bannerLayout.getGravity());
        OMMainActivityUnity3D.showBanner(4, 1f);
        idle();
        assertEquals(Gravity.CENTER | Gravity.BOTTOM, bannerLayout.getGravity());
        OMMainActivityUnity3D.hideBanner();
        idle();
        assertEquals(View.GONE, banner.getVisibility());

        View nativeLayout = field("nativeBannerLayout");
        OMMainActivityUnity3D.showNative(300, 50, 0, 0, "home");
        assertEquals(View.VISIBLE, nativeLayout.getVisibility());
        OMMainActivityUnity3D.hideNative();
        assertEquals(View.GONE, nativeLayout.getVisibility());
    }

    @Test
    public void interactiveAdShowsAtThePlaceAndSizeAsked() {
        // The coordinates and size become the left and top margins and the layout width and height
        // of the view, which is added last to the content frame.
        OMMainActivityUnity3D.showInteractive(10, 20, 300, 200);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View ad = content.getChildAt(content.getChildCount() - 1);
        assertTrue(ad instanceof InteractiveAdView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(300, params.width);
        assertEquals(200, params.height);
        assertEquals(View.VISIBLE, ad.getVisibility());
        OMMainActivityUnity3D.hideInteractive();
        idle();
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void trackEventReachesAdjust() {
        // The token reaches Adjust unchanged as the event.
        OMMainActivityUnity3D.trackEvent("abc123");
        assertTrue(Fresh.logged("AdjustStub", "event: abc123"));
    }

    @Test
    public void showExitLeavesTheGame() {
        // showExit asks System.exit for status 0 and finishes the activity.
        assertEquals(0, Fresh.exitStatusOf(OMMainActivityUnity3D::showExit));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listenerSendsExchangeCodeAndReviewToUnity() {
        // Exchange codes go to ViewPrimary(Clone).onExchangeCode rather than UDKStub, and the
        // review result arrives as OnInAppReviewComplete(true); these are the last two messages,
        // in that order.
        SupportManager.getListener().onExchangeCode("vb0101");
        SupportManager.getListener().onInAppReviewComplete(true);
        assertEquals("[ViewPrimary(Clone).onExchangeCode(vb0101), UDKStub.OnInAppReviewComplete(true)]",
                UnityPlayer.sentMessages.subList(UnityPlayer.sentMessages.size() - 2, UnityPlayer.sentMessages.size()).toString());
    }

    @Test
    public void backKeyIsSwallowedAndResultsReachThePlugin() {
        // The back key is swallowed: the activity does not finish.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        final IPayPlugin plugin = ReflectionHelpers.getStaticField(PayManager.class, "activePlugin");
        final List<String> calls = new ArrayList<>();
        // Wraps the real plugin in a proxy that records each call's name with its first argument
        // and then forwards it. Only what reaches PayManager after the result is recorded.
        ReflectionHelpers.setStaticField(PayManager.class, "activePlugin", Proxy.newProxyInstance(
                IPayPlugin.class.getClassLoader(), new Class<?>[]{IPayPlugin.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + args[0]);
                    return method.invoke(plugin, args);
                }));
        Intent request = new Intent(Intent.ACTION_VIEW);
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        // Exactly one call reached the plugin: onActivityResult with request code 7.
        assertEquals("[onActivityResult7]", calls.toString());
    }
}
