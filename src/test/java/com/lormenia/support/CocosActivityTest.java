/*
 * Checks the Cocos entry activity's static and instance calls against logging stubs: UMeng,
 * billing, app facts, exchange codes, installed apps and toasts. Each test starts from Fresh.start
 * and a fully set-up activity, whose creation has already run PayManager's start-up. Work the
 * activity posts to the main thread shows only after idle, which runs the tasks queued on the main
 * looper.
 */
package com.lormenia.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.lormenia.Fresh;
import com.lormenia.support.cocos.OMMainActivityCocos;
import com.lormenia.utils.PluginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CocosActivityTest {
    /**
     * Kept so a test can step the activity's life cycle further than setup.
     */
    private ActivityController<OMMainActivityCocos> controller;
    private OMMainActivityCocos activity;

    @Before
    public void setUp() {
        Fresh.start();
        controller = Robolectric.buildActivity(OMMainActivityCocos.class).setup();
        activity = controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sessionIsReportedToUMeng() {
        // Setup alone starts a UMeng session on channel gpgp. Pausing ends it. The online config
        // update on the same channel is logged once the activity has been stopped and destroyed.
        assertTrue(Fresh.logged("UMengStub", "channel gpgp"));
        assertTrue(Fresh.logged("UMengStub", "session start OMMainActivityCocos"));
        controller.pause();
        assertTrue(Fresh.logged("UMengStub", "session end OMMainActivityCocos"));
        controller.stop().destroy();
        assertTrue(Fresh.logged("UMengStub", "update online config gpgp"));
    }

    @Test
    public void gamePayAndEventsReachUMeng() {
        // UMengGamePay(6.0, "coins", 2) reaches the agent as money 6.0, item coins, number 0,
        // price 0.0 and source 2, so number and price are fixed by the activity.
        OMMainActivityCocos.UMengGamePay(6.0, "coins", 2);
        OMMainActivityCocos.onEvent("level_up", "boss");
        assertTrue(Fresh.logged("UMengStub", "pay 6.0 coins 0 0.0 2"));
        assertTrue(Fresh.logged("UMengStub", "event level_up boss"));
    }

    @Test
    public void billingCallReachesTheGooglePlayPlugin() {
        // The logged billing flow names only the product id passed in.
        activity.callBillingBW("google_speed_car_gift_charge_1.99_01", 3);
        assertTrue(Fresh.logged("BillingStub", "billing flow: google_speed_car_gift_charge_1.99_01"));
    }

    @Test
    public void appInformationForTheGame() {
        // These values come from the test manifest: label, version name, channel and plugin ID.
        assertEquals("Lormenia Pay", OMMainActivityCocos.getAppName());
        assertEquals("1.0", OMMainActivityCocos.getVersionName());
        assertEquals("gpgp", activity.getMainChannelId());
        assertEquals(131072, activity.getPayWay());
        assertSame(activity, OMMainActivityCocos.getInstance());
    }

    @Test
    public void validExchangeCodeIsTakenOnce() {
        // Loads a native library from the build output before the dialog, since the accepted code
        // is handed to the game side that logs under CocosGame.
        System.load(new File("target/libcocos_game.so").getAbsolutePath());
        activity.inputDialog(6);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("输入兑换码", shadowOf(dialog).getTitle().toString());
        EditText field = (EditText) shadowOf(dialog).getView();
        field.setText("vb0101xyz");
        // The field keeps at most six characters: typing vb0101xyz leaves vb0101.
        assertEquals("vb0101", field.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(Fresh.logged("CocosGame", "onExchanged"));
        // Acceptance is stored as KEY_EXCHANGED = true in the preferences.
        assertTrue(PluginUtils.getPreference().getBoolean("KEY_EXCHANGED", false));

        // A second try with the same code is refused with a toast, and CocosGame still has only
        // its one log, so a code is taken once.
        SupportManager.getListener().onExchangeCode("vb0101");
        idle();
        assertEquals("无效兑换码！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowLog.getLogsForTag("CocosGame").size());
    }

    @Test
    public void invalidExchangeCodesAreRefused() {
        // An empty code, other letters, upper case, a letter among the digits, other prefixes and
        // a seventh character are all refused, and the flag stays unset.
        for (String code : new String[]{"", "vc0101", "wb0101", "VB0101", "vb01a1", "aa0000", "sb3001", "vb0101x"}) {
            // Cleared so each assertion sees this code's toast rather than the previous one.
            ShadowToast.reset();
            SupportManager.getListener().onExchangeCode(code);
            idle();
            assertEquals(code, "无效兑换码！", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(PluginUtils.getPreference().getBoolean("KEY_EXCHANGED", false));
    }

    @Test
    public void installedAppsAndToasts() {
        // The app's own package counts as installed; an unknown name does not.
        assertTrue(activity.checkAppInstalled(activity.getPackageName()));
        assertFalse(activity.checkAppInstalled("com.example.not.installed"));
        activity.showToast("hello");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
