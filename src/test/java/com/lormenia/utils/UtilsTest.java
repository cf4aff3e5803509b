/*
 * Checks PluginUtils, LogUtils, the crash handler and the AppsFlyer and Facebook wrappers against
 * Robolectric's shadows. Most tests first start the Cocos activity, because its creation gives
 * PluginUtils the application and current activity; the tracking test uses the application alone.
 * Phone facts are set on the shadow TelephonyManager and package info, and asset files come from
 * the test assets. Started intents, the clipboard and the vibrator are read back from their
 * shadows.
 */
package com.lormenia.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lormenia.Fresh;
import com.lormenia.support.cocos.OMMainActivityCocos;
import com.om.umeng.AppsFlyer;
import com.om.umeng.Facebook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.List;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private Application app;

    @Before
    public void setUp() {
        Fresh.start();
        app = RuntimeEnvironment.getApplication();
    }

    private OMMainActivityCocos start() {
        return Robolectric.setupActivity(OMMainActivityCocos.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the whole file as UTF-8, so the Chinese characters in the sample compare exactly.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** How many of this process's descriptors are open on the file (Linux's /proc). */
    private static long openOn(File file) throws Exception {
        // Resolved to the real path so it can match the targets of the /proc/self/fd links.
        Path real = file.toPath().toRealPath();
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(real);
                } catch (Exception gone) {
                    // A descriptor that closes while the directory is listed is skipped, not
                    // counted.
                    return false;
                }
            }).count();
        }
    }

    @Test
    public void phoneAndAppFacts() throws Exception {
        start();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE the IMSI falls back to PluginUtils.IMSI_NULL.
        assertEquals(PluginUtils.IMSI_NULL, PluginUtils.getIMSI());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(tm).setSubscriberId("460011234567890");
        shadowOf(tm).setDeviceId("356938035643809");
        shadowOf(tm).setLine1Number("13800000000");
        assertEquals("460011234567890", PluginUtils.getIMSI());
        // A 46001 prefix gives operator type 2, a 46003 prefix gives 4, and IMSI_NULL gives 1.
        assertEquals(2, PluginUtils.getOperatorType(PluginUtils.getIMSI()));
        assertEquals(4, PluginUtils.getOperatorType("460031234567890"));
        assertEquals(1, PluginUtils.getOperatorType(PluginUtils.IMSI_NULL));
        // A null subscriber ID also gives IMSI_NULL.
        shadowOf(tm).setSubscriberId(null);
        assertEquals(PluginUtils.IMSI_NULL, PluginUtils.getIMSI());
        assertEquals("356938035643809", PluginUtils.getIMEI());
        assertEquals("13800000000", PluginUtils.getPhoneNumber());
        assertEquals(android.os.Build.MODEL, PluginUtils.getModel());
        assertEquals("com.lormenia.pay", PluginUtils.getPackageName());
        assertEquals("1.0", PluginUtils.getVersionName());
        assertEquals(1, PluginUtils.getVersionCode());
        assertEquals("Lormenia Pay", PluginUtils.getAppName());

        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        // An int meta-data value comes back as its string, 42 as "42", and a missing key comes
        // back as null.
        info.applicationInfo.metaData.putInt("UMENG_APPKEY", 42);
        assertEquals("42", PluginUtils.getMetaData("UMENG_APPKEY"));
        assertNull(PluginUtils.getMetaData("missing"));

        byte[] certificate = {1, 2, 3, 4};
        // With two signatures, getSign is the lowercase 32-digit hex MD5 of the first one's bytes;
        // %032x keeps any leading zeros in the expected value.
        info.signatures = new Signature[]{new Signature(certificate), new Signature(new byte[]{9})};
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(certificate)));
        assertEquals(md5, PluginUtils.getSign());
        assertTrue(PluginUtils.isAppInstalled(app.getPackageName()));
        assertFalse(PluginUtils.isAppInstalled("com.example.not.installed"));
    }

    @Test
    public void assetsAndResourcesAreReadAndCopied() throws Exception {
        start();
        String text = "asset text 资源\n";
        // The sample asset holds a Chinese word and a trailing newline, and getFromAssets returns
        // it unchanged.
        assertEquals(text, PluginUtils.getFromAssets("sample.txt"));
        PluginUtils.streamCopy("sample.txt", "copy.txt");
        assertEquals(text, read(app.getFileStreamPath("copy.txt")));
        // No descriptor stays open on the copy, so streamCopy closes its streams.
        assertEquals(0, openOn(app.getFileStreamPath("copy.txt")));
        PluginUtils.streamCopyPath("sample.txt", "asset_copy");
        // streamCopyPath writes beside the cache directory: the expected path is the cache path
        // with "cache" replaced by "asset_copy".
        File copy = new File(app.getCacheDir().getAbsolutePath().replace("cache", "asset_copy"));
        assertEquals(text, read(copy));
        assertEquals(0, openOn(copy));
        // getResFileContent joins the lines without their line breaks.
        assertEquals("first linesecond line", PluginUtils.getResFileContent("res_sample.txt"));
    }

    @Test
    public void callMailStoreAndClipboard() {
        OMMainActivityCocos activity = start();
        // callPhone starts ACTION_CALL with a tel: URI. The start is posted, so idle comes before
        // the check.
        PluginUtils.callPhone("10086");
        idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());

        // ContactUs starts a chooser, whose EXTRA_INTENT carries the send intent with the address
        // and subject.
        PluginUtils.ContactUs("help@example.com", "Lost coins");
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"help@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Lost coins", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // comment opens the store page for this package.
        PluginUtils.comment();
        assertEquals("market://details?id=com.lormenia.pay", shadowOf(activity).getNextStartedActivity().getDataString());

        // copyText is posted too, so the clipboard is read only after idle.
        PluginUtils.copyText("gift code");
        idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gift code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void vibrateAndStop() {
        OMMainActivityCocos activity = start();
        // The vibrator shadow records the duration, 300 ms, and StopVibrate cancels it.
        PluginUtils.vibrate(300);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        PluginUtils.StopVibrate();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void topAppIsThisApp() {
        start();
        // Under Robolectric the top app is this package itself.
        assertEquals("com.lormenia.pay", PluginUtils.getTopAppPackageName());
    }

    @Test
    public void uncaughtCrashIsLoggedAndHandedOn() throws Exception {
        final Throwable[] handedOn = new Throwable[1];
        // The earlier default is set before start, so CrashHandler.init captures this lambda as
        // the handler to pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn[0] = ex);
        start();
        final IllegalStateException crash = new IllegalStateException("boom");
        Thread thread = new Thread(() -> {
            throw crash;
        });
        // join makes sure the handler has run before the assertions.
        thread.start();
        thread.join();
        assertSame(crash, handedOn[0]);
        assertTrue(Fresh.logged("CrashHandler", "IllegalStateException: boom"));
    }

    @Test
    public void logsBelowTheLevelAreDropped() {
        // LOG_ON_LEVEL is a shared static, so the finally block restores debug for the other
        // tests.
        LogUtils.LOG_ON_LEVEL = LogUtils.WARN_LEVEL;
        try {
            LogUtils.d("LevelTest", "debug");
            LogUtils.w("LevelTest", "warn");
            LogUtils.e("LevelTest", "error");
        } finally {
            LogUtils.LOG_ON_LEVEL = LogUtils.DEBUG_LEVEL;
        }
        LogUtils.d("LevelTest", "debug again");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LevelTest");
        // At WARN_LEVEL only warn and error pass; after the reset, debug passes again, giving 3
        // entries in that order.
        assertEquals(3, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertEquals(Log.DEBUG, logs.get(2).type);
    }

    @Test
    public void appsFlyerAndFacebookPassOnOnlyTheirEvents() {
        // Of these events, AppsFlyer passes on int_show_1 and rv_show_2 and drops level_up, and
        // start is logged with the package name.
        AppsFlyer.init(app);
        AppsFlyer.logEvent("int_show_1");
        AppsFlyer.logEvent("rv_show_2");
        AppsFlyer.logEvent("level_up");
        assertTrue(Fresh.logged("AppsFlyerStub", "start com.lormenia.pay"));
        assertTrue(Fresh.logged("AppsFlyerStub", "event int_show_1"));
        assertTrue(Fresh.logged("AppsFlyerStub", "event rv_show_2"));
        assertFalse(Fresh.logged("AppsFlyerStub", "level_up"));

        // Facebook passes on int_show_3_in24hours but drops int_show_1, and logs its init as an
        // event.
        Facebook.init(app);
        Facebook.logEvent("int_show_3_in24hours");
        Facebook.logEvent("int_show_1");
        assertTrue(Fresh.logged("FacebookStub", "event init"));
        assertTrue(Fresh.logged("FacebookStub", "event int_show_3_in24hours"));
        assertFalse(Fresh.logged("FacebookStub", "event int_show_1"));
    }
}
