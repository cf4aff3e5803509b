/*
 * Drives purchases through the active plugin from both game sides and checks what each side
 * receives. The BillingClient used here answers paid or unpaid according to a switch set with
 * answerPaid, which Fresh.start turns off before every test. Cocos results are posted to the main
 * looper, so those tests idle it before asserting. The Unity tests assert straight after pay,
 * because the messages are already in UnityPlayer.sentMessages by then.
 */
package com.lormenia.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.lormenia.Fresh;
import com.lormenia.common.IPayPlugin;
import com.lormenia.common.PayManager;
import com.lormenia.support.cocos.OMMainActivityCocos;
import com.lormenia.support.unity.OMMainActivityUnity3D;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {
    /**
     * A product the plugin sells; the outside-the-catalogue test uses an unknown name instead.
     */
    private static final String PRODUCT = "google_speed_car_no_ads_1.99";

    @Before
    public void setUp() {
        Fresh.start();
    }

    @Test
    public void paidPurchaseFromCocosIsConsumedAndReported() {
        BillingClient.answerPaid(true);
        OMMainActivityCocos activity = Robolectric.setupActivity(OMMainActivityCocos.class);
        activity.callBillingMM(PRODUCT);
        shadowOf(Looper.getMainLooper()).idle();
        // Success reaches the Cocos listener as true with code 0, the purchase token is consumed,
        // and a JSON event naming the product is logged under TikTok; no failure toast appears.
        assertTrue(Fresh.logged("PayListener4Cocos2D", "onResult = true, 0"));
        assertTrue(Fresh.logged("BillingStub", "consumed: token-" + PRODUCT));
        assertTrue(Fresh.logged("TikTok", "\"productId\":\"" + PRODUCT + "\""));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidPurchaseFromUnityReachesUnity() {
        BillingClient.answerPaid(true);
        Robolectric.setupActivity(OMMainActivityUnity3D.class);
        PayManager.pay(PRODUCT, null, null, null);
        // Unity hears of success as product#0.
        assertTrue(UnityPlayer.sentMessages.contains("UDKStub.OnBillingSuccess(" + PRODUCT + "#0)"));
    }

    @Test
    public void unpaidPurchaseReachesBothGamesWithTheStoreCode() {
        // An unpaid answer gives store code 1: Unity gets OnBillingFailed(product#1) and Cocos
        // shows a toast with the same code.
        Robolectric.setupActivity(OMMainActivityUnity3D.class);
        PayManager.pay(PRODUCT, null, null, null);
        assertTrue(UnityPlayer.sentMessages.contains("UDKStub.OnBillingFailed(" + PRODUCT + "#1)"));

        Robolectric.setupActivity(OMMainActivityCocos.class).callBillingMM(PRODUCT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("付费失败, 错误码:1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productOutsideTheCatalogueFailsWithoutABillingFlow() {
        BillingClient.answerPaid(true);
        Robolectric.setupActivity(OMMainActivityUnity3D.class);
        PayManager.pay("no_such_item", null, null, null);
        // An unknown product fails with code 0 and no billing flow is logged, so it is refused
        // before the store is asked.
        assertEquals("UDKStub.OnBillingFailed(no_such_item#0)", UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1));
        assertFalse(Fresh.logged("BillingStub", "billing flow"));
    }

    @Test
    public void exitFinishesTheActivitiesAndEndsTheProcess() {
        final OMMainActivityCocos activity = Robolectric.setupActivity(OMMainActivityCocos.class);
        // exitStatusOf holds back System.exit and returns the status asked for, here 0; by then
        // the activity is finishing.
        assertEquals(0, Fresh.exitStatusOf(activity::exit));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameReadsThePluginSettings() {
        OMMainActivityCocos activity = Robolectric.setupActivity(OMMainActivityCocos.class);
        // The private static field is read directly, so the channel set on the plugin is the one
        // the activity must report back.
        IPayPlugin plugin = ReflectionHelpers.getStaticField(PayManager.class, "activePlugin");
        plugin.setUMengChannelID("x");
        assertEquals("x", activity.getMainChannelId());
        // More games is off in this setup, and showMoreGames only logs from the base plugin class.
        assertFalse(activity.needShowMoreGames());
        activity.showMoreGames();
        assertTrue(Fresh.logged("AbstractPayPlugin", "showMoreGames"));
    }
}
